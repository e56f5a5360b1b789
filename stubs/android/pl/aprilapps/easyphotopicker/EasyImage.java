// Stand-in for EasyImage (pl.aprilapps.easyphotopicker): not served here; written from this app's callers
// (HomeFragment, ProfileFragment, UpdateProfile, NewMessageActivity, MainActivity). Only the camera flow:
// openCamera starts the system camera with a file of its own (kept in SharedPreferences with the caller's
// type) and handleActivityResult answers only that request code.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class EasyImage {

    public enum ImageSource { GALLERY, DOCUMENTS, CAMERA }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    private static final int REQ_TAKE_PICTURE = 7458;
    private static final String PREFS = "easyimage_standin";
    private static final String KEY_FILE = "camera_file";
    private static final String KEY_TYPE = "camera_type";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void openCamera(Activity activity, int type) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = activity.getCacheDir();
        dir.mkdirs();
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
        } catch (IOException ignored) {
            // the camera app writes the file itself
        }
        prefs(activity).edit().putString(KEY_FILE, file.getAbsolutePath()).putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Hands the camera app a plain file Uri, where EasyImage gives it a content Uri from its
        // own FileProvider.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, REQ_TAKE_PICTURE);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            Callbacks callbacks) {
        if (requestCode != REQ_TAKE_PICTURE) return;
        SharedPreferences prefs = prefs(activity);
        String path = prefs.getString(KEY_FILE, null);
        int type = prefs.getInt(KEY_TYPE, 0);
        prefs.edit().remove(KEY_FILE).remove(KEY_TYPE).apply();
        File file = path == null ? null : new File(path);
        if (resultCode != Activity.RESULT_OK) {
            if (file != null && file.length() == 0) file.delete();
            callbacks.onCanceled(ImageSource.CAMERA, type);
        } else if (file == null || !file.isFile() || file.length() == 0) {
            callbacks.onImagePickerError(new IOException("No picture in " + path), ImageSource.CAMERA, type);
        } else {
            callbacks.onImagePicked(file, ImageSource.CAMERA, type);
        }
    }
}
