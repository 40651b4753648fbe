/*
 * Groups string helpers for display and input checks. None keeps state: each takes a string and
 * returns a new value or a yes/no answer. parseUtc routes checked parse failures through
 * sneakyThrow, so they surface unchanged without a throws clause.
 */
package app.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

public final class StringKt {
    /**
     * A null or empty list returns the plain text wrapped as a SpannableString.
     */
    public static final SpannableString applyColorSpan(String text, Context context, int resourceId, List<String> needPrependStringList) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(context, "context");
        SpannableString ss = new SpannableString(text);
        if ((needPrependStringList == null || needPrependStringList.isEmpty())) {
            return ss;
        }

        Iterator<String> iterator = needPrependStringList.iterator();

        while (iterator.hasNext()) {
            String tempStr = iterator.next();
            // Both ends come from indexOf starting at 0, so only the first occurrence of each
            // entry is coloured.
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, resourceId)), StringsKt.indexOf(text, tempStr, 0, false), StringsKt.indexOf(text, tempStr, 0, false) + tempStr.length(), 34);
        }

        return ss;
    }

    @SuppressLint({"SimpleDateFormat"})
    public static final Date parseUtc(String text) {
        try {
            Intrinsics.checkNotNullParameter(text, "text");
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            df.setTimeZone(timeZone);
            Date date = df.parse(text);
            Intrinsics.checkNotNullExpressionValue(date, "df.parse(this)");
            return date;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final String maskIdCard(String idCard) {
        Intrinsics.checkNotNullParameter(idCard, "idCard");
        // Input shorter than 18 characters gives "". Otherwise the first six and last four
        // characters stay around eight asterisks, so any accepted input yields 18 characters.
        if (idCard.length() < 18) return "";
        String prefix = idCard.substring(0, 6);
        Intrinsics.checkNotNullExpressionValue((Object) prefix, "(this as java.lang.Strin…ing(startIndex, endIndex)");
        String suffix = idCard.substring(idCard.length() - 4, idCard.length());
        Intrinsics.checkNotNullExpressionValue((Object) suffix, "(this as java.lang.Strin…ing(startIndex, endIndex)");
        return prefix + "********" + suffix;
    }

    public static final String maskPhone(String phone) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        // Only 11-character input is masked: the first three and last four stay, and the middle
        // four become asterisks. Any other length gives "".
        if (phone.length() != 11) return "";
        String prefix = phone.substring(0, 3);
        Intrinsics.checkNotNullExpressionValue((Object) prefix, "(this as java.lang.Strin…ing(startIndex, endIndex)");
        String suffix = phone.substring(7, 11);
        Intrinsics.checkNotNullExpressionValue((Object) suffix, "(this as java.lang.Strin…ing(startIndex, endIndex)");
        return prefix + "****" + suffix;
    }

    public static final boolean isInt(String text) {
        Intrinsics.checkNotNullParameter(text, "text");

        try {
            // parseInt accepts an optional sign and rejects decimals, blanks and values outside
            // int range. So "-12" gives true, while "3.0" and "2147483648" give false.
            Integer.parseInt(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static final boolean isPhoneNumber(String phone) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        // Anchored by ^ and $, so find() needs the whole string to match: a leading 1, an allowed
        // two-digit pair, then eight digits, 11 in all.
        String stringPattern = "^1([358][0-9]|4[579]|66|7[0135678]|9[89])[0-9]{8}$";
        Pattern pattern = Pattern.compile(stringPattern);
        return pattern.matcher(phone).find();
    }

    public static final String formatPhoneWith86(String phone) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        // Splits the digits into groups of 3, 4 and the rest, joined by spaces after "+86 ". Input
        // needs at least seven characters or substring throws.
        String first = phone.substring(0, 3);
        Intrinsics.checkNotNullExpressionValue((Object) first, "(this as java.lang.Strin…ing(startIndex, endIndex)");
        String second = phone.substring(3, 7);
        Intrinsics.checkNotNullExpressionValue((Object) second, "(this as java.lang.Strin…ing(startIndex, endIndex)");
        String third = phone.substring(7, phone.length());
        Intrinsics.checkNotNullExpressionValue((Object) third, "(this as java.lang.Strin…ing(startIndex, endIndex)");
        return "+86 " + first + " " + second + " " + third;
    }

    public static final String normalizeUrl(String url) {
        // Null or empty gives "", and text containing "file:/" is kept. Other text gets "http:"
        // prepended unless "http" appears anywhere, so a value starting with two slashes becomes a
        // full http address.
        if ((url != null && url.length() != 0 ? false : true)) return "";
        if (StringsKt.contains(url, "file:/", false)) return url;
        return (!StringsKt.contains(url, "http", false)) ?
                "http:" + url : url;
    }

    public static final String prefixHttp(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // Text containing "http" anywhere, https included, is returned as is; other text gets
        // "http:" in front.
        if (StringsKt.contains(url, "http", false) ||
                StringsKt.contains(url, "https", false)) return url;
        return "http:" + url;
    }

    public static final String stripSpaces(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Removes every ASCII space; tabs and other whitespace stay.
        return StringsKt.replace(text, " ", "", false);
    }

    // Rethrows checked exceptions (such as ParseException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged.
        // The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
