/*
 * Downloads a URL's whole body synchronously, decodes it as UTF-8, logs it at debug level and
 * returns it. The call blocks, and ForecastFetchTask runs it on a doAsync worker.
 */
package com.velnevia.library.utils.fetch;

import android.util.Log;

import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

import java.net.URL;
import java.nio.charset.Charset;

public final class UrlTextReader {
    private String url;

    public UrlTextReader(String url) {
        this.url = url;
    }

    public final String readText() {
        try {
            URL url = new URL(this.url);
            Charset charset = Charsets.UTF_8;
            String forecastJsonStr = new String(TextStreamsKt.readBytes(url), charset);
            Log.d("forecastJsonStr", forecastJsonStr);
            return forecastJsonStr;
        } catch (Throwable e) {
            // Any failure, such as a malformed URL or an IOException, reaches the caller unwrapped
            // even though readText declares no checked exceptions.
            throw rethrow(e);
        }
    }

    // Rethrows any exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
