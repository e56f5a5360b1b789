package com.draverio.clubcard.tools.helper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point of the Glide API that hands out {@link GlideRequests}.
 */
public final class GlideApp {
    private GlideApp() {
    }

    /**
     * The cast holds because GeneratedAppGlideModuleImpl makes Glide build GlideRequests.
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
