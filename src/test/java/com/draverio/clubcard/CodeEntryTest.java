/*
 * Drives the code tab of the main screen end to end. Each test logs in, launches the app, taps the
 * tab, then types codes or feeds generated QR frames into the fragment's own views. Every attempt
 * ends in one of the app's message dialogs, which expect waits for, checks by title and message
 * prefix, and dismisses. last holds the dialog already handled, so each expect accepts only a
 * newer one. Points are read from User.Instance, which the app refreshes after the dialog, so
 * assertPoints polls rather than reading once.
 */
package com.draverio.clubcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.budiyev.android.codescanner.CodeScannerView;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.draverio.clubcard.fragments.home.code.CodeEntryFragment;
import com.draverio.clubcard.models.user.User;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** J7, tab 2: a code typed or scanned adds its points. Uses the stand-in codes KLB7701 and KLB7702. */
@RunWith(RobolectricTestRunner.class)
public class CodeEntryTest extends AppTest {
    private FragmentActivity main;
    private View tab;
    /**
     * The dialog the previous expect call accepted, null before the first one; comparing against
     * it keeps an earlier dialog that is still showing from passing as the answer to the next
     * code.
     */
    private AlertDialog last;

    @Test
    public void typedCodeAddsItsPoints() {
        openTab();
        double before = User.Instance.getPoint();
        type("KLB7701");
        expect("İşlem başarılı", "Kodunuz onaylandı. Hesabınıza 70 puan eklendi.");
        assertPoints(before + 70);
        // A successful code empties the input field.
        assertEquals("", this.<EditText>view(R.id.code).getText().toString());
    }

    @Test
    public void typedChecksAndServerErrors() {
        openTab();
        // Whitespace only counts as no code at all: the empty-code message shows, not the length
        // warning.
        type("   ");
        expect("Hata", app().getString(R.string.empty_code));
        // Five characters fail the length check, and the typed text stays in the field for
        // correcting.
        type("KLB77");
        expect("Hata", app().getString(R.string.code_length_warning));
        assertEquals("KLB77", this.<EditText>view(R.id.code).getText().toString());
        // Well-formed codes get the server's own error texts back, one for an unknown code and one
        // for a code already used.
        type("ZZZ9999");
        expect("Hata", "Girdiğiniz kod geçerli değil.");
        type("KLB0901");
        expect("Hata", "Bu kod daha önce kullanılmış.");
    }

    @Test
    public void scannedCodeAsksCameraRejectsShortTextAndAddsPoints() throws Exception {
        openTab();
        double before = User.Instance.getPoint();
        // Before any permission is granted, the tab shows the camera warning text.
        assertTrue(texts(tab).contains(app().getString(R.string.camera_permission_warning)));
        view(R.id.open_camera).performClick();
        settle(300);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The same request code, 360, is passed back in both results given to the activity below.
        assertEquals(360, request.requestCode);
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        // With both results denied, the scanner container stays hidden.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        main.onRequestPermissionsResult(360, request.requestedPermissions, denied);
        settle(300);
        assertEquals(View.GONE, view(R.id.qr_view_container).getVisibility());
        // Granting on the application as well makes permission checks agree with the result array,
        // in which only the first entry is granted.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(360, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        settle(300);
        assertEquals(View.VISIBLE, view(R.id.qr_view_container).getVisibility());

        // A six-character code read from a frame gets the same length warning as typed input, and
        // the scanner stays open for another try.
        this.<CodeScannerView>view(R.id.scanner_view).onFrame(qr("KLB770"));
        expect("Hata", app().getString(R.string.code_length_warning));
        assertEquals(View.VISIBLE, view(R.id.qr_view_container).getVisibility());

        // Away from the screen the camera is let go; back, the scanner takes it again.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performPause");
        // While paused, a valid frame raises no dialog within a second, so the latest alert is
        // still the one handled above.
        this.<CodeScannerView>view(R.id.scanner_view).onFrame(qr("KLB7702"));
        settle(1000);
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
        // The arguments mirror the platform's own resume call, so the activity's resume callbacks
        // run.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                ClassParameter.from(boolean.class, true), ClassParameter.from(String.class, "resume()"));
        settle(300);
        this.<CodeScannerView>view(R.id.scanner_view).onFrame(qr("KLB7702"));
        // This code is worth 35, so the expected total is the starting points plus 35.
        expect("İşlem başarılı", "Kodunuz onaylandı. Hesabınıza 35 puan eklendi.");
        assertPoints(before + 35);
        // After the success, the camera button view is visible again.
        assertEquals(View.VISIBLE, view(R.id.camera_button_view).getVisibility());
    }

    /** Logs in, starts the app and taps the bottom bar's code tab. */
    private void openTab() {
        // logIn stores the token before launch, which clears User.Instance and follows the
        // start-up screens to the activity cast here.
        logIn("5321234567", "123456");
        main = (FragmentActivity) launch();
        main.findViewById(R.id.code_container).performClick();
        settle();
        // tab stays null when no CodeEntryFragment is attached, and every view() call would then
        // fail.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof CodeEntryFragment) tab = f.getView();
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(int id) {
        // The cast is unchecked and the caller's type parameter decides it, so a wrong type fails
        // only where the result is used.
        return (V) tab.findViewById(id);
    }

    /** Opens the manual input when it is closed, types the code and sends it. */
    private void type(String code) {
        // The toggle is tapped only while the panel is not visible, so later calls in the same
        // test reuse the panel that is already open.
        if (view(R.id.manual_input).getVisibility() != View.VISIBLE) view(R.id.manual_code_button).performClick();
        this.<EditText>view(R.id.code).setText(code);
        view(R.id.send_button).performClick();
    }

    /** Waits for a new dialog (the scanner decodes on its own thread), checks it and taps its button. */
    private void expect(String title, String messageStart) {
        // Up to 20 seconds, because a scanned frame is decoded off the main thread and the dialog
        // comes only after that and after the server's answer.
        long end = System.currentTimeMillis() + 20_000;
        AlertDialog d;
        // Loops until the latest alert is the app's dialog type, differs from last and is showing,
        // or the time runs out.
        while (!((d = ShadowAlertDialog.getLatestAlertDialog()) instanceof CFAlertDialog && d != last && d.isShowing())
                && System.currentTimeMillis() < end)
            settle(100);
        // On timeout, d may still be last, and this assertion then names the message that was
        // expected.
        assertTrue("no new dialog for " + messageStart, d != last && d instanceof CFAlertDialog);
        last = d;
        assertEquals(title, shadowOf(d).getTitle().toString());
        String message = shadowOf(d).getMessage().toString();
        assertTrue(message, message.startsWith(messageStart));
        // Dismissing by the button labelled Tamam leaves no dialog on top for the next step.
        tap(d.getWindow().getDecorView(), "Tamam");
        settle(300);
    }

    private static boolean tap(View v, String text) {
        // Searches the dialog's views depth-first for a Button whose text equals the label
        // exactly; the first match is clicked, and its click result ends the search.
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The points refresh after the dialog, with a request of their own. */
    private static void assertPoints(double expected) {
        // Compares exactly while polling for up to 10 s; the final assertion allows 0.001 because
        // the points are a double.
        for (long end = System.currentTimeMillis() + 10_000; User.Instance.getPoint() != expected && System.currentTimeMillis() < end; )
            settle(100);
        assertEquals(expected, User.Instance.getPoint(), 0.001);
    }

    private static Bitmap qr(String text) throws Exception {
        // The code is 240 by 240 pixels; the matrix is copied row by row into a flat array at
        // index y * width + x, with set modules black.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++)
                pixels[y * m.getWidth() + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
        return Bitmap.createBitmap(pixels, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
