package com.draverio.clubcard.tools.helper;

import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions type that GlideRequests stores its options as.
 */
public final class GlideOptions extends RequestOptions {
}
