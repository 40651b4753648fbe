/*
 * Filters text typed into an editable field as an Android InputFilter. Each insertion is first
 * matched against a digits-only pattern, then checked against any point already in the field and
 * against a field holding only "0". Rejected input is answered with an empty string or with the
 * span it would overwrite. The separator, zero text and offset limit are static and set in the
 * static initializer, while the pattern is compiled per instance.
 */
package app.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DecimalInputFilter implements InputFilter {
    private static String decimalPoint;
    private static String zeroText;
    private Pattern pattern;
    private static final int minDotOffset;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(dest, "dest");
        String sourceString = source.toString();
        String destString = dest.toString();
        // An empty source is a deletion, and returning empty lets the removal go through.
        if (TextUtils.isEmpty(sourceString)) {
            return "";
        } else {
            Matcher matcher = this.pattern.matcher(source);
            boolean hasPointInDest = StringsKt.contains(destString, decimalPoint, false);
            boolean match = matcher.matches();
            if (hasPointInDest) {
                if (!match) {
                    return "";
                }

                if (Intrinsics.areEqual(decimalPoint, source)) {
                    return "";
                }

                int indexOfPoint = StringsKt.indexOf(destString, decimalPoint, 0, false);
                // Edits ending after the point get back the span they would replace, so they
                // change nothing. With dest "12.5" and the cursor at 4, 4 - 2 = 2 > 0, so the
                // digit is dropped; at 2, just before the point, 0 > 0 fails and the digit is
                // kept.
                if (dend - indexOfPoint > minDotOffset) {
                    return dest.subSequence(dstart, dend);
                }
            } else {
                if (!match) {
                    return "";
                }

                if (Intrinsics.areEqual(decimalPoint, source) && TextUtils.isEmpty(destString)) {
                    return "";
                }

                // When the field holds only "0", any source other than the point is refused, so no
                // digit can follow a lone zero.
                if (Intrinsics.areEqual(zeroText, destString) && !Intrinsics.areEqual(decimalPoint, sourceString)) {
                    return "";
                }
            }

            // The typed text replaces the selected span.
            return sourceString;
        }
    }

    static {
        minDotOffset = 0;
        decimalPoint = ".";
        zeroText = "0";
        new DecimalInputFilter.ConstructorMarker((DefaultConstructorMarker) null);
    }

    public DecimalInputFilter() {
        // Matches any run of ASCII digits, including the empty string, so "7" and "42" pass while
        // "." or a letter fails.
        Pattern compiled = Pattern.compile("([0-9]|)*");
        Intrinsics.checkNotNullExpressionValue(compiled, "Pattern.compile(\"([0-9]|)*\")");
        this.pattern = compiled;
    }

    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        public ConstructorMarker(DefaultConstructorMarker marker) {
            this();
        }
    }
}
