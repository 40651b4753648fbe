/*
 * Unchecked exception that carries a failed call's response body, its HTTP status code and a
 * second code next to the message; all three are fixed at construction and only read back through
 * getters.
 */
package com.velnevia.mlgb.tools.trafficlog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.ResponseBody;

public final class UokoHttpException extends RuntimeException {
    private final ResponseBody responseBody;
    private final int httpCode;

    public final int getHttpCode() {
        return this.httpCode;
    }

    private final int originalCode;

    public final int getOriginalCode() {
        return this.originalCode;
    }

    public final ResponseBody getResponseBody() {
        return this.responseBody;
    }

    public UokoHttpException(ResponseBody responseBody, int httpCode, int originalCode, String message) {
        super(message);
        this.responseBody = responseBody;
        this.httpCode = httpCode;
        this.originalCode = originalCode;
    }



    // Default-arguments constructor: bits in mask select defaults for originalCode and message
    public UokoHttpException(ResponseBody responseBody, int httpCode, int originalCode, String message, int mask, DefaultConstructorMarker marker) {
        // For mask 12 both bits are set, so originalCode becomes 200 and message becomes null
        // whatever was passed; mask 0 forwards every argument unchanged.
        this(responseBody, httpCode, (mask & 4) != 0 ? 200 : originalCode, (mask & 8) != 0 ? null : message);
    }
}
