/*
 * Shows the signed-in user's profile for editing, fills it from the shared User.Instance, and
 * sends changes and a new profile photo to the server through the user view model. On start,
 * initProfileData binds the text fields and status labels, then loads cities for three independent
 * cascades: contact city to county, dealer city to county to dealer, and delivery city to county.
 * Each spinner's selection listener fetches the next level, and each list builder preselects the
 * id stored on User.Instance. saveChanges validates the form, collects spinner ids and field text
 * into an update request, and finishes with a result once the server confirms. A gallery or camera
 * photo passes permission checks, is resized, Base64 encoded and uploaded, after which the user is
 * reloaded and the whole screen is rebound.
 */
package com.draverio.clubcard.fragments.home.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.account.LoginActivity;
import com.draverio.clubcard.activities.base.BaseActivity;
import com.draverio.clubcard.interfaces.HasId;
import com.draverio.clubcard.interfaces.HasName;
import com.draverio.clubcard.models.auth.userUpdate.UserUpdateModelV2;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.models.list.location.CityModel;
import com.draverio.clubcard.models.list.location.CountyModel;
import com.draverio.clubcard.models.list.location.DealerModel;
import com.draverio.clubcard.models.user.User;
import com.draverio.clubcard.tools.helper.FileUtils;
import com.draverio.clubcard.tools.helper.ProgressPanel;
import com.draverio.clubcard.tools.helper.Routes;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.tools.view.HelpDialog;
import com.draverio.clubcard.tools.view.ImageSelectDialog;
import com.draverio.clubcard.viewmodels.ListViewModel;
import com.draverio.clubcard.viewmodels.UserViewModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Callers receive RESULT_FIRST_USER after a confirmed save and RESULT_CANCELED when the cancel
 * button closes the screen; both paths finish the activity.
 */
public class UpdateProfile extends BaseActivity {

    @BindView(R.id.name_edit)
    EditText name_edit;

    @BindView(R.id.surname)
    EditText surname;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.name7)
    TextView name7;

    @BindView(R.id.emailInput)
    EditText emailInput;

    /**
     * Editable unless the status id is the approved one; initProfileData sets its enabled state,
     * border, colors and status drawable from the user's status id.
     */
    @BindView(R.id.mybnoInput)
    EditText mybnoInput;

    @BindView(R.id.sifre)
    EditText sifre;

    @BindView(R.id.sifreTekrar)
    EditText sifreTekrar;

    @BindView(R.id.help_icon)
    View help_icon;

    @BindView(R.id.help_text)
    TextView help_text;

    @BindView(R.id.date)
    Button date;

    @BindView(R.id.tc)
    EditText tc;

    @BindView(R.id.approve_text)
    TextView approve_text;

    @BindView(R.id.post_code)
    EditText post_code;

    @BindView(R.id.send_button)
    View send_button;

    @BindView(R.id.adress)
    EditText adress;

    /**
     * Label above the dealer selectors, shown or hidden together with the dealer spinners and the
     * two indicator views.
     */
    @BindView(R.id.name2)
    View dealer_label;

    @BindView(R.id.city_spinner)
    Spinner city_spinner;

    @BindView(R.id.city_spinner2)
    Spinner dealer_city_spinner;

    @BindView(R.id.county_spinner)
    Spinner county_spinner;

    @BindView(R.id.county_spinner2)
    Spinner dealer_county_spinner;

    @BindView(R.id.dealer_spinner)
    Spinner dealer_spinner;

    /**
     * A text field, not a spinner, that shows the stored dealer name in place of the three dealer
     * spinners for non-MASTER users whose general status is approved.
     */
    @BindView(R.id.dealer_spinner2)
    EditText dealer_edit;

    @BindView(R.id.delivery_city_spinner)
    Spinner delivery_city_spinner;

    @BindView(R.id.delivery_county_spinner)
    Spinner delivery_county_spinner;

    @BindView(R.id.delivery_address)
    EditText delivery_address;

    @BindView(R.id.delivery_post_code)
    EditText delivery_post_code;


    @BindView(R.id.view)

    View dealer_indicator1;

    @BindView(R.id.view2)
    View dealer_indicator2;


    @BindView(R.id.profile_image_edit)
    View profile_image_edit;

    @BindView(R.id.profile_image)
    ImageView profile_image;

    /**
     * Visible only while a photo upload is waiting for its callback.
     */
    @BindView(R.id.image_progress)
    View image_progress;

    @BindView(R.id.cancel_button)
    View cancel_button;

    /**
     * Shown when the user has a photo that is not yet approved, hidden otherwise.
     */
    @BindView(R.id.icon_status)
    View icon_status;



    /**
     * Created lazily on the first save and reused afterwards; the update callback dismisses it.
     */
    ProgressPanel progressPanel;
    private HelpDialog helpDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_profile);
        // The annotated view fields stay null until this binding runs, so it must come before any
        // listener is attached or any field is read.
        ButterKnife.bind(this);



        profile_image_edit.setOnClickListener(view1 -> showImageDialog());
        help_icon.setOnClickListener(view1 -> showHelpDialog());
        help_text.setOnClickListener(view1 -> showHelpDialog());
        // Creating the dialog after its click listeners are set works because no click can be
        // delivered before onCreate returns.
        helpDialog = new HelpDialog(this);
        send_button.setOnClickListener(view1 -> saveChanges());

        cancel_button.setOnClickListener(view1 -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });



        // Runs last so every bound view and listener exists before the fields are filled and the
        // list requests start.
        initProfileData();
    }



    /**
     * Fills every view from User.Instance and decides which dealer controls appear. It runs on
     * create and again after reloadUser replaces the instance, so each call rebinds all text and
     * restarts all three city requests.
     */
    private void initProfileData() {
        User user = User.Instance;

        // getContext returns this and is never null, so only a missing User.Instance sends the
        // user to LoginActivity and closes this screen; the return keeps the later code from
        // dereferencing a null user.
        if(user == null || getContext() == null){
            startActivity(new Intent(getContext(), LoginActivity.class));
            if(getContext()!=null){
                getContext().finish();
            }
            return;
        }


        name.setText(String.format("%s : %s",user.getName(),user.getSurname()));

        // Read-only rows use each field's hint as a prefix, so a hint X and a name Y show as "X :
        // Y".
        name_edit.setText(String.format("%s : %s",name_edit.getHint(),user.getName()));
        surname.setText(String.format("%s : %s",surname.getHint(),user.getSurname()));
        date.setText(String.format("%s : %s","Doğum Tarihi",user.getDateOfBirth()));
        tc.setText(String.format("%s : %s",tc.getHint(),user.getIdentityNumber()));
        approve_text.setText(user.getUserGeneralStatus());

        // Formatting with %s turns a null value into the text null instead of throwing.
        post_code.setText(String.format("%s",user.getPostalCode()));
        adress.setText(String.format("%s",user.getAddress()));
        delivery_address.setText(String.format("%s",user.getDeliveryAddress()));
        delivery_post_code.setText(String.format("%s",user.getDeliveryPostalCode()));
        emailInput.setText(String.format("%s",user.getEmailAddress()));
        mybnoInput.setText(String.format("%s",user.getMYBNo()));

        // Sets the label and status icon for four MYB status ids; any other id leaves both
        // unchanged. The enabled state set in this chain is overridden by the next block.
        if(user.getMYBNoStatusId() ==Routes.MYB_NO_STATUS_NO_DOC){
            name7.setText("Mesleki Yeterlilik Belgesi No: Belge Yok");
            mybnoInput.setEnabled(true);
        }else if(user.getMYBNoStatusId() ==Routes.MYB_NO_STATUS_WAITING){
            name7.setText("Mesleki Yeterlilik Belgesi No: Onay Bekliyor");
            mybnoInput.setEnabled(true);
            mybnoInput.setCompoundDrawablesWithIntrinsicBounds(ActivityCompat.getDrawable(getContext(), R.drawable.wait_24), null, null, null);
        }else if(user.getMYBNoStatusId() ==Routes.MYB_NO_STATUS_APPROVED){
            name7.setText("Mesleki Yeterlilik Belgesi No: Onaylandı");
            mybnoInput.setEnabled(false);
            mybnoInput.setCompoundDrawablesWithIntrinsicBounds(ActivityCompat.getDrawable(getContext(), R.drawable.approved_24), null, null, null);
        }else if(user.getMYBNoStatusId() ==Routes.MYB_NO_STATUS_REJECTED){
            name7.setText("Mesleki Yeterlilik Belgesi No: Reddedildi");
            mybnoInput.setEnabled(true);
            mybnoInput.setCompoundDrawablesWithIntrinsicBounds(ActivityCompat.getDrawable(getContext(), R.drawable.ic_rejected), null, null, null);
        }

        // Decides the final enabled state and colors: only the approved status locks the field and
        // turns its text and hint yellow; every other id, unknown ones included, leaves it
        // editable in white.
        if(user.getMYBNoStatusId() == Routes.MYB_NO_STATUS_APPROVED)
        {
            mybnoInput.setBackgroundResource(R.drawable.yellow_border_2);
            mybnoInput.setEnabled(false);
            mybnoInput.setTextColor(Color.parseColor("#F0DC20"));
            mybnoInput.setHintTextColor(Color.parseColor("#F0DC20"));
        }else
        {
            mybnoInput.setBackgroundResource(R.drawable.input_border_2);
            mybnoInput.setEnabled(true);
            mybnoInput.setTextColor(Color.parseColor("#FFFFFF"));
            mybnoInput.setHintTextColor(Color.parseColor("#FFFFFF"));
        }

        // Order matters: a MASTER user hides every dealer control, dealer_edit included, whatever
        // the general status. Only non-MASTER users with the approved status get the read-only
        // dealer name, and everyone else gets the three selectable spinners.
        if(user.getUserTypeId()==Routes.MASTER){
            dealer_spinner.setVisibility(View.GONE);
            dealer_county_spinner.setVisibility(View.GONE);
            dealer_city_spinner.setVisibility(View.GONE);
            dealer_indicator1.setVisibility(View.GONE);
            dealer_indicator2.setVisibility(View.GONE);
            dealer_label.setVisibility(View.GONE);
            dealer_edit.setVisibility(View.GONE);
        }else if(user.getUserGeneralStatusId() == Routes.STATUS_APPROVED){
            dealer_spinner.setVisibility(View.GONE);
            dealer_county_spinner.setVisibility(View.GONE);
            dealer_city_spinner.setVisibility(View.GONE);
            dealer_edit.setVisibility(View.VISIBLE);
            dealer_indicator1.setVisibility(View.GONE);
            dealer_indicator2.setVisibility(View.GONE);
            dealer_label.setVisibility(View.GONE);
            dealer_spinner.setVisibility(View.GONE);
            // The name is looked up asynchronously from the dealer list of the stored dealer
            // county; the cast truncates the long id to int.
            getDealerName((int) user.getDealerCountyId(), user);
        }
        else {
            dealer_spinner.setVisibility(View.VISIBLE);
            dealer_county_spinner.setVisibility(View.VISIBLE);
            dealer_city_spinner.setVisibility(View.VISIBLE);
            dealer_edit.setVisibility(View.GONE);
            dealer_indicator1.setVisibility(View.VISIBLE);
            dealer_indicator2.setVisibility(View.VISIBLE);
            dealer_label.setVisibility(View.VISIBLE);
        }

        // Only the waiting status gets the wait icon; every other general status id shows the
        // approved icon.
        if (user.getUserGeneralStatusId() ==Routes.STATUS_WAIT){
            approve_text.setCompoundDrawablesWithIntrinsicBounds(ActivityCompat.getDrawable(getContext(), R.drawable.wait_24), null, null, null);
        }else{
            approve_text.setCompoundDrawablesWithIntrinsicBounds(ActivityCompat.getDrawable(getContext(), R.drawable.approved_24), null, null, null);
        }

        // A photo string that is null, empty or a single space counts as no photo and hides the
        // status icon. Otherwise it is Base64 decoded and shown, and icon_status stays visible
        // only while the photo is not approved.
        if(user.getUserPhoto()!=null && !user.getUserPhoto().equals("") && !user.getUserPhoto().equals(" ")){
            byte[] decodedString = Base64.decode(user.getUserPhoto(), Base64.DEFAULT);
            // BitmapFactory returns null for bytes it cannot decode, and setting a null bitmap
            // leaves the image view empty.
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            profile_image.setImageBitmap(decodedByte);

            if(!user.isPhotoApproved()){
                icon_status.setVisibility(View.VISIBLE);
            }else{
                icon_status.setVisibility(View.GONE);
            }
        }else{
            icon_status.setVisibility(View.GONE);
        }

        // All three city requests start here regardless of the dealer visibility chosen above;
        // their selection listeners cascade into the county and dealer requests.
        getCities();
        getDealerCities();

        getDeliveryCities();
    }

    /**
     * Writes the dealer name as "hint : name". When the user's dealer id is not in the returned
     * list, findName yields an empty name; a failed request leaves the field untouched.
     */
    private void getDealerName(int countyId, User user) {
        new ListViewModel().getDealers(countyId, (response, isSuccess) -> {
            if(isSuccess && response.getResponse()!=null &&response.getResponse().getDealers()!=null){
                dealer_edit.setText(String.format("%s : %s",dealer_edit.getHint(), findName(user.getDealerId(),response.getResponse().getDealers())));
            }
        });
    }

    /**
     * The progress view covers the upload. On success the user is fetched again, so the shown
     * photo and its approval state come from the server rather than from the local file.
     */
    private void saveImage(String encodedImage) {
        image_progress.setVisibility(View.VISIBLE);
        new UserViewModel(getActivity()).updateUserImage(encodedImage, (response, isSuccess, body) -> {
            image_progress.setVisibility(View.GONE);
            if(isSuccess){
                reloadUser();
                S.showSuccess(getActivity(),response.getResponse().getMessage());
            }else{
                showError(body);
            }
        });
    }

    /**
     * On success it replaces the shared User.Instance and reruns initProfileData, rebuilding every
     * field, spinner and the photo; a failed fetch leaves the screen as it was.
     */
    private void reloadUser() {
        new UserViewModel(getContext()).getUser((response, isSuccess, body) -> {
            if(isSuccess){
                User.Instance = response.getResponse();
                initProfileData();
            }
        });
    }

    /**
     * Returns the name of the first element that implements HasId with the given identity and also
     * implements HasName. A matching element without HasName is skipped and the search continues;
     * a null list or no match gives an empty string.
     */
    private String findName(long identity, List<?> data){
        if(data!=null){
            for (Object hasId : data){
                if(hasId instanceof HasId && ((HasId) hasId).getIdentity()==identity){
                    if(hasId instanceof HasName){
                        return ((HasName)hasId).getNameText();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Validation and the password rules run before the progress panel appears, so a rejected form
     * leaves no panel open.
     */
    private void saveChanges() {

        UserUpdateModelV2 updateRequest = new UserUpdateModelV2();


        if(!isFormValid()){
            return;
        }

        // A password is sent only when either field has text; both empty means no password change.
        // With text, fewer than six characters or unequal fields stop the save: "abc12" fails on
        // length, and "abc123" against "abc124" fails on equality.
        if(sifre.getText().toString().length()!= 0 ||  sifreTekrar.getText().toString().length()!= 0){
            if(sifre.getText().toString().length()<6){
                S.setError(this,getResources().getString(R.string.password_length_warning));
                return;
            }

            if(!sifre.getText().toString().equals(sifreTekrar.getText().toString())){
                S.setError(this,"Şifre ve Şifre (Tekrar) aynı olmalıdır.");
                return;
            }


            updateRequest.setPassword(sifre.getText().toString());

        }


        // The first save creates the panel; later saves show the existing one again, after the
        // previous callback dismissed it.
        if (progressPanel == null) progressPanel = new ProgressPanel(this);
        else progressPanel.show();

        // getId gives 0 for a spinner with no adapter or a selection without HasId, so a list that
        // never loaded sends id 0.
        updateRequest.setCityId(getId(city_spinner));
        updateRequest.setCountyId(getId(county_spinner));
        updateRequest.setAddress(adress.getText().toString());
        // The postal code stays unset when empty, while the delivery postal code below is always
        // sent, even as an empty string.
        if (post_code.getText()!=null && post_code.getText().toString().length()>0)
        {
            updateRequest.setPostalCode(post_code.getText().toString());
        }
        updateRequest.setEmailAddress(emailInput.getText().toString());
        updateRequest.setMYBNo(mybnoInput.getText().toString());
        updateRequest.setDeliveryAddress(delivery_address.getText().toString());
        updateRequest.setDeliveryCityId(getId(delivery_city_spinner));
        updateRequest.setDeliveryCountyId(getId(delivery_county_spinner));
        updateRequest.setDeliveryPostalCode(delivery_post_code.getText().toString());

        // initProfileData hides the dealer spinner for approved users, so their stored dealer id
        // is sent instead of a spinner selection; the long id is cast to int.
        if(User.Instance.getUserGeneralStatusId() == Routes.STATUS_APPROVED){
            updateRequest.setDealerId((int) User.Instance.getDealerId());
        }
        else{
            updateRequest.setDealerId(getId(dealer_spinner));

        }

        // The callback hides the keyboard, ignoring any exception from that call, and dismisses
        // the panel before either outcome is reported.
        new UserViewModel(getContext()).updateUserV2(updateRequest, (response, isSuccess, body) -> {

            try {
                hideSoftKeyboard(getActivity());
            }catch (Exception e){}

            if (progressPanel!=null) progressPanel.dismiss();

            if(isSuccess){
                // Finishing waits for the success dialog's dismiss callback, so the message stays
                // visible until the user closes it.
                S.showSuccess(getContext(), response.getResponse(), dialog -> {
                    setResult(Activity.RESULT_FIRST_USER);
                    finish();
                });
            }else{
                showError(body);
            }
        });
    }



    private void showError(ErrorBody body) {
        S.showError(getContext(), body);
    }

    /**
     * Reads the identity of the selected item, returning 0 when the spinner, its adapter or a
     * HasId selection is missing.
     */
    private int getId(Spinner spinner) {
        if(spinner!=null && spinner.getAdapter()!=null && spinner.getSelectedItem() instanceof HasId){
            return ((HasId)spinner.getSelectedItem()).getIdentity();
        }
        return 0;
    }


    /**
     * Linear search for the position of the first HasId element with the given identity. It
     * returns 0 on a null list or no match, which selects the placeholder every list builder puts
     * at index 0. For example, identity 34 in [placeholder, 6, 34] gives 2, and 35 gives 0.
     */
    private int findIndex(int identity, List<?> data){
        if(data!=null){
            for (int i = 0; i< data.size(); i++){
                Object hasId = data.get(i);
                if(hasId instanceof HasId && ((HasId) hasId).getIdentity()==identity){
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Checks run in order, and the first failure shows its message and returns false: contact
     * address, delivery address, contact city, contact county, then dealer. Position 0 is the
     * inserted placeholder, so an unselected spinner, or a stored id missing from the list, fails
     * here. Delivery city and county are not checked.
     */
    private boolean isFormValid() {
        if(adress.getText().toString().trim().isEmpty()){
            S.setError(this, getResources().getString(R.string.type_adress));
            return false;
        }
        if(delivery_address.getText().toString().trim().isEmpty()){
            S.setError(this, getString(R.string.gonderi_adres));
            return false;
        }
        if(city_spinner.getSelectedItemPosition()==0){
            showFormError(getResources().getString(R.string.empty_contact_city));
            return false;
        }
        if(county_spinner.getSelectedItemPosition()==0){
            showFormError(getResources().getString(R.string.empty_contact_county));
            return false;
        }
        // The dealer rule applies only to BANK users whose general status id is not 2; every other
        // user passes without a dealer selection.
        if(User.Instance.getUserTypeId()==Routes.BANK && User.Instance.getUserGeneralStatusId()!=2 && dealer_spinner.getSelectedItemPosition()==0){
            showFormError(getResources().getString(R.string.empty_dealer));
            return false;
        }
        return true;
    }

    private void showFormError(String message) {


        S.setError(getContext(),message);
    }

    private void showHelpDialog() {
        helpDialog.show();
    }

    /**
     * Returns the activity itself, so every Context or Activity argument in this class, and the
     * finish call in initProfileData, refers to this screen.
     */
    public Activity getContext() {
        return this;
    }

    /**
     * A failed request or a missing city list leaves city_spinner without an adapter, so getId
     * later returns 0 for it.
     */
    private void getCities() {
        new ListViewModel().getCities((response, isSuccess) -> {
            if(isSuccess && response.getResponse()!=null && response.getResponse().getCities()!=null){
                initCities(response.getResponse().getCities());
            }
        });
    }

    /**
     * A failure gives the county spinner only its placeholder; a success without a county list
     * keeps the previous adapter.
     */
    private void getCounties(int id) {
        new ListViewModel().getCounties(id, (response, isSuccess) -> {
            if(isSuccess){
                if(response.getResponse()!=null && response.getResponse().getCounties()!=null){
                    initCounties(response.getResponse().getCounties());
                }
            }else{
                initCounties(new ArrayList<>());
            }
        });
    }

    /**
     * A failure resets the dealer county and dealer spinners to their placeholders, while the
     * dealer city spinner keeps whatever adapter it had.
     */
    private void getDealerCities() {
        new ListViewModel().getCities((response, isSuccess) -> {
            if(isSuccess){
                if(response.getResponse()!=null && response.getResponse().getCities()!=null){
                    initDealerCities(response.getResponse().getCities());
                }
            }else{
                initDealerCounties(new ArrayList<>());
                initDealers(new ArrayList<>());
            }
        });
    }

    /**
     * A failure resets only the dealer spinner; the dealer county spinner keeps its current list.
     */
    private void getDealerCounties(int id) {
        new ListViewModel().getCounties(id, (response, isSuccess) -> {
            if(isSuccess){
                if(response.getResponse()!=null && response.getResponse().getCounties()!=null){
                    initDealerCounties(response.getResponse().getCounties());
                }
            }else{
                initDealers(new ArrayList<>());
            }
        });
    }

    /**
     * Even on failure the delivery city spinner is built, holding only its placeholder.
     */
    private void getDeliveryCities() {
        new ListViewModel().getCities((response, isSuccess) -> {
            if(isSuccess){
                if(response.getResponse()!=null && response.getResponse().getCities()!=null){
                    initDeliveryCities(response.getResponse().getCities());
                }
            }else{
                initDeliveryCities(new ArrayList<>());
            }
        });
    }

    /**
     * Both outcomes rebuild the delivery county spinner, which then preselects the stored delivery
     * county if present.
     */
    private void getDeliveryCounties(int id) {
        new ListViewModel().getCounties(id, (response, isSuccess) -> {
            if(isSuccess){
                if(response.getResponse()!=null && response.getResponse().getCounties()!=null){
                    initDeliveryCounties(response.getResponse().getCounties());
                }
            }else{
                initDeliveryCounties(new ArrayList<>());
            }
        });
    }

    /**
     * A failed request leaves the dealer spinner as initDealerCounties last reset it, holding only
     * the placeholder.
     */
    private void getDealers(int id) {
        new ListViewModel().getDealers(id, (response, isSuccess) -> {
            if(isSuccess){
                if(response.getResponse()!=null && response.getResponse().getDealers()!=null){
                    initDealers(response.getResponse().getDealers());
                }
            }
        });
    }

    private Activity getActivity() {
        return this;
    }

    /**
     * The dialog reports the chosen source, and anything other than GALLERY is treated as the
     * camera. Exceptions while building or showing the dialog are only logged.
     */
    private void showImageDialog() {
        try{
            new ImageSelectDialog(getActivity(), selectFrom -> {
                if(selectFrom == ImageSelectDialog.GALLERY){
                    selectImage();
                }else{
                    requestCamera();
                }
            }).show();
        }catch (Exception e){
            Log.e("Constraints", "showImageDialog: ",e );
        }

    }

    private void selectImage() {
        // Both checks must pass before the picker opens. Because of the short-circuit, a missing
        // read permission requests only that one, and the camera check runs on the next call from
        // onRequestPermissionsResult. The chooser result returns to onActivityResult under
        // SELECT_IMAGE.
        if(isStoragePermissionGranted(ProfileFragment.STORAGE_PERMISSION) && isCameraPermissionGranted(ProfileFragment.STORAGE_PERMISSION)){
            Intent intent = new Intent();

            // setting type to select to be image
            intent.setType("image/*");

            intent.setAction(Intent.ACTION_GET_CONTENT);

            // calling startActivityForResult to get image
            getContext().startActivityForResult(Intent.
                            createChooser(intent, getResources().getString(R.string.select_from_gallery)),
                    ProfileFragment.SELECT_IMAGE);
        }
    }

    private void requestCamera() {
        // The same two checks in the opposite order, both using TAKE_IMAGE, so the permission
        // result re-enters requestCamera; EasyImage delivers the photo to onActivityResult with
        // type TAKE_IMAGE.
        if(isCameraPermissionGranted(ProfileFragment.TAKE_IMAGE)&& isStoragePermissionGranted(ProfileFragment.TAKE_IMAGE)){
            EasyImage.openCamera(getContext(), ProfileFragment.TAKE_IMAGE);
        }
    }

    private boolean isCameraPermissionGranted(int requestCode) {
        // Below API 23 permissions are granted at install time, so it returns true. Otherwise it
        // requests whichever of CAMERA and WRITE_EXTERNAL_STORAGE is missing and returns false,
        // and the caller tries again when the result arrives.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }else {
                    // Requests use the caller's code, which onRequestPermissionsResult maps back to
                    // requestCamera (360) or selectImage (456).
                    ActivityCompat.requestPermissions(getContext(),new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},requestCode);
                    return false;
                }

            } else {
                ActivityCompat.requestPermissions(getContext(),new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},requestCode);
                return false;
            }
        }else {
            return true;
        }
    }

    private boolean isStoragePermissionGranted(int requestCode) {
        // Same pattern for READ_EXTERNAL_STORAGE alone, requested under the caller's code.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(getContext(),new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},requestCode);
                return false;
            }
        }else {
            return true;
        }
    }

    /**
     * Finds the MediaStore row whose DATA column equals the file path and builds its content Uri.
     * When no row exists, an existing file gets a file Uri (MediaStore refuses inserting a _data
     * path since Android 10). Returns null when the file is gone.
     */
    private static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        // The cursor is closed on both branches before returning; the content Uri appends the row
        // id to the images collection Uri.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();

            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (imageFile.exists()) {
                return Uri.fromFile(imageFile);
            } else {
                return null;
            }
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to EasyImage first, and its callback acts only on camera photos of
        // type TAKE_IMAGE. The gallery branch below checks its own request code, so the two paths
        // are decided independently for the same result.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(@NonNull File imageFile, @NonNull EasyImage.ImageSource source, int type) {
                // Camera path: map the file to a Uri, resolve that back to a file path, correct
                // its rotation, resize it to IMAGE_HEIGHT, then read, encode and upload it. A null
                // Uri, returned when the file no longer exists, ends here with no upload.
                if(type==ProfileFragment.TAKE_IMAGE){
                    Uri uri = getImageContentUri(getContext(),imageFile);

                    if (uri != null) {
                        File myFile = new File(new FileUtils(getContext()).getPath(uri));


                        FileUtils.applyRotationIfNeeded(myFile);
                        myFile =  new FileUtils(getContext()).getResizedFile(myFile,ProfileFragment.IMAGE_HEIGHT);


                        InputStream is = null;
                        try {
                            is = new FileInputStream(myFile);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // A missing resized file only logs the exception, and the return skips the
                        // upload.
                        if (is == null) return;



                        // Copies the file into memory in chunks of at most the buffer length until
                        // read returns -1; an IOException stops the copy, and the bytes gathered
                        // so far are still encoded.
                        byte[] bytes = new byte[5000000];
                        int size = 0;
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();

                        try {
                            while ((size = is.read(bytes)) != -1)
                                buf.write(bytes, 0, size);
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Base64.DEFAULT inserts line breaks into the output. The string goes to
                        // saveImage, which shows its own progress view.
                        String encodedFile = Base64.encodeToString(buf.toByteArray(), Base64.DEFAULT);
                        Log.e("TAG", "onImagePicked: "+encodedFile );
                        saveImage(encodedFile);
                    }
                }
            }
        });



        // Gallery path: runs only for SELECT_IMAGE with RESULT_OK and a data Uri, and unlike the
        // camera path it resizes without a rotation step.
        if (requestCode == ProfileFragment.SELECT_IMAGE && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {

            // Get the Uri of data
            Uri uri = data.getData();

            if (uri != null) {
                File myFile = new File(new FileUtils(getContext()).getPath(uri));
                myFile =  new FileUtils(getContext()).getResizedFile(myFile,ProfileFragment.IMAGE_HEIGHT);


                InputStream is = null;
                try {
                    is = new FileInputStream(myFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (is == null) return;



                byte[] bytes = new byte[5000000];
                int size = 0;
                ByteArrayOutputStream buf = new ByteArrayOutputStream();

                try {
                    while ((size = is.read(bytes)) != -1)
                        buf.write(bytes, 0, size);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String encodedFile = Base64.encodeToString(buf.toByteArray(), Base64.DEFAULT);
                Log.e("TAG", "onImagePicked: "+encodedFile );
                saveImage(encodedFile);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not read: the matching flow simply runs again, and its checks
        // decide afresh, requesting any permission still missing. Other request codes are ignored.
        if(requestCode==ProfileFragment.TAKE_IMAGE){
            requestCamera();
        }else if(requestCode==ProfileFragment.STORAGE_PERMISSION){
            selectImage();
        }
    }

    private void initCities(List<CityModel> cities){
        // Inserts a placeholder with id -1 at index 0 of the passed list itself, so every real
        // city sits one position later.
        cities.add(0,new CityModel().setId(-1).setName(getResources().getString(R.string.select_city)));
        // The closed row is colored white and the dropdown rows black; both use the closed-row
        // layout because getDropDownView calls getView.
        ArrayAdapter<CityModel> adapter = new ArrayAdapter<CityModel>(getContext(), R.layout.basic_spinner_item_view, cities) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.BLACK);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.WHITE);
                return view;
            }
        };
        city_spinner.setAdapter(adapter);

        city_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Any selection, including the programmatic one below, loads counties for the
                // selected city; choosing the placeholder requests counties for id -1.
                getCounties(((CityModel)city_spinner.getSelectedItem()).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        long cityId = User.Instance.getCityId();
        // Preselects the user's stored city, or the placeholder when it is not in the list; the
        // selection fires the listener above and starts the county cascade.
        city_spinner.setSelection(findIndex((int) cityId,cities));
    }

    private void initCounties(List<CountyModel> counties){
        // The placeholder gets no id here. There is no selection listener, since nothing depends
        // on the contact county.
        counties.add(0,new CountyModel().setName(getResources().getString(R.string.select_county)));
        ArrayAdapter<CountyModel> adapter = new ArrayAdapter<CountyModel>(getContext(), R.layout.basic_spinner_item_view, counties) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.BLACK);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.WHITE);
                return view;
            }
        };
        county_spinner.setAdapter(adapter);

        long countyId = User.Instance.getCountyId();
        county_spinner.setSelection(findIndex((int) countyId,counties));
    }

    /**
     * First level of the dealer cascade, which runs city, then county, then dealer, using the same
     * placeholder and coloring as the contact city list.
     */
    private void initDealerCities(List<CityModel> cities){
        cities.add(0,new CityModel().setId(-1).setName(getResources().getString(R.string.select_city)));
        ArrayAdapter<CityModel> adapter = new ArrayAdapter<CityModel>(getContext(), R.layout.basic_spinner_item_view, cities) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.BLACK);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.WHITE);
                return view;
            }
        };
        dealer_city_spinner.setAdapter(adapter);

        dealer_city_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing the placeholder resets the county and dealer spinners to placeholders
                // at once; the county request for id -1 still follows.
                if(dealer_city_spinner.getSelectedItemPosition()==0){
                    initDealerCounties(new ArrayList<>());
                    initDealers(new ArrayList<>());
                }
                getDealerCounties(((CityModel)dealer_city_spinner.getSelectedItem()).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        long cityId = User.Instance.getDealerCityId();
        dealer_city_spinner.setSelection(findIndex((int) cityId,cities));
    }


    private void initDealerCounties(List<CountyModel> counties){
        counties.add(0,new CountyModel().setName(getResources().getString(R.string.select_county)));
        // Resetting the dealer spinner first keeps dealers of a previously chosen county from
        // surviving a change of county list.
        initDealers(new ArrayList<>());
        ArrayAdapter<CountyModel> adapter = new ArrayAdapter<CountyModel>(getContext(), R.layout.basic_spinner_item_view, counties) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.BLACK);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.WHITE);
                return view;
            }
        };
        dealer_county_spinner.setAdapter(adapter);

        dealer_county_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each county selection, including the preselection below, replaces the dealer
                // list through getDealers.
                getDealers(((CountyModel)dealer_county_spinner.getSelectedItem()).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        long countyId = User.Instance.getDealerCountyId();
        // Preselects the stored dealer county, which fires the listener and fetches that county's
        // dealers.
        dealer_county_spinner.setSelection(findIndex((int) countyId,counties));
    }


    /**
     * Delivery cascade with the same placeholder and coloring as the contact city list.
     */
    private void initDeliveryCities(List<CityModel> cities){
        cities.add(0,new CityModel().setId(-1).setName(getResources().getString(R.string.select_city)));
        ArrayAdapter<CityModel> adapter = new ArrayAdapter<CityModel>(getContext(), R.layout.basic_spinner_item_view, cities) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.BLACK);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.WHITE);
                return view;
            }
        };
        delivery_city_spinner.setAdapter(adapter);

        delivery_city_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(dealer_city_spinner.getSelectedItemPosition()==0){
                    initDeliveryCounties(new ArrayList<>());
                }
                // Clears the delivery counties before the new ones load, so counties of the
                // previous city do not stay visible while the request runs.
                initDeliveryCounties(new ArrayList<>());
                getDeliveryCounties(((CityModel)delivery_city_spinner.getSelectedItem()).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        long cityId = User.Instance.getDeliveryCityId();
        // Preselects the stored delivery city, which triggers its county request.
        delivery_city_spinner.setSelection(findIndex((int) cityId,cities));
    }


    private void initDeliveryCounties(List<CountyModel> counties){
        // The last level of the delivery cascade, so no listener is set; the stored delivery
        // county is preselected when present.
        counties.add(0,new CountyModel().setName(getResources().getString(R.string.select_county)));
        ArrayAdapter<CountyModel> adapter = new ArrayAdapter<CountyModel>(getContext(), R.layout.basic_spinner_item_view, counties) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.BLACK);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.WHITE);
                return view;
            }
        };
        delivery_county_spinner.setAdapter(adapter);

        long countyId = User.Instance.getDeliveryCountyId();
        delivery_county_spinner.setSelection(findIndex((int) countyId,counties));
    }

    private void initDealers(List<DealerModel> dealers){
        // The placeholder dealer takes index 0, then the user's stored dealer is preselected when
        // it is in the list; the id is cast from long to int for the search.
        dealers.add(0,new DealerModel().setName(getResources().getString(R.string.select_dealer)));
        ArrayAdapter<DealerModel> adapter = new ArrayAdapter<DealerModel>(getContext(), R.layout.basic_spinner_item_view, dealers) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.BLACK);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.WHITE);
                return view;
            }
        };
        dealer_spinner.setAdapter(adapter);

        long dealerId = User.Instance.getDealerId();
        dealer_spinner.setSelection(findIndex((int) dealerId,dealers));
    }
}
