/*
 * Builds the time label for a chat message from a date, giving shorter text the closer the date is
 * to now, using the DateKt helpers and a string resource.
 */
package app.system;

import android.content.Context;

import app.helpers.DateKt;

import com.velnevia.mlgb.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

/**
 * 消息里面时间显示
 */
public final class ChatTimeUtilsKt {
    public static final String formatChatTime(Date date, Context context) {
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(context, "context");

        String time;
        // The checks go from narrowest to widest. Today also counts as this year, so moving the
        // isThisYear branch up would swallow it, and yesterday on January 1 falls in the previous
        // year but still gets the yesterday label.
        if (DateKt.isToday(date)) {
            time = DateKt.formatHourMinute(date);
        } else if (DateKt.isYesterday(date)) {

            time = context.getString(R.string.chat_yesterday, DateKt.formatHourMinute(date));
            Intrinsics.checkNotNullExpressionValue((Object) time, "context.getString(R.stri…_yesterday, this.getHM())");
        } else if (DateKt.isThisYear(date)) {
            time = DateKt.formatMonthDayHourMinuteCn(date);
        } else {
            time = DateKt.formatYearMonthDayHourMinuteCn(date);
        }
        return time;
    }
}
