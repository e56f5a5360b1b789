/*
 * Shows the signed-in user's profile from the shared User.Instance. Each field is written as "hint
 * : value", and city, county and dealer names are filled in by fetching lists and matching ids. On
 * resume and after any activity result, the fragment fetches the user again through UserViewModel,
 * replaces User.Instance and redraws. For the profile photo, a dialog offers gallery or camera,
 * and the fragment registers itself on MainActivity as the listener for both image selection and
 * permissions, whose callbacks here are onSelect and onDone; the chosen image is uploaded as
 * base64 and the user is then fetched again. Logout removes the stored token, clears User.Instance
 * and returns to LoginActivity.
 */
package com.draverio.clubcard.fragments.home.profile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.account.LoginActivity;
import com.draverio.clubcard.activities.main.MainActivity;
import com.draverio.clubcard.fragments.base.BaseFragment;
import com.draverio.clubcard.interfaces.HasId;
import com.draverio.clubcard.interfaces.HasName;
import com.draverio.clubcard.interfaces.ImageSelectListener;
import com.draverio.clubcard.interfaces.Listener;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.models.user.User;
import com.draverio.clubcard.tools.helper.DataSource;
import com.draverio.clubcard.tools.helper.ProgressPanel;
import com.draverio.clubcard.tools.helper.Routes;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.tools.view.HelpDialog;
import com.draverio.clubcard.tools.view.ImageSelectDialog;
import com.draverio.clubcard.viewmodels.ListViewModel;
import com.draverio.clubcard.viewmodels.UserViewModel;

import java.util.List;

import pl.aprilapps.easyphotopicker.EasyImage;

public class ProfileFragment extends BaseFragment implements ImageSelectListener, Listener<Integer> {


    /**
     * Request codes: SELECT_IMAGE is used for the gallery chooser and for retries in
     * onRequestPermissionsResult, and TAKE_IMAGE is used for the camera and its permission
     * requests.
     */
    public static final int SELECT_IMAGE = 560;
    public static final int TAKE_IMAGE = 360;
    public static final int STORAGE_PERMISSION = 456;
    public static final int IMAGE_HEIGHT = 720;
    /**
     * Created on the first getUser call; later calls reuse it and call show() before each fetch.
     */
    ProgressPanel progressPanel;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.profile_image_edit)
    View profile_image_edit;
    @BindView(R.id.help_text)
    TextView help_text;
    @BindView(R.id.help_icon)
    View help_icon;
    @BindView(R.id.name_edit)
    EditText name_edit;
    @BindView(R.id.surname)
    EditText surname;
    @BindView(R.id.date)
    Button date;
    @BindView(R.id.county_spinner)
    EditText county_spinner;
    @BindView(R.id.city_spinner)
    EditText city_spinner;
    @BindView(R.id.tc)
    EditText tc;
    @BindView(R.id.post_code)
    EditText post_code;
    @BindView(R.id.adress)
    EditText adress;
    @BindView(R.id.dealer_spinner)
    EditText dealer_spinner;
    @BindView(R.id.approve_text)
    TextView approve_text;
    @BindView(R.id.logout_text)
    TextView logout_text;
    /**
     * The eleven edit icons edit1 to edit11 all open the same UpdateProfile screen. edit3 is
     * hidden together with the dealer field when the user has no dealer.
     */
    @BindView(R.id.imageView3)
    View edit1;
    @BindView(R.id.imageView11)
    View edit2;
    @BindView(R.id.imageView15)
    View edit3;
    @BindView(R.id.imageView16)
    View edit4;
    @BindView(R.id.imageView10)
    View edit5;
    @BindView(R.id.imageView14)
    View edit6;
    @BindView(R.id.imageView18)
    View edit7;
    @BindView(R.id.imageView19)
    View edit8;
    @BindView(R.id.imageView20)
    View edit9;
    @BindView(R.id.imageView17)
    View edit10;
    @BindView(R.id.imageView24)
    View edit11;
    @BindView(R.id.profile_image)
    ImageView profile_image;
    @BindView(R.id.image_progress)
    View image_progress;
    @BindView(R.id.icon_status)
    View icon_status;
    @BindView(R.id.delivery_address)
    EditText delivery_address;
    @BindView(R.id.mybnoInput)
    EditText mybnoInput;

    @BindView(R.id.emailInput)
    EditText emailInput;
    @BindView(R.id.delivery_city_spinner)
    EditText delivery_city_spinner;
    @BindView(R.id.delivery_county_spinner)
    EditText delivery_county_spinner;
    @BindView(R.id.delivery_post_code)
    EditText delivery_post_code;
    @BindView(R.id.mybnoDurum)
    TextView mybnoDurum;

    /**
     * Created in onViewCreated; the help icon and the help text both open it.
     */
    private HelpDialog helpDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.profile_fragment, container, false);
        // Fills every @BindView field from the inflated view, so it must run before onViewCreated
        // touches any of them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        profile_image_edit.setOnClickListener(v -> showImageDialog());
        profile_image.setOnClickListener(v -> showImageDialog());
        help_icon.setOnClickListener(v -> showHelpDialog());
        help_text.setOnClickListener(v -> showHelpDialog());
        helpDialog = new HelpDialog(getContext());
        // Draws the cached User.Instance right away; onResume then refreshes it from the server.
        initProfileData();

        edit1.setOnClickListener(this::onEditClick);
        edit2.setOnClickListener(this::onEditClick);
        edit3.setOnClickListener(this::onEditClick);
        edit4.setOnClickListener(this::onEditClick);
        edit5.setOnClickListener(this::onEditClick);
        edit6.setOnClickListener(this::onEditClick);
        edit7.setOnClickListener(this::onEditClick);
        edit8.setOnClickListener(this::onEditClick);
        edit9.setOnClickListener(this::onEditClick);
        edit10.setOnClickListener(this::onEditClick);
        edit11.setOnClickListener(this::onEditClick);
    }

    private void onEditClick(View view) {
        // Request code 1 is not checked anywhere: onActivityResult refetches the user for every
        // result, so edits made on UpdateProfile appear on return.
        startActivityForResult(new Intent(getContext(), UpdateProfile.class), 1);
    }

    /**
     * Fills all views from User.Instance. When there is no user, it opens LoginActivity, finishes
     * the host activity and leaves the views untouched.
     */
    private void initProfileData() {
        User user = User.Instance;
        if (user == null) {
            if (getContext() != null)
                startActivity(new Intent(getContext(), LoginActivity.class));
            if (getActivity() != null)
                getActivity().finish();
        } else {
            name.setText(String.format("%s %s", user.getName(), user.getSurname()));
            name_edit.setText(String.format("%s : %s", name_edit.getHint(), user.getName()));
            surname.setText(String.format("%s : %s", surname.getHint(), user.getSurname()));
            // date is a Button, so it gets a fixed label here instead of its hint.
            date.setText(String.format("Do\u011fum Tarihi : %s", user.getDateOfBirth()));
            tc.setText(String.format("%s : %s", tc.getHint(), user.getIdentityNumber()));
            post_code.setText(String.format("%s : %s", post_code.getHint(), user.getPostalCode()));
            adress.setText(String.format("%s : %s", adress.getHint(), user.getAddress()));
            mybnoInput.setText(String.format("%s : %s", mybnoInput.getHint(), user.getMYBNo()));
            emailInput.setText(String.format("%s : %s", emailInput.getHint(), user.getEmailAddress()));

            // Each of the four known MYB status ids sets the status text. Only the waiting,
            // approved and rejected states also set an icon on mybnoInput.
            if (user.getMYBNoStatusId() == Routes.MYB_NO_STATUS_NO_DOC) {//Belge Yok
                mybnoDurum.setText("MYB No Durum: Belge Yok");
            } else if (user.getMYBNoStatusId() == Routes.MYB_NO_STATUS_WAITING) {//Onay Bekliyor
                mybnoDurum.setText("MYB No Durum: Onay Bekliyor");
                if (getContext() != null) {
                    mybnoInput.setCompoundDrawablesWithIntrinsicBounds(ActivityCompat.getDrawable(getContext(), R.drawable.wait_24), null, null, null);
                }
            } else if (user.getMYBNoStatusId() == Routes.MYB_NO_STATUS_APPROVED) {//Onaylandı
                mybnoDurum.setText("MYB No Durum: Onaylandı");
                if (getContext() != null) {
                    mybnoInput.setCompoundDrawablesWithIntrinsicBounds(ActivityCompat.getDrawable(getContext(), R.drawable.approved_24), null, null, null);
                }
            } else if (user.getMYBNoStatusId() == Routes.MYB_NO_STATUS_REJECTED) {//Reddedildi
                mybnoDurum.setText("MYB No Durum: Reddedildi");
                if (getContext() != null) {
                    mybnoInput.setCompoundDrawablesWithIntrinsicBounds(ActivityCompat.getDrawable(getContext(), R.drawable.ic_rejected), null, null, null);
                }
            }

            // The delivery fields reuse the hints of post_code and adress as their labels.
            delivery_post_code.setText(String.format("%s : %s", post_code.getHint(), user.getDeliveryPostalCode()));
            delivery_address.setText(String.format("%s : %s", adress.getHint(), user.getDeliveryAddress()));
            approve_text.setText(user.getUserGeneralStatus());
            // STATUS_WAIT shows the wait icon; every other status id shows the approved icon.
            if (user.getUserGeneralStatusId() == Routes.STATUS_WAIT) {

                if (getContext() != null)
                    approve_text.setCompoundDrawablesWithIntrinsicBounds(ActivityCompat.getDrawable(getContext(), R.drawable.wait_24), null, null, null);
            } else {
                if (getContext() != null) {
                    approve_text.setCompoundDrawablesWithIntrinsicBounds(ActivityCompat.getDrawable(getContext(), R.drawable.approved_24), null, null, null);
                }
            }
            // Each lookup writes only its own fields from its own callback, so the results do not
            // depend on the order in which they finish. The long ids are cast to int for the list
            // requests.
            getCities(user);
            getCounties((int) user.getCityId(), user);
            getDeliveryCounties((int) user.getDeliveryCityId(), user);
            // A dealerId of 0 means no dealer: the dealer field and its edit icon edit3 are hidden
            // and no dealer lookup is made.
            if (user.getDealerId() == 0) {
                dealer_spinner.setVisibility(View.GONE);
                edit3.setVisibility(View.GONE);
            } else {
                getDealers((int) user.getDealerCountyId(), user);
                dealer_spinner.setVisibility(View.VISIBLE);
                edit3.setVisibility(View.VISIBLE);
            }
            // A photo counts as present only if it is non-null, not "" and not " ". Base64.decode
            // throws on malformed input. If decodeByteArray cannot decode the bytes it returns
            // null, which clears the image.
            if (user.getUserPhoto() != null && !user.getUserPhoto().equals("") && !user.getUserPhoto().equals(" ")) {
                byte[] decodedString = Base64.decode(user.getUserPhoto(), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                profile_image.setImageBitmap(bitmap);
                if (!user.isPhotoApproved())
                    icon_status.setVisibility(View.VISIBLE);
                else
                    icon_status.setVisibility(View.GONE);

            } else
                icon_status.setVisibility(View.GONE);
            // Set again on every redraw, each time replacing the previous listener.
            logout_text.setOnClickListener(view -> showLogoutDialog());
        }
    }

    /**
     * Shows progress, fetches the user, then replaces User.Instance and redraws on success. On
     * failure it only dismisses the progress and keeps the old data on screen.
     */
    private void getUser() {
        if (progressPanel == null)
            progressPanel = new ProgressPanel(this);
        else
            progressPanel.show();
        UserViewModel userViewModel = new UserViewModel(getContext());
        userViewModel.getUser((response, success, body) -> {
            progressPanel.dismiss();

            if (success) {
                User.Instance = response.getResponse();
                initProfileData();
            }

        });

    }

    /**
     * Linear scan that returns the name of the first element that has the given id and also
     * implements HasName. It returns "" for a null list or no match, leaving labels as "hint : ".
     * Example: id 34 over [{id 6}, {id 34, name "X"}] gives "X".
     */
    private String findName(long identity, List<?> list) {
        if (list != null)
            for (Object o : list) {
                if (o instanceof HasId && ((HasId) o).getIdentity() == identity) {
                    if (o instanceof HasName)
                        return ((HasName) o).getNameText();
                }
            }
        return "";
    }

    /**
     * A single cities request fills both the home city and the delivery city.
     */
    private void getCities(User user) {
        ListViewModel listViewModel = new ListViewModel();
        listViewModel.getCities((response, success) -> {
            if (success) {
                if (response.getResponse() != null && response.getResponse().getCities() != null) {
                    city_spinner.setText(String.format("%s : %s", city_spinner.getHint(), findName(user.getCityId(), response.getResponse().getCities())));
                    delivery_city_spinner.setText(String.format("%s : %s", delivery_city_spinner.getHint(), findName(user.getDeliveryCityId(), response.getResponse().getCities())));

                }
            }
        });
    }

    /**
     * Kept apart from getDeliveryCounties because the delivery city can differ from the home city,
     * so each needs its own county list.
     */
    private void getCounties(int cityId, User user) {
        ListViewModel listViewModel = new ListViewModel();
        listViewModel.getCounties(cityId, (response, success) -> {
            if (success) {
                if (response.getResponse() != null && response.getResponse().getCounties() != null) {
                    county_spinner.setText(String.format("%s : %s", county_spinner.getHint(), findName(user.getCountyId(), response.getResponse().getCounties())));
                }
            }
        });
    }
    private void getDeliveryCounties(int cityId, User user) {
        ListViewModel listViewModel = new ListViewModel();
        listViewModel.getCounties(cityId, (response, success) -> {
            if (success) {
                if (response.getResponse() != null && response.getResponse().getCounties() != null) {
                    delivery_county_spinner.setText(String.format("%s : %s", delivery_county_spinner.getHint(), findName(user.getDeliveryCountyId(), response.getResponse().getCounties())));
                }
            }
        });
    }


    /**
     * Fetches the dealers of the dealer's county (dealerCountyId) and shows the one whose id
     * equals dealerId.
     */
    private void getDealers(int county, User user) {
        ListViewModel listViewModel = new ListViewModel();
        listViewModel.getDealers(county, (response, success) -> {
            if (success) {
                if (response.getResponse() != null && response.getResponse().getDealers() != null) {
                    dealer_spinner.setText(String.format("%s : %s", dealer_spinner.getHint(), findName(user.getDealerId(), response.getResponse().getDealers())));
                }
            }
        });
    }

    private void showHelpDialog() {
        helpDialog.show();
    }

    /**
     * The listeners are registered on MainActivity before the dialog opens so that results come
     * back to this fragment. If the host is not a MainActivity, the cast throws, the exception is
     * caught and logged, and no dialog opens. GALLERY leads to selectImage; any other choice leads
     * to requestCamera.
     */
    private void showImageDialog() {
        try {
            if (getActivity() == null)
                return;
            ((MainActivity) getActivity()).imageSelectListener = this;
            ((MainActivity) getActivity()).permissionListener = this;
            ImageSelectDialog dialog = new ImageSelectDialog(getActivity(), i -> {
                if (i == ImageSelectDialog.GALLERY)
                    selectImage();
                else
                    requestCamera();
            });
            dialog.show();
        } catch (Exception e) {
            Log.e("Constraints", "showImageDialog: ", e);
        }
    }

    /**
     * Needs READ_EXTERNAL_STORAGE plus CAMERA and WRITE_EXTERNAL_STORAGE. Because &&
     * short-circuits, the camera check runs only once storage is granted. The chooser starts from
     * the activity, so its result arrives at the activity under SELECT_IMAGE.
     */
    private void selectImage() {
        if (isStoragePermissionGranted(STORAGE_PERMISSION) && isCameraPermissionGranted(STORAGE_PERMISSION)) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            ((Activity) getContext()).startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_from_gallery)),
                    SELECT_IMAGE);
        }
    }

    /**
     * Checks camera permissions before storage, both under TAKE_IMAGE. The camera opens only when
     * both checks return true; otherwise the flow waits for onRequestPermissionsResult or onDone.
     */
    private void requestCamera() {
        if (isCameraPermissionGranted(TAKE_IMAGE) && isStoragePermissionGranted(TAKE_IMAGE)) {
            EasyImage.openCamera((Activity) getContext(), TAKE_IMAGE);
        }


    }

    /**
     * Every request code, whether from UpdateProfile or an image flow, leads to a fresh fetch of
     * the user.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        getUser();
    }

    /**
     * Camera capture needs both CAMERA and WRITE_EXTERNAL_STORAGE. Missing ones are requested
     * under the caller's requestCode and false is returned, so the caller must wait for the callback.
     */
    private boolean isCameraPermissionGranted(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Assumes the fragment is attached: getContext() is dereferenced and cast to Activity
            // without a null check.
            if (getContext().checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    return true;
                else {
                    ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                    return false;
                }
            } else {
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Requests READ_EXTERNAL_STORAGE under the caller's requestCode when it is missing.
     */
    private boolean isStoragePermissionGranted(int requestCode) {
        // Returns true right away when the permission is already granted or on API levels below
        // 23; otherwise it returns false after requesting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Re-runs the flow that matches the request code. The retry checks the permissions again
     * itself and does not read grantResults.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == TAKE_IMAGE) {
            requestCamera();
        } else if (requestCode == SELECT_IMAGE) {
            selectImage();
        }
    }

    private void showLogoutDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.close))
                .setMessage(getResources().getString(R.string.log_out_message))
                .setPositiveButton(getResources().getString(R.string.log_out_dialog_button), (dialog, which) -> {
                    DataSource dataSource = new DataSource(getContext());
                    dataSource.removeToken();
                    // With User.Instance cleared, any later initProfileData call redirects to
                    // login.
                    User.Instance = null;

                    startActivity(new Intent(getContext(), LoginActivity.class));
                    if (getActivity() != null)
                        getActivity().finish();

                })
                .setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                .create();
        alertDialog.show();
        // Dialog buttons can be fetched only after show(). Exceptions here are swallowed, so a
        // styling failure never blocks the dialog.
        try {
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onSelect(Uri uri, String base64) {
        // Shows the chosen image locally at once, before the upload finishes.
        profile_image.setImageURI(uri);
        saveImage(base64);
    }

    /**
     * Uploads the base64 image with a progress indicator. On success it shows the server message
     * and refetches the user, so the photo and its approval icon reflect the server. On failure it
     * shows the error body's message.
     */
    private void saveImage(String image) {
        image_progress.setVisibility(View.VISIBLE);
        UserViewModel userViewModel = new UserViewModel(getActivity());
        userViewModel.updateUserImage(image, (response, success, body) -> {

            image_progress.setVisibility(View.GONE);
            if (success) {
                getUser();
                S.showSuccess(getActivity(), response.getResponse().getMessage());
            } else
                showError(body);
        });
    }

    /**
     * Assumes body is non-null; the failure callback must supply one.
     */
    private void showError(ErrorBody body) {
        S.setError(getActivity(), body.getMessage());
    }

    @Override
    public void onDone(Integer code) {
        // SELECT_IMAGE resumes the gallery flow; any other code resumes the camera flow, and each
        // repeats its own permission checks.
        if (code == SELECT_IMAGE) {
            selectImage();
        } else
            requestCamera();
    }
}
