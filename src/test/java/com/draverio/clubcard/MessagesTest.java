/*
 * Drives the messages tab of MainActivity under Robolectric: each test logs a user in, launches
 * the app and taps through to the inbox, outbox or notifications page, then checks what the lists,
 * threads and detail screens show. Private helpers find the MessageContainer fragment, its inner
 * ViewPager and TabLayout, and fetch a row by scrolling to it first, so every page lookup goes
 * through container() and page(). Pushes are opened through OneSignal.openNotification with a type
 * and an id, and the tests check which screen starts next. Static flags in S and the default time
 * zone outlive a single test, so flagsDown resets them before and after each one.
 */
package com.draverio.clubcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draverio.clubcard.activities.home.CampaignDetail;
import com.draverio.clubcard.activities.home.GiftDetail;
import com.draverio.clubcard.activities.main.MainActivity;
import com.draverio.clubcard.activities.messages.NewMessageActivity;
import com.draverio.clubcard.adapters.messages.MessageListAdapter;
import com.draverio.clubcard.adapters.viewpager.ViewPagerAdapter;
import com.draverio.clubcard.fragments.home.messages.MessageContainer;
import com.draverio.clubcard.models.messages.Message;
import com.draverio.clubcard.tools.helper.DataSource;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.viewmodels.UserViewModel;
import com.google.android.material.tabs.TabLayout;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import apistub.ApiServer;

/** Tab 1 (inbox, outbox, notifications), NewMessageActivity and the push routing of App. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest extends AppTest {
    /**
     * Account every test here logs in as; the subjects asserted below are expected in its inbox
     * and outbox.
     */
    private static final String USER = "5321234567";
    /**
     * Read when the test instance is built, before any test changes it, so flagsDown can put back
     * the zone that afternoon() replaced.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** A new process starts with these static flags down; a JVM running several tests keeps them. */
    @Before
    @After
    public void flagsDown() {
        // Runs both before and after each test, so a zone set by the notifications test cannot
        // leak into the next one even when that test fails midway.
        TimeZone.setDefault(zone);
        // The chained assignment lowers all four static flags at once; otherwise a test would
        // start with whatever values the previous one left in them.
        S.toNotification = S.toSend = S.fromNotification = S.backTwo = false;
    }

    /**
     * Walks every inbox row once, keeping its subject and the index of the first row drawn in the
     * unread colour, then opens that row and checks that coming back shows it in the read colour.
     */
    @Test
    public void inboxStylesReadAndUnreadAndAnOpenedUnreadRowTurnsRead() {
        Activity main = messages(USER);
        RecyclerView inbox = list(main, 0);
        List<String> subjects = new ArrayList<>();
        int unread = -1;
        for (int i = 0; i < inbox.getAdapter().getItemCount(); i++) {
            subjects.add(name(inbox, i).getText().toString());
            // The unread < 0 check keeps only the first match; a -1 left after the loop means no
            // unread row and fails the check below.
            if (unread < 0 && isUnread(inbox, i)) unread = i;
        }
        assertTrue(subjects.containsAll(List.of("5W-30 Çift Puan Başladı", "Puanım yüklenmedi", "ClubCard'a Hoş Geldiniz")));
        // The welcome message is expected to be read already, so the unread row found above is a
        // different one.
        assertFalse(isUnread(inbox, subjects.indexOf("ClubCard'a Hoş Geldiniz")));
        assertTrue(unread >= 0);
        String subject = subjects.get(unread);
        row(inbox, unread).performClick();
        settle();
        Activity thread = next();
        assertEquals(NewMessageActivity.class, thread.getClass());
        // An existing thread hides the subject field; only a new message shows it, as the compose
        // test checks.
        assertFalse(thread.findViewById(R.id.subject).isShown());
        assertTrue(((RecyclerView) thread.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        thread.findViewById(R.id.cancel).performClick();
        assertTrue(thread.isFinishing());
        // The inbox is looked up again after the pause and resume instead of reusing the
        // RecyclerView read before the thread was opened.
        back(main);
        inbox = list(main, 0);
        // The same index must still hold the same subject, so reading a message must not reorder
        // the list.
        assertEquals(subject, name(inbox, unread).getText().toString());
        assertFalse(isUnread(inbox, unread));
    }

    @Test
    public void outboxPagesAsTheListScrollsToItsEnd() {
        // Sending PAGE_SIZE + 1 messages forces exactly one page boundary among them: with a
        // PAGE_SIZE of 20, the first load shows 20 rows and scrolling must fetch the 21st and the
        // older rows.
        logInUser(USER);
        String mine = "Sayfa #";
        // Each send asserts success in its callback; the number in the subject keeps the rows
        // apart.
        for (int i = 1; i <= ApiServer.PAGE_SIZE + 1; i++)
            new UserViewModel(app()).sendMessage(new Message().setSubject(mine + i).setMessage("Mesaj " + i), (r, ok, e) -> assertTrue(ok));
        settle();
        Activity main = launch();
        main.findViewById(R.id.message_container).performClick();
        settle();
        RecyclerView outbox = list(main, 1);
        // Before any scrolling only the first page is loaded.
        assertEquals(ApiServer.PAGE_SIZE, outbox.getAdapter().getItemCount());
        // Keeps scrolling to the far end until a pass adds no rows; starting before at -1 forces
        // at least one pass.
        for (int before = -1; before != outbox.getAdapter().getItemCount(); ) {
            before = outbox.getAdapter().getItemCount();
            outbox.scrollBy(0, 100_000);
            settle();
        }
        int rows = outbox.getAdapter().getItemCount();
        HashSet<Long> ids = new HashSet<>();
        int found = 0;
        for (Message m : ((MessageListAdapter) outbox.getAdapter()).getList()) {
            ids.add(m.getMessageId());
            if (m.getSubject().startsWith(mine)) found++;
        }
        // A set of ids as large as the row count shows no page was appended twice.
        assertEquals(rows, ids.size());
        // All PAGE_SIZE + 1 sent subjects are present, so the page boundary dropped none of them.
        assertEquals(ApiServer.PAGE_SIZE + 1, found);
        // After all pages the last, oldest row is expected to be the account's existing thread,
        // all sent messages being newer.
        assertEquals("Puanım yüklenmedi", name(outbox, rows - 1).getText().toString());

        // Turned on the outbox, Main's pages are made again by the system: the outbox stays one.
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        turned.get().findViewById(R.id.message_container).performClick();
        settle();
        // Selecting the outbox first makes page 1 the pager's current item when the activity is
        // rebuilt.
        tab(turned.get(), 1);
        // recreate() destroys and rebuilds the activity as a configuration change does, so the
        // fragment manager restores the pages.
        turned.recreate();
        settle();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the outbox fragment the fragment manager actually shows instead of asking the
        // adapter.
        RecyclerView again = container(turned.get()).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView().findViewById(R.id.recycler_view);
        // Its first row must match the outbox seen before recreation, so the restored page still
        // holds the outbox list.
        assertEquals(name(outbox, 0).getText().toString(), name(again, 0).getText().toString());
    }

    /**
     * Opens a two-message thread and checks its order, then replies with a camera photo and checks
     * that both the new bubble and the full-size dialog show red.
     */
    @Test
    public void threadShowsOldestFirstAndACameraReplyAppearsWithItsPhoto() throws Exception {
        Activity main = messages(USER);
        RecyclerView inbox = list(main, 0);
        // Linear search by subject; if the subject is missing, row() past the end gets a null
        // holder and throws, so the loop cannot run forever.
        int row = 0;
        while (!name(inbox, row).getText().toString().equals("Puanım yüklenmedi")) row++;
        row(inbox, row).performClick();
        settle();
        Activity thread = next();
        RecyclerView messages = thread.findViewById(R.id.recycler_view);
        assertEquals(2, messages.getAdapter().getItemCount()); // reversed layout: position 0 is drawn lowest
        // Position 0 holds the newest message, position 1 the older one.
        assertTrue(texts(row(messages, 0)).get(0).startsWith("Kontrol ettik"));
        assertTrue(texts(row(messages, 1)).get(0).startsWith("Geçen hafta"));
        // A smaller Y is higher on screen, so the older message is drawn above the newer one:
        // oldest first when read top-down.
        assertTrue(row(messages, 1).getY() < row(messages, 0).getY());

        thread.findViewById(R.id.attach).performClick();
        settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        Intent camera = allowPermissions(thread);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent names the file the photo must be written to; the test plays the camera
        // app by writing a red JPEG there.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            out.write(jpeg(Color.RED));
        }
        // The data intent is null because a camera that writes to EXTRA_OUTPUT returns no data,
        // only RESULT_OK.
        shadowOf(thread).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        // The remove button appearing shows the photo was taken up as the attachment.
        assertTrue(thread.findViewById(R.id.remove).isShown());
        ((TextView) thread.findViewById(R.id.editText)).setText("Teşekkürler, fotoğraf ekte.");
        thread.findViewById(R.id.send_button).performClick();
        settle();
        // The reply is added to the open thread without reopening it.
        assertEquals(3, messages.getAdapter().getItemCount());
        // Position 0 is the newest row, so this is the reply just sent.
        View reply = row(messages, 0);
        assertEquals("Teşekkürler, fotoğraf ekte.", texts(reply).get(0));
        // Sending clears both the typed text and the attachment.
        assertEquals("", ((TextView) thread.findViewById(R.id.editText)).getText().toString());
        assertFalse(thread.findViewById(R.id.remove).isShown());
        ImageView photo = reply.findViewById(R.id.image);
        assertTrue(photo.isShown());
        // isColour samples the centre pixel with a tolerance, so JPEG compression does not break
        // the match.
        assertTrue(isColour(photo.getDrawable(), Color.RED));
        photo.performClick();
        settle();
        // Tapping the photo opens a dialog whose img view shows the same picture.
        assertTrue(isColour(dialogImage(), Color.RED));
    }

    /**
     * Composes a new message with a gallery picture, then expects Main to switch the inner pager
     * to the outbox and the new thread to carry the blue picture.
     */
    @Test
    public void newMessageWithGalleryPhotoIsListedOnTheOutboxTab() {
        Activity main = messages(USER);
        container(main).getView().findViewById(R.id.new_message).performClick();
        Activity compose = next();
        assertTrue(compose.findViewById(R.id.subject).isShown());
        compose.findViewById(R.id.attach).performClick();
        settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        Intent chooser = allowPermissions(compose);
        // The gallery button goes through a chooser, so the result must be delivered for that
        // intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/901");
        byte[] bytes = jpeg(Color.BLUE);
        // The shadow content resolver serves the picked content URI from memory, so the activity
        // can read the JPEG bytes through it.
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(bytes));
        // Unlike the camera, the gallery result carries the picked URI as the intent's data.
        shadowOf(compose).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(compose.findViewById(R.id.remove).isShown());
        String subject = "Etiket fotoğrafı";
        ((TextView) compose.findViewById(R.id.subject)).setText(subject);
        ((TextView) compose.findViewById(R.id.editText)).setText("Ürün etiketi ektedir.");
        compose.findViewById(R.id.send_button).performClick();
        settle();
        assertTrue(compose.isFinishing());
        back(main);
        // After a new message is sent the messages tab is expected to show the outbox, page 1.
        assertEquals(1, pager(main).getCurrentItem());
        RecyclerView outbox = list(main, 1);
        // Newest first, so the just-sent subject is row 0.
        assertEquals(subject, name(outbox, 0).getText().toString());
        row(outbox, 0).performClick();
        Activity thread = next();
        ImageView photo = row(thread.findViewById(R.id.recycler_view), 0).findViewById(R.id.image);
        assertTrue(isColour(photo.getDrawable(), Color.BLUE));
    }

    /**
     * Checks the compose validation dialogs, a refused second message on the user's own thread,
     * and the empty text shown when the list load fails.
     */
    @Test
    public void messageChecksAndListFailure() {
        Activity main = messages(USER);
        container(main).getView().findViewById(R.id.new_message).performClick();
        Activity compose = next();
        ((TextView) compose.findViewById(R.id.editText)).setText("Konusu yok");
        compose.findViewById(R.id.send_button).performClick();
        // dialogTexts reads the texts of the latest dialog and dismisses it; index 0 holds the
        // title, as the check further down shows, and index 1 the message.
        assertEquals(app().getString(R.string.type_subject), dialogTexts().get(1));
        ((TextView) compose.findViewById(R.id.subject)).setText("Konu");
        ((TextView) compose.findViewById(R.id.editText)).setText("   ");
        compose.findViewById(R.id.send_button).performClick();
        assertEquals(app().getString(R.string.type_message), dialogTexts().get(1));
        ((TextView) compose.findViewById(R.id.editText)).setText("Yanıt bekliyorum");
        compose.findViewById(R.id.send_button).performClick();
        settle();
        back(main);
        row(list(main, 1), 0).performClick(); // own thread: the newest message is the user's
        Activity thread = next();
        // Attaching is disabled in a thread whose newest message is the user's own.
        assertFalse(thread.findViewById(R.id.attach).isEnabled());
        ((TextView) thread.findViewById(R.id.editText)).setText("Bir ekleme daha");
        thread.findViewById(R.id.send_button).performClick();
        settle();
        // A further message while the last one is the user's is refused with an error dialog.
        assertEquals(List.of("Hata", app().getString(R.string.last_message_error)), dialogTexts().subList(0, 2));

        // With an invalid token the next list load fails, so resuming Main shows the page's empty
        // text instead of rows.
        new DataSource(app()).saveToken("gecersiz");
        back(main);
        TextView empty = page(main, 1).findViewById(R.id.empty_text);
        assertTrue(empty.isShown());
        // Only checks that some text is shown; its wording is not fixed here.
        assertFalse(empty.getText().toString().isEmpty());
    }

    /**
     * Starts on an empty notifications page, opens a gift and a campaign push, then checks the
     * stored rows, their times, their detail screens and images, and finally that a tap followed
     * by Main's destruction opens nothing.
     */
    @Test
    public void notificationsTabListsNewestFirstAndRowsOpenTheirDetailsAndImages() throws Exception {
        // afternoon() makes local time 15:xx, so a 24-hour format can be told apart from a 12-hour
        // one.
        TimeZone.setDefault(afternoon());
        Activity main = messages(USER);
        tab(main, 2);
        TextView empty = page(main, 2).findViewById(R.id.empty_text);
        assertEquals(app().getString(R.string.empty_notify), empty.getText().toString());
        assertTrue(empty.isShown());

        push("Yeni hediye", "2", "1", "img/gift/1.png");
        // A type 2 push opens GiftDetail and a type 3 push CampaignDetail; each opened push is
        // also kept as a notification row.
        assertEquals(GiftDetail.class, next().getClass());
        push("Yeni kampanya", "3", "2", "img/campaign/2.png");
        assertEquals(CampaignDetail.class, next().getClass());
        back(main);
        RecyclerView list = list(main, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Yeni kampanya", texts(row(list, 0)).get(0));
        // Date then 24-hour time; 1[5-6] lets the hour roll over to 16 between setting the zone
        // and the push.
        assertTrue(texts(row(list, 0)).get(1).matches("\\d\\d\\.\\d\\d\\.\\d{4} \\| 1[5-6]:\\d\\d"));
        // Newest first: the campaign, pushed second, sits above the gift.
        assertEquals("Yeni hediye", texts(row(list, 1)).get(0));

        row(list, 0).performClick();
        settle();
        Activity campaign = next();
        assertEquals(CampaignDetail.class, campaign.getClass());
        // The row opens the campaign its push named, id 2.
        assertTrue(texts(campaign).contains("5W-30 Çift Puan"));
        row(list, 1).performClick();
        settle();
        Activity gift = next();
        assertEquals(GiftDetail.class, gift.getClass());
        assertTrue(texts(gift).contains("100 TL Hat Yüklemesi"));

        int[] colours = {0xFF1E6FD9, 0xFFF28C28}; // the stand-in's campaign and gift images
        // Row 1, the gift, goes first; colours[i] pairs each row with its expected colour by the
        // same index.
        for (int i : new int[]{1, 0}) {
            View image = row(list, i).findViewById(R.id.image);
            assertTrue(image.isShown());
            image.performClick();
            settle();
            assertTrue(isColour(dialogImage(), colours[i]));
            // Closes the image dialog before the next row is tapped.
            ShadowDialog.getLatestDialog().findViewById(R.id.back).performClick();
        }

        // Main goes away while a tapped gift loads: nothing opens.
        row(list, 1).performClick();
        // Main is destroyed before settle() lets the tapped gift finish loading, so the load
        // completes with Main gone.
        destroy(main);
        settle();
        // A load that finishes after Main is destroyed must start no activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /**
     * Checks that launching Main registers the OneSignal player id with the API and replaces old
     * tags with the user's four, then routes pushes of types 5, 2 and 3, including a campaign id
     * that does not exist.
     */
    @Test
    public void pushOpensGiftCampaignOrNotificationsTabAndMainSendsPlayerIdAndTags() throws Exception {
        logInUser(USER);
        OneSignal.sendTag("EskiEtiket", "1"); // left by an earlier session
        Activity main = launch();
        assertEquals(MainActivity.class, main.getClass());
        String[] player = new String[1];
        OneSignal.idsAvailable((id, token) -> player[0] = id);
        // The player id the server holds for this user must be the one OneSignal reports.
        assertEquals(player[0], api.playerId(USER));
        JSONObject[] tags = new JSONObject[1];
        OneSignal.getTags(t -> tags[0] = t);
        assertEquals(4, tags[0].length()); // the user's tags replace the old ones
        assertEquals(List.of("2", "3", "2", "34"), List.of(tags[0].getString("UserTypeId"), tags[0].getString("UserTypeStatusId"),
                tags[0].getString("UserGeneralStatusId"), tags[0].getString("CityId")));

        // A type 5 push is a plain announcement: no detail screen, Main goes to the messages tab
        // and its notifications page.
        push("Duyuru", "5", "0", null);
        ViewPager tabs = main.findViewById(R.id.viewPager);
        // Main's outer pager is on page 1, the messages tab, while the tab's inner pager is on
        // page 2, notifications.
        assertEquals(1, tabs.getCurrentItem());
        assertEquals(2, pager(main).getCurrentItem());
        assertEquals("Duyuru", texts(row(list(main, 2), 0)).get(0));
        // Main is moved to the home tab before resuming, to show the earlier push does not pull it
        // back.
        main.findViewById(R.id.home_container).performClick();
        back(main); // the push was shown once: Main stays on the tab chosen since
        assertEquals(0, tabs.getCurrentItem());
        push("Hediye", "2", "3", null);
        Activity gift = next();
        assertEquals(GiftDetail.class, gift.getClass());
        assertTrue(texts(gift).contains("Bluetooth Kulaklık"));
        push("Kampanya", "3", "1", null);
        Activity campaign = next();
        assertEquals(CampaignDetail.class, campaign.getClass());
        assertTrue(texts(campaign).contains("Bahar Bakım Kampanyası"));
        back(main);
        main.findViewById(R.id.message_container).performClick();
        // All three opened pushes are listed.
        assertEquals(3, list(main, 2).getAdapter().getItemCount());
        push("Kampanya", "3", "99", null); // no such campaign: the app opens on its notifications
        Activity again = next();
        assertEquals(MainActivity.class, again.getClass());
        // The new Main is on the notifications page.
        assertEquals(2, pager(again).getCurrentItem());
    }

    /**
     * Retries the login up to five times, settling 500 between tries, while logIn returns null; it
     * does not fail by itself, later steps do.
     */
    private static void logInUser(String phone) {
        for (int i = 0; i < 5 && logIn(phone, "123456") == null; i++) settle(500);
    }

    /** Logged in, from the launcher to tab 1. */
    private static Activity messages(String phone) {
        logInUser(phone);
        Activity main = launch();
        assertEquals(MainActivity.class, main.getClass());
        main.findViewById(R.id.message_container).performClick();
        settle();
        return main;
    }

    /**
     * Looks among Main's top-level fragments; throws AssertionError when Main holds no
     * MessageContainer.
     */
    private static MessageContainer container(Activity main) {
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof MessageContainer) return (MessageContainer) f;
        throw new AssertionError("no message tab");
    }

    /**
     * Main has a ViewPager with the same id, so the lookup is scoped to the fragment's view to get
     * the inner pager.
     */
    private static ViewPager pager(Activity main) {
        return container(main).getView().findViewById(R.id.viewPager);
    }

    /**
     * Selects through TabLayout as a user tap does, so the pager follows the tab.
     */
    private static void tab(Activity main, int i) {
        ((TabLayout) container(main).getView().findViewById(R.id.tabLayout)).getTabAt(i).select();
        settle();
    }

    /** The page of the tab, showing it first. */
    private static View page(Activity main, int i) {
        // Switches only when the tab is not already showing, avoiding a needless settle.
        if (pager(main).getCurrentItem() != i) tab(main, i);
        // Goes through ViewPagerAdapter.getItem, whose fragment must be the live page for getView
        // to be non-null; after recreation the outbox test finds the page by fragment tag instead.
        return ((ViewPagerAdapter) pager(main).getAdapter()).getItem(i).getView();
    }

    private static RecyclerView list(Activity main, int i) {
        return page(main, i).findViewById(R.id.recycler_view);
    }

    /**
     * Scrolls first because RecyclerView keeps holders only for rows laid out;
     * findViewHolderForAdapterPosition returns null for others and the itemView access then
     * throws.
     */
    private static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        settle(100);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static TextView name(RecyclerView list, int i) {
        return row(list, i).findViewById(R.id.name);
    }

    private static boolean isUnread(RecyclerView inbox, int i) {
        // Unread is told apart only by the subject's text colour.
        return name(inbox, i).getCurrentTextColor() == app().getColor(R.color.message_receiver_un_read_text_color);
    }

    /** The user comes back to the screen: it pauses while another is in front, then resumes. */
    private static void back(Activity activity) {
        // performPause and performResume are Activity's hidden lifecycle methods, called by
        // reflection so Main gets onPause and onResume without being stopped or recreated; the
        // parameter types must match performResume(boolean, String).
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        settle();
    }

    /** The user opens a push notification with this data. */
    private static void push(String title, String type, String id, String image) throws Exception {
        // The image goes as a full URL on the API server, or null for none; the data JSON holds
        // type and id as strings.
        OneSignal.openNotification(title, title + " metni", image == null ? null : api.url() + image,
                new JSONObject().put("type", type).put("id", id));
        settle();
    }

    private static List<String> dialogTexts() {
        // Dismissing after reading lets the next validation failure open a fresh dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = texts(dialog.getWindow().getDecorView());
        dialog.dismiss();
        return texts;
    }

    private static Drawable dialogImage() {
        return ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.img)).getDrawable();
    }

    private static boolean isColour(Drawable drawable, int colour) {
        // Any drawable that is not a bitmap counts as a mismatch.
        if (!(drawable instanceof BitmapDrawable)) return false;
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Each channel may differ by at most 23, which absorbs JPEG rounding: a red of 250 matches
        // 255 (difference 5) but 230 does not (difference 25).
        return Math.abs(Color.red(pixel) - Color.red(colour)) < 24 && Math.abs(Color.green(pixel) - Color.green(colour)) < 24
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 24;
    }

    private static byte[] jpeg(int colour) {
        // A solid 800x600 picture at quality 90 keeps the decoded centre pixel close to the input
        // colour.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A zone where it is now 15:xx, so a 12-hour clock would show 03:xx. */
    private static TimeZone afternoon() {
        // Hours to add to UTC so local time reads 15: at 09:xx UTC, (15 - 9) % 24 = 6; at 20:xx
        // UTC, (15 - 20) % 24 = -5, then + 24 and % 24 gives 19.
        int offset = ((15 - ZonedDateTime.now(ZoneOffset.UTC).getHour()) % 24 + 24) % 24;
        // Offsets above 12 become negative so the zone stays within -12..+12: 19 becomes -5, and
        // 20:xx UTC then reads 15:xx.
        return TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 12 ? offset - 24 : offset));
    }
}
