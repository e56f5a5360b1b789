// Stand-in for code-scanner's CodeScanner (com.budiyev.android.codescanner): not served here; written from
// this app's callers (CodeEntryFragment). Frames come through CodeScannerView.onFrame; while the preview
// runs each one is decoded with zxing on a worker thread, and the first result stops the preview and goes
// to the DecodeCallback on that thread.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CodeScanner {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "CodeScanner-decoder");
        t.setDaemon(true);
        return t;
    });

    private volatile DecodeCallback decodeCallback;
    private volatile boolean previewing;

    public CodeScanner(Context context, CodeScannerView view) {
        view.setScanner(this);
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    /** Lets the camera go; startPreview takes it again. */
    public void releaseResources() {
        previewing = false;
    }

    void decodeFrame(Bitmap frame) {
        if (!previewing) return;
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        WORKER.execute(() -> {
            if (!previewing) return;
            Result result;
            try {
                result = new MultiFormatReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            } catch (ReaderException e) {
                return;
            }
            DecodeCallback callback = decodeCallback;
            if (!previewing) return;
            previewing = false;
            if (callback != null) callback.onDecoded(result);
        });
    }
}
