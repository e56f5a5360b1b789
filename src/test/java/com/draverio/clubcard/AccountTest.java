/*
 * Drives the account flows end to end through the app's own screens under Robolectric: start-up
 * dialogs, log in, the register steps from phone and code through four profile pages, and the
 * password reset. Each test opens a screen with launch or loginScreen, then types into views,
 * clicks and waits with the helpers at the bottom. Most helpers settle after acting, and await
 * retries a condition between settles, so an answer from the API arrives before the next check.
 * The api's maintenance, version and credential settings are shared by every test, so each test
 * that changes them puts the defaults back in a finally block.
 */
package com.draverio.clubcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draverio.clubcard.activities.account.*;
import com.draverio.clubcard.activities.main.MainActivity;
import com.draverio.clubcard.activities.main.SplashScreen;
import com.draverio.clubcard.fragments.account.*;
import com.draverio.clubcard.models.auth.otp.OtpRequestModel;
import com.draverio.clubcard.models.auth.otp.OtpVerifyRequestModel;
import com.draverio.clubcard.models.auth.register.RegisterModel;
import com.draverio.clubcard.models.list.contract.ContractsStatus;
import com.draverio.clubcard.models.user.User;
import com.draverio.clubcard.tools.helper.DataSource;
import com.draverio.clubcard.tools.helper.Routes;
import com.draverio.clubcard.viewmodels.AuthViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** Start-up checks, log in, register and password reset through the app's screens (jobs J1–J4). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {
    /**
     * The dialog button ids that press() taps; the positive one is the confirm or "go on" choice
     * in every dialog used here.
     */
    private static final int YES = AlertDialog.BUTTON_POSITIVE, NO = AlertDialog.BUTTON_NEGATIVE;
    /**
     * Counter mixed into freshPhone, so that two numbers made in the same millisecond still
     * differ.
     */
    private static int seq;

    @Test
    public void startUpNoticeGoesOnToMain() {
        logIn("5321234567", "123456");
        // With level 4 the splash shows a notice with the given text, and confirming it lets
        // start-up go on to the main screen.
        api.setMaintenance(4, "Bu gece kısa bir bakım yapılacak.");
        try {
            assertEquals(SplashScreen.class, launch().getClass());
            AlertDialog notice = awaitDialog();
            assertEquals(str(R.string.notice), shadowOf(notice).getTitle().toString());
            assertEquals("Bu gece kısa bir bakım yapılacak.", shadowOf(notice).getMessage().toString());
            press(notice, YES);
            assertEquals(MainActivity.class, nextScreen().getClass());
        } finally {
            // Reset here so that later launches in any test see no start-up dialog.
            api.setMaintenance(0, "");
        }
    }

    @Test
    public void startUpBlocksOnMaintenanceAndRequiredUpdate() {
        logIn("5321234567", "123456");
        try {
            // Level 1 gives a dialog that cannot be cancelled; its only button finishes the
            // splash, so the app goes no further.
            api.setMaintenance(1, "Sistem bakımda.");
            Activity splash = launch();
            AlertDialog closed = awaitDialog();
            assertEquals(str(R.string.maintenance), shadowOf(closed).getTitle().toString());
            assertEquals("Sistem bakımda.", shadowOf(closed).getMessage().toString());
            assertFalse(shadowOf(closed).isCancelable());
            press(closed, YES);
            assertTrue(splash.isFinishing());

            // "Devam Et" on the notice runs the version check, which blocks on a required update.
            api.setMaintenance(4, "Bilgi.");
            api.setAppVersion(true, "Yeni sürümü yükleyiniz.");
            splash = launch();
            // Confirming the notice is what starts the version check, so the update dialog only
            // comes after this press.
            press(awaitDialog(), YES);
            AlertDialog update = awaitDialog();
            assertEquals(str(R.string.update), shadowOf(update).getTitle().toString());
            assertEquals("Yeni sürümü yükleyiniz.", shadowOf(update).getMessage().toString());
            assertFalse(shadowOf(update).isCancelable());
            // Settles first, so a screen started in the background would already be queued;
            // started() being null shows that the update dialog holds start-up.
            settle();
            assertNull(started());
            press(update, YES);
            assertTrue(splash.isFinishing());

            // A stored token the server no longer knows: the user load fails, the login opens.
            api.setMaintenance(0, "");
            api.setAppVersion(false, "");
            new DataSource(app()).saveToken("eskimis-oturum");
            assertEquals(LoginActivity.class, launch().getClass());
        } finally {
            api.setMaintenance(0, "");
            api.setAppVersion(false, "");
        }
    }

    @Test
    public void logInOpensMain() {
        Activity login = loginScreen();
        type(login, R.id.gsm_edit_text, "5339876543");
        // The field formats the ten digits as they are typed, while the user keeps the bare digits
        // (checked after the log-in).
        assertEquals("(533) 987 65 43", text(login, R.id.gsm_edit_text));
        type(login, R.id.password_edit_text, "123456");
        click(login, R.id.send_button);
        assertEquals(MainActivity.class, nextScreen().getClass());
        assertEquals("5339876543", User.Instance.getMsisdn());
        String deviceId = new DataSource(app()).getDeviceId();
        // The device id reaches the API after the main screen has opened, so it is awaited rather
        // than asserted at once.
        await(() -> deviceId.equals(api.deviceId("5339876543")));
    }

    @Test
    public void logInChecksErrorsAndLinks() {
        Activity login = loginScreen();
        // Each expect taps send and closes the alert; the checks come in this order: empty phone,
        // then short phone, then empty password.
        expect(login, R.string.empty_gsm);
        type(login, R.id.gsm_edit_text, "532123456");
        expect(login, R.string.gsm_length_warning);
        type(login, R.id.gsm_edit_text, "5321234567");
        expect(login, R.string.empty_password);
        type(login, R.id.password_edit_text, "yanlis1");
        assertEquals("Telefon numarası veya şifre hatalı.", send(login));
        // After a refused log-in no progress panel stays up, no token is stored and no screen is
        // started.
        assertFalse(panelUp());
        assertNull(new DataSource(app()).getToken());
        assertNull(started());

        login.onBackPressed();
        AlertDialog close = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.close_app), shadowOf(close).getMessage().toString());
        press(close, NO);
        // Choosing no closes the dialog and leaves the login screen running.
        assertFalse(close.isShowing() || login.isFinishing());
    }

    @Test
    public void registerOpensMain() {
        String phone = freshPhone();
        FragmentActivity first = profilePages(phone);
        // Turned or restored by the system on a later page, the form starts over on its first.
        // The lists of the pages it left come in after they have gone.
        final FragmentActivity profile;
        // The build, the move to page 2 and the recreate run while this thread holds the api
        // object's monitor, so any fake API code that synchronizes on it waits until the form has
        // been rebuilt.
        synchronized (api) {
            ActivityController<CompleteProfileActivity> form = Robolectric.buildActivity(CompleteProfileActivity.class, first.getIntent()).setup();
            pager(form.get()).setCurrentItem(2);
            profile = form.recreate().get();
        }
        // The recreated form is back on its first page.
        assertEquals(0, pager(profile).getCurrentItem());
        View page1 = page(profile, ProfileInfo1.class);
        await(() -> rows(page1).getAdapter() != null && rows(page1).getAdapter().getItemCount() == 3);
        // All three contracts are ticked, which is what lets the first page go on.
        for (int i = 0; i < 3; i++) click(row(page1, i), R.id.check_box);
        click(page1, R.id.send_button);
        // The first page moves on at once, while the second one moves on only after an answer,
        // hence the await after its send.
        assertEquals(1, pager(profile).getCurrentItem());

        View page2 = page(profile, ProfileInfo2.class);
        type(page2, R.id.name, "Kemal");
        type(page2, R.id.surname, "Usta");
        // The month is zero-based as in DatePickerDialog.updateDate: 1990, 4, 5 shows as
        // "05-05-1990".
        pickDate(page2, 1990, 4, 5);
        assertEquals("05-05-1990", text(page2, R.id.date));
        // This identity number is accepted; 10000000147 is refused with the empty_tc message in
        // the dealer test.
        type(page2, R.id.tc, "10000000146");
        select(page2, R.id.gender_spinner, str(R.string.man));
        click(page2, R.id.send_button);
        await(() -> pager(profile).getCurrentItem() == 2);

        // ProfileInfo4 sits at pager position 2 and ProfileInfo3 at position 3, so the address
        // page comes before the password page.
        View page4 = page(profile, ProfileInfo4.class);
        // On this page the name and surname ids hold the address and the postal code.
        type(page4, R.id.name, "Sanayi Sitesi 3. Blok No:7");
        type(page4, R.id.surname, "06370");
        select(page4, R.id.city_spinner, "Ankara");
        select(page4, R.id.county_spinner, "Çankaya");
        select(page4, R.id.heardUsFrom_spinner, "Bayi");
        click(page4, R.id.send_button);
        assertEquals(3, pager(profile).getCurrentItem());

        View page3 = page(profile, ProfileInfo3.class);
        type(page3, R.id.password_edit_text, "kemal1");
        type(page3, R.id.password_again, "kemal1");
        click(page3, R.id.send_button);
        assertEquals(MainActivity.class, nextScreen().getClass());
        assertEquals(phone, User.Instance.getMsisdn());
        // Type 2 is the customer type chosen by default on the first page.
        assertEquals(2, User.Instance.getUserTypeId());
    }

    @Test
    public void registerPhoneAndCodeChecks() {
        click(loginScreen(), R.id.register_button);
        Activity register = nextScreen();
        expect(register, R.string.empty_gsm);
        type(register, R.id.gsm_edit_text, "53212");
        expect(register, R.string.gsm_length_warning);
        type(register, R.id.gsm_edit_text, "5321234567");
        // A phone that already has an account is refused, and no panel stays up after the message.
        assertTrue(send(register).startsWith("Bu telefon numarası ile daha önce üye olunmuş."));
        assertFalse(panelUp());

        String phone = freshPhone();
        type(register, R.id.gsm_edit_text, phone);
        click(register, R.id.send_button);
        Activity otp = nextScreen();
        assertEquals(RegisterOtpActivity.class, otp.getClass());
        // For phone 5412345678 the button text starts with " (541) 234 ".
        assertTrue(text(otp, R.id.button).startsWith(" (" + phone.substring(0, 3) + ") " + phone.substring(3, 6) + " "));
        codeScreenChecks(otp, phone, 1);
    }

    @Test
    public void registerProfileChecksAsDealerAndFailedLogin() throws Exception {
        String phone = freshPhone();
        FragmentActivity profile = profilePages(phone);
        View page1 = page(profile, ProfileInfo1.class);
        // For phone 5412345678 the shown number ends with ") 234 56 78".
        assertTrue(text(page1, R.id.phone_text).endsWith(") " + phone.substring(3, 6) + " " + phone.substring(6, 8) + " " + phone.substring(8)));
        expect(page1, R.string.contract_warning);

        // A contract's name opens its page.
        click(row(page1, 0), R.id.name);
        // The contract page is the shown dialog that holds a web view, and it loads a URL ending
        // in the contract's id.
        Dialog web = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.web_view) != null).findFirst().get();
        assertEquals("Üyelik Sözleşmesi", text(web.getWindow().getDecorView(), R.id.title));
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/contracts/1"));
        click(web.getWindow().getDecorView(), R.id.back2);
        assertFalse(web.isShowing());
        // Dismisses whatever dialogs are still up, so none of them stays on screen for the checks
        // that follow.
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);

        profile.onBackPressed();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Üye Olmaktan Vazgeç", shadowOf(leave).getMessage().toString());
        press(leave, NO);

        // A type's second contract list fails: the list shown stays. The dealer type's lists come
        // in after the user went back to the customer type, whose load fails: they are not shown.
        RecyclerView.Adapter<?> shown = rows(page1).getAdapter();
        try {
            // Clicked without settling, so the request goes out while the screen's callbacks stay
            // queued; the credentials are switched only after answered(), so the answer already
            // sent is good and whatever the screen sends once settled is refused.
            page1.findViewById(R.id.bank_container).performClick();
            answered();
            api.setCredentials("baska", "uygulama");
            settle(300);
            // Same adapter object: the failed load left the list as it was.
            assertSame(shown, rows(page1).getAdapter());
            api.setCredentials(Routes.USER_NAME, Routes.USER_PASSWORD);
            page1.findViewById(R.id.bank_container).performClick();
            answered();
            api.setCredentials("baska", "uygulama");
            // The customer type is picked while the dealer lists are still unanswered, and its own
            // load meets the refused credentials.
            page1.findViewById(R.id.master_container).performClick();
            answered();
            api.setCredentials(Routes.USER_NAME, Routes.USER_PASSWORD);
            settle(300);
            // Neither the late dealer lists nor the failed customer load replaced the list.
            assertSame(shown, rows(page1).getAdapter());
        } finally {
            // Runs even when an assertion fails, so later tests get the app's real credentials.
            api.setCredentials(Routes.USER_NAME, Routes.USER_PASSWORD);
        }

        // Dealer staff get their own contracts; every required one must be ticked.
        RecyclerView.Adapter<?> master = rows(page1).getAdapter();
        click(page1, R.id.bank_container);
        // The dealer lists replace the adapter, so waiting for a new adapter object waits for
        // them.
        await(() -> rows(page1).getAdapter() != master);
        assertEquals("Tezgahtar Üyelik Sözleşmesi", text(row(page1, 0), R.id.name));
        click(row(page1, 0), R.id.check_box);
        // With only the first of the two dealer contracts ticked the page still refuses to go on.
        expect(page1, R.string.contract_warning);
        click(row(page1, 1), R.id.check_box);
        click(page1, R.id.send_button);
        assertEquals(1, pager(profile).getCurrentItem());

        View page2 = page(profile, ProfileInfo2.class);
        // For the dealer type the second page checks name, surname, birth date, identity number,
        // dealer city, dealer county, dealer and gender, one message per send in that order.
        expect(page2, R.string.empty_name);
        type(page2, R.id.name, "Zeynep");
        expect(page2, R.string.empty_surname);
        type(page2, R.id.surname, "Kaya");
        expect(page2, R.string.empty_birth_date);
        pickDate(page2, 1992, 0, 31);
        expect(page2, R.string.empty_tc);
        type(page2, R.id.tc, "10000000147");
        // A wrong identity number gives the same message as an empty one.
        expect(page2, R.string.empty_tc);
        type(page2, R.id.tc, "10000000146");
        expect(page2, R.string.empty_dealer_city);
        select(page2, R.id.city_spinner, "İstanbul");
        expect(page2, R.string.empty_dealer_county);
        select(page2, R.id.county_spinner, "Kadıköy");
        expect(page2, R.string.empty_dealer);
        select(page2, R.id.dealer_spinner, "Moda Madeni Yağ");
        expect(page2, R.string.empty_gender);
        select(page2, R.id.gender_spinner, str(R.string.woman));
        click(page2, R.id.send_button);
        await(() -> pager(profile).getCurrentItem() == 2);

        View page4 = page(profile, ProfileInfo4.class);
        // The address page checks the address, city, county and where the user heard of the app in
        // this order.
        expect(page4, R.string.type_adress);
        type(page4, R.id.name, "Moda Cad. No:1");
        expect(page4, R.string.empty_contact_city);
        select(page4, R.id.city_spinner, "İzmir");
        expect(page4, R.string.empty_contact_county);
        select(page4, R.id.county_spinner, "Bornova");
        expect(page4, R.string.whereYouHeardUsError);
        select(page4, R.id.heardUsFrom_spinner, "Sosyal Medya");
        click(page4, R.id.send_button);
        assertEquals(3, pager(profile).getCurrentItem());

        View page3 = page(profile, ProfileInfo3.class);
        expect(page3, R.string.empty_password);
        // Five characters are too short; the six-character password is accepted.
        type(page3, R.id.password_edit_text, "zey12");
        expect(page3, R.string.password_length_warning);
        type(page3, R.id.password_edit_text, "zeynep");
        expect(page3, R.string.empty_password_again);
        type(page3, R.id.password_again, "zeynep2");
        expect(page3, R.string.password_match_warning);
        type(page3, R.id.password_again, "zeynep");

        // The account is made, then the log-in after it fails (the app's API credentials are
        // refused from then on): the error shows, the panel goes and the login screen opens.
        try {
            // Clicked without settling, then this thread waits up to 500 tries of 20 ms for the
            // API to hold a device id for the new phone before the credentials are refused.
            page3.findViewById(R.id.send_button).performClick();
            for (int i = 0; i < 500 && api.deviceId(phone) == null; i++) Thread.sleep(20);
            api.setCredentials("baska", "uygulama");
            // awaitAlert closes the error alert, after which the app opens the login screen.
            assertEquals("Uygulama kimlik bilgileri hatalı.", awaitAlert());
            assertFalse(panelUp());
        } finally {
            api.setCredentials(Routes.USER_NAME, Routes.USER_PASSWORD);
        }
        Activity login = nextScreen();
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.gsm_edit_text, phone);
        type(login, R.id.password_edit_text, "zeynep");
        click(login, R.id.send_button);
        assertEquals(MainActivity.class, nextScreen().getClass());
        // The dealer type comes back as user type 1, with the id of the dealer picked on the
        // second page.
        assertEquals(1, User.Instance.getUserTypeId());
        assertEquals(2, User.Instance.getDealerId());
    }

    @Test
    public void resetPasswordOpensMain() {
        String phone = registeredPhone();
        click(loginScreen(), R.id.forget_password);
        Activity reset = nextScreen();
        type(reset, R.id.gsm_edit_text, phone);
        click(reset, R.id.send_button);
        Activity otp = nextScreen();
        assertEquals(ResetPasswordOtpActivity.class, otp.getClass());
        // Operation 2 is the code sent for a password reset.
        type(otp, R.id.gsm_edit_text, api.otp(phone, 2));
        click(otp, R.id.send_button);
        Activity password = nextScreen();
        assertEquals(ResetNewPasswordActivity.class, password.getClass());
        type(password, R.id.password_edit_text, "yeni99");
        type(password, R.id.password_again, "yeni99");
        click(password, R.id.send_button);
        assertEquals(MainActivity.class, nextScreen().getClass());
        assertEquals(phone, User.Instance.getMsisdn());
    }

    @Test
    public void resetPasswordChecksAndFailedChange() {
        String phone = "5339876543";
        click(loginScreen(), R.id.forget_password);
        Activity reset = nextScreen();
        expect(reset, R.string.empty_gsm);
        type(reset, R.id.gsm_edit_text, "533987654");
        expect(reset, R.string.gsm_length_warning);
        type(reset, R.id.gsm_edit_text, "5990000000");
        // A number without an account is refused before any code is sent.
        assertEquals("Bu telefon numarası ile kayıtlı bir üyelik bulunamadı.", send(reset));
        assertFalse(panelUp());
        type(reset, R.id.gsm_edit_text, phone);
        click(reset, R.id.send_button);

        Activity otp = nextScreen();
        codeScreenChecks(otp, phone, 2);
        otp.onBackPressed();
        AlertDialog cancel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.cancel_process), shadowOf(cancel).getMessage().toString());
        press(cancel, NO);
        // After choosing no the code screen is still usable, and the real code takes it to the
        // password page.
        type(otp, R.id.gsm_edit_text, api.otp(phone, 2));
        click(otp, R.id.send_button);

        Activity password = nextScreen();
        expect(password, R.string.empty_password);
        type(password, R.id.password_edit_text, "12345");
        expect(password, R.string.password_length_warning);
        type(password, R.id.password_edit_text, "123456");
        type(password, R.id.password_again, "123457");
        expect(password, R.string.password_match_warning);

        // A new code asked for meanwhile voids the checked one: the change fails, the panel goes.
        boolean[] sent = {false};
        // Asks for a new reset code outside the screens, through a separate view model, while the
        // password page stays open.
        new AuthViewModel().sendOtp(new OtpRequestModel().setOperationTypeId(OtpRequestModel.RESETPASSWORD).setPhoneNumber(phone), (r, ok, e) -> sent[0] = ok);
        await(() -> sent[0]);
        type(password, R.id.password_again, "123456");
        assertTrue(send(password).startsWith("Telefon numaranız doğrulanmamış."));
        assertFalse(panelUp());
        // The failed change starts no screen; only the cancel button and its confirmation lead
        // back to the login.
        assertNull(started());
        click(password, R.id.cancel_button);
        press(ShadowAlertDialog.getLatestAlertDialog(), YES);
        assertEquals(LoginActivity.class, nextScreen().getClass());
        assertTrue(password.isFinishing());
    }

    /** The code screen of register (operation 1) or reset (2): checks, a wrong code, countdown, resend. */
    private static void codeScreenChecks(Activity otp, String phone, int operation) {
        // The checks run in order: empty code, a code shorter than four digits, then a wrong code
        // of the right length.
        expect(otp, R.string.type_otp_code);
        type(otp, R.id.gsm_edit_text, "123");
        expect(otp, R.string.otp_code_length_warning);
        // A wrong code is made from the real one plus one, wrapped and padded to four digits:
        // "0420" becomes "0421" and "9999" becomes "0000".
        type(otp, R.id.gsm_edit_text, String.format("%04d", (Integer.parseInt(api.otp(phone, operation)) + 1) % 10_000));
        assertEquals("Doğrulama kodu hatalı.", send(otp));
        // The code field is cleared after a wrong code.
        assertEquals("", text(otp, R.id.gsm_edit_text));

        assertTrue(text(otp, R.id.timer_text).matches("00:\\d\\d"));
        // While the countdown runs, tapping the timer sends nothing, so no panel comes up.
        click(otp, R.id.timer_text);
        assertFalse(panelUp());
        // The countdown shows at most 00:59, so 61 seconds of main looper time let it run out;
        // then the timer offers a resend and the code field is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(str(R.string.resend_otp), text(otp, R.id.timer_text));
        assertEquals(View.INVISIBLE, otp.findViewById(R.id.gsm_edit_text).getVisibility());
        click(otp, R.id.timer_text);
        // Tapping the resend asks for a new code; once it is answered the field shows again and
        // the countdown restarts.
        await(() -> otp.findViewById(R.id.gsm_edit_text).getVisibility() == View.VISIBLE);
        assertTrue(text(otp, R.id.timer_text).matches("00:\\d\\d"));
        assertFalse(panelUp());
    }

    private static Activity loginScreen() {
        // Without a stored token, launching the app ends on the login screen.
        new DataSource(app()).removeToken();
        Activity login = launch();
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    /** From the start through "Üye Ol", the phone and its code to the profile pages, contracts loaded. */
    private static FragmentActivity profilePages(String phone) {
        click(loginScreen(), R.id.register_button);
        Activity register = nextScreen();
        type(register, R.id.gsm_edit_text, phone);
        click(register, R.id.send_button);
        Activity otp = nextScreen();
        type(otp, R.id.gsm_edit_text, api.otp(phone, 1));
        click(otp, R.id.send_button);
        FragmentActivity profile = (FragmentActivity) nextScreen();
        View page1 = page(profile, ProfileInfo1.class);
        await(() -> rows(page1).getAdapter() != null && rows(page1).getAdapter().getItemCount() == 3);
        return profile;
    }

    /** A new member with password 123456, made with the app's own sign-up requests. */
    private static String registeredPhone() {
        // The three requests each wait for the one before, with one flag per step; each await
        // fails the test if its step is not confirmed.
        String phone = freshPhone();
        AuthViewModel auth = new AuthViewModel();
        boolean[] done = new boolean[3];
        auth.sendOtp(new OtpRequestModel().setOperationTypeId(OtpRequestModel.NEWUSER).setPhoneNumber(phone), (r, ok, e) -> done[0] = ok);
        await(() -> done[0]);
        auth.sendOtpVerify(new OtpVerifyRequestModel().setOTPCode(api.otp(phone, 1)).setPhoneNumber(phone), (r, ok, e) -> done[1] = ok);
        await(() -> done[1]);
        // The birth date is the epoch, Date(0).
        RegisterModel m = new RegisterModel().setDateOfBirth(new Date(0));
        m.setMsisdn(phone);
        m.setUserTypeID(2);
        m.setName("Ali");
        m.setSurname("Demir");
        m.setIdentityNumber("10000000146");
        m.setGender(1);
        m.setAddress("Sanayi Sitesi 1");
        m.setCityID(34);
        m.setCountyID(1);
        m.setWhereHearUs(1);
        m.setPassword("123456");
        // Confirms contracts 1 and 2, the required pair for this member.
        m.setContractsStatus(Arrays.asList(new ContractsStatus().setID(1).setConfirmed(true), new ContractsStatus().setID(2).setConfirmed(true)));
        auth.registerV2(m, (r, ok, e) -> done[2] = ok);
        await(() -> done[2]);
        return phone;
    }

    private static String freshPhone() {
        // The time in ms times ten plus seq, taken modulo 100,000,000 and padded to eight digits
        // after "54": 987654321 ms with seq 0 gives 9876543210, then 76543210, so "5476543210";
        // the values repeat every 10,000,000 ms.
        return String.format("54%08d", (System.currentTimeMillis() * 10 + seq++) % 100_000_000L);
    }

    /** Lets the API answer what the app has sent, without running the screen's callbacks. */
    private static void answered() throws InterruptedException {
        // The first sleep gives the request time to reach the API; then it polls until
        // api.quietFor(200) reports true, and it never settles the main looper.
        Thread.sleep(300);
        while (!api.quietFor(200)) Thread.sleep(20);
    }

    private static ViewPager pager(Activity profile) {
        return profile.findViewById(R.id.viewPager);
    }

    private static View page(FragmentActivity profile, Class<? extends Fragment> cls) {
        // Returns the view of the first fragment of that class, or fails the test if the manager
        // holds none.
        for (Fragment f : profile.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f.getView();
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    private static RecyclerView rows(View page1) {
        return page1.findViewById(R.id.terms_recycler_view);
    }

    /** Scrolls the contract list to row i (the list is short on a small screen) and returns it. */
    private static View row(View page1, int i) {
        // Settles after scrolling, so the row's view holder is laid out before it is looked up.
        rows(page1).scrollToPosition(i);
        settle(100);
        return rows(page1).findViewHolderForAdapterPosition(i).itemView;
    }

    private static void pickDate(View page2, int year, int month, int day) {
        click(page2, R.id.date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as in DatePicker.
        picker.updateDate(year, month, day);
        press(picker, YES);
    }

    /** Picks the spinner's row with this text, once it is loaded, and lets what it loads arrive. */
    private static void select(View root, int id, String name) {
        Spinner spinner = root.findViewById(id);
        // The spinner's rows come from the API, so it waits until a row with this text exists; the
        // settle after the selection lets lists that hang on it arrive, such as the counties after
        // a city.
        await(() -> position(spinner, name) >= 0);
        spinner.setSelection(position(spinner, name));
        settle(300);
    }

    private static int position(Spinner spinner, String name) {
        // Compares the text of each item; gives -1 while the adapter is null or no row matches.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
            if (name.equals(String.valueOf(spinner.getAdapter().getItem(i)))) return i;
        return -1;
    }

    private static Activity nextScreen() {
        // Only peeks, so the intent stays queued for next() to use.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return next();
    }

    private static void await(BooleanSupplier condition) {
        // Checks up to 150 times with settle(100) in between, then asserts once more so a
        // condition that never held fails with "timed out".
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) settle(100);
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The alert dialog on screen, once one is up (the progress panel is one too, but not this). */
    private static AlertDialog awaitDialog() {
        // ProgressDialog extends AlertDialog, so the progress panel is excluded by name; a dialog
        // that is not showing is not taken either.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof AlertDialog && !(ShadowAlertDialog.getLatestAlertDialog()
                instanceof ProgressDialog) && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The message of the next alert, which is then closed. */
    private static String awaitAlert() {
        AlertDialog dialog = awaitDialog();
        // The message is still read from the shadow after the dismiss.
        dialog.dismiss();
        return shadowOf(dialog).getMessage().toString();
    }

    /** Taps the screen's send button and returns the message it shows. */
    private static String send(Object root) {
        click(root, R.id.send_button);
        return awaitAlert();
    }

    private static void expect(Object root, int message) {
        // Compares against the app's string for the id, so the check holds in the resource's
        // language.
        assertEquals(str(message), send(root));
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Settles so that what the button starts has run before the next check.
        settle(200);
    }

    /** The class of the activity the app started last, or null. */
    private static String started() {
        // getNextStartedActivity takes the intent off the queue, so a second call only sees a
        // screen started after it.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static boolean panelUp() {
        // True while any shown progress dialog is still up.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    private static <T extends View> T find(Object root, int id) {
        // The root is either an Activity or a View; any other object fails the cast.
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    private static void type(Object root, int id, String text) {
        ((TextView) find(root, id)).setText(text);
    }

    private static void click(Object root, int id) {
        find(root, id).performClick();
        // Settles after the click, so the click's direct effects and quick answers have run.
        settle(200);
    }

    private static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    private static String str(int id) {
        return app().getString(id);
    }
}
