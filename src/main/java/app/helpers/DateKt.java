package app.helpers;

import android.annotation.SuppressLint;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Each formatter builds a new SimpleDateFormat per call, because the class is not thread-safe. It
 * uses the default locale and time zone.
 */
public final class DateKt {
    @SuppressLint({"SimpleDateFormat"})
    public static final String formatHourMinute(Date $this$getHM) {
        Intrinsics.checkNotNullParameter($this$getHM, "$this$getHM");
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String formatted = format.format($this$getHM);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    /**
     * Gives "03/07" for the 7th of March. The output matches formatMonthDayCompact.
     */
    public static final String formatMonthDay(Date $this$getMD) {
        Intrinsics.checkNotNullParameter($this$getMD, "$this$getMD");
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        String formatted = format.format($this$getMD);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    /**
     * Zero-padded month followed by the literal 月, for example "03月".
     */
    public static final String formatMonthCn(Date $this$getMString) {
        Intrinsics.checkNotNullParameter($this$getMString, "$this$getMString");
        SimpleDateFormat format = new SimpleDateFormat("MM月");
        String formatted = format.format($this$getMString);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    @SuppressLint({"SimpleDateFormat"})
    public static final String formatMonthDayHourMinuteCn(Date $this$getTimeMDHM) {
        Intrinsics.checkNotNullParameter($this$getTimeMDHM, "$this$getTimeMDHM");
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
        String formatted = format.format($this$getTimeMDHM);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    @SuppressLint({"SimpleDateFormat"})
    public static final String formatMonthDayHourMinute(Date $this$getTimeMDHM2) {
        Intrinsics.checkNotNullParameter($this$getTimeMDHM2, "$this$getTimeMDHM2");
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
        String formatted = format.format($this$getTimeMDHM2);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    public static final String formatMonthDayCompact(Date $this$getTimeSimpleMD) {
        Intrinsics.checkNotNullParameter($this$getTimeSimpleMD, "$this$getTimeSimpleMD");
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        String formatted = format.format($this$getTimeSimpleMD);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    /**
     * Four-digit year, then zero-padded month and day, separated by slashes.
     */
    public static final String formatYearMonthDaySlash(Date $this$getTimeSimpleYMD) {
        Intrinsics.checkNotNullParameter($this$getTimeSimpleYMD, "$this$getTimeSimpleYMD");
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String formatted = format.format($this$getTimeSimpleYMD);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    /**
     * The 年 and 月 characters are literal text in the pattern, not pattern letters.
     */
    public static final String formatYearMonthCn(Date $this$getTimeYM) {
        Intrinsics.checkNotNullParameter($this$getTimeYM, "$this$getTimeYM");
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        String formatted = format.format($this$getTimeYM);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    @SuppressLint({"SimpleDateFormat"})
    public static final String formatYearMonthDayCn(Date $this$getTimeYMD) {
        Intrinsics.checkNotNullParameter($this$getTimeYMD, "$this$getTimeYMD");
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String formatted = format.format($this$getTimeYMD);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    @SuppressLint({"SimpleDateFormat"})
    public static final String formatDateDashed(Date $this$getTimeYMDByLine) {
        Intrinsics.checkNotNullParameter($this$getTimeYMDByLine, "$this$getTimeYMDByLine");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String formatted = format.format($this$getTimeYMDByLine);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    @SuppressLint({"SimpleDateFormat"})
    public static final String formatYearMonthDayHourMinuteCn(Date $this$getTimeYMDHM) {
        Intrinsics.checkNotNullParameter($this$getTimeYMDHM, "$this$getTimeYMDHM");
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String formatted = format.format($this$getTimeYMDHM);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    @SuppressLint({"SimpleDateFormat"})
    public static final String formatYearMonthDayHourMinuteSlash(Date $this$getTimeYMDHMByBias) {
        Intrinsics.checkNotNullParameter($this$getTimeYMDHMByBias, "$this$getTimeYMDHMByBias");
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String formatted = format.format($this$getTimeYMDHMByBias);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    @SuppressLint({"SimpleDateFormat"})
    public static final String formatYearMonthDayHourMinuteSecondSlash(Date $this$getTimeYMDHMS) {
        Intrinsics.checkNotNullParameter($this$getTimeYMDHMS, "$this$getTimeYMDHMS");
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String formatted = format.format($this$getTimeYMDHMS);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    @SuppressLint({"SimpleDateFormat"})
    public static final String formatYearMonthDayHourMinuteSecondDash(Date $this$getTimeYMDHMSByLine) {
        Intrinsics.checkNotNullParameter($this$getTimeYMDHMSByLine, "$this$getTimeYMDHMSByLine");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formatted = format.format($this$getTimeYMDHMSByLine);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    /**
     * The date counts as today when it matches the current moment in both Calendar.YEAR (1) and
     * DAY_OF_YEAR (6), in the default time zone.
     */
    public static final boolean isToday(Date $this$isToday) {
        Intrinsics.checkNotNullParameter($this$isToday, "$this$isToday");
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        Intrinsics.checkNotNullExpressionValue(pre, "pre");
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(cal, "cal");
        cal.setTime($this$isToday);
        // Only equal year and equal day-of-year count. Time of day is ignored.
        return cal.get(1) == pre.get(1) && cal.get(6) - pre.get(6) == 0;
    }

    /**
     * Compares Calendar.YEAR (1) only, in the default time zone.
     */
    public static final boolean isThisYear(Date $this$isYear) {
        Intrinsics.checkNotNullParameter($this$isYear, "$this$isYear");
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        Intrinsics.checkNotNullExpressionValue(pre, "pre");
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(cal, "cal");
        cal.setTime($this$isYear);
        return cal.get(1) == pre.get(1);
    }

    /**
     * Counts as yesterday when the year and day-of-year equal those of the day before today.
     */
    public static final boolean isYesterday(Date $this$isYesterday) {
        Intrinsics.checkNotNullParameter($this$isYesterday, "$this$isYesterday");
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        Intrinsics.checkNotNullExpressionValue(pre, "pre");
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(cal, "cal");
        cal.setTime($this$isYesterday);
        pre.add(Calendar.DAY_OF_YEAR, -1);
        return cal.get(1) == pre.get(1) && cal.get(6) == pre.get(6);
    }
}
