/*
 * Builds one pager page per RecommendRoom from a single layout, filling in the cover image, title,
 * price and trans text. The inflater and the image options are created lazily and shared by all
 * pages. Pages are added in instantiateItem, matched by identity and removed in destroyItem. A
 * page click passes its position to the listener set through setListener, or is ignored if none is
 * set.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.velnevia.library.utils.iamgeloader.ImageOptions;
import com.velnevia.library.utils.iamgeloader.RequestBuilder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.RecommendRoom;

import app.helpers.NumberKt;
import app.ui.view.ImageViewKt;
import app.res.IdRes;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class RecommendPagerAdapter extends PagerAdapter {

    /**
     * Kept by reference; getCount reads the caller's list size on each call.
     */
    private final List<RecommendRoom> recommends;
    private final Context context;
    private final Lazy inflater;
    private final Lazy imageLoader;
    /**
     * Null until setListener is called; the click handler skips the call while it is null.
     */
    private OnRecommendClickListener listener;

    public RecommendPagerAdapter(@NotNull List<RecommendRoom> recommends, @NotNull Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(recommends, "recommends");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.recommends = recommends;
        this.context = context;
        this.inflater = LazyKt.lazy(new Function0<LayoutInflater>() {
            @NotNull
            @Override
            public final LayoutInflater invoke() {
                return LayoutInflater.from(RecommendPagerAdapter.this.getContext());
            }
        });
        this.imageLoader = LazyKt.lazy(new Function0<ImageOptions>() {
            @NotNull
            @Override
            public final ImageOptions invoke() {
                RequestBuilder builder = RequestBuilder.Companion.create();
                // Unlike the room pager's options, these also set loading_room as the error image,
                // so a failed cover load shows the same drawable as the placeholder.
                builder.error(R.drawable.loading_room);
                // The corner radius is 4dp, converted to pixels with this adapter's context.
                RequestBuilder.roundedCorners$default(builder, org.jetbrains.anko.DimensionsKt.dip(RecommendPagerAdapter.this.getContext(), 4), null, 2, null);
                builder.placeholder(R.drawable.loading_room);
                return builder.getOptions();
            }
        });
    }

    private final LayoutInflater getInflater() {
        Lazy lazy = this.inflater;
        return (LayoutInflater) lazy.getValue();
    }

    private final ImageOptions getImageLoader() {
        Lazy lazy = this.imageLoader;
        return (ImageOptions) lazy.getValue();
    }

    @Override
    public int getCount() {
        return this.recommends.size();
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, final int position) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        View inflate = getInflater().inflate(R.layout.item_detail_recommend_banner, container, false);
        // position indexes recommends directly, matching the count returned by getCount.
        final RecommendRoom data = (RecommendRoom) this.recommends.get(position);
        View view = inflate;
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "it");
        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(IdRes.iv_cover);
        Intrinsics.checkExpressionValueIsNotNull((Object) appCompatImageView, "it.iv_cover");
        // A null cover becomes an empty string before loading, so loadImage is never handed null.
        String cover = data.getCover();
        if (cover == null) {
            cover = "";
        }
        ImageViewKt.loadImage(appCompatImageView, cover, getImageLoader(), false, false, 12, null);
        TextView textView = (TextView) view.findViewById(IdRes.tv_title);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "it.tv_title");
        textView.setText(data.getTitle());
        textView = (TextView) view.findViewById(IdRes.tv_price);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "it.tv_price");
        // The price is formatted by toTwoDecimalTrimmed and then inserted into the price format
        // string.
        textView.setText(this.context.getString(R.string.price, new Object[]{NumberKt.toTwoDecimalTrimmed(data.getPrice())}));
        textView = (TextView) view.findViewById(IdRes.tv_trans);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "it.tv_trans");
        textView.setText(data.getTrans());
        // The click reports the position captured at build time, not a fresh lookup of the item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (RecommendPagerAdapter.this.listener != null) {
                    OnRecommendClickListener listener = RecommendPagerAdapter.this.listener;
                    if (listener != null) {
                        listener.onItemClick(position);
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        });
        // The view must be added here, because destroyItem removes the same object and
        // isViewFromObject compares by identity.
        container.addView(inflate);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "rootView");
        return inflate;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        Intrinsics.checkParameterIsNotNull(object, "object");
        // object is the root view returned from instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(object, "object");
        return view == object;
    }

    public final void setListener(@NotNull OnRecommendClickListener listener) {
        // A non-null listener is required, so it can be swapped but not removed.
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    /**
     * Receives the index into recommends of the clicked page.
     */
    public interface OnRecommendClickListener {
        void onItemClick(int i);
    }
}
