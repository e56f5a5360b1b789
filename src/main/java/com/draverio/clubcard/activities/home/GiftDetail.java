/*
 * Shows one gift passed in as Gson JSON under the "gift" extra, lets the user confirm the delivery
 * details and accept the terms, then orders the gift through UserViewModel. onCreate parses the
 * gift and fills the screen with initData. It then calls fetchUser, which refreshes the shared
 * User.Instance and repaints the profile header when it succeeds. The gift's deliver type drives
 * the rest: which fields initData shows, which rules isFormValid checks, what value save sends and
 * which orderGift overload it calls. The header (tier text, points, tier colours) is repainted
 * from User.Instance at creation, after each successful user fetch and on every resume.
 */
package com.draverio.clubcard.activities.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.base.BaseActivity;
import com.draverio.clubcard.activities.main.MainActivity;
import com.draverio.clubcard.interfaces.HasId;
import com.draverio.clubcard.interfaces.HasName;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.models.gift.Gift;
import com.draverio.clubcard.models.user.User;
import com.draverio.clubcard.tools.helper.EditTextPhoneMask;
import com.draverio.clubcard.tools.helper.ProgressPanel;
import com.draverio.clubcard.tools.helper.Routes;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.viewmodels.UserViewModel;

import java.util.List;

public class GiftDetail extends BaseActivity {
    /**
     * Parsed from the intent in onCreate; every method that reads it runs only after that parse,
     * since a missing extra finishes the activity instead.
     */
    private Gift gift;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.master_type_text)
    TextView master_type_text;
    @BindView(R.id.point_text)
    TextView point_text;
    @BindView(R.id.value_edit)
    EditText value_edit;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.terms)
    WebView terms;
    @BindView(R.id.value_label)
    TextView value_label;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_label)
    TextView address_label;
    @BindView(R.id.send_button)
    Button send_button;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    /**
     * Bound to R.id.imageView5; checkUserIcon sets its image and tint for the user's type.
     */
    @BindView(R.id.imageView5)
    ImageView master_type_icon;
    @BindView(R.id.linearLayout3)
    View master_type_container;
    @BindView(R.id.point)
    TextView point;
    /**
     * Replaced on every save; the order callbacks dismiss whichever panel this field holds when
     * they run.
     */
    ProgressPanel progressPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_detail);
        ButterKnife.bind(this);
        // Without the "gift" extra there is nothing to show, so the activity finishes; the click
        // listeners below are still attached, but the screen is closing.
        if (getIntent().hasExtra("gift")) {
            String giftJson = getIntent().getStringExtra("gift");
            gift = new Gson().fromJson(giftJson, Gift.class);
            initData();
            // initData has already painted the header from the cached User.Instance; fetchUser
            // repaints it when fresh data arrives.
            fetchUser();
        } else {
            finish();
        }
        back.setOnClickListener(view -> onBackPressed());
        send_button.setOnClickListener(view -> {
            save();
        });

    }

    /**
     * Runs only when isFormValid passes. The sent value depends on the deliver type: PHONE sends
     * User.Instance's msisdn whatever the field shows, SMS sends the field through
     * S.getUnmaskedText, and PLATE or any other type sends the raw field text.
     */
    private void save() {
        if (isFormValid()) {
            long id = gift.getId();
            String value = value_edit.getText().toString();
            if (gift.getDeliverTypeId() == Routes.DeliverType.PHONE) {
                value = User.Instance.getMsisdn();
            }
            if (gift.getDeliverTypeId() == Routes.DeliverType.SMS) {
                value = S.getUnmaskedText(value_edit);
            }
            // An empty string is sent as null. PLATE and SMS never get here empty because
            // isFormValid rejects them, so this matters for the types it does not check.
            if ("".equals(value)) {
                value = null;
            }
            UserViewModel userViewModel = new UserViewModel(this);
            progressPanel = new ProgressPanel(this);
            // ADDRESS orders use the id-only overload, so the value computed above is not sent.
            if(gift.getDeliverTypeId() == Routes.DeliverType.ADDRESS){

                userViewModel.orderGift(id, (orderGiftResponse, success, errorBody) -> {
                    if (progressPanel != null) {
                        progressPanel.dismiss();
                    }
                    if (success) {
                        // On success the server's message is shown and the activity finishes from
                        // that dialog's callback; on failure the screen stays open so the user can
                        // try again.
                        S.showSuccess(this, orderGiftResponse.getResponse().getMessage(), dialog -> {
                            finish();
                        });
                    } else {
                        showApiError(errorBody);
                    }
                });

            }
            else{
                userViewModel.orderGift(id, value, (orderGiftResponse, success, errorBody) -> {
                    if (progressPanel != null) {
                        progressPanel.dismiss();
                    }
                    if (success) {
                        S.showSuccess(this, orderGiftResponse.getResponse().getMessage(), dialog -> {
                            finish();
                        });
                    } else {
                        showApiError(errorBody);
                    }
                });
            }
        }
    }

    private void showApiError(ErrorBody errorBody) {
        S.showError(this, errorBody);
    }

    /**
     * Checks stop at the first failure, so at most one message appears. SMS needs exactly 10
     * characters of unmasked, trimmed text; for example, 9 digits triggers the length warning.
     * PLATE needs any non-blank text. All four handled types then require the terms checkbox, and
     * any other deliver type passes with no checks.
     */
    private boolean isFormValid() {
        if (gift.getDeliverTypeId() == Routes.DeliverType.PHONE) {
            if (!isContractChecked()) {
                showFormError(getResources().getString(R.string.gift_terms_warning));
                return false;
            }
        } else if (gift.getDeliverTypeId() == Routes.DeliverType.SMS){
            if (S.getUnmaskedText(value_edit).trim().isEmpty()) {
                S.setError(this, getResources().getString(R.string.empty_gsm));
                return false;
            } else if (S.getUnmaskedText(value_edit).trim().length() != 10) {
                S.setError(this, getResources().getString(R.string.gsm_length_warning));
                return false;
            } else {
                if (!isContractChecked()) {
                    showFormError(getResources().getString(R.string.gift_terms_warning));
                    return false;
                }
            }
        } else if(gift.getDeliverTypeId() == Routes.DeliverType.ADDRESS){
            if (!isContractChecked()) {
                showFormError(getResources().getString(R.string.gift_terms_warning));
                return false;
            }
        } else if(gift.getDeliverTypeId() == Routes.DeliverType.PLATE){
            if(S.getUnmaskedText(value_edit).trim().isEmpty()) {
                S.setError(this, getResources().getString(R.string.empty_plate));
                return false;
            } else {
                if (!isContractChecked()) {
                    showFormError(getResources().getString(R.string.gift_terms_warning));
                    return false;
                }
            }
        }

        return true;
    }

    private void showFormError(String string) {
        S.showWarning(this, string);
    }

    private boolean isContractChecked() {
        return checkBox.isChecked();
    }

    /**
     * On success it replaces the shared User.Instance, so later reads anywhere see the fresh user.
     * A failure is ignored and the cached user stays on screen.
     */
    private void fetchUser() {
        new UserViewModel(this).getUser((userResponse, success, errorBody) -> {
            if (success) {
                User.Instance = userResponse.getResponse();
                initProfileData();
            }
        });
    }

    /**
     * The header is painted before the null check, so it appears even without a gift.
     */
    private void initData() {
        initProfileData();
        if(gift == null) return;
        S.loadImage(gift.getPhotoURL(), image);

        title.setText(gift.getName());
        desc.setText(Html.fromHtml(gift.getBuyAndPointInfo()));
        // Features and terms are joined into one HTML body. The inline style makes body text
        // white, and the transparent background set below lets the screen behind show through.
        String htmlText = gift.getFeatures() + gift.getTerms();
        String mimeType = "text/html";
        String encoding = "UTF-8";

        String text = "<html><head><style>body{color: #fff;}</style></head><body>"+htmlText+"</body></html>";

        terms.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        terms.setBackgroundColor(Color.TRANSPARENT);

        // Setting a WebViewClient makes links load inside this WebView rather than being handed to
        // another app.
        terms.setWebViewClient(new WebViewClient());
        terms.setWebChromeClient(new WebChromeClient());

        terms.loadData(text, "text/html; charset=utf-8", "UTF-8");
        terms.loadDataWithBaseURL(null, text, mimeType, encoding, null);

        // When S.isInteger accepts the gift's point, it is cast to int and printed with %d;
        // otherwise its default string form is shown.
        if(S.isInteger(gift.getPoint())){
            point.setText(String.format("%d", (int) gift.getPoint()));
        } else {
            point.setText(gift.getPoint() + "");
        }
        address.setText(User.Instance.getDeliveryAddressFull());
        // PHONE shows the msisdn read-only, SMS an editable masked number, ADDRESS the user's
        // address, and PLATE a plate field plus the address. Any other type falls back to the
        // address view.
        if (gift.getDeliverTypeId() == Routes.DeliverType.PHONE) {
            showPhone();
        } else if (gift.getDeliverTypeId() == Routes.DeliverType.SMS){
            showEditPhone();
        } else if (gift.getDeliverTypeId() == Routes.DeliverType.ADDRESS){
            showAddress();
        } else if (gift.getDeliverTypeId() == Routes.DeliverType.PLATE) {
            showPlate();
            // setFilters replaces any filters already on the field with one that upper-cases typed
            // plate text.
            value_edit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        } else {
            showAddress();
        }
    }


    /**
     * Prefills the formatted msisdn and attaches the phone mask watcher. save and isFormValid read
     * this field through S.getUnmaskedText rather than as raw text.
     */
    private void showEditPhone() {
        value_label.setVisibility(View.VISIBLE);
        value_edit.setVisibility(View.VISIBLE);
        value_label.setText(R.string.phone_number);
        address_label.setVisibility(View.GONE);
        address.setVisibility(View.GONE);

        value_edit.setText(formatNumber());
        value_edit.setHint("");

        value_edit.addTextChangedListener(EditTextPhoneMask.insert(value_edit));
        value_edit.setEnabled(true);
    }

    /**
     * The number is shown disabled; save ignores the field and sends User.Instance's msisdn
     * directly.
     */
    private void showPhone() {
        value_label.setVisibility(View.VISIBLE);
        value_edit.setVisibility(View.VISIBLE);
        value_label.setText(R.string.phone_number);
        address_label.setVisibility(View.GONE);
        address.setVisibility(View.GONE);

        value_edit.setText(formatNumber());
        value_edit.setHint(R.string.phone_number);
        value_edit.setEnabled(false);
    }

    /**
     * Unlike the phone layouts, keeps the address visible alongside an editable plate field that
     * starts empty.
     */
    private void showPlate() {
        value_label.setVisibility(View.VISIBLE);
        value_edit.setVisibility(View.VISIBLE);
        value_label.setText(R.string.phone_number);
        address_label.setVisibility(View.VISIBLE);
        address.setVisibility(View.VISIBLE);

        value_edit.setText("");
        value_edit.setHint("34MRS41");

        value_label.setText("Araç Plakası : ");
        value_edit.setEnabled(true);
        value_edit.setFocusable(true);
        value_edit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Hides the value field entirely; save never sends it for ADDRESS orders.
     */
    private void showAddress() {
        value_label.setVisibility(View.GONE);
        value_edit.setVisibility(View.GONE);
        address_label.setVisibility(View.VISIBLE);
        address.setVisibility(View.VISIBLE);
    }

    private String findName(long id, List<?> list) {
        String result = "";
        if (list != null) {
            for (Object object : list) {
                if (object instanceof HasId && ((HasId) object).getIdentity() == id && object instanceof HasName) {
                    result = ((HasName) object).getNameText();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Groups the stored msisdn as 3-3-2-rest, so "1234567890" becomes "(123) 456 78 90". A null
     * msisdn gives an empty string, and a non-null one shorter than 8 characters throws
     * StringIndexOutOfBoundsException.
     */
    private String formatNumber() {
        String msisdn = User.Instance.getMsisdn();
        if (msisdn == null)
            return "";
        return "(" + msisdn.substring(0, 3) + ") "
                + msisdn.substring(3, 6) + " "
                + msisdn.substring(6, 8) + " "
                + msisdn.substring(8);
    }

    /**
     * Any exception here, such as a NullPointerException when User.Instance is not yet set, is
     * printed and swallowed, so the screen still opens with the header unfilled. Points follow the
     * same S.isInteger rule as the gift's point.
     */
    private void initProfileData() {
        try {
            User user = User.Instance;
            master_type_text.setText(String.format("%s %s", user.getUserTypeStatus(), user.getUserType()));
            if(S.isInteger(user.getPoint())){
                point_text.setText(String.format("%d", (int) user.getPoint()));
            } else {
                point_text.setText(user.getPoint() + "");
            }
            checkUserIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MASTER users get the master icon plus a background and tint chosen by tier status (STANDART,
     * SILVER or GOLD). BANK users get the orange styling and the bank icon. Any other type or
     * status leaves the views as they were. MULTIPLY mode tints the icon with the chosen colour.
     */
    private void checkUserIcon() {
        User user = User.Instance;
        if (user == null) {
            return;
        }
        if(user.getUserTypeId() == Routes.MASTER){
            master_type_icon.setImageResource(R.drawable.ic_master_icon_34);
            if(user.getUserTypeStatusId() == Routes.UserTypeStatus.STANDART){
                master_type_container.setBackgroundResource(R.drawable.ic_blue_account_type);
                master_type_icon.setColorFilter(getResources().getColor(R.color.blue_bg_color), PorterDuff.Mode.MULTIPLY);
                master_type_text.setTextColor(getResources().getColor(R.color.blue_bg_color));
            } else if(user.getUserTypeStatusId() == Routes.UserTypeStatus.SILVER){
                master_type_container.setBackgroundResource(R.drawable.ic_gray_account_type);
                master_type_icon.setColorFilter(getResources().getColor(R.color.silver_bg_color), PorterDuff.Mode.MULTIPLY);
                master_type_text.setTextColor(getResources().getColor(R.color.silver_bg_color));
            } else if(user.getUserTypeStatusId() == Routes.UserTypeStatus.GOLD){
                master_type_container.setBackgroundResource(R.drawable.ic_yellow_account_type);
                master_type_icon.setColorFilter(getResources().getColor(R.color.yellow), PorterDuff.Mode.MULTIPLY);
                master_type_text.setTextColor(getResources().getColor(R.color.yellow));
            }
        } else if(user.getUserTypeId() == Routes.BANK){
            master_type_container.setBackgroundResource(R.drawable.ic_orange_account_type);
            master_type_icon.setColorFilter(getResources().getColor(R.color.orange_bg_color), PorterDuff.Mode.MULTIPLY);
            master_type_text.setTextColor(getResources().getColor(R.color.orange_bg_color));
            master_type_icon.setImageResource(R.drawable.ic_bank_icon_34);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initProfileData();
    }

    /**
     * When S.fromNotification is set, the flag is cleared first so later back presses behave
     * normally. MainActivity is then started, and finishAffinity closes this activity and those
     * below it in the task with the same affinity.
     */
    @Override
    public void onBackPressed() {
        if(S.fromNotification){
            S.fromNotification = false;
            Intent intent = new Intent(GiftDetail.this, MainActivity.class);
            startActivity(intent);
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }
}
