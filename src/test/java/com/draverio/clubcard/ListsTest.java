/*
 * Drives the app's Home tile screens end to end under Robolectric. Each test logs in a seeded
 * phone number, launches the main screen, taps a tile and checks the opened screen's list,
 * filters, dialogs and detail screen against the API's data. The helpers share the steps: home and
 * tile reach a screen, items reads a RecyclerView's backing list, row reads one bound row's texts,
 * pickDate and pickFromList drive the date picker and the list dialog, and warning reads the
 * latest alert. Expected dates are offsets from TODAY, so they follow the day the tests run on.
 */
package com.draverio.clubcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draverio.clubcard.activities.home.CampaignDetail;
import com.draverio.clubcard.activities.home.CampaignsActivity;
import com.draverio.clubcard.activities.home.ProductPointsActivity;
import com.draverio.clubcard.activities.home.TransactionDetail;
import com.draverio.clubcard.activities.home.TransactionsActivity;
import com.draverio.clubcard.activities.main.MainActivity;
import com.draverio.clubcard.activities.web.ContractWebView;
import com.draverio.clubcard.adapters.base.BaseRecyclerViewAdapter;
import com.draverio.clubcard.interfaces.HasName;
import com.draverio.clubcard.models.transactions.TransactionItem;
import com.draverio.clubcard.models.transactions.UserTransaction;
import com.draverio.clubcard.tools.helper.DataSource;
import com.draverio.clubcard.viewmodels.UserViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

/** J16–J19 and the bottom bar of the Home tiles' screens (J21), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends AppTest {
    /**
     * DAY is the format of the transaction screen's date fields and SHOW that of the campaign date
     * range: day 5 of month 3 prints as 05-03 under DAY and 05.03 under SHOW, each followed by the
     * four-digit year.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter SHOW = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    /**
     * Read once when the class loads; every expected date below is derived from it.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /**
     * Logs in with the given phone and the fixed code. The cast makes a test fail at once if the
     * start screen is not MainActivity.
     */
    private static MainActivity home(String phone) {
        logIn(phone, "123456");
        return (MainActivity) launch();
    }

    /**
     * Clicks the view with that id on the main screen and returns the Activity that next() yields
     * after the click, which is the screen the tile opened.
     */
    private static Activity tile(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return next();
    }

    /**
     * Reads rows from the adapter's list rather than from the views, so rows not yet bound are
     * included. The caller picks T, as in ListsTest.<UserTransaction>items(list). A null list
     * becomes an empty one, so callers can stream and count without a null check.
     */
    private static <T> List<T> items(RecyclerView list) {
        List<T> all = ((BaseRecyclerViewAdapter<T, ?>) list.getAdapter()).getList();
        return all == null ? new ArrayList<>() : all;
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for a position with no
     * bound holder. settle(200) lets layout bind the row before its texts are read.
     */
    private static List<String> row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle(200);
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * DatePickerDialog months are zero-based while LocalDate's run 1–12, so a March date is set as
     * month 2. The final settle lets the screen's reaction, a reload or a warning, happen before
     * the caller checks.
     */
    private static void pickDate(Activity screen, int button, LocalDate day) {
        screen.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Opens the ListDialog of the button, taps the entry named so and returns all entries' names. */
    private static List<String> pickFromList(Activity screen, int button, String name) {
        // indexOf gives -1 for a name the dialog does not list; the holder lookup then yields null
        // and the click throws, failing the test. Names come back in dialog order, so callers can
        // check both order and count.
        screen.findViewById(button).performClick();
        settle(300);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        List<String> names = ListsTest.<Object>items(rows).stream().map(o -> ((HasName) o).getNameText()).collect(Collectors.toList());
        int position = names.indexOf(name);
        rows.scrollToPosition(position);
        settle(300);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
        return names;
    }

    /**
     * Gives null both when no alert was ever shown and when the latest one has been dismissed, so
     * an earlier warning is not read as a new one.
     */
    private static String warning() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert != null && alert.isShowing() ? shadowOf(alert).getMessage().toString() : null;
    }

    /**
     * Both date fields start at today. The test widens the start to the year's first day, picks
     * one of the 20 types, and then checks that the first row's values reappear in its detail
     * screen.
     */
    @Test
    public void transactionsByDateAndTypeOpenTheirDetail() {
        Activity screen = tile(home("5321234567"), R.id.target_container);
        assertEquals(TransactionsActivity.class, screen.getClass());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(TODAY.format(DAY), ((TextView) screen.findViewById(R.id.start_date)).getText().toString());
        assertEquals(TODAY.format(DAY), ((TextView) screen.findViewById(R.id.end_date)).getText().toString());
        List<String> todays = ListsTest.<UserTransaction>items(list).stream().map(UserTransaction::getTransactionTypeName).collect(Collectors.toList());
        assertTrue(todays.toString(), todays.containsAll(Arrays.asList("Hatalı Kod", "Mobil Puan Kazanım")));
        // On every day but the year's first, this entry must be absent from today's list; widening
        // the start date below is what makes it appear.
        assertEquals(TODAY.getDayOfYear() == 1, todays.contains("Kampanya Puan Kazanım")); // seeded 60 days back, within this year

        pickDate(screen, R.id.start_date, TODAY.withDayOfYear(1));
        assertEquals(TODAY.withDayOfYear(1).format(DAY), ((TextView) screen.findViewById(R.id.start_date)).getText().toString());
        assertTrue(ListsTest.<UserTransaction>items(list).stream().anyMatch(t -> t.getTransactionTypeName().equals("Kampanya Puan Kazanım")));

        List<String> types = pickFromList(screen, R.id.category_spinner, "Mobil Hediye Sipariş");
        assertEquals(20, types.size());
        assertEquals(Arrays.asList("Tümü", "Web Puan Kazanım", "SMS Puan Kazanım"), types.subList(0, 3));
        assertEquals("Mobil Hediye Sipariş", ((TextView) screen.findViewById(R.id.category_spinner)).getText().toString());
        List<UserTransaction> orders = items(list);
        assertFalse(orders.isEmpty());
        assertTrue(orders.stream().allMatch(t -> t.getTransactionTypeName().equals("Mobil Hediye Sipariş")));
        UserTransaction first = orders.get(0);
        // The row shows the point value truncated to an int, so 150.0 points must appear as "150".
        assertTrue(row(list, 0).containsAll(Arrays.asList(first.getTransactionDate(), "Mobil Hediye Sipariş", String.valueOf((int) first.getPoint()))));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = next();
        assertEquals(TransactionDetail.class, detail.getClass());
        // Each detail row is compared as its label and value joined, for example "Puan:" followed
        // by the int point value.
        List<String> rows = ListsTest.<TransactionItem>items(detail.findViewById(R.id.recycler_view)).stream()
                .map(i -> i.getItemName() + i.getItemValue()).collect(Collectors.toList());
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("İşlem Tarihi:" + first.getTransactionDate(),
                "İşlem Adı:Mobil Hediye Sipariş", "Puan:" + (int) first.getPoint(), "Hediye Adı:" + first.getGiftName(),
                "Hediye Sipariş Durumu:" + first.getGiftOrderTypeStatusName())));
        assertTrue(texts(detail).contains(first.getTransactionDate()));
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
    }

    /**
     * A date that puts the end before the start is refused: a warning shows, the field keeps its
     * text and the list is not reloaded. Each valid change reloads the list. A reload after the
     * token is replaced shows the session error.
     */
    @Test
    public void transactionDatesOutOfOrderAreRefusedAndEachValidChangeReloads() {
        Activity screen = tile(home("5321234567"), R.id.target_container);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        int todays = list.getAdapter().getItemCount();
        assertTrue(todays > 0);

        // The end becomes the last day of last year while the start is still today, so end <
        // start.
        pickDate(screen, R.id.end_date, TODAY.minusYears(1).withMonth(12).withDayOfMonth(31));
        assertEquals(screen.getString(R.string.start_date_end_date_warning), warning());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals(TODAY.format(DAY), ((TextView) screen.findViewById(R.id.end_date)).getText().toString());

        // A start of tomorrow against an end of today is refused in the same way.
        pickDate(screen, R.id.start_date, TODAY.plusDays(1));
        assertEquals(screen.getString(R.string.start_date_end_date_warning), warning());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals(TODAY.format(DAY), ((TextView) screen.findViewById(R.id.start_date)).getText().toString());
        // The unchanged count shows that neither refused pick reloaded the list.
        assertEquals(todays, list.getAdapter().getItemCount());

        // last year holds no transactions: the stand-in's seed starts this year, new ones are made now
        pickDate(screen, R.id.start_date, TODAY.minusYears(1).withDayOfYear(1));
        // Moving the start a year back only widens the range, so the count can stay the same or
        // grow, hence >= rather than ==.
        assertTrue(list.getAdapter().getItemCount() >= todays);
        pickDate(screen, R.id.end_date, TODAY.minusYears(1).withMonth(12).withDayOfMonth(31));
        assertEquals(TODAY.minusYears(1).withMonth(12).withDayOfMonth(31).format(DAY), ((TextView) screen.findViewById(R.id.end_date)).getText().toString());
        // The whole range now lies in last year. The list is empty and no warning shows, because
        // start ≤ end still holds.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(null, warning());
        pickDate(screen, R.id.end_date, TODAY);
        assertTrue(list.getAdapter().getItemCount() >= todays);

        new DataSource(app()).saveToken("expired"); // the session ends: the reload fails
        // This type pick is what triggers the reload that fails. The list must then be empty and
        // empty_text visible with the session message.
        pickFromList(screen, R.id.category_spinner, "Hatalı Kod");
        assertEquals(0, list.getAdapter().getItemCount());
        TextView empty = screen.findViewById(R.id.empty_text);
        assertTrue(empty.isShown());
        assertTrue(empty.getText().toString(), empty.getText().toString().startsWith("Oturumunuz geçersiz"));
    }

    /**
     * Adds 25 unknown codes for a second account and then scrolls to force paging. The first page
     * holds 20 rows. Every code must appear exactly once, so no page may be appended twice or
     * skipped.
     */
    @Test
    public void transactionPagesLoadOnceEachAsTheListScrolls() {
        logIn("5339876543", "123456");
        // A UUID with its dashes stripped, cut to four characters and upper-cased, such as "3F9A".
        // The codes then run from "Z3F9A00" to "Z3F9A24", and reruns do not collide with earlier
        // codes.
        String run = UUID.randomUUID().toString().replaceAll("[^0-9a-f]", "").substring(0, 4).toUpperCase();
        List<String> codes = new ArrayList<>();
        // A one-element array so that the lambda can increment it. The callback counts every
        // answer, whatever its outcome.
        int[] answered = {0};
        for (int i = 0; i < 25; i++) {
            codes.add(String.format("Z%s%02d", run, i)); // unknown codes: each is kept as a "Hatalı Kod" transaction
            new UserViewModel(app()).codeEntry(codes.get(i), (r, ok, e) -> answered[0]++);
            settle(100);
        }
        // Waits up to 40 more rounds of 100 ms and stops early once all 25 answers are in.
        for (int i = 0; i < 40 && answered[0] < 25; i++) settle(100);

        Activity screen = tile((MainActivity) launch(), R.id.target_container);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Only the first page of 20 is loaded. Two filter reloads must give the same 20 rows
        // again, not append to the earlier ones.
        assertEquals(20, list.getAdapter().getItemCount());
        pickFromList(screen, R.id.category_spinner, "Hatalı Kod"); // a reload
        pickFromList(screen, R.id.category_spinner, "Tümü"); // and another
        assertEquals(20, list.getAdapter().getItemCount());

        // before starts at -1 so the first pass always runs. The loop stops once a pass adds no
        // rows, or after 8 passes. The -30/+30 nudge fires the scroll listener again while a page
        // may still be loading, which exercises loading each page only once.
        for (int i = 0, before = -1; i < 8 && before != list.getAdapter().getItemCount(); i++) {
            before = list.getAdapter().getItemCount();
            list.scrollBy(0, 100000); // to the end
            list.scrollBy(0, -30); // and on, before the page has come
            list.scrollBy(0, 30);
            settle();
        }
        List<String> shown = ListsTest.<UserTransaction>items(list).stream().map(UserTransaction::getCode).collect(Collectors.toList());
        assertTrue(shown.size() > 20);
        // A count of 2 would mean a page was added twice, and 0 would mean one was lost.
        for (String code : codes) assertEquals(code, 1, Collections.frequency(shown, code));
    }

    /**
     * The list has 3 campaigns. The test waits up to 10 settles for the first row's progress view
     * to be GONE, then expects an image and a range running from 30 days ago to 60 days ahead,
     * both in the list and on the detail screen.
     */
    @Test
    public void campaignsShowTheirDatesAndImagesAndOpenTheirDetail() {
        Activity screen = tile(home("5321234567"), R.id.campaign_view);
        assertEquals(CampaignsActivity.class, screen.getClass());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 10 && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.progress).getVisibility() != View.GONE; i++)
            settle();
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, first.findViewById(R.id.progress).getVisibility());
        assertNotNull(((ImageView) first.findViewById(R.id.image)).getDrawable());
        // Built with SHOW and joined by " - ", in the same form the row and detail texts must
        // contain.
        String dates = TODAY.minusDays(30).format(SHOW) + " - " + TODAY.plusDays(60).format(SHOW);
        assertTrue(texts(first).containsAll(Arrays.asList("Bahar Bakım Kampanyası", dates)));

        first.findViewById(R.id.detail_button).performClick();
        Activity detail = next();
        assertEquals(CampaignDetail.class, detail.getClass());
        settle();
        assertTrue(texts(detail).containsAll(Arrays.asList("Bahar Bakım Kampanyası", dates)));
        assertTrue(((TextView) detail.findViewById(R.id.detail)).getText().toString().contains("motor yağı kodlarına ek puan"));
        assertNotNull(((ImageView) detail.findViewById(R.id.image)).getDrawable());
    }

    /**
     * Six products are listed, and the first row shows a name followed by four point values. The
     * sort label toggles between descending and ascending. The category and the search query each
     * narrow the list; "5w-30" matching "5W-30" shows that the search ignores case. An empty query
     * restores all 6 rows and hides empty_text.
     */
    @Test
    public void productPointsFilterByCategoryAndNameAndSortByGoldPoints() {
        Activity screen = tile(home("5339876543"), R.id.product_point_view);
        assertEquals(ProductPointsActivity.class, screen.getClass());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TextView sort = screen.findViewById(R.id.sort_text);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Motor Yağı 10W-40 4 L", "20", "60", "70", "80"), row(list, 0));

        // The first click sorts descending and switches the label to sort_desc; the second sorts
        // ascending and switches it to sort_asc.
        sort.performClick();
        settle(300);
        assertEquals(screen.getString(R.string.sort_desc), sort.getText().toString());
        assertEquals("Diferansiyel Yağı 80W-90 20 L", row(list, 0).get(0));
        sort.performClick();
        settle(300);
        assertEquals(screen.getString(R.string.sort_asc), sort.getText().toString());
        assertEquals("Motor Yağı 15W-40 1 L", row(list, 0).get(0));

        List<String> categories = pickFromList(screen, R.id.category_spinner_button, "Antifriz");
        assertEquals(Arrays.asList("Tümü", "Motor Yağları", "Şanzıman ve Diferansiyel Yağları", "Antifriz"), categories);
        assertEquals("Antifriz", ((TextView) screen.findViewById(R.id.category_spinner_button)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Antifriz -40 °C 3 L", row(list, 0).get(0));

        // The category is reset to "Tümü" so that the search below runs over all six products.
        pickFromList(screen, R.id.category_spinner_button, "Tümü");
        SearchView search = screen.findViewById(R.id.search_bar);
        search.setQuery("5w-30", false);
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Motor Yağı 5W-30 4 L", row(list, 0).get(0));

        search.setQuery("şanzıman", false);
        settle();
        assertEquals("Şanzıman Yağı 75W-90 1 L", row(list, 0).get(0));
        search.setQuery("fren", false);
        settle();
        // A query with no match empties the list and shows the screen's "Ürün bulunamadı" text.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(texts(screen).contains("Ürün bulunamadı"));
        search.setQuery("", false);
        settle();
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.empty_text).getVisibility());
    }

    /**
     * Opens the contract screen directly with a "url" extra. The loading dialog must stay open
     * through a load error, which only raises a toast, and close on onPageFinished for that URL.
     */
    @Test
    public void contractPageShowsLoadingUntilTheNamedPageFinishes() {
        String url = api.url() + "contracts/1";
        ContractWebView screen = Robolectric.buildActivity(ContractWebView.class,
                new Intent(app(), ContractWebView.class).putExtra("url", url)).setup().get();
        WebView web = screen.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(texts(loading.getWindow().getDecorView()).contains(screen.getString(R.string.web_view_loading)));

        // The error callback is invoked by hand on the shadow's client, so no network is needed.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR", url);
        assertEquals(screen.getString(R.string.page_not_loaded), ShadowToast.getTextOfLatestToast());
        assertTrue(loading.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(loading.isShowing());
    }

    /**
     * Each case reads {tile, bottom bar item, expected pager page}. The screen must finish with
     * result code 10014, and main must then show that page; for example, the profile item leads to
     * page 4.
     */
    @Test
    public void aBottomBarTabClosesTheScreenAndMainShowsThatTab() {
        MainActivity main = home("5321234567");
        int[][] cases = {{R.id.target_container, R.id.profile_icon_container, 4},
                {R.id.campaign_view, R.id.message_container, 1}, {R.id.product_point_view, R.id.gift_container, 3}};
        for (int[] c : cases) {
            // Returns to the home tab so that the tiles are on screen for every case.
            main.findViewById(R.id.home_container).performClick();
            settle();
            Activity screen = tile(main, c[0]);
            screen.findViewById(c[1]).performClick();
            assertTrue(screen.isFinishing());
            assertEquals(10014, shadowOf(screen).getResultCode());
            // The finished screen's result is handed to main by hand with receiveResult, and
            // main's reaction to it selects the pager page.
            shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            settle();
            assertEquals(c[2], ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        }
    }
}
