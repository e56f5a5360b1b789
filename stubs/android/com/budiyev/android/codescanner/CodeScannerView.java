// Stand-in for code-scanner's CodeScannerView (com.budiyev.android.codescanner): not served here; written from
// this app's callers (CodeEntryFragment, its layout). The camera can't be had here, so this is a plain
// placeholder view, and onFrame(Bitmap) stands for the camera feeding it a frame.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {

    private volatile CodeScanner scanner;

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setScanner(CodeScanner scanner) {
        this.scanner = scanner;
    }

    /** Stands for the camera feeding a frame: decoded only while the scanner's preview runs. */
    public void onFrame(Bitmap frame) {
        CodeScanner s = scanner;
        if (s != null && frame != null) s.decodeFrame(frame);
    }
}
