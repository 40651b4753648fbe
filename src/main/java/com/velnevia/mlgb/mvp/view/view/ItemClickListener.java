/*
 * Bridges adapter item clicks to EmojisView.EmojiListener. The clicked position indexes the emoji
 * list captured when the listener was built, and that element is cast to String before being
 * passed on.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

final class ItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        listener.onEmojiClick((String) emojis.get(position));
    }

    ItemClickListener(EmojisView.EmojiListener listener, List emojis) {
        super();
        this.listener = listener;
        this.emojis = emojis;
    }

    private final EmojisView.EmojiListener listener;
    private final List<String> emojis;
}
