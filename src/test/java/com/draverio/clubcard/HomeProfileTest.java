/*
 * Covers the main screen's home and profile pages, profile updates, the help dialog, the bottom
 * bar, and profile photo upload. It runs under Robolectric with native graphics, so compressing
 * and decoding bitmaps produce real images. Tests either log in a seeded user or first create one
 * through the app's own OTP and registration calls, then launch the app and wait until main shows
 * that user. Pages are read from the view pager's adapter, and message dialogs are found among the
 * shown dialogs and dismissed by their first button. Results from child screens are handed to main
 * by hand with receiveResult. Photo checks decode the Base64 photo in User.Instance and compare
 * its size.
 */
package com.draverio.clubcard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.draverio.clubcard.activities.account.LoginActivity;
import com.draverio.clubcard.activities.home.CampaignsActivity;
import com.draverio.clubcard.activities.home.ProductPointsActivity;
import com.draverio.clubcard.activities.home.TransactionsActivity;
import com.draverio.clubcard.activities.main.MainActivity;
import com.draverio.clubcard.adapters.viewpager.ViewPagerAdapter;
import com.draverio.clubcard.fragments.home.profile.UpdateProfile;
import com.draverio.clubcard.models.auth.otp.OtpRequestModel;
import com.draverio.clubcard.models.auth.otp.OtpVerifyRequestModel;
import com.draverio.clubcard.models.auth.register.RegisterModel;
import com.draverio.clubcard.models.list.contract.ContractsStatus;
import com.draverio.clubcard.models.user.User;
import com.draverio.clubcard.tools.helper.DataSource;
import com.draverio.clubcard.viewmodels.AuthViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** J5, J6, J14, J15, J20, J21: home, profile photo, profile view and update, help, bottom bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeProfileTest extends AppTest {
    /**
     * Two seeded users, by phone: the first has the Gold Usta type and an approved status; the
     * second is a Standart Tezgahtar whose profile lists a dealer.
     */
    private static final String USTA = "5321234567", BANK = "5339876543";
    /**
     * Denied again before later photo edits, so grants from an earlier photo do not carry over.
     */
    private static final String[] PHOTO_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The success dialog's texts in tree order: title, message and button; on the home path the
     * message arrives as a toast instead.
     */
    private static final List<String> PHOTO_OK = List.of("İşlem başarılı", "Fotoğrafınız alındı, onaylandıktan sonra görünecektir.", "Tamam");

    @Test
    public void homeShowsTheSummary() {
        View home = page(start(USTA, "123456"), 0);
        assertEquals("Ahmet Yılmaz", text(home, R.id.name));
        // Index 2 of the compound drawables is the right-hand one, here the approved badge beside
        // the name.
        assertEquals(R.drawable.approved_24, resId(((TextView) home.findViewById(R.id.name)).getCompoundDrawables()[2]));
        assertEquals("Gold Usta", text(home, R.id.master_type_text));
        // The page shows the points truncated to an int.
        assertEquals(String.valueOf((int) User.Instance.getPoint()), text(home, R.id.point_text));
        // Both lists must have loaded, with three rows and two target rows; rows returns -1 while
        // a list has no adapter.
        assertTrue(until(() -> rows(home, R.id.recycler_view) == 3 && rows(home, R.id.recycler_viewTargetLts) == 2));
        assertTrue(home.findViewById(R.id.frameLayout).isShown());
        // The target shows as a count against 400 litres, for example 120 / 400 Lt.
        assertTrue(texts(home).stream().anyMatch(t -> t.matches("\\d+ / 400 Lt")));
    }

    @Test
    public void photoFromHomeCameraIsRotatedResizedAndShownPending() throws Exception {
        // A freshly registered type-2 user is still pending and has no status icon until a photo
        // is sent.
        View home = page(start(register(2), "123456"), 0);
        assertEquals(View.GONE, home.findViewById(R.id.icon_status).getVisibility());
        home.findViewById(R.id.profile_image_edit).performClick();
        // A 1000x600 capture tagged as rotated by 90 degrees.
        takePicture((Activity) home.getContext(), 1000, 600, ExifInterface.ORIENTATION_ROTATE_90);
        assertTrue(until(() -> home.findViewById(R.id.icon_status).isShown()));
        assertEquals(PHOTO_OK.get(1), ShadowToast.getTextOfLatestToast());
        // The rotation makes the image 600x1000, and the expected 432x720 matches scaling the
        // longer side down to 720, a factor of 0.72.
        assertArrayEquals(new int[]{432, 720}, photoSize());
    }

    @Test
    public void profileShowsEveryFieldWithListNamesAndLogsOut() {
        MainActivity main = start(USTA, "123456");
        main.findViewById(R.id.profile_icon_container).performClick();
        // Index 4 is the profile page, the one the profile icon selects.
        View profile = page(main, 4);
        List<String> fields = List.of("Ad : Ahmet", "Soyad : Yılmaz", "Doğum Tarihi : 15.04.1985", "T.C. Kimlik No : 10000000146",
                "İl : İstanbul", "İlçe : Kadıköy", "Gönderi İli : İstanbul", "Gönderi İlçesi : Beşiktaş",
                "MYB No : MYB-204518", "MYB No Durum: Onaylandı", "Onaylandı");
        // The fields arrive only after the profile request, so they are polled for with until.
        assertTrue(until(() -> texts(profile).containsAll(fields)));
        assertTrue(texts(profile).stream().anyMatch(t -> t.matches("E-posta : .+@.+")));
        assertFalse(profile.findViewById(R.id.dealer_spinner).isShown());
        profile.findViewById(R.id.logout_text).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(str(R.string.log_out_message)));
        // Confirming the logout clears the stored token, starts the login screen and finishes
        // main.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(300);
        assertNull(new DataSource(app()).getToken());
        assertEquals(LoginActivity.class, next().getClass());
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateProfileSavesEveryFieldAndProfileReloads() {
        // A new type-1 user, so the later login with a new password shows that the change was
        // saved.
        String phone = register(1);
        MainActivity main = start(phone, "123456");
        UpdateProfile update = openUpdate(main);
        type(update, R.id.adress, "Bağdat Cad. No:101");
        type(update, R.id.post_code, "34728");
        // City picks drive the county lists, and pick waits until each wanted item is listed
        // before selecting it.
        pick(update, R.id.city_spinner, "Ankara");
        pick(update, R.id.county_spinner, "Çankaya");
        pick(update, R.id.city_spinner2, "İzmir");
        pick(update, R.id.county_spinner2, "Bornova");
        pick(update, R.id.dealer_spinner, "Bornova Otomotiv");
        type(update, R.id.delivery_address, "Atatürk Bulvarı No:7");
        type(update, R.id.delivery_post_code, "06420");
        // a new delivery city must leave the chosen dealer alone
        pick(update, R.id.delivery_city_spinner, "Ankara");
        pick(update, R.id.delivery_county_spinner, "Keçiören");
        type(update, R.id.emailInput, "deniz.kaya@example.com");
        type(update, R.id.mybnoInput, "MYB-777001");
        type(update, R.id.sifre, "654321");
        type(update, R.id.sifreTekrar, "654321");
        update.findViewById(R.id.send_button).performClick();
        assertEquals(List.of("İşlem başarılı", "Bilgileriniz başarıyla güncellendi.", "Tamam"), alert());
        // The screen returns RESULT_FIRST_USER, and the result is given to main by hand below
        // because the two activities were built separately.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(update).getResultCode());
        assertTrue(update.isFinishing());
        shadowOf(main).receiveResult(new Intent(main, UpdateProfile.class), Activity.RESULT_FIRST_USER, null);
        View profile = page(main, 4);
        List<String> fields = List.of("İl : Ankara", "İlçe : Çankaya", "Adres : Bağdat Cad. No:101", "Posta Kodu : 34728",
                "Gönderi İli : Ankara", "Gönderi İlçesi : Keçiören", "Adres : Atatürk Bulvarı No:7", "Posta Kodu : 06420",
                "Bayi : Bornova Otomotiv", "E-posta : deniz.kaya@example.com", "MYB No : MYB-777001", "MYB No Durum: Onay Bekliyor");
        // A changed MYB number shows as waiting for approval again.
        assertTrue(until(() -> texts(profile).containsAll(fields)));
        // The new password works for a fresh login.
        assertNotNull(logIn(phone, "654321"));
    }

    @Test
    public void helpDialogDialsMailsAndCloses() {
        MainActivity main = start(USTA, "123456");
        View home = page(main, 0);
        home.findViewById(R.id.help_icon).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.phone_container).performClick();
        // The phone row starts a dial intent with the support number.
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
        help.findViewById(R.id.mail_container).performClick();
        // The mail row starts a chooser, and the wrapped send intent is read from EXTRA_INTENT;
        // its mailto selector limits the match to mail apps.
        Intent mail = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("mailto:", mail.getSelector().getDataString());
        assertArrayEquals(new String[]{"support@helpdesk.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The mail body holds the user's full name and phone number, the number spaced in groups.
        assertEquals("Ahmet Yılmaz\n532 123 45 67", mail.getStringExtra(Intent.EXTRA_TEXT));
        help.findViewById(R.id.back2).performClick();
        assertFalse(help.isShowing());
        // The help text reopens the same dialog instance that back2 closed.
        home.findViewById(R.id.help_text).performClick();
        assertTrue(help.isShowing());
        main.findViewById(TABS[4]).performClick();
        settle(300);
        page(main, 4).findViewById(R.id.help_icon).performClick();
        Dialog profileHelp = ShadowDialog.getLatestDialog();
        // The profile page has its own help dialog, separate from the home one.
        assertTrue(profileHelp != help && profileHelp.isShowing());
        profileHelp.findViewById(R.id.back2).performClick();
        // The update screen's help text opens yet another dialog.
        openUpdate(main).findViewById(R.id.help_text).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != profileHelp && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bottomBarSelectsTabsWalksBackHistoryAndAsksBeforeClosing() {
        MainActivity main = start(USTA, "123456");
        ViewPager pager = main.findViewById(R.id.viewPager);
        // icons and selected run parallel to TABS: index i holds tab i's icon view and its
        // selected drawable.
        int[] icons = {R.id.home_icon, R.id.message_image, R.id.code_icon, R.id.gift_icon, R.id.profile_icon};
        int[] selected = {R.drawable.ic_home_selected, R.drawable.ic_messages_selected, R.drawable.ic_qr_selected,
                R.drawable.ic_gift_seleted, R.drawable.ic_user_selected};
        // Each tap selects its page, and only that tab's icon shows its selected drawable; tab 2
        // is visited twice.
        for (int tab : new int[]{1, 2, 3, 4, 2}) {
            main.findViewById(TABS[tab]).performClick();
            settle(300);
            assertEquals(tab, pager.getCurrentItem());
            for (int i = 0; i < 5; i++)
                assertEquals(i == tab, resId(((ImageView) main.findViewById(icons[i])).getDrawable()) == selected[i]);
        }
        // Back walks the history one tap at a time, the repeated visit included: from 2 it goes to
        // 4, then 3, 2, 1 and 0.
        for (int back : new int[]{4, 3, 2, 1, 0}) {
            main.onBackPressed();
            settle(300);
            assertEquals(back, pager.getCurrentItem());
        }
        // On the home page with no history left, back asks before closing: negative keeps the app
        // open, positive finishes main.
        main.onBackPressed();
        AlertDialog close = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(close.getWindow().getDecorView()).contains(str(R.string.close_app)));
        close.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(300);
        assertFalse(close.isShowing() || main.isFinishing());
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(300);
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTilesOpenTheirScreensWhichHandTheTappedTabBack() {
        MainActivity main = start(USTA, "123456");
        ViewPager pager = main.findViewById(R.id.viewPager);
        int[] tiles = {R.id.campaign_view, R.id.product_point_view, R.id.target_container};
        // The three arrays run in parallel: tile i opens screens[i], in which the tab pages[i] is
        // tapped.
        Class<?>[] screens = {CampaignsActivity.class, ProductPointsActivity.class, TransactionsActivity.class};
        int[] pages = {3, 1, 4};
        for (int i = 0; i < 3; i++) {
            main.findViewById(TABS[0]).performClick();
            settle(300);
            page(main, 0).findViewById(tiles[i]).performClick();
            // The intent is peeked rather than taken, because next() drains the started-activity
            // queue and receiveResult needs the intent.
            Intent opened = shadowOf(app()).peekNextStartedActivity();
            Activity child = next();
            assertEquals(screens[i], child.getClass());
            child.findViewById(TABS[pages[i]]).performClick();
            assertTrue(child.isFinishing());
            // Tapping a tab in the child finishes it with result code 10014, and its result intent
            // is passed on to main unchanged.
            assertEquals(10014, shadowOf(child).getResultCode());
            shadowOf(main).receiveResult(opened, 10014, shadowOf(child).getResultIntent());
            settle(300);
            // Main ends on the tab that was tapped in the child.
            assertEquals(pages[i], pager.getCurrentItem());
        }
    }

    @Test
    public void userTypeAndStatusBranches() {
        MainActivity bank = start(BANK, "123456");
        // The second seeded user has the Standart Tezgahtar type, no target frame, and a dealer on
        // the profile.
        assertEquals("Standart Tezgahtar", text(page(bank, 0), R.id.master_type_text));
        assertEquals(View.GONE, page(bank, 0).findViewById(R.id.frameLayout).getVisibility());
        bank.findViewById(TABS[4]).performClick();
        assertTrue(until(() -> text(page(bank, 4), R.id.dealer_spinner).equals("Bayi : Kadıköy Oto Yağ")));

        MainActivity waiting = start(register(2), "123456");
        // A pending user gets wait_24 to the right of the name on home, and to the left (index 0)
        // of the approval text on profile.
        assertEquals(R.drawable.wait_24, resId(((TextView) page(waiting, 0).findViewById(R.id.name)).getCompoundDrawables()[2]));
        waiting.findViewById(TABS[4]).performClick();
        assertTrue(until(() -> "Onay Bekliyor".equals(text(page(waiting, 4), R.id.approve_text))));
        assertEquals(R.drawable.wait_24, resId(((TextView) page(waiting, 4).findViewById(R.id.approve_text)).getCompoundDrawables()[0]));
    }

    @Test
    public void updateProfileChecksShowTheirMessages() {
        // A new type-1 user; each step breaks one field, reads the error, then restores the field
        // so the next check is reached.
        UpdateProfile update = openUpdate(start(register(1), "123456"));
        // The registered address is kept so both address fields can be restored with it.
        String address = text(update.getWindow().getDecorView(), R.id.adress);
        // A single space counts as no address.
        type(update, R.id.adress, " ");
        assertEquals(str(R.string.type_adress), send(update));
        type(update, R.id.adress, address);
        type(update, R.id.delivery_address, "");
        assertEquals(str(R.string.gonderi_adres), send(update));
        type(update, R.id.delivery_address, address);
        // Selecting the prompt items empties both city and county, and with both empty the city
        // message comes first.
        pick(update, R.id.city_spinner, str(R.string.select_city));
        pick(update, R.id.county_spinner, str(R.string.select_county));
        assertEquals(str(R.string.empty_contact_city), send(update));
        pick(update, R.id.city_spinner, "İzmir");
        pick(update, R.id.county_spinner, str(R.string.select_county));
        assertEquals(str(R.string.empty_contact_county), send(update));
        pick(update, R.id.city_spinner, "İstanbul");
        pick(update, R.id.county_spinner, "Beşiktaş");
        pick(update, R.id.dealer_spinner, str(R.string.select_dealer));
        assertEquals(str(R.string.empty_dealer), send(update));
        pick(update, R.id.dealer_spinner, "Beşiktaş Oto Servis");
        // Five characters fail the length check before the two password fields are compared.
        type(update, R.id.sifre, "12345");
        type(update, R.id.sifreTekrar, "12345");
        assertEquals(str(R.string.password_length_warning), send(update));
        type(update, R.id.sifre, "123457");
        type(update, R.id.sifreTekrar, "123456");
        assertEquals("Şifre ve Şifre (Tekrar) aynı olmalıdır.", send(update));
        // Empty passwords skip both password checks, which leaves the e-mail as the only fault.
        type(update, R.id.sifre, "");
        type(update, R.id.sifreTekrar, "");
        type(update, R.id.emailInput, "deniz.kaya");
        assertEquals("Geçerli bir e-posta adresi giriniz.", send(update));
        // Every failure keeps the screen open.
        assertFalse(update.isFinishing());
    }

    @Test
    public void photoFromProfileGalleryAndFromUpdateProfile() throws Exception {
        MainActivity main = start(register(2), "123456");
        main.findViewById(TABS[4]).performClick();
        View profile = page(main, 4);
        profile.findViewById(R.id.profile_image).performClick();
        // The gallery image is 1000x600 with no rotation, and scaled by 0.72 it becomes 720x432.
        pickFromGallery(main);
        assertEquals(PHOTO_OK, alert());
        assertTrue(until(() -> profile.findViewById(R.id.icon_status).isShown()));
        assertArrayEquals(new int[]{720, 432}, photoSize());

        UpdateProfile update = openUpdate(main);
        // Grants from the first photo are revoked, so this edit again goes through the permission
        // request that allowPermissions answers.
        shadowOf(app()).denyPermissions(PHOTO_PERMISSIONS);
        update.findViewById(R.id.profile_image_edit).performClick();
        // A 600x1000 capture with normal orientation is expected to come out as 432x720, so the
        // wait keys on the width changing from 720 to 432.
        takePicture(update, 600, 1000, ExifInterface.ORIENTATION_NORMAL);
        assertEquals(PHOTO_OK, alert());
        assertTrue(until(() -> photoSize()[0] == 432 && update.findViewById(R.id.icon_status).isShown()));

        shadowOf(app()).denyPermissions(PHOTO_PERMISSIONS);
        update.findViewById(R.id.profile_image_edit).performClick();
        pickFromGallery(update);
        assertEquals(PHOTO_OK, alert());
    }

    // ---------------------------------------------------------------- helpers

    private static final int[] TABS = {R.id.home_container, R.id.message_container, R.id.code_container,
            R.id.gift_container, R.id.profile_icon_container};
    /**
     * Six digits seeded from the clock's microseconds, so users registered in separate runs or
     * sandboxes are unlikely to repeat a number; pickFromGallery draws from it too.
     */
    private static int serial = (int) (System.nanoTime() / 1000 % 1_000_000);

    /** Logs in and starts the app from its launcher, until Main shows the user. */
    private static MainActivity start(String phone, String password) {
        assertNotNull(logIn(phone, password));
        MainActivity main = (MainActivity) launch();
        // launch clears User.Instance, so a non-null one with this phone and a filled-in name
        // means main has loaded this user.
        assertTrue(until(() -> User.Instance != null && phone.equals(User.Instance.getMsisdn()) && !text(page(main, 0), R.id.name).isEmpty()));
        return main;
    }

    /** A new user of the type, still waiting for approval (the seeded users are approved). */
    private static String register(int type) {
        // The prefix and six zero-padded digits give ten digits; serial 42 gives 5598000042, and
        // the modulo keeps the number at six digits after wrapping.
        String phone = "5598" + String.format("%06d", serial++ % 1_000_000);
        AuthViewModel auth = new AuthViewModel();
        Boolean[] ok = new Boolean[3];
        // Three steps, each awaited before the next: send the OTP, verify it with the code the
        // server issued (read through api.otp), then register. ok holds each step's success and
        // stays null while the step is pending.
        auth.sendOtp(new OtpRequestModel().setOperationTypeId(OtpRequestModel.NEWUSER).setPhoneNumber(phone), (r, s, e) -> ok[0] = s);
        assertTrue(until(() -> ok[0] != null) && ok[0]);
        auth.sendOtpVerify(new OtpVerifyRequestModel().setOTPCode(api.otp(phone, 1)).setPhoneNumber(phone), (r, s, e) -> ok[1] = s);
        assertTrue(until(() -> ok[1] != null) && ok[1]);
        RegisterModel m = new RegisterModel();
        m.setUserTypeID(type); m.setMsisdn(phone); m.setName("Deniz"); m.setSurname("Kaya"); m.setGender(1);
        // Type 1 gets dealer ID 3, and any other type gets 0.
        m.setDateOfBirth(new Date(641865600000L)); m.setIdentityNumber("10000000146"); m.setDealerID(type == 1 ? 3 : 0);
        m.setAddress("Levent Cad. No:5"); m.setCityID(34); m.setCountyID(2); m.setPassword("123456"); m.setWhereHearUs(2);
        List<ContractsStatus> contracts = new ArrayList<>();
        // Contracts 1 to 6 are all confirmed.
        for (int id = 1; id <= 6; id++) contracts.add(new ContractsStatus().setID(id).setConfirmed(true));
        m.setContractsStatus(contracts);
        auth.registerV2(m, (r, s, e) -> ok[2] = s);
        assertTrue(until(() -> ok[2] != null) && ok[2]);
        return phone;
    }

    private static View page(Activity main, int n) {
        // Reads the fragment's view from the pager adapter; Fragment.getView is null until that
        // fragment has created its view.
        return ((ViewPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(n).getView();
    }

    private static String str(int id) {
        return app().getString(id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int rows(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Returns -1 with no adapter, so a wait for a count cannot pass before the list is set up.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static int resId(Drawable drawable) {
        // Returns 0 for a missing drawable, so it never equals a real drawable ID.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** Opens UpdateProfile from a Profile edit icon and waits for its lists. */
    private static UpdateProfile openUpdate(MainActivity main) {
        main.findViewById(TABS[4]).performClick();
        settle(300);
        // imageView20 is the profile page's edit icon, and next builds the screen it starts.
        page(main, 4).findViewById(R.id.imageView20).performClick();
        UpdateProfile update = (UpdateProfile) next();
        assertTrue(until(() -> {
            // Waits until each of the four dependent spinners that is shown has at least two
            // entries; hidden spinners are skipped.
            for (int id : new int[]{R.id.county_spinner, R.id.delivery_county_spinner, R.id.county_spinner2, R.id.dealer_spinner})
                if (update.findViewById(id).isShown() && ((Spinner) update.findViewById(id)).getCount() < 2) return false;
            return true;
        }));
        return update;
    }

    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** Selects the item once the spinner lists it. */
    private static void pick(Activity activity, int id, String item) {
        Spinner spinner = activity.findViewById(id);
        // Items are matched by their String.valueOf text, so an adapter holding model objects
        // matches through their toString.
        assertTrue(item, until(() -> indexOf(spinner, item) >= 0));
        spinner.setSelection(indexOf(spinner, item));
        // The settle lets listeners triggered by the selection run before the next step.
        settle(300);
    }

    private static int indexOf(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++)
            if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) return i;
        return -1;
    }

    /** Taps save and returns the error dialog's message. */
    private static String send(Activity activity) {
        activity.findViewById(R.id.send_button).performClick();
        List<String> dialog = alert();
        // Error dialogs, titled Hata, give back only their message; any other dialog returns its
        // whole text list, so a failed assertion shows what appeared.
        return dialog.get(0).equals("Hata") ? dialog.get(1) : dialog.toString();
    }

    /** Waits for the app's dialog, taps its button and returns its texts (title, message, button). */
    private static List<String> alert() {
        CFAlertDialog[] dialog = new CFAlertDialog[1];
        // Scans every shown dialog and keeps the last one that is the app's message dialog type
        // and still showing.
        assertTrue(until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof CFAlertDialog && d.isShowing()) dialog[0] = (CFAlertDialog) d;
            return dialog[0] != null;
        }));
        List<String> texts = texts(dialog[0].getWindow().getDecorView());
        // The first Button in the dialog's tree is tapped.
        button(dialog[0].getWindow().getDecorView()).performClick();
        settle(300);
        return texts;
    }

    private static View button(View view) {
        // Depth-first search that returns null when the tree has no Button.
        if (view instanceof Button) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static byte[] jpeg(int width, int height) {
        // A single-colour image compressed as JPEG at quality 90; the checks use only its size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2266AA);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Camera from the open image dialog, the permissions it asks allowed: the camera app writes its
     * JPEG into the given file and returns RESULT_OK.
     */
    private static void takePicture(Activity host, int width, int height, int orientation) throws Exception {
        settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        // allowPermissions answers each request and returns the last other intent started, which
        // is expected to be the capture.
        Intent camera = allowPermissions(host);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app chose the output file, and the test writes the JPEG there as a camera app would.
        File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(width, height));
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        // The orientation tag is written into the file itself, so the app's rotation step reads it
        // from there.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        // The data is null because, with an output file set, the capture result carries no image
        // itself.
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Gallery from the open image dialog, the permissions it asks allowed: the user picks a 1000x600 image. */
    private static void pickFromGallery(Activity host) {
        settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        Intent chooser = allowPermissions(host);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Each pick gets a fresh URI from serial, backed by an in-memory 1000x600 JPEG through the
        // shadow content resolver.
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + serial++);
        byte[] bytes = jpeg(1000, 600);
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(bytes));
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** Width and height of the photo in the user the app loaded last. */
    private static int[] photoSize() {
        // Decodes the Base64 photo of the user the app loaded last; the call fails if that user
        // has no photo yet.
        byte[] bytes = Base64.decode(User.Instance.getUserPhoto(), Base64.DEFAULT);
        Bitmap photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return new int[]{photo.getWidth(), photo.getHeight()};
    }
}
