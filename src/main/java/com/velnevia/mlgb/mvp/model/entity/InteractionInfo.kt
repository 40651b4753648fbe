/*
 * Turns an interaction record into display text: getInfo returns a plain summary, and getChatInfo
 * returns a multi-line string with two colored spans. Both choose wording from interaction_type;
 * neither reads scrip_id, to_nickname or glimpse_type.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.velnevia.mlgb.R

data class InteractionInfo(
        val from_nickname: String,
        val text: String,
        val interaction_type: Int,
        val to_nickname: String,
        val scrip_id: String,
        val glimpse_type: Int = 1
) {
    /**
     * Any type other than 1 or 2, zero and negatives included, gets the handshake sentence, and
     * text is dropped.
     */
    fun getInfo(context: Context): String {
        return when (interaction_type) {
            1 -> from_nickname + " " + context.getString(R.string.comment_text) + context.getString(R.string.me) + ":" + text
            2 -> from_nickname + " " + context.getString(R.string.comment_text) + context.getString(R.string.reply) + ":" + text
            else -> from_nickname + context.getString(R.string.with) + context.getString(R.string.shake_hands_with_me)
        }
    }

    fun getChatInfo(context: Context): SpannableString {
        // Types above 3 stop here; zero or negative types pass on to the else branches below.
        if (interaction_type > 3) return SpannableString(context.getString(R.string.not_support))
        val from_name = "$from_nickname "
        val text_type = context.getString(when (interaction_type) {
            1 -> R.string.comment_text
            2 -> R.string.reply
            3 -> R.string.with
            else -> R.string.app_name
        })
        val text_user = when (interaction_type) {
            1 -> " " + context.getString(R.string.my_scrips) + "\n"
            2 -> " " + context.getString(R.string.me) + "\n"
            else -> " " + context.getString(R.string.me)
        }
        val text_second = if (interaction_type == 3) {
            context.getString(R.string.shake_hands_with_me)
        } else {
            text
        }
        val text_view = "\n" + context.getString(if (interaction_type == 2) {
            R.string.view_reply
        } else {
            R.string.view
        })

        // The pieces are joined in this fixed order so the span offsets follow from their lengths
        // alone.
        val info = from_name + text_type + text_user + text_second + text_view
        val span = SpannableString(info)
        // Colors only text_type, which starts after from_name and its trailing space; a
        // 3-character nickname makes the span start at 4.
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_175)), from_name.length, from_name.length + text_type.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Colors the closing view text, counted from the end, including its leading newline.
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.yellow)), info.length - text_view.length, info.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
