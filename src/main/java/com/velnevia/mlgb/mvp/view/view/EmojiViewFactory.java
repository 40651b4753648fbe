/*
 * Builds EmojisView's content lazily by inflating view_emjis with no parent. The view therefore
 * comes back unattached and without its root layout params, and EmojisView adds it itself with
 * MATCH_PARENT params.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.velnevia.mlgb.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmojiViewFactory extends Lambda<View> implements Function0<View> {
    public final View invoke() {
        return LayoutInflater.from(this.context).inflate(R.layout.view_emjis, null);
    }

    EmojiViewFactory(Context context) {
        super(0);
        this.context = context;
    }

    // 环境
    private final Context context;
}
