/*
 * Glide RequestOptions with nothing added, used as the option type across the loader's methods.
 */
package com.velnevia.library.utils.iamgeloader;

import com.bumptech.glide.request.RequestOptions;

public final class ImageOptions extends RequestOptions {
}
