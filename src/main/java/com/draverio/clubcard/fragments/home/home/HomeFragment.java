/*
 * Shows the signed-in user's home screen: name, points, tier styling, profile photo, and two
 * yearly lists loaded through UserViewModel. onViewCreated wires the click handlers and renders
 * once from the shared User.Instance through initProfileData. onResume then fetches the user again
 * in getUser, replaces User.Instance and renders again. A photo change goes through
 * ImageSelectDialog and permission checks that may request permissions and be retried through
 * onDone or onRequestPermissionsResult; onSelect then uploads the image and refreshes the user.
 * With no User.Instance the screen opens LoginActivity and finishes the host activity.
 */
package com.draverio.clubcard.fragments.home.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.account.LoginActivity;
import com.draverio.clubcard.activities.home.CampaignsActivity;
import com.draverio.clubcard.activities.home.ProductPointsActivity;
import com.draverio.clubcard.activities.home.TransactionsActivity;
import com.draverio.clubcard.activities.main.MainActivity;
import com.draverio.clubcard.adapters.home.PurchaseLimitAdapter;
import com.draverio.clubcard.adapters.home.YearlyTargetLtAdapter;
import com.draverio.clubcard.fragments.base.BaseFragment;
import com.draverio.clubcard.interfaces.ImageSelectListener;
import com.draverio.clubcard.interfaces.Listener;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.models.list.user.UserYearlyPurchaseLimit;
import com.draverio.clubcard.models.list.user.UserYearlyTargetLts;
import com.draverio.clubcard.models.user.User;
import com.draverio.clubcard.tools.helper.DataSource;
import com.draverio.clubcard.tools.helper.ProgressPanel;
import com.draverio.clubcard.tools.helper.Routes;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.tools.view.HelpDialog;
import com.draverio.clubcard.tools.view.ImageSelectDialog;
import com.draverio.clubcard.viewmodels.UserViewModel;
import com.draverio.clubcard.fragments.home.profile.ProfileFragment;

import java.util.Calendar;
import java.util.List;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Implements ImageSelectListener so MainActivity can deliver the picked image to onSelect, and
 * Listener<Integer> so it can deliver permission outcomes to onDone. showImageDialog registers
 * this fragment for both before the dialog opens.
 */
public class HomeFragment extends BaseFragment implements ImageSelectListener, Listener<Integer> {

    @BindView(R.id.campaign_view)
    View campaign_view;

    @BindView(R.id.master_type_container)
    View master_type_container;

    @BindView(R.id.master_type_text)
    TextView master_type_text;

    @BindView(R.id.point_text)
    TextView point_text;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.profile_image_edit)
    View profile_image_edit;

    @BindView(R.id.help_text)
    TextView help_text;

    @BindView(R.id.help_icon)
    View help_icon;

    @BindView(R.id.product_point_view)
    View product_point_view;

    @BindView(R.id.target_container)
    View target_container;

    @BindView(R.id.profile_image)
    ImageView profile_image;

    @BindView(R.id.image_progress)
    View image_progress;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Bound to R.id.frameLayout; it holds the purchase-limit list, and checkLimits hides it for
     * BANK users.
     */
    @BindView(R.id.frameLayout)
    View limits;

    @BindView(R.id.icon_status)
    View icon_status;

    /**
     * Bound to R.id.imageView9; checkUserIcon sets its image and tint.
     */
    @BindView(R.id.imageView9)
    ImageView master_type_icon;

    /**
     * Becomes visible only once the yearly target list loads; a failed load hides it.
     */
    @BindView(R.id.frameLayoutTargetLts)
    FrameLayout frameLayoutTargetLts;
    @BindView(R.id.textView13TargetLts)
    TextView textView13TargetLts;
    /**
     * Header of the purchase-limit list; the response callback writes the current year into it
     * whether or not the call succeeded.
     */
    @BindView(R.id.textView13)
    TextView textView13;


    @BindView(R.id.recycler_viewTargetLts)
    RecyclerView recycler_viewTargetLts;


    /**
     * Created in onViewCreated, so showHelpDialog relies on the view having been created first.
     */
    private HelpDialog helpDialog;

    /**
     * Created on the first getUser call; later calls reuse it through show(), and every response
     * dismisses it.
     */
    ProgressPanel progressPanel;

    /**
     * Snapshot taken when the fragment is constructed; only its YEAR field is read, for the two
     * list headers.
     */
    Calendar calendar = Calendar.getInstance();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        // Fills every @BindView field through HomeFragment_ViewBinding; a required id missing from
        // home_fragment throws here.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The three tiles all open their activities with the same request code, so any result
        // comes back to this fragment.
        campaign_view.setOnClickListener(v -> startActivityForResult(new Intent(view.getContext(), CampaignsActivity.class), S.PAGE_CONTROLL));
        product_point_view.setOnClickListener(v -> startActivityForResult(new Intent(view.getContext(), ProductPointsActivity.class), S.PAGE_CONTROLL));
        target_container.setOnClickListener(v -> startActivityForResult(new Intent(view.getContext(), TransactionsActivity.class), S.PAGE_CONTROLL));
        profile_image_edit.setOnClickListener(v -> showImageDialog());
        help_icon.setOnClickListener(v -> showHelpDialog());
        help_text.setOnClickListener(v -> showHelpDialog());
        helpDialog = new HelpDialog(getContext());


        // Renders right away from the cached user; onResume fetches fresh data afterwards and
        // renders again.
        initProfileData();
    }

    private void initProfileData() {
        // Any exception thrown while rendering is printed, and every step after the failing one is
        // skipped.
        try {
            User user = User.Instance;
            // A null context means the fragment is detached, and the drawable lookups below need
            // one.
            if (user != null && getContext() != null) {
                name.setText(String.format("%s %s", user.getName(), user.getSurname()));
                master_type_text.setText(String.format("%s %s", user.getUserTypeStatus(), user.getUserType()));
                // If the check passes, the value is cast to int and printed with %d, which drops
                // any fraction; otherwise it is concatenated as is.
                if (S.isInteger(user.getPoint())) {
                    point_text.setText(String.format("%d", (int) user.getPoint()));
                } else {

                    point_text.setText("" + user.getPoint());
                }
                // Only STATUS_WAIT gets the wait icon at the right of the name; every other status
                // gets the approved icon.
                if (user.getUserGeneralStatusId() == Routes.STATUS_WAIT) {
                    name.setCompoundDrawablesWithIntrinsicBounds(null, null, ActivityCompat.getDrawable(getContext(), R.drawable.wait_24), null);
                } else {
                    name.setCompoundDrawablesWithIntrinsicBounds(null, null, ActivityCompat.getDrawable(getContext(), R.drawable.approved_24), null);
                }

                // A null, empty or single-space photo counts as no photo; the image view then
                // keeps whatever it already showed.
                if (user.getUserPhoto() != null && !user.getUserPhoto().equals("") && !user.getUserPhoto().equals(" ")) {
                    // Invalid Base64 throws IllegalArgumentException, which the outer catch
                    // absorbs, so checkLimits and the list loads below are skipped.
                    byte[] byteArray = Base64.decode(user.getUserPhoto(), Base64.DEFAULT);
                    Bitmap img = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

                    profile_image.setImageBitmap(img);

                    // The status icon appears only when a photo exists and is not yet approved.
                    if (!user.isPhotoApproved()) {
                        icon_status.setVisibility(View.VISIBLE);
                    } else {
                        icon_status.setVisibility(View.GONE);
                    }

                } else {
                    icon_status.setVisibility(View.GONE);
                }

                // All three calls read User.Instance again, and checkLimits dereferences it
                // without a check, so they rely on the null test above.
                checkLimits();
                checkUserIcon();
                getYearlyTargetLts();
            } else {
                // Finishing the host activity keeps the back button from returning to a screen
                // that has no user.
                startActivity(new Intent(getContext(), LoginActivity.class));
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MASTER users get the master icon and a color set by tier status: STANDART blue, SILVER
     * silver and GOLD yellow. Any other status keeps the layout's background and colors. BANK
     * users get the bank icon in orange, and other user types keep the layout defaults.
     */
    private void checkUserIcon() {

        User user = User.Instance;
        if (user == null) return;
        if (user.getUserTypeId() == Routes.MASTER) { // master user type
            // settle up colors as well
            master_type_icon.setImageResource(R.drawable.ic_master_icon_34);
            if (user.getUserTypeStatusId() == Routes.UserTypeStatus.STANDART) {
                master_type_container.setBackgroundResource(R.drawable.ic_blue_bottom_outline);
                // MULTIPLY blends the tint color into the icon's pixels, so transparent areas stay
                // transparent.
                master_type_icon.setColorFilter(getResources().getColor(R.color.blue_bg_color), android.graphics.PorterDuff.Mode.MULTIPLY);
                master_type_text.setTextColor(getResources().getColor(R.color.blue_bg_color));
            } else if (user.getUserTypeStatusId() == Routes.UserTypeStatus.SILVER) {
                master_type_container.setBackgroundResource(R.drawable.ic_gray_bottom_outline);
                master_type_icon.setColorFilter(getResources().getColor(R.color.silver_bg_color), android.graphics.PorterDuff.Mode.MULTIPLY);
                master_type_text.setTextColor(getResources().getColor(R.color.silver_bg_color));

            } else if (user.getUserTypeStatusId() == Routes.UserTypeStatus.GOLD) {
                master_type_container.setBackgroundResource(R.drawable.ic_yellow_bottom_outline);
                master_type_icon.setColorFilter(getResources().getColor(R.color.yellow), android.graphics.PorterDuff.Mode.MULTIPLY);
                master_type_text.setTextColor(getResources().getColor(R.color.yellow));

            }
        } else if (user.getUserTypeId() == Routes.BANK) {
            master_type_container.setBackgroundResource(R.drawable.ic_orange_bottom_outline);
            master_type_icon.setImageResource(R.drawable.ic_bank_icon_34);
            master_type_icon.setColorFilter(getResources().getColor(R.color.orange_bg_color), android.graphics.PorterDuff.Mode.MULTIPLY);
            master_type_text.setTextColor(getResources().getColor(R.color.orange_bg_color));
        }

    }


    private void checkLimits() {
        // Only BANK users lose the limits section; all other types show it and start the
        // purchase-limit request.
        if (User.Instance.getUserTypeId() == Routes.BANK) { // if user is not usta limits wont be shown
            limits.setVisibility(View.GONE);
        } else {
            limits.setVisibility(View.VISIBLE);
            getPurchaseLimits();
        }

    }

    private void getPurchaseLimits() {
        // A new view model is built for each request; the callback touches views, so it assumes
        // the view still exists when the response arrives.
        UserViewModel userViewModel = new UserViewModel(getContext());
        userViewModel.getYearlyPurchaseLimit((response, success, body) -> {
            textView13.setText(calendar.get(Calendar.YEAR) + " Yılı Alım Adetleriniz");

            // On failure the list keeps its previous adapter, if any, and the section stays
            // visible, unlike the target list below.
            if (success)
                initPurchaseLimits(response.getResponse().getUserYearlyPurchaseLimits());
        });
    }

    private void getYearlyTargetLts() {
        UserViewModel userViewModel = new UserViewModel(getContext());
        userViewModel.getYearlyTargetLts((response, success, body) -> {
            textView13TargetLts.setText(calendar.get(Calendar.YEAR) + " Yılı Litre Hedefi Kampanyası");

            if (success)
                initYearlyTargetLts(response.getResponse().getUserYearlyTargetLts());
            else {

                // A failed load hides the whole target section, so a later successful load must
                // make it visible again, which initYearlyTargetLts does.
                frameLayoutTargetLts.setVisibility(View.GONE);

            }
        });
    }

    private void initPurchaseLimits(List<UserYearlyPurchaseLimit> userYearlyPurchaseLimits) {
        // A fresh adapter and layout manager are attached on every load, because onResume and
        // photo uploads trigger repeated renders.
        PurchaseLimitAdapter purchaseLimitAdapter = new PurchaseLimitAdapter(getContext(), userYearlyPurchaseLimits);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recycler_view.setAdapter(purchaseLimitAdapter);
    }

    private void initYearlyTargetLts(List<UserYearlyTargetLts> userYearlyTargetLts) {
        YearlyTargetLtAdapter yearlyTargetLtAdapter = new YearlyTargetLtAdapter(getContext(), userYearlyTargetLts);
        frameLayoutTargetLts.setVisibility(View.VISIBLE);
        recycler_viewTargetLts.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recycler_viewTargetLts.setAdapter(yearlyTargetLtAdapter);
    }

    private void getUser() {
        // The first call only constructs the panel; later calls show the existing one again.
        if (progressPanel == null)
            progressPanel = new ProgressPanel(this);
        else
            progressPanel.show();
        UserViewModel userViewModel = new UserViewModel(getContext());
        userViewModel.getUser((response, success, body) -> {
            progressPanel.dismiss();
            if (success) {
                // Replaces the shared singleton, so other screens that read User.Instance see the
                // refreshed data too.
                User.Instance = response.getResponse();

                initProfileData();
            }
        });
    }


    /**
     * A host that is not a MainActivity throws ClassCastException, which is logged, and no dialog
     * appears.
     */
    private void showImageDialog() {
        try {
            if (getActivity() == null) return;
            ((MainActivity) getActivity()).imageSelectListener = this;
            ((MainActivity) getActivity()).permissionListener = this;
            new ImageSelectDialog(getActivity(), currentId -> {

                // Every choice other than GALLERY goes to the camera path.
                if (currentId == ImageSelectDialog.GALLERY) {
                    selectImage();
                } else {
                    requestCamera();
                }
            }).show();
        } catch (Exception e) {

            Log.e("Constraints", "showImageDialog: ", e);
        }


    }

    private void selectImage() {


        // Storage is checked first, and && skips the camera check until storage passes. A failing
        // check requests its permission and returns false, so the picker opens only on a later
        // retry.
        if (isStoragePermissionGranted(ProfileFragment.STORAGE_PERMISSION) && isCameraPermissionGranted(ProfileFragment.STORAGE_PERMISSION)) {
            // The chooser is started from the activity rather than the fragment, so its result
            // reaches MainActivity's onActivityResult with SELECT_IMAGE.
            Intent photoPickerIntent = new Intent();
            photoPickerIntent.setType("image/*");
            photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
            ((Activity) getContext()).startActivityForResult(Intent.createChooser(photoPickerIntent, getResources().getString(R.string.select_from_gallery)), ProfileFragment.SELECT_IMAGE);
        }

    }


    private void requestCamera() {
        // EasyImage opens the camera from the host activity, so the captured image comes back
        // through MainActivity, like the gallery pick.
        if (isCameraPermissionGranted(ProfileFragment.TAKE_IMAGE) && isStoragePermissionGranted(ProfileFragment.TAKE_IMAGE)) {
            EasyImage.openCamera((Activity) getContext(), ProfileFragment.TAKE_IMAGE);
        }


    }

    /**
     * Also requires WRITE_EXTERNAL_STORAGE, and requests both under the caller's code (360 camera,
     * 456 gallery), which MainActivity hands back through onDone. Needs an attached context.
     */
    private boolean isCameraPermissionGranted(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When CAMERA is already granted only WRITE_EXTERNAL_STORAGE is requested; otherwise
            // both are requested together.
            if (getContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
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

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the user each time the fragment resumes, including on return from the tile
        // activities and the image picker.
        getUser();
    }

    /**
     * Checks READ_EXTERNAL_STORAGE; below API 23 it returns true without checking.
     */
    private boolean isStoragePermissionGranted(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // Requested under the caller's code, which MainActivity hands back through onDone.
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each branch retries its whole flow whatever grantResults holds; the retry re-checks
        // permissions and re-requests any that are still denied.
        if (requestCode == ProfileFragment.TAKE_IMAGE) {
            requestCamera();
        } else if (requestCode == ProfileFragment.SELECT_IMAGE) {
            selectImage();
        }
    }


    private void showHelpDialog() {
        helpDialog.show();
    }

    /**
     * Confirming removes the stored token, clears the shared user and opens login; cancelling only
     * dismisses the dialog.
     */
    private void showLogoutDialog() {

        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("Kapat")
                .setMessage("Oturumu Sonlandırmak İstediğinize Emin Misiniz?")
                .setPositiveButton("Oturumu Kapat", (dialog12, which) -> {

                    DataSource dataSource = new DataSource(getContext());
                    dataSource.removeToken();
                    User.Instance = null;
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    if (getActivity() != null) {
                        getActivity().finish();
                    }


                })
                //set negative button
                .setNegativeButton("İptal", (dialog1, which) -> dialog1.dismiss())
                .create();

        //show dialog
        dialog.show();
        //customize dialog
        try {
            // The buttons exist only after show(), which is why this runs after it; any failure
            // here leaves the default caps styling.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSelect(Uri uri, String base64) {
        // The local image shows at once; the upload follows using base64.
        profile_image.setImageURI(uri);
        saveImage(base64);
    }

    private void saveImage(String image) {

        // The spinner stays visible until the upload response arrives, whether it succeeds or
        // fails.
        image_progress.setVisibility(View.VISIBLE);
        UserViewModel userViewModel = new UserViewModel(getActivity());
        userViewModel.updateUserImage(image, (response, success, body) -> {

            image_progress.setVisibility(View.GONE);

            if (success) {
                // On success the user is fetched again so User.Instance holds the server's stored
                // photo and approval state; on failure nothing is refreshed.
                getUser();
                Toast.makeText(getActivity(), response.getResponse().getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showError(ErrorBody body) {
        // Shows the server's error message as a long toast.
        Toast.makeText(getActivity(), body.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDone(Integer option) {
        // Unboxes the Integer, so a null option throws NullPointerException. Every value other
        // than SELECT_IMAGE reruns the camera flow.
        if (option == ProfileFragment.SELECT_IMAGE) {
            selectImage();
        } else {
            requestCamera();
        }
    }


}
