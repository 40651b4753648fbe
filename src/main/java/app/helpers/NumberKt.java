/*
 * Turns numbers into display text: random picks from a range, decimal strings cut to one or two
 * places, epoch seconds into month/day text through DateKt, and two-digit padding. The decimal
 * helpers start from String.valueOf and reformat only when that text contains a point.
 */
package app.helpers;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.ranges.ClosedRange;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.Date;
import java.util.Random;

public final class NumberKt {
    // Random value within the inclusive range
    public static final int randomInt(ClosedRange<Integer> range) {
        Intrinsics.checkNotNullParameter(range, "range");
        // end + 1 - start counts the values in the range. For 3..5, nextInt(3) yields 0 to 2, and
        // adding 3 gives 3, 4 or 5.
        return (new Random()).nextInt(range.getEndInclusive() + 1 - range.getStart()) + range.getStart();
    }

    /**
     * Text with a point is formatted by %.2f in the default locale: 3.14159 → "3.14", 2.0 →
     * "2.00". Text without a point, such as "NaN", is returned unchanged.
     */
    public static final String toTwoDecimal(double value) {
        String originStr = String.valueOf(value);
        String result;
        if (StringsKt.contains(originStr, ".", false)) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String format = "%.2f";
            Object[] args = new Object[]{value};
            result = String.format(format, Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(result, "java.lang.String.format(format, *args)");
        } else {
            result = originStr;
        }

        return result;
    }

    public static final String toTwoDecimalTrimmed(double value) {
        String originStr = String.valueOf(value);
        String result;
        // A whole value loses its ".0", so 5.0 → "5". Other values with a point go through %.2f,
        // so 2.3456 → "2.35" and 1.5 → "1.50".
        if (StringsKt.endsWith(originStr, ".0", false)) {
            result = StringsKt.replace(originStr, ".0", "", false);
        } else {
            result = originStr;
            if (StringsKt.contains(originStr, ".", false)) {
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                String format = "%.2f";
                Object[] args = new Object[]{value};
                result = String.format(format, Arrays.copyOf(args, args.length));
                Intrinsics.checkNotNullExpressionValue(result, "java.lang.String.format(format, *args)");
            }
        }

        return result;
    }

    public static final String toOneDecimalTrimmed(double value) {
        String originStr = String.valueOf(value);
        String result;
        // A whole value loses its ".0", so 5.0 → "5". Other values get one place, so 2.46 → "2.5".
        if (StringsKt.endsWith(originStr, ".0", false)) {
            result = StringsKt.replace(originStr, ".0", "", false);
        } else {
            result = originStr;
            if (StringsKt.contains(originStr, ".", false)) {
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                String format = "%.1f";
                Object[] args = new Object[]{value};
                result = String.format(format, Arrays.copyOf(args, args.length));
                Intrinsics.checkNotNullExpressionValue(result, "java.lang.String.format(format, *args)");
            }
        }

        return result;
    }

    public static final String epochToMonthDay(long epochSeconds) {
        // The input is in seconds, and multiplying by 1000 gives the milliseconds Date expects;
        // for example 86400 becomes 86,400,000.
        return DateKt.formatMonthDay(new Date(epochSeconds * 1000L));
    }

    public static final String epochToMonthDayCompact(long epochSeconds) {
        return DateKt.formatMonthDayCompact(new Date(epochSeconds * 1000L));
    }

    public static final String padToTwoDigits(Number number) {
        Intrinsics.checkNotNullParameter(number, "number");
        String originStr = number.toString();
        // Only one-character text gets a leading zero: 7 → "07", while 12 stays "12". Negative -5
        // also stays "-5", since it has two characters.
        return originStr.length() == 1 ? "0" + originStr : originStr;
    }
}
