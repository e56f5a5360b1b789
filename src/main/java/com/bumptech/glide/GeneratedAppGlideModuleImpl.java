/*
 * Hooks the app into Glide's setup. Modules declared in the manifest are not read, and no module
 * class is excluded. The request manager factory always builds a GlideRequests from the glide,
 * lifecycle, tree node and context it receives.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.draverio.clubcard.tools.helper.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * Found by Glide through reflection; makes Glide.with(...) return the app's GlideRequests.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * The context argument is not used.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The lambda matches the factory's four parameters, so GlideRequests must keep a
        // constructor with that argument order.
        return (glide, lifecycle, treeNode, context) -> new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
