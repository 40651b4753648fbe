/*
 * Singleton entry point that queues a ForecastFetchTask with Anko's doAsync, so fetchForecast
 * returns without waiting for the download.
 */
package com.velnevia.library.utils.fetch;

import org.jetbrains.anko.AsyncKt;

public final class ForecastFetcher {
    public static final ForecastFetcher INSTANCE = new ForecastFetcher();

    private ForecastFetcher() { }

    public final void fetchForecast(String url, ResultCallback callback) {
        AsyncKt.doAsync(this, null, new ForecastFetchTask(url, callback));
    }
}
