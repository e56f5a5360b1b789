package com.draverio.clubcard.tools.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked image Uri into a file, fixes its EXIF rotation and makes a smaller JPEG copy.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";
    private final Context context;

    public FileUtils(Context context) {
        this.context = context;
    }

    /**
     * Never null: a file:// Uri gives its path, anything else is copied into the cache folder. If
     * the copy fails the returned file is missing or empty, which the callers' reads then report.
     */
    public String getPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null)
            return uri.getPath();

        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
        } catch (Exception ex) {
            Log.e(TAG, "getPath:", ex);
        }
        return file.getAbsolutePath();
    }

    /**
     * Rewrites the JPEG upright when its EXIF orientation says it is rotated; the rewritten file
     * carries no EXIF, so it is not rotated twice.
     */
    public static void applyRotationIfNeeded(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return;
            }

            Bitmap bitmap = decode(file, null);
            if (bitmap == null) return;
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            try (OutputStream out = new FileOutputStream(file)) {
                rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception ex) {
            Log.e(TAG, "applyRotationIfNeeded:", ex);
        }
    }

    /**
     * Never null: returns a JPEG copy whose longer side is at most maxSize (smaller images keep
     * their size), or the given file itself when it cannot be decoded or written.
     */
    public File getResizedFile(File file, int maxSize) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(file, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return file;

            // Decodes at a power-of-two reduction first, so big photos do not fill the memory.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSize)
                options.inSampleSize *= 2;
            Bitmap bitmap = decode(file, options);
            if (bitmap == null) return file;

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int longer = Math.max(width, height);
            if (longer > maxSize) {
                float scale = (float) maxSize / longer;
                width = Math.max(1, Math.round(width * scale));
                height = Math.max(1, Math.round(height * scale));
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }

            File resized = new File(context.getCacheDir(), "resized_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(resized)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return resized;
        } catch (Exception ex) {
            Log.e(TAG, "getResizedFile:", ex);
            return file;
        }
    }

    /**
     * Decodes through a stream rather than decodeFile, which also works where file descriptors
     * cannot be handed to the decoder (Robolectric on a recent JVM).
     */
    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
