/*
 * Shows a bottom bar with one action TextView, R.id.tv_action, whose text and enabled state come
 * from XML attributes or setters, and whose clicks reach a Kotlin callback. Every constructor runs
 * initAttributes after super, so both setters run during construction. Because setActionEnable
 * always calls getView, the layout is inflated into this bar before any constructor returns. Each
 * setter stores its value first and then pushes it to the TextView.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.velnevia.mlgb.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.concurrent.TimeUnit;

/**
 *
 * 	app:actionEnable="true"
 * 	app:actionText="发表"
 */
public final class BottomActionBar extends FrameLayout {

    /**
     * Inflates layout_bottom_action_bar on first getValue. With attachToRoot true, LayoutInflater
     * returns this bar itself, so the findViewById lookups search the bar's inflated children.
     */
    private final Lazy<View> lazyView = LazyKt.lazy(new ViewInflater(this));

    public BottomActionBar(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public BottomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public BottomActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void applyActionEnable() {
        View view = getView();
        final TextView tv_action = view.findViewById(R.id.tv_action);
        tv_action.setEnabled(actionEnable);
    }

    private void applyActionText() {
        if (this.actionText != null) {
            View view = getView();
            final TextView tv_action = view.findViewById(R.id.tv_action);
            tv_action.setText(this.actionText);
        }
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BottomActionBar, defStyle, 0);
        // Index 1 is read as the text. A missing attribute gives null, which applyActionText
        // skips, so the layout's own text stays.
        setActionText(a != null ? a.getString(1) : null);
        // Index 0 is read as the enabled flag and defaults to true when the attribute is absent.
        setActionEnable(a != null && a.getBoolean(0, true));
        a.recycle();
    }

    private View getView() {
        return lazyView.getValue();
    }

    private String actionText;

    public final String getActionText() {
        return actionText;
    }

    public final void setActionText(String actionText) {
        this.actionText = actionText;
        applyActionText();
    }

    private boolean actionEnable = true;

    public final boolean getActionEnable() {
        return actionEnable;
    }

    public final void setActionEnable(boolean actionEnable) {
        this.actionEnable = actionEnable;
        applyActionEnable();
    }

    // 设置事件监听器
    public final void setOnActionClickListener(final Function0<Unit> callback) {
        View view = getView();
        final TextView tv_action = view.findViewById(R.id.tv_action);

        // Clicks within 3 seconds of the last one are dropped. The callback is wrapped in
        // ClickCallback, so it is invoked with no argument.
        RxView.clicks(tv_action)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe(new ClickCallback(callback));
    }

}
