/*
 * Background task body for ForecastFetcher: doAsync calls invoke on a worker thread, which
 * downloads the URL's text through UrlTextReader and hands it to the callback. The receiver
 * context is not used.
 */
package com.velnevia.library.utils.fetch;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;

final class ForecastFetchTask extends Lambda<Unit> implements Function1<AnkoAsyncContext<ForecastFetcher>, Unit> {
    final String url;
    final ResultCallback callback;

    ForecastFetchTask(String url, ResultCallback callback) {
        // Arity 1 matches the single receiver argument that Function1 takes.
        super(1);
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Unit invoke(AnkoAsyncContext<ForecastFetcher> receiver) {
        String result = new UrlTextReader(url).readText();
        if (callback != null) {
            callback.onResult(result);
        }
        return Unit.INSTANCE;
    }
}
