/*
 * Static helpers that turn a Scrip's comment and like counts into display strings, falling back to
 * string resources when a count is not positive.
 */
package com.velnevia.mlgb.mvp.model.entity;

import android.content.Context;

import app.helpers.NumberKt;

import com.velnevia.mlgb.R;

public final class ScripKt {
    /**
     * A zero or negative count shows the label instead of a number.
     */
    public static final String getCommentText(Scrip scrip, Context context) {
        String commentText;
        if (scrip.getComments_count() > 0) {
            commentText = "" + scrip.getComments_count();
        } else {
            commentText = context.getString(R.string.comment_text);
        }

        return commentText;
    }

    /**
     * Always appends the count, so a zero count shows the label followed by 0.
     */
    public static final String getCommentTitleText(Scrip scrip, Context context) {
        return context.getString(R.string.comment_text) + " " + scrip.getComments_count();
    }

    /**
     * Example: 999 shows as 999, while 1530 passes 1.53 to NumberKt.toOneDecimalTrimmed and
     * appends k.
     */
    public static final String getLikeText(Scrip scrip, Context context) {
        String likeText;
        if (scrip.getLikes_count() > 0) {
            if (scrip.getLikes_count() < 1000) {
                likeText = String.valueOf(scrip.getLikes_count());
            } else {
                likeText = NumberKt.toOneDecimalTrimmed(scrip.getLikes_count() / 1000.0) + "k";
            }
        } else {
            likeText = context.getString(R.string.wozhua);
        }

        return likeText;
    }
}
