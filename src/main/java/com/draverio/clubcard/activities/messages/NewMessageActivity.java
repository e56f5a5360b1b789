/*
 * Lets the user start a message thread or reply to one, with an optional photo sent as Base64
 * text. onCreate parses an optional JSON "message" extra. When that extra is present the screen
 * works as a reply: it hides the subject field and loads the conversation through
 * getMessageDetails into initData. initData also blocks attaching when the newest entry was sent
 * by the user. Attaching goes through a gallery or camera choice and runtime permission checks
 * whose results re-enter selectImage or requestCamera. onActivityResult then resizes and encodes
 * the picture into the image field, which sendMessage reads.
 */
package com.draverio.clubcard.activities.messages;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.base.BaseActivity;
import com.draverio.clubcard.adapters.messages.MessageAdapter;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.models.messages.Message;
import com.draverio.clubcard.tools.helper.FileUtils;
import com.draverio.clubcard.tools.helper.ProgressPanel;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.tools.view.ImageDialog;
import com.draverio.clubcard.tools.view.ImageSelectDialog;
import com.draverio.clubcard.viewmodels.UserViewModel;
import com.draverio.clubcard.fragments.home.profile.ProfileFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class NewMessageActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.subject)
    EditText subject;
    @BindView(R.id.editText)
    EditText msg;
    @BindView(R.id.cancel)
    View cancel;
    @BindView(R.id.send_button)
    View send_button;
    @BindView(R.id.attach)
    View attach;
    @BindView(R.id.remove)
    View remove;

    /**
     * Base64 text of the attached photo, or null when none; set by saveImage, cleared by
     * removeImage and clearForm, and its nullness decides whether the remove button is shown.
     */
    private String image;

    ProgressPanel progressPanel;
    /**
     * Conversation being replied to; null means a new thread, which keeps the subject field
     * visible and required.
     */
    private Message message;
    private ImageDialog imageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message);
        ButterKnife.bind(this);

        // A missing extra, or JSON that parses to null, leaves message null, so the screen behaves
        // as a new message.
        if (getIntent().hasExtra("message")) {
            String messageJson = getIntent().getStringExtra("message");
            message = new Gson().fromJson(messageJson, Message.class);
            if (message != null) {
                getMessageDetails(message.getMessageGroupId());
            }
        }
        cancel.setOnClickListener(view -> onBackPressed());
        send_button.setOnClickListener(view -> sendMessage());
        attach.setOnClickListener(view -> showImageDialog());
        remove.setOnClickListener(view -> removeImage());

        if (message != null) {
            hideSubject();
        } else
            showSubject();

    }

    private void hideSubject() {
        subject.setVisibility(View.GONE);
    }

    private void showSubject() {
        subject.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the whole conversation and hands it to initData; a failed request still calls
     * initData with an empty list, so the list shows nothing and attaching is enabled again.
     */
    private void getMessageDetails(long messageGroupId) {
        // The first call only constructs the panel; later calls reuse the existing instance and
        // show it again.
        if (progressPanel == null)
            progressPanel = new ProgressPanel(this);
        else
            progressPanel.show();
        UserViewModel viewModel = new UserViewModel(this);
        viewModel.getMessageDetails(messageGroupId, (response, isSuccess, errorBody) -> {
            progressPanel.dismiss();
            if (isSuccess) {
                initData(response.getResponse().getMessages());
            } else {
                initData(new ArrayList<>());
            }
        });
    }

    /**
     * Reverses the list in place and shows it with a reverse layout stacked from the end, so index
     * 0 sits at the bottom and scrollToPosition(0) brings it into view. For example, a server list
     * [A, B, C] becomes [C, B, A], with C drawn at the bottom and A at the top.
     */
    private void initData(List<Message> messageList) {
        Collections.reverse(messageList);
        MessageAdapter messageAdapter = new MessageAdapter(this, messageList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(messageAdapter);
        recyclerView.scrollToPosition(0);
        // Attaching is blocked while the newest entry is the user's own, the same condition
        // isFormValid rejects before sending.
        if (lastSenderIsMe()) {
            attach.setAlpha(.5f);
            attach.setEnabled(false);
        } else {
            attach.setAlpha(1f);
            attach.setEnabled(true);
        }
        messageAdapter.setOnImageClickListener(message -> {
            imageDialog = new ImageDialog(this, message.getMessagePhoto());
            imageDialog.show();
        });
    }

    /**
     * Checks run in order and stop at the first failure, showing one error each: subject (only for
     * a new thread), message text, then whether the user sent the newest entry. Input made only of
     * whitespace counts as empty.
     */
    private boolean isFormValid() {
        if (message == null && subject.getText().toString().trim().isEmpty()) {
            showError(new ErrorBody().setError_description(getResources().getString(R.string.type_subject)));
            return false;
        }
        if (msg.getText().toString().trim().isEmpty()) {
            showError(new ErrorBody().setError_description(getResources().getString(R.string.type_message)));
            return false;
        }
        if (lastSenderIsMe()) {
            showError(new ErrorBody().setError("Hata").setError_description(getResources().getString(R.string.last_message_error)));
            return false;
        }
        return true;
    }

    /**
     * True only when an adapter with a non-empty list is set and its entry at index 0, the newest
     * after initData's reversal, reports isSender; before a conversation loads, and for new
     * threads, it is false.
     */
    private boolean lastSenderIsMe() {
        if (recyclerView.getAdapter() != null && ((MessageAdapter) recyclerView.getAdapter()).getList() != null
                && !((MessageAdapter) recyclerView.getAdapter()).getList().isEmpty()) {
            return ((MessageAdapter) recyclerView.getAdapter()).getList().get(0).isSender();
        } else
            return false;
    }

    /**
     * Builds a fresh Message instead of editing the one being replied to: a reply copies the
     * original subject and sets replyMessageId to the original's id, while a new thread takes the
     * typed subject; the photo is added only if one is set.
     */
    private void sendMessage() {
        if (!isFormValid())
            return;
        // A new panel replaces any earlier one, so the dismiss in the callback and later
        // getMessageDetails calls act on this instance.
        progressPanel = new ProgressPanel(this);
        UserViewModel viewModel = new UserViewModel(this);
        Message message = new Message();
        if (this.message != null)
            message.setSubject(this.message.getSubject());
        else
            message.setSubject(subject.getText().toString());
        message.setMessage(msg.getText().toString());
        if (image != null)
            message.setMessagePhoto(image);
        if (this.message != null) {
            message.setReplyMessageId(this.message.getMessageId());
        }
        // On success a new thread sets S.toSend and closes the screen, while a reply reloads the
        // conversation and clears the form; on failure only the panel is dismissed, so the typed
        // text and photo stay.
        viewModel.sendMessage(message, (response, isSuccess, errorBody) -> {
            progressPanel.dismiss();
            if (isSuccess) {
                if (this.message == null) {
                    S.toSend = true;
                    onBackPressed();
                } else {
                    getMessageDetails(this.message.getMessageGroupId());
                    clearForm();
                    hideSubject();
                }
            }
        });
    }

    private void showError(ErrorBody errorBody) {
        S.setError(this, errorBody.getMessage());
    }

    /**
     * Runs after a reply is sent; checkButton comes after image is nulled so the remove button
     * hides.
     */
    private void clearForm() {
        subject.setText("");
        msg.setText("");
        image = null;
        checkButton();
        hideSoftKeyboard(this);
        recyclerView.scrollToPosition(0);
    }

    /**
     * The dialog's choice leads to the gallery or camera path; any exception while building or
     * showing the dialog is logged and the tap does nothing else.
     */
    private void showImageDialog() {
        try {
            new ImageSelectDialog(this, i -> {
                if (i == ImageSelectDialog.GALLERY)
                    selectImage();
                else
                    requestCamera();
            }).show();
        } catch (Exception e) {
            Log.e("Constraints", "showImageDialog: ", e);
        }
    }

    /**
     * Opens a system chooser for any image type once the permissions are held. Because of the
     * short-circuit, the camera check and its request run only after storage read permission is
     * granted. Each denied check requests permissions with STORAGE_PERMISSION, whose result calls
     * this method again. The chosen image arrives in onActivityResult under SELECT_IMAGE.
     */
    private void selectImage() {
        if (isStoragePermissionGranted(ProfileFragment.STORAGE_PERMISSION) && isCameraPermissionGranted(ProfileFragment.STORAGE_PERMISSION)) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_from_gallery)), ProfileFragment.SELECT_IMAGE);
        }
    }

    /**
     * Same pattern for the camera, checked in the opposite order and keyed by TAKE_IMAGE, so the
     * permission result re-enters here; EasyImage then delivers the photo to onActivityResult.
     */
    private void requestCamera() {
        if (isCameraPermissionGranted(ProfileFragment.TAKE_IMAGE) && isStoragePermissionGranted(ProfileFragment.TAKE_IMAGE))
            EasyImage.openCamera(this, ProfileFragment.TAKE_IMAGE);
    }

    /**
     * Below API 23 it returns true without asking; otherwise true only when CAMERA and
     * WRITE_EXTERNAL_STORAGE are both held, and when not it requests the missing ones and returns
     * false, so the caller retries from onRequestPermissionsResult.
     */
    private boolean isCameraPermissionGranted(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // The camera path also requires WRITE_EXTERNAL_STORAGE. Both requests use the
                // caller's code, which resumes through requestCamera() (360) or selectImage() (456).
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    return true;
                else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                    return false;
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                return false;
            }
        } else {
            return true;
        }
    }

    private void saveImage(String image) {
        this.image = image;
        checkButton();
    }

    private void removeImage() {
        image = null;
        checkButton();
    }

    private void checkButton() {
        if (image != null)
            remove.setVisibility(View.VISIBLE);
        else
            remove.setVisibility(View.GONE);
    }

    /**
     * Returns true when READ_EXTERNAL_STORAGE is held; otherwise it requests it with the caller's
     * code and returns false.
     */
    private boolean isStoragePermissionGranted(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Looks up the MediaStore row whose DATA path matches. If none matches and the file exists, its
     * file uri is returned (MediaStore refuses inserting a _data path since Android 10). Returns
     * null when the file is missing.
     */
    private static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        // A matching row gives a content uri built from its _ID, e.g. id 42 gives
        // EXTERNAL_CONTENT_URI with "42" appended; every branch closes the cursor before
        // returning.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else if (imageFile.exists()) {
            if (cursor != null) cursor.close();
            return Uri.fromFile(imageFile);
        } else {
            if (cursor != null) cursor.close();
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two paths share this callback: EasyImage takes camera results and calls onImagePicked,
        // then the switch below handles gallery picks; both end in saveImage.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File file, EasyImage.ImageSource source, int type) {
                // type is the code passed to openCamera, so only TAKE_IMAGE captures are
                // processed. The file is resolved to a uri and back to a path through FileUtils,
                // rotated if needed and resized to IMAGE_HEIGHT. A null uri means the file is
                // missing, and the photo is dropped without a message.
                if (type == ProfileFragment.TAKE_IMAGE) {
                    Uri uri = getImageContentUri(NewMessageActivity.this, file);
                    if (uri != null) {
                        File file1 = new File(new FileUtils(NewMessageActivity.this).getPath(uri));
                        FileUtils.applyRotationIfNeeded(file1);

                        file1 = new FileUtils(NewMessageActivity.this).getResizedFile(file1, ProfileFragment.IMAGE_HEIGHT);

                        InputStream inputStream = null;
                        try {
                            inputStream = new FileInputStream(file1);
                            // The file is copied into memory in chunks of up to 5,000,000 bytes;
                            // an IOException during reading is printed and whatever bytes were
                            // read so far are still encoded.
                            byte[] buffer = new byte[5000000];
                            int bytesRead;
                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                            try {
                                while ((bytesRead = inputStream.read(buffer)) != -1) {
                                    output.write(buffer, 0, bytesRead);
                                }
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Base64 turns every 3 input bytes into 4 characters, so a
                            // 300,000-byte file becomes about 400,000 characters, plus the line
                            // breaks that DEFAULT inserts.
                            String encodedBytes = Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);
                            Log.e("TAG", "onImagePicked: " + encodedBytes);
                            saveImage(encodedBytes);
                        } catch (FileNotFoundException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });

        switch (requestCode) {
            case ProfileFragment.SELECT_IMAGE:
                // A cancelled pick or missing data leaves the current image unchanged.
                if (resultCode == RESULT_OK && data != null) { //load image from gallery
                    try {
                        // Only a returned data uri is handled; any exception while resolving,
                        // resizing or reading is printed and the previous image stays.
                        if (data.getData() != null) {
                            Uri selectedImage = data.getData();
                            if (selectedImage != null)
                                handleFile(data, selectedImage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    /**
     * Gallery counterpart of the camera branch: resolves the uri to a file path, resizes it to
     * IMAGE_HEIGHT with no rotation step, reads it fully and stores the Base64 text.
     */
    private void handleFile(Intent data, Uri selectedImage) {
        File path = new File(new FileUtils(NewMessageActivity.this).getPath(selectedImage));
        path = new FileUtils(NewMessageActivity.this).getResizedFile(path, ProfileFragment.IMAGE_HEIGHT);

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            byte[] buffer = new byte[5000000];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try {
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String encodedBytes = Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);
            Log.e("TAG", "onImagePicked: " + encodedBytes);
            saveImage(encodedBytes);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Routes each permission result back to the step that asked for it, which checks the
     * permissions again instead of reading grantResults; other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ProfileFragment.TAKE_IMAGE:
                requestCamera();
                break;
            case ProfileFragment.STORAGE_PERMISSION:
                selectImage();
                break;
        }
    }

}
