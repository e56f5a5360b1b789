/*
 * Exercises the gift tab and the gift detail screen through the real UI against the in-process
 * API. start logs in a user, launches the app and waits until tab 3's list has loaded. The tests
 * then filter, sort and open gifts, fill the detail form for each delivery type, and send. Each
 * outcome is checked twice: by the message dialog, through alert, and by the server's own record,
 * fetched from the transactions endpoint with the same token. Point totals are read from the tab's
 * point text after main is paused and resumed.
 */
package com.draverio.clubcard;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.draverio.clubcard.adapters.gift.GiftAdapter;
import com.draverio.clubcard.fragments.home.gifts.GiftSelectFragment;
import com.draverio.clubcard.models.gift.Gift;
import com.draverio.clubcard.tools.helper.DataSource;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** J8: tab 3 (GiftSelectFragment) and GiftDetail, from the start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest extends AppTest {
    /**
     * Two seeded users, by phone number; both log in with the password used in start.
     */
    private static final String AHMET = "5321234567", AYSE = "5339876543";
    /**
     * Title and message of the success dialog, joined by a bar as alert returns them; callers
     * compare by prefix.
     */
    private static final String SUCCESS = "İşlem başarılı|Hediye siparişiniz alındı.";

    private Activity main;
    private View tab;
    /**
     * The access token from logIn, kept for direct transactions requests and for restoring the
     * session after a test saves an invalid one.
     */
    private String token;

    @Test
    public void browsesAndOrdersAGift() {
        start(AYSE);
        // The tab shows the user's type label.
        assertTrue(texts(tab).contains("Standart Tezgahtar"));
        // Read before ordering, then compared with the detail screen's header and with the total
        // after the order.
        int before = points();
        assertTrue(rows().containsAll(asList("100 TL Hat Yüklemesi", "Kendi Hattıma 10 GB İnternet",
                "Bluetooth Kulaklık", "Oto Yıkama Hediyesi")));

        // Category: the dialog's search narrows the categories; the chosen one reloads the list.
        tab.findViewById(R.id.category_spinner_button).performClick();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        View sheetView = sheet.getWindow().getDecorView();
        ((SearchView) sheetView.findViewById(R.id.search_view)).setQuery("mob", false);
        RecyclerView categories = sheetView.findViewById(R.id.recycler_view);
        // Typing mob in the sheet's search leaves exactly one category.
        waitFor(() -> categories.getAdapter().getItemCount() == 1);
        assertEquals(asList("Mobil Hat"), texts(row(categories, 0)));
        row(categories, 0).performClick();
        // Choosing it closes the sheet and reloads the list with that category's two gifts.
        waitFor(() -> !sheet.isShowing() && rows().size() == 2);
        assertEquals(asList("100 TL Hat Yüklemesi", "Kendi Hattıma 10 GB İnternet"), rows());
        assertEquals("Mobil Hat", ((TextView) tab.findViewById(R.id.category_spinner_button)).getText().toString());

        // Search bar filters by name, the sort text toggles the point order.
        search("kendi", 1);
        assertEquals(asList("Kendi Hattıma 10 GB İnternet"), rows());
        // With no match the list empties and the empty text shows; an empty query brings both
        // gifts back.
        search("kulaklık", 0);
        TextView empty = tab.findViewById(R.id.empty_text);
        assertTrue(empty.isShown());
        assertEquals("Ürün bulunamadı", empty.getText().toString());
        search("", 2);
        assertFalse(empty.isShown());
        TextView sort = tab.findViewById(R.id.sort_text);
        // The first tap switches the label to sort_desc and lists the 400-point gift before the
        // 300-point one; the second tap reverses both.
        sort.performClick();
        settle();
        assertEquals(app().getString(R.string.sort_desc), sort.getText().toString());
        assertEquals(asList("100 TL Hat Yüklemesi", "Kendi Hattıma 10 GB İnternet"), rows());
        sort.performClick();
        settle();
        assertEquals(app().getString(R.string.sort_asc), sort.getText().toString());
        assertEquals(asList("Kendi Hattıma 10 GB İnternet", "100 TL Hat Yüklemesi"), rows());

        // Type 4: the user's own phone, read-only.
        row(list(), 0).performClick();
        settle();
        Activity detail = next();
        assertEquals("Kendi Hattıma 10 GB İnternet", text(detail, R.id.title));
        assertEquals("300", text(detail, R.id.point));
        assertTrue(text(detail, R.id.desc).startsWith("300 puan karşılığında."));
        // The terms go into the WebView as HTML data, so the shadow's last loaded data is what
        // gets searched.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.terms)).getLastLoadDataWithBaseURL().data
                .contains("Paket kayıtlı telefon numaranıza tanımlanır"));
        // The image loads asynchronously, so the test waits for a drawable before checking the
        // rest of the screen.
        waitFor(() -> ((ImageView) detail.findViewById(R.id.image)).getDrawable() != null);
        assertTrue(texts(detail).containsAll(asList("Standart Tezgahtar", String.valueOf(before))));
        EditText phone = detail.findViewById(R.id.value_edit);
        // Type 4 fills the field with the user's own number in masked form and disables it.
        assertEquals("(533) 987 65 43", phone.getText().toString());
        assertFalse(phone.isEnabled());

        detail.findViewById(R.id.checkBox).performClick();
        detail.findViewById(R.id.send_button).performClick();
        assertTrue(alert().startsWith(SUCCESS));
        // A successful order finishes the detail screen.
        assertTrue(detail.isFinishing());
        // The newest order on the server carries the number unmasked, as 10 digits.
        assertOrder("Kendi Hattıma 10 GB İnternet", AYSE);
        // The order takes 300 points off the total.
        assertPoints(before - 300);
    }

    @Test
    public void ordersEachOtherDeliveryType() {
        start(AHMET);
        int points = points();

        // Type 2: a phone the user types, masked as typed, sent as its 10 digits.
        Activity detail = open("100 TL Hat Yüklemesi");
        EditText phone = detail.findViewById(R.id.value_edit);
        assertTrue(phone.isEnabled());
        phone.setText("");
        // Appending through the Editable runs the field's text watching, which formats the ten
        // digits as (555) 123 45 67; setText is used only to clear the field.
        phone.getText().append("5551234567");
        assertEquals("(555) 123 45 67", phone.getText().toString());
        order(detail);
        // The server receives the digits without the mask.
        assertOrder("100 TL Hat Yüklemesi", "5551234567");
        // points is decremented in place, so each later check expects the running total: minus 400
        // here, then 100, then 350.
        assertPoints(points -= 400);

        // Type 3: the delivery address, no input.
        detail = open("Araç Telefon Tutucu");
        // Type 3 hides the value field and sends the address shown on screen as the order value.
        assertFalse(detail.findViewById(R.id.value_edit).isShown());
        String address = text(detail, R.id.address);
        assertTrue(address.startsWith("Sanayi Sitesi 4. Blok No:27"));
        order(detail);
        assertOrder("Araç Telefon Tutucu", address);
        assertPoints(points -= 100);

        // Type 5: a plate, upper-cased as typed, with the delivery address shown.
        detail = open("Oto Yıkama Hediyesi");
        assertEquals("Araç Plakası : ", text(detail, R.id.value_label));
        assertTrue(detail.findViewById(R.id.address).isShown());
        EditText plate = detail.findViewById(R.id.value_edit);
        // Lower-case input comes out upper-case in the field.
        plate.getText().append("34abc123");
        assertEquals("34ABC123", plate.getText().toString());
        order(detail);
        assertOrder("Oto Yıkama Hediyesi", "34ABC123");
        // The last check subtracts without assigning, since points is not read again.
        assertPoints(points - 350);
    }

    @Test
    public void refusesOrdersThatFailChecksOrTheServer() {
        start(AHMET);
        int points = points();
        // A snapshot of the order list before any attempt; none of the refused orders may add to
        // it.
        JsonArray orders = orders();
        String terms = app().getString(R.string.gift_terms_warning);

        Activity detail = open("Kendi Hattıma 10 GB İnternet");
        // Each check here sends without ticking the terms, so once the field checks pass, the
        // terms warning is what remains.
        send(detail);
        assertEquals("Hata|" + terms, alert());

        // Type 2 checks in this order: an empty number, too few digits (six here), then the terms
        // once ten digits are present.
        detail = open("100 TL Hat Yüklemesi");
        EditText phone = detail.findViewById(R.id.value_edit);
        phone.setText("");
        send(detail);
        assertEquals("Hata|" + app().getString(R.string.empty_gsm), alert());
        phone.getText().append("555123");
        send(detail);
        assertEquals("Hata|" + app().getString(R.string.gsm_length_warning), alert());
        phone.getText().append("4567");
        send(detail);
        assertEquals("Hata|" + terms, alert());

        // An empty plate is reported before the terms; seven characters pass the plate check.
        detail = open("500 TL Akaryakıt Yüklemesi");
        send(detail);
        assertEquals("Hata|" + app().getString(R.string.empty_plate), alert());
        ((EditText) detail.findViewById(R.id.value_edit)).getText().append("34ABC12");
        send(detail);
        assertEquals("Hata|" + terms, alert());

        // Type 3 unticked, then ticked with too few points: the server's error, the screen stays.
        detail = open("Akıllı Saat");
        send(detail);
        assertEquals("Hata|" + terms, alert());
        detail.findViewById(R.id.checkBox).performClick();
        send(detail);
        // With the terms ticked but too few points, the server refuses and names 2500 as the
        // amount required.
        assertTrue(alert().startsWith("Hata|Puanınız bu hediye için yeterli değil. Gereken: 2500"));
        assertFalse(detail.isFinishing());
        // Every dialog shown so far is closed, since alert tapped each one's button.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());

        // Neither the order list nor the points have changed.
        assertEquals(orders, orders());
        assertPoints(points);

        // A category's gifts fail to load (the session has run out): the list empties, the error shows.
        new DataSource(app()).saveToken("gecersiz");
        tab.findViewById(R.id.category_spinner_button).performClick();
        settle();
        // Picking row 1 of the category sheet starts a load that the server refuses.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), 1).performClick();
        settle();
        assertEquals(new ArrayList<>(), rows());
        // The list ends up empty rather than keeping the earlier gifts, and the tab shows the
        // session message.
        assertTrue(texts(tab).contains("Oturumunuz geçersiz veya süresi dolmuş. Lütfen tekrar giriş yapınız."));

        // Main goes away while the tab's user reload is on its way.
        new DataSource(app()).saveToken(token);
        // With the valid token restored, resuming main starts the tab's reload, and main is
        // destroyed before the answer comes; the test passes if that late answer reaches the
        // destroyed activity without an error.
        bringBackMain();
        destroy(main);
        settle();
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in, starts the app and opens tab 3. */
    private void start(String phone) {
        // The test stops here if the login fails, before any screen is started.
        token = logIn(phone, "123456");
        assertNotNull(token);
        main = launch();
        // launch returns wherever the start-up chain stops, and only the main screen has the gift
        // tab container.
        assertNotNull("not on the main screen", main.findViewById(R.id.gift_container));
        main.findViewById(R.id.gift_container).performClick();
        // The fragment is looked up again on each poll, since it may not exist right after the
        // click; the wait ends once the list has rows and the category button has a click
        // listener.
        waitFor(() -> {
            for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
                if (f instanceof GiftSelectFragment) tab = f.getView();
            return tab != null && !rows().isEmpty() && tab.findViewById(R.id.category_spinner_button).hasOnClickListeners();
        });
    }

    /**
     * until polls for about 30 s, and a false result fails the test as timed out.
     */
    private static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out", until(condition));
    }

    /** The row view at the position, once the list has laid it out. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView binds rows during layout, so a holder can be missing right after the
        // adapter changes.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private RecyclerView list() {
        return tab.findViewById(R.id.recycler_view);
    }

    /** The names the gift list holds, in its order. */
    private List<String> rows() {
        List<String> names = new ArrayList<>();
        // With no adapter yet the list comes back empty, so callers that poll keep waiting instead
        // of failing.
        if (list().getAdapter() != null)
            for (Gift gift : ((GiftAdapter) list().getAdapter()).getList()) names.add(gift.getName());
        return names;
    }

    private void search(String query, int rows) {
        ((SearchView) tab.findViewById(R.id.search_bar)).setQuery(query, false);
        // The query is set without submitting; the wait ends when the list holds the expected
        // count.
        waitFor(() -> rows().size() == rows);
    }

    private int points() {
        // The point label must hold a bare integer, or parseInt throws.
        return Integer.parseInt(((TextView) tab.findViewById(R.id.point_text)).getText().toString());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Finds the gift with the search bar and taps its row. */
    private Activity open(String name) {
        // The full name must narrow the list to exactly one gift.
        search(name, 1);
        assertEquals(asList(name), rows());
        row(list(), 0).performClick();
        settle();
        // next builds the detail activity that the tap started.
        Activity detail = next();
        assertEquals(name, text(detail, R.id.title));
        return detail;
    }

    private static void send(Activity detail) {
        detail.findViewById(R.id.send_button).performClick();
    }

    /** Ticks the terms and sends; the success message shows and the screen closes. */
    private static void order(Activity detail) {
        detail.findViewById(R.id.checkBox).performClick();
        send(detail);
        assertTrue(alert().startsWith(SUCCESS));
        assertTrue(detail.isFinishing());
    }

    /** Waits for the app's message dialog, reads "title|message" and taps its button. */
    private static String alert() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof CFAlertDialog
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title and message are joined with a bar, as in Hata|message text; the child at index
        // 0 of the dialog's view is then tapped as its button.
        String shown = shadowOf(dialog).getTitle() + "|" + shadowOf(dialog).getMessage();
        ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0).performClick();
        settle(300);
        return shown;
    }

    /** Main comes back to the front and shows the points. */
    private void assertPoints(int expected) {
        // The tab refreshes its points when main resumes, so main is paused and resumed first;
        // after that, up to 100 more settles wait for the value to match.
        bringBackMain();
        settle();
        for (int i = 0; i < 100 && points() != expected; i++) settle(100);
        assertEquals(expected, points());
    }

    /** Main is paused and resumed, as ActivityController does when it comes back to the front. */
    private void bringBackMain() {
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performPause");
        // The arguments mirror the platform's own resume call, so the activity's resume callbacks
        // run.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                ClassParameter.from(boolean.class, true), ClassParameter.from(String.class, "resume()"));
    }

    /** The user's recent gift orders in the stand-in, newest first. */
    private JsonArray orders() {
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        // The range runs from yesterday to tomorrow in dd-MM-yyyy, joined by a slash, so orders
        // placed today fall inside it.
        String range = LocalDate.now().minusDays(1).format(day) + "/" + LocalDate.now().plusDays(1).format(day);
        try {
            // The request sends the test's token as a bearer header, so it reads the same user's
            // transactions that the app wrote.
            HttpURLConnection c = (HttpURLConnection) new URL(api.url() + "api/v1/Transactions/1/" + range + "/9").openConnection();
            c.setRequestProperty("Authorization", "Bearer " + token);
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("Response").getAsJsonArray("Transactions");
            }
        } catch (Exception e) {
            // Network or parse failures fail the test as assertion errors.
            throw new AssertionError(e);
        }
    }

    private void assertOrder(String gift, String valueToBenefit) {
        // The entry at index 0 is taken as the newest order.
        JsonObject last = orders().get(0).getAsJsonObject();
        assertEquals(gift, last.get("GiftName").getAsString());
        assertEquals(valueToBenefit, last.get("GiftValueToBenefit").getAsString());
    }
}
