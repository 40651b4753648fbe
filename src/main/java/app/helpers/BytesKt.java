package app.helpers;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class BytesKt {
    /**
     * Malformed UTF-8 sequences decode to the replacement character rather than throwing.
     */
    public static final String bytesToString(byte[] $this$covertString) {
        Intrinsics.checkNotNullParameter($this$covertString, "$this$covertString");
        return new String($this$covertString, Charsets.UTF_8);
    }
}
