/*
 * Shows a grid of emoji strings and reports the tapped one to an EmojiListener. The constructor
 * inflates view_emjis and binds a lazily created EmojisAdapter to its RecyclerView with an
 * 8-column grid. It then adds the inflated view as this layout's child with MATCH_PARENT params.
 * setEmojis later swaps in the data and a click listener built from the same list.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.view.adapter.EmojisAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.List;

public final class EmojisView extends LinearLayout {

    // 懒加载EmojisAdapter
    private final Lazy adapter = LazyKt.lazy(AdapterFactory.INSTANCE);

    private final EmojisAdapter getAdapter() {
        return (EmojisAdapter) adapter.getValue();
    }

    public final void setEmojis(List<String> emojis, final EmojiListener listener) {
        // 给EmojisAdapter添加数据源与点击事件监听器
        getAdapter().setNewData(emojis);
        // The listener keeps the same list handed to the adapter, so a tap at position p reports
        // emojis.get(p). Each call replaces the previous listener.
        getAdapter().setOnItemClickListener(new ItemClickListener(listener, emojis));

    }

    // 懒加载R.layout.view_emjis.
    private final Lazy<View> lazyView;

    public final View getView() {
        return lazyView.getValue();
    }

    public EmojisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojisView(Context context) {
        this(context, null, 0);
    }

    // 自定义表情点击事件回调
    public interface EmojiListener {
        void onEmojiClick(String emoji);
    }

    // 构造方法
    public EmojisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigned here rather than at the field because the factory needs the constructor's
        // context. All constructors chain to this one, so it is always set before getView runs.
        lazyView = LazyKt.lazy(new EmojiViewFactory(context));

        View view = this.getView();
        final RecyclerView rcy_emojis = view.findViewById(R.id.rcy_emojis);
        getAdapter().bindToRecyclerView(rcy_emojis);
        rcy_emojis.setLayoutManager(new GridLayoutManager(context, 8));

        // 将表情选择布局添加到此LinearLayout布局中.
        this.addView(this.getView(), new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

}
