package com.velnevia.library.utils.iamgeloader;

import com.velnevia.library.utils.iamgeloader.RequestOptions;

/**
 * The options type that every load method accepts. It adds nothing to RequestOptions.
 */
public final class ImageOptions extends RequestOptions {
}
