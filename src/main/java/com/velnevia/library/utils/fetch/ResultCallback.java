/*
 * Receives the downloaded text and is invoked on the background thread that read it.
 */
package com.velnevia.library.utils.fetch;

public interface ResultCallback {
    void onResult(String result);
}
