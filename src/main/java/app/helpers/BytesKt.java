/*
 * Decodes a byte array as UTF-8 text; malformed byte sequences become replacement characters
 * rather than errors.
 */
package app.helpers;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class BytesKt {
    public static final String bytesToString(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        return new String(bytes, Charsets.UTF_8);
    }
}
