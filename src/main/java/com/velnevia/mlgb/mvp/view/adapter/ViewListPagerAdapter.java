/*
 * Shows a caller-built list of views as pager pages. Each position's view is attached to the
 * container when the pager asks for it and detached when the pager drops it, so each view instance
 * is reused rather than recreated.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class ViewListPagerAdapter extends PagerAdapter {

    private final List<View> views;

    public ViewListPagerAdapter(@NotNull List<View> data) {
        super();
        Intrinsics.checkNotNullParameter(data, "data");
        this.views = data;
    }

    @NotNull
    public final List<View> getViews() {
        return this.views;
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "object");
        return view == object;
    }

    @NotNull
    @Override
    public View instantiateItem(@NotNull ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        // The view must have no parent at this point; adding a view that is still attached
        // elsewhere throws IllegalStateException.
        container.addView((View) this.views.get(position));
        return this.views.get(position);
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        // Removing the view frees it for the next instantiateItem call at this position.
        container.removeView((View) object);
    }
}
