/*
 * Logs one fixed debug line when an avatar download fails and drops the throwable, so the
 * subscription has an error handler.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.util.Log;

import io.reactivex.functions.Consumer;

final class DownloadErrorConsumer<T> implements Consumer<Throwable> {
	public static final DownloadErrorConsumer INSTANCE = new DownloadErrorConsumer();

    @Override
    public final void accept(Throwable it) {
        Log.d("downloadImage","err");
    }
}
