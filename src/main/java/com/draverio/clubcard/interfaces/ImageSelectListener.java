/*
 * Callback receiving an image Uri together with a String image payload.
 */
package com.draverio.clubcard.interfaces;

import android.net.Uri;

public interface ImageSelectListener {
    void onSelect(Uri imageUri, String base64Image);
}
