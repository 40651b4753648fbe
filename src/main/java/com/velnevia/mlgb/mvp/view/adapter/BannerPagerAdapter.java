/*
 * Supplies ViewPager pages for a list of ActivityItem banners: each page is inflated from
 * item_home_banner, shows the item's cover image, and gets a background tint when the item has a
 * colour. Clicks go to an optional BannerClickListener as the page position. Each page's key
 * object is its own root view, so isViewFromObject compares identity and destroyItem removes that
 * same view. The inflater is created lazily from the stored context when the first page is built.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.velnevia.library.utils.iamgeloader.RequestBuilder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.ActivityItem;

import java.util.List;

import app.ui.view.ImageViewKt;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class BannerPagerAdapter extends PagerAdapter {

    /**
     * Null until setOnBannerClickListener is called, and read only at click time, so a listener
     * set after pages exist still gets their clicks.
     */
    private BannerClickListener listener;
    private final Context context;
    /**
     * Kept by reference and not copied, so getCount follows later changes to this list.
     */
    private final List<ActivityItem> items;
    private final Lazy<LayoutInflater> inflater;

    public BannerPagerAdapter(Context context, List<ActivityItem> items) {
        this.context = context;
        this.items = items;
        // Deferring LayoutInflater.from until the first instantiateItem means the constructor does
        // no view work.
        inflater = LazyKt.lazy(() -> LayoutInflater.from(getContext()));
    }

    private LayoutInflater getInflater() {
        return inflater.getValue();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Holds because instantiateItem returns the inflated root view itself as the page key.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Passing container supplies layout params, and attachToRoot is false because addView
        // below attaches the view.
        View rootView = getInflater().inflate(R.layout.item_home_banner, container, false);
        AppCompatImageView bannerView = rootView.findViewById(R.id.iv_banner);
        String cover = items.get(position).getCover();
        RequestBuilder builder = RequestBuilder.Companion.create();
        builder.build();
        // mask 12: the two trailing flags take their default values
        ImageViewKt.loadImage(bannerView, cover, builder.getOptions(), false, false, 12, null);
        CharSequence backgroundColor = items.get(position).getBackground_color();
        // A null or empty colour skips the tint and keeps the layout's own background; a non-empty
        // string that Color.parseColor cannot parse makes it throw IllegalArgumentException out of
        // this method.
        if (backgroundColor != null && backgroundColor.length() != 0) {
            org.jetbrains.anko.Sdk27PropertiesKt.setBackgroundColor((View) bannerView, Color.parseColor(items.get(position).getBackground_color()));
        }
        // Each lambda captures its own position, so the listener receives the index into items.
        rootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClick(position);
            }
        });
        // ViewPager expects instantiateItem to add the page to the container itself.
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // obj is the root view that instantiateItem added.
        container.removeView((View) obj);
    }

    public void setOnBannerClickListener(BannerClickListener listener) {
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public interface BannerClickListener {
        void onBannerClick(int position);
    }
}
