/*
 * Builds BottomActionBar's content lazily: invoke inflates layout_bottom_action_bar, attaches it
 * to the bar and returns the bar. The Lazy wrapper around it makes sure this runs at most once per
 * bar.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.view.LayoutInflater;
import android.view.View;

import com.velnevia.mlgb.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ViewInflater extends Lambda<View> implements Function0<View> {
    private final BottomActionBar actionBar;

    public final View invoke() {
        return LayoutInflater.from(this.actionBar.getContext())
                .inflate(R.layout.layout_bottom_action_bar, actionBar, true);
    }

    ViewInflater(BottomActionBar bar) {
        super(0);
        actionBar = bar;
    }
}
