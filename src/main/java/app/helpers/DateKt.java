/*
 * Formats a Date into display strings and classifies it relative to the current day. Each
 * formatter builds a new SimpleDateFormat with a fixed pattern and returns its output.
 * SimpleDateFormat holds mutable state, so no instance is shared between calls. Patterns use the
 * device's default locale and time zone. The three predicates load now and the given date into
 * separate Calendar instances and compare their year and day-of-year fields.
 */
package app.helpers;

import android.annotation.SuppressLint;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateKt {
    /**
     * Gives the hour on the 24-hour clock and the minute, each two digits. The lint suppression
     * covers building SimpleDateFormat without an explicit locale.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static final String formatHourMinute(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String formatted = format.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    /**
     * Two-digit month and day joined by a slash, the form epochToMonthDay in NumberKt produces.
     */
    public static final String formatMonthDay(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        String formatted = format.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    /**
     * Two-digit month followed by 月, with no day or year.
     */
    public static final String formatMonthCn(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        SimpleDateFormat format = new SimpleDateFormat("MM月");
        String formatted = format.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    @SuppressLint({"SimpleDateFormat"})
    public static final String formatMonthDayHourMinuteCn(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
        String formatted = format.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    @SuppressLint({"SimpleDateFormat"})
    public static final String formatMonthDayHourMinute(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
        String formatted = format.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    /**
     * Same MM/dd pattern as formatMonthDay; reached from epochToMonthDayCompact.
     */
    public static final String formatMonthDayCompact(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        String formatted = format.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    /**
     * Four-digit year, then zero-padded month and day, all joined by slashes.
     */
    public static final String formatYearMonthDaySlash(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String formatted = format.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    /**
     * Year and month with 年 and 月 markers, no day.
     */
    public static final String formatYearMonthCn(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        String formatted = format.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    /**
     * Full date with 年, 月 and 日 markers and no time.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static final String formatYearMonthDayCn(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String formatted = format.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    /**
     * Year, month and day joined by dashes, zero-padded, read in the local time zone.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static final String formatDateDashed(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String formatted = format.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    /**
     * Full date with 年, 月 and 日 markers plus 24-hour hour and minute.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static final String formatYearMonthDayHourMinuteCn(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String formatted = format.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    /**
     * Slash-separated full date, then 24-hour hour and minute.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static final String formatYearMonthDayHourMinuteSlash(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String formatted = format.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    /**
     * Slash-separated full date and 24-hour time down to seconds.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static final String formatYearMonthDayHourMinuteSecondSlash(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String formatted = format.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    /**
     * Dash-separated full date and 24-hour time down to seconds, with no zone suffix.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static final String formatYearMonthDayHourMinuteSecondDash(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formatted = format.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(this)");
        return formatted;
    }

    /**
     * True when the date has the same year and day-of-year as now, both read in the default time
     * zone. The year check stops the same calendar day from another year from matching.
     */
    public static final boolean isToday(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        Intrinsics.checkNotNullExpressionValue(pre, "pre");
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(cal, "cal");
        cal.setTime(date);
        return cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR) == 0;
    }

    /**
     * True for any instant in the current calendar year, past or future.
     */
    public static final boolean isThisYear(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        Intrinsics.checkNotNullExpressionValue(pre, "pre");
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(cal, "cal");
        cal.setTime(date);
        return cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR);
    }

    /**
     * Counts as yesterday when the year and day-of-year equal those of the day before today.
     */
    public static final boolean isYesterday(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        Intrinsics.checkNotNullExpressionValue(pre, "pre");
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(cal, "cal");
        cal.setTime(date);
        // Calendar.add crosses year ends, so on the first day of a year the target becomes the
        // last day of the year before.
        pre.add(Calendar.DAY_OF_YEAR, -1);
        return cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) == pre.get(Calendar.DAY_OF_YEAR);
    }
}
