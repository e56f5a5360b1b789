// Stand-in for code-scanner's DecodeCallback (com.budiyev.android.codescanner): not served here; written from
// this app's callers (CodeEntryFragment). Called on the scanner's worker thread.
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(@NonNull Result result);
}
