/*
 * Hosts the five-tab main screen: a ViewPager of fragments (HomeFragment, MessageContainer,
 * CodeEntryFragment, GiftSelectFragment, ProfileFragment) kept in step with a bottom bar of
 * MenuModel highlights. Tab taps and page swipes both go through select, which records the page
 * being left in a history list; the back button walks that list in reverse before offering to
 * close the app. On start it sends the OneSignal player id to the server and replaces the device's
 * OneSignal tags with the user's tags. It also takes camera and gallery results, turns the chosen
 * image into a resized Base64 string, and hands the string and its uri to imageSelectListener.
 * Permission results are passed on to permissionListener.
 */
package com.draverio.clubcard.activities.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.base.BaseActivity;
import com.draverio.clubcard.adapters.viewpager.ViewPagerAdapter;
import com.draverio.clubcard.fragments.base.BaseFragment;
import com.draverio.clubcard.fragments.home.code.CodeEntryFragment;
import com.draverio.clubcard.fragments.home.gifts.GiftSelectFragment;
import com.draverio.clubcard.fragments.home.home.HomeFragment;
import com.draverio.clubcard.fragments.home.messages.MessageContainer;
import com.draverio.clubcard.fragments.home.profile.ProfileFragment;
import com.draverio.clubcard.interfaces.CloseComponent;
import com.draverio.clubcard.interfaces.ImageSelectListener;
import com.draverio.clubcard.interfaces.Listener;
import com.draverio.clubcard.interfaces.Updatable;
import com.draverio.clubcard.models.user.Tag;
import com.draverio.clubcard.models.user.User;
import com.draverio.clubcard.tools.helper.FileUtils;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.viewmodels.UserViewModel;
import com.onesignal.OneSignal;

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

public class MainActivity extends BaseActivity {
    /**
     * Bound by ButterKnife in onCreate; the five containers are the bar's tap targets, matching
     * pager positions 0 to 4 in order.
     */
    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.home_container) View home_container;
    @BindView(R.id.message_container) View message_container;
    @BindView(R.id.code_container) View code_container;
    @BindView(R.id.gift_container) View gift_container;
    @BindView(R.id.profile_icon_container) View profile_icon_container;

    /**
     * One entry per tab, in the same order as the fragments in initFragments, so index i in both
     * refers to the same tab; select and deselectAll rely on this.
     */
    private List<MenuModel> menuModels;
    /**
     * Set from outside; receives the uri and Base64 text of each processed image, and results are
     * dropped while it is null.
     */
    public ImageSelectListener imageSelectListener;
    /**
     * Told which image action to start once a permission request finishes; while null, permission
     * results are ignored.
     */
    public Listener<Integer> permissionListener;

    /**
     * Pages left behind, oldest first, never with two equal neighbours; read and trimmed from the
     * end by backToHistory.
     */
    List<Integer> history = new ArrayList<>();
    int lastAdded = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the ids are found in the inflated layout, and must precede
        // initFragments, which uses viewPager.
        ButterKnife.bind(this);
        // Zero for both animation resources turns off the enter and exit transition.
        overridePendingTransition(0, 0);

        this.initFragments();

        S.appOpened = true;

        // Built before the first select call, since select indexes into this list.
        menuModels = new ArrayList<>();
        menuModels.add(new MenuModel(this, R.drawable.ic_home,
                R.drawable.ic_home_selected,
                R.id.home_icon, R.id.home_text));
        menuModels.add(new MenuModel(this, R.drawable.ic_messages,
                R.drawable.ic_messages_selected,
                R.id.message_image, R.id.message_text));
        menuModels.add(new MenuModel(this, R.drawable.ic_qr,
                R.drawable.ic_qr_selected,
                R.id.code_icon, R.id.code_text));
        menuModels.add(new MenuModel(this, R.drawable.ic_campaigns,
                R.drawable.ic_gift_seleted,
                R.id.gift_icon, R.id.gift_text));
        menuModels.add(new MenuModel(this, R.drawable.ic_user,
                R.drawable.ic_user_selected,
                R.id.profile_icon, R.id.profile_icon_text));

        // Each container maps to the pager position of its own tab.
        this.home_container.setOnClickListener(view -> select(0));
        this.message_container.setOnClickListener(view -> select(1));
        this.code_container.setOnClickListener(view -> select(2));
        this.gift_container.setOnClickListener(view -> select(3));
        this.profile_icon_container.setOnClickListener(view -> select(4));

        this.checkOneSignal();
        this.checkOneSignalTags();

        // Highlights home at start; current and target are both 0, so no history entry is added.
        this.select(0);
    }

    /**
     * Moves to a tab and highlights it, pushing the page being left to history only when it
     * differs from pos. A page change fires onPageSelected, which clears all highlights and calls
     * select again with pos as the current page, so that call adds no history; this method alone
     * does not clear the old highlight.
     */
    public void select(int pos) {
        if (viewPager.getCurrentItem() != pos)
            addToHistory(viewPager.getCurrentItem());

        viewPager.setCurrentItem(pos);
        menuModels.get(pos).select();
    }

    /**
     * Appends pos unless it equals the last entry; with history [0, 3], leaving page 3 adds
     * nothing, while leaving page 4 gives [0, 3, 4].
     */
    private void addToHistory(int pos) {
        if (history.size() > 0) {
            if (history.get(history.size() - 1) != pos) {
                history.add(pos);
                lastAdded = pos;
            }
        } else {
            history.add(pos);
            lastAdded = pos;
        }
    }

    private void checkOneSignal() {
        // Once OneSignal has ids, the player id is sent to the server for this user; the response
        // is only logged.
        OneSignal.idsAvailable((playerId, pushToken) -> new UserViewModel(this).userPlayerIdUpdate(playerId, (response, success, errorBody) -> {
            Log.e("TAG", "checkOneSignal: " + playerId );
        }));
    }

    /**
     * Replaces the tags OneSignal holds with those of User.Instance: each existing key is deleted,
     * then each user tag is sent. Nothing happens while no user or tag list is loaded.
     */
    private void checkOneSignalTags() {
        if (User.Instance != null && User.Instance.getTags() != null) {
            try {
                OneSignal.getTags(jsonObject -> {
                    if (jsonObject !=null && jsonObject.names() !=null) {
                        for (int i = 0; i < jsonObject.names().length(); i++) {
                            String key;
                            try {
                                key = jsonObject.names().getString(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A key that cannot be read becomes a single space, which is then
                                // passed to deleteTag.
                                key = " ";
                            }
                         OneSignal.deleteTag(key);
                        }
                    }
                    // Runs even when OneSignal returned no tags at all.
                    for (Tag tag : User.Instance.getTags())
                        OneSignal.sendTag(tag.getKey(), tag.getValue());
                });
            } catch (Exception e) {
                // If asking OneSignal for tags throws, the user tags are sent without deleting the
                // old ones first.
                for (Tag tag : User.Instance.getTags())
                    OneSignal.sendTag(tag.getKey(), tag.getValue());
            }
        }
    }

    /**
     * Returns to the page before the current one and returns true when a page was restored. Trace:
     * on page 4 with [0, 3], select(3) pushes 4 giving [0, 3, 4], then the last entry is removed,
     * leaving [0, 3] on page 3. The next back drops the trailing 3, selects 0 (which pushes 3
     * again) and removes it, leaving [0].
     */
    private boolean backToHistory() {
        if (history.size() > 0) {
            try {
                // An entry equal to the page on screen would change nothing, so it is dropped
                // first; if that empties the list, the get below throws and false is returned.
                if (history.get(history.size() - 1) == viewPager.getCurrentItem())
                    history.remove(history.size() - 1);
                select(history.get(history.size() - 1));
                lastAdded = 0;
                // The argument is an int, so this removes by index: it drops the page select just
                // pushed, leaving the restored page at the end.
                history.remove(history.size() - 1);
                return true;
            } catch (Exception ignored) {
                return false;
            }
        }
        return false;
    }

    private void selectMenuItem(int pos) {
    }

    /**
     * Resets every tab to its normal icon and colour; the page listener calls it before each
     * highlight.
     */
    private void deselectAll() {
        for (MenuModel menuModel : menuModels) {
            menuModel.deselect();
        }
    }

    /**
     * The order here fixes the tab positions 0 to 4 used throughout this class and must match
     * menuModels and the click handlers.
     */
    private void initFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new MessageContainer());
        fragments.add(new CodeEntryFragment());
        fragments.add(new GiftSelectFragment());
        fragments.add(new ProfileFragment());

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // Runs for swipes as well as taps, so a swipe also updates the bar and the history through
        // select.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                deselectAll();
                select(position);

                // Page 3 is refreshed on every visit if its fragment is Updatable; moving to any
                // other page calls onClose on every CloseComponent fragment, including ones not on
                // screen.
                if (position == 3) {
                    if (fragments.get(position) instanceof Updatable)
                        ((Updatable)fragments.get(position)).onUpdate();
                } else {
                    try {
                        for (BaseFragment fragment : fragments)
                            if (fragment instanceof CloseComponent)
                                ((CloseComponent) fragment).onClose();
                    } catch (Exception e) {
                        // A failing onClose is printed and the page change still completes.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    public void onBackPressed() {
        // From any tab but home, back first walks history and otherwise falls back to home; only
        // on home does it ask to close the app.
        if (viewPager.getCurrentItem() > 0) {
            if (backToHistory())
                return;
            else if (viewPager.getCurrentItem() != 0) {
                select(0);
                return;
            }
        }

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.close))
                .setMessage(getResources().getString(R.string.close_app))
                .setPositiveButton(getResources().getString(R.string.close), (dialog, which) -> MainActivity.this.finish())
                .setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                .create();
        alertDialog.show();
        // Exceptions while restyling the buttons are ignored so the dialog stays shown.
        try {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
        } catch (Exception ignored) {}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with this code only switches to the tab in the "page" extra and never reaches
        // the image handling below.
        if (resultCode == S.PAGE_CONTROLL) {
            if (data != null && data.hasExtra("page"))
                select(data.getIntExtra("page", 0));
            return;
        }
        // Camera results go through EasyImage; gallery results are handled by the block after it.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // Only the camera type is processed; other picked types are ignored.
                if (type == ProfileFragment.TAKE_IMAGE) {
                    Uri uri = getImageContentUri(MainActivity.this, imageFile);
                    if (uri != null) {
                        // The path is resolved again from the uri, then rotated and
                        // resized, before encoding.
                        imageFile = new File(new FileUtils(MainActivity.this).getPath(uri));

                        FileUtils.applyRotationIfNeeded(imageFile);

                        imageFile = new FileUtils(MainActivity.this).getResizedFile(imageFile, ProfileFragment.IMAGE_HEIGHT);

                        try {
                            InputStream inputStream = new FileInputStream(imageFile);
                            // Reads the whole file into memory in chunks of up to 5,000,000 bytes;
                            // after an IOException, whatever was read so far is still encoded.
                            byte[] buffer = new byte[5 * 1000 * 1000];
                            int bytesRead;

                            final ByteArrayOutputStream output = new ByteArrayOutputStream();

                            try {
                                while ((bytesRead = inputStream.read(buffer)) != -1) {
                                    output.write(buffer, 0, bytesRead);
                                }
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // Base64.DEFAULT breaks the output into lines, so the string contains
                            // newline characters.
                            String encodedImage = Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);

                            Log.e("TAG", "onImagePicked: " + encodedImage);

                            if (imageSelectListener != null)
                                imageSelectListener.onSelect(uri, encodedImage);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Gallery pick: the uri is resolved to a path, resized without the rotation step used for
        // camera images, then encoded the same way.
        if (requestCode == ProfileFragment.SELECT_IMAGE && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    File imageFile = new File(new FileUtils(this).getPath(uri));

                    imageFile = new FileUtils(this).getResizedFile(imageFile, ProfileFragment.IMAGE_HEIGHT);

                    try {
                        InputStream inputStream = new FileInputStream(imageFile);
                        byte[] buffer = new byte[5 * 1000 * 1000];
                        int bytesRead;

                        final ByteArrayOutputStream output = new ByteArrayOutputStream();

                        try {
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                output.write(buffer, 0, bytesRead);
                            }
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        String encodedImage = Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);

                        Log.e("TAG", "onImagePicked: " + encodedImage);

                        if (imageSelectListener != null)
                            imageSelectListener.onSelect(uri, encodedImage);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // grantResults is not read; the listener starts the camera for TAKE_IMAGE and gallery
            // selection for STORAGE_PERMISSION, and other request codes are ignored.
            if (requestCode == ProfileFragment.TAKE_IMAGE) {
                if (permissionListener != null)
                    permissionListener.onDone(ProfileFragment.TAKE_IMAGE);
            } else if (requestCode == ProfileFragment.STORAGE_PERMISSION) {
                if (permissionListener != null)
                    permissionListener.onDone(ProfileFragment.SELECT_IMAGE);
            }
        } catch (Exception e) {}
    }

    // Looks up the MediaStore content uri of a file, or gives a file uri when it is not indexed
    // (MediaStore refuses inserting a _data path since Android 10)
    private static Uri getImageContentUri(Context context, File imageFile) {
        // Looks for a MediaStore row whose DATA column equals the file's absolute path.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            // Row id 42, for example, gives the external images content uri with /42 appended.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            // The cursor is closed on both branches before returning.
            if (cursor != null) cursor.close();
            if (imageFile.exists()) {
                return Uri.fromFile(imageFile);
            } else {
                return null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the messages tab on every resume while the flag stays true; it is not cleared
        // here.
        if (S.toNotification) {
            select(1);
        }
    }
}
