package com.velnevia.mlgb.mvp.model.entity;

import android.content.Context;

import app.helpers.NumberKt;

import com.velnevia.mlgb.R;

public final class ScripKt {
    /**
     * Shows the count when it is positive, otherwise the localized comment label.
     */
    public static final String getCommentText(Scrip $this$commentText, Context context) {
        String commentText;
        if ($this$commentText.getComments_count() > 0) {
            commentText = "" + $this$commentText.getComments_count();
        } else {
            commentText = context.getString(R.string.comment_text);
        }

        return commentText;
    }

    public static final String getCommentTitleText(Scrip $this$commentTitleText, Context context) {
        // Always appends the count, even when it is 0.
        return context.getString(R.string.comment_text) + " " + $this$commentTitleText.getComments_count();
    }

    public static final String getLikeText(Scrip $this$likeText, Context context) {
        String likeText;
        // Zero or negative counts show the wozhua string. Counts of 1000 and up go through
        // toOneDecimalTrimmed and get a "k" suffix.
        if ($this$likeText.getLikes_count() > 0) {
            if ($this$likeText.getLikes_count() < 1000) {
                likeText = String.valueOf($this$likeText.getLikes_count());
            } else {
                likeText = NumberKt.toOneDecimalTrimmed($this$likeText.getLikes_count() / 1000.0) + "k";
            }
        } else {
            likeText = context.getString(R.string.wozhua);
        }

        return likeText;
    }
}
