/*
 * Builds one pager page per OtherRoom entry, inflating one of two layouts depending on the entry's
 * type: a room card filled from its Other data, or a roommate card filled from its Roommate data.
 * The inflater and the shared image options are created lazily on first use and reused for every
 * page. Each page is added to the container in instantiateItem, matched by identity in
 * isViewFromObject and removed again in destroyItem. A click on a page reports its position to the
 * listener installed through setListener; until one is set, clicks do nothing.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.velnevia.library.utils.iamgeloader.ImageOptions;
import com.velnevia.library.utils.iamgeloader.RequestBuilder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.Other;
import com.velnevia.mlgb.mvp.model.entity.OtherRoom;
import com.velnevia.mlgb.mvp.model.entity.Roommate;

import app.helpers.NumberKt;
import app.ui.view.ViewKt;
import app.res.IdRes;
import app.system.ImageLoadUtilsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class OtherRoomPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, so getCount follows later changes to the caller's list; the pager still
     * needs notifyDataSetChanged to pick them up.
     */
    private final List<OtherRoom> rooms;
    private final Context context;
    /**
     * Image options shared by the background loads of both page types: corners rounded by 4dp,
     * converted to pixels for this context, with loading_room shown while loading.
     */
    private final Lazy imageLoader;
    private final Lazy inflater;
    /**
     * Null until setListener is called; every click handler checks it and returns quietly while it
     * is null.
     */
    private OnRoomClickListener listener;

    public OtherRoomPagerAdapter(@NotNull List<OtherRoom> otherRooms, @NotNull Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(otherRooms, "otherRooms");
        Intrinsics.checkParameterIsNotNull(context, "context");
        rooms = otherRooms;
        this.context = context;
        this.imageLoader = LazyKt.lazy(new Function0<ImageOptions>() {
            @NotNull
            @Override
            public final ImageOptions invoke() {
                RequestBuilder builder = RequestBuilder.Companion.create();
                RequestBuilder.roundedCorners$default(builder, org.jetbrains.anko.DimensionsKt.dip(OtherRoomPagerAdapter.this.getContext(), 4), null, 2, null);
                builder.placeholder(R.drawable.loading_room);
                return builder.getOptions();
            }
        });
        this.inflater = LazyKt.lazy(new Function0<LayoutInflater>() {
            @NotNull
            @Override
            public final LayoutInflater invoke() {
                return LayoutInflater.from(OtherRoomPagerAdapter.this.getContext());
            }
        });
    }

    /**
     * Returns the same ImageOptions instance on every call after the first.
     */
    private final ImageOptions getImageLoader() {
        Lazy lazy = this.imageLoader;
        return (ImageOptions) lazy.getValue();
    }

    private final LayoutInflater getInflater() {
        Lazy lazy = this.inflater;
        return (LayoutInflater) lazy.getValue();
    }

    // Drops the last tag once the tag list grows taller than 80dp.
    private final void trimTagsView(@NotNull LinearLayout layout) {
        // Runs once per post from instantiateItem and removes at most one view. The height is not
        // checked again afterwards, so a list still over 80dp after one removal keeps its
        // remaining tags.
        Context context = this.context;
        if (layout.getHeight() > org.jetbrains.anko.DimensionsKt.dip(context, 80)) {
            layout.removeViewAt(layout.getChildCount() - 1);
        }
    }

    private final void addTagView(@NotNull LinearLayout layout, @NotNull String tag) {
        // Inflated with a null parent, so the item layout's own root layout params are dropped and
        // the LinearLayout applies its defaults in addView.
        View view = getInflater().inflate(R.layout.item_detail_other_banner_desc, (ViewGroup) null, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "view");
        TextView textView = (TextView) view.findViewById(IdRes.tv_mate_desc);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "view.tv_mate_desc");
        textView.setText(tag);
        layout.addView(view);
    }

    @Override
    public int getCount() {
        return this.rooms.size();
    }

    @NotNull
    @Override
    public View instantiateItem(@NotNull ViewGroup container, final int position) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        // getCount reports rooms.size(), so position stays inside the list as long as the list
        // hasn't shrunk since the pager last refreshed.
        OtherRoom data = this.rooms.get(position);
        View view;
        // Type "0" is a room page, anything else a roommate page.
        if (Intrinsics.areEqual((Object) data.getType(), (Object) "0")) {
            view = getInflater().inflate(R.layout.item_detail_other_banner, container, false);
            Intrinsics.checkExpressionValueIsNotNull((Object) view, "mLayoutInflater.inflate(\u2026banner, container, false)");
            // Type "0" entries are expected to carry room data; getRoom() is used here without a
            // null check.
            Other other = data.getRoom();
            TextView textView = (TextView) view.findViewById(IdRes.tv_number);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "it.tv_number");
            // Name and area are inserted into the room_name and room_area format strings; area is
            // boxed as an Integer for the formatter.
            textView.setText(this.context.getString(R.string.room_name, new Object[]{other.getName()}));
            textView = (TextView) view.findViewById(IdRes.tv_area);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "it.tv_area");
            textView.setText(this.context.getString(R.string.room_area, new Object[]{Integer.valueOf(other.getArea())}));
            textView = (TextView) view.findViewById(IdRes.tv_direction);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "it.tv_direction");
            textView.setText(other.getDirection());
            textView = (TextView) view.findViewById(IdRes.tv_room_desc);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "it.tv_room_desc");
            // Tags are joined with three spaces and no prefix or suffix. A limit of -1 means no
            // cap, so the "..." marker is never added.
            textView.setText(CollectionsKt.joinToString(other.getTags(), "   ", "", "", -1, "...", null));
            textView = (TextView) view.findViewById(IdRes.tv_price);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "it.tv_price");
            // Price goes through toTwoDecimalTrimmed before filling the price format string, the
            // same as on the recommend pages.
            textView.setText(this.context.getString(R.string.price, new Object[]{NumberKt.toTwoDecimalTrimmed(other.getPrice())}));
            ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(IdRes.content_view);
            Intrinsics.checkExpressionValueIsNotNull((Object) constraintLayout, "it.content_view");
            ViewKt.loadBackground(constraintLayout, other.getBackground(), getImageLoader(), false, false, 12, null);
            TextView textView2 = (TextView) view.findViewById(IdRes.tv_state);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "it.tv_state");
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the state label keeps its space in the
            // layout when hidden.
            int i = other.is_pre() ? 0 : 4;
            textView2.setVisibility(i);
            // The whole card and the look-room button both report the same position, captured when
            // the page was built.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (OtherRoomPagerAdapter.this.listener != null) {
                        OnRoomClickListener listener = OtherRoomPagerAdapter.this.listener;
                        if (listener != null) {
                            listener.onItemClick(position);
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            });
            // The button lookup has no null check, so the room layout must contain bt_look_room.
            Button button = (Button) view.findViewById(IdRes.bt_look_room);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (OtherRoomPagerAdapter.this.listener != null) {
                        OnRoomClickListener listener = OtherRoomPagerAdapter.this.listener;
                        if (listener != null) {
                            listener.onItemClick(position);
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            });
        } else {
            // Roommate pages have no button; only the whole card is clickable.
            view = getInflater().inflate(R.layout.item_detail_other_roommates_banner, container, false);
            Intrinsics.checkExpressionValueIsNotNull((Object) view, "mLayoutInflater.inflate(\u2026banner, container, false)");
            final Roommate roommate = data.getRoommate();
            AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(IdRes.iv_mate_avatar);
            Intrinsics.checkExpressionValueIsNotNull((Object) appCompatImageView, "it.iv_mate_avatar");
            // A null avatar or nickname becomes an empty string before loading or display; the
            // summary is set as returned.
            String avatar = roommate.getAvatar();
            if (avatar == null) {
                avatar = "";
            }
            ImageLoadUtilsKt.loadAvatarImage(appCompatImageView, avatar, null, 2, null);
            TextView textView3 = (TextView) view.findViewById(IdRes.tv_mate_name);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView3, "it.tv_mate_name");
            String nickname = roommate.getNickname();
            if (nickname == null) {
                nickname = "";
            }
            textView3.setText(nickname);
            TextView textView4 = (TextView) view.findViewById(IdRes.tv_mate_desc);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView4, "it.tv_mate_desc");
            textView4.setText(roommate.getSummary());
            // Each story tag gets its own inflated tag view. When the list is null or empty, a
            // single placeholder tag with the no_story_other text is shown instead, so the tag row
            // never starts out empty.
            if (roommate.getStory_tags() != null && !roommate.getStory_tags().isEmpty()) {
                for (String tag : roommate.getStory_tags()) {
                    // ll_tags is looked up again for every tag; each lookup returns the same
                    // layout of this page.
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(IdRes.ll_tags);
                    Intrinsics.checkExpressionValueIsNotNull((Object) linearLayout, "it.ll_tags");
                    Intrinsics.checkExpressionValueIsNotNull((Object) tag, "tag");
                    addTagView(linearLayout, tag);
                }
            } else {
                LinearLayout linearLayout = (LinearLayout) view.findViewById(IdRes.ll_tags);
                Intrinsics.checkExpressionValueIsNotNull((Object) linearLayout, "it.ll_tags");
                String string = this.context.getString(R.string.no_story_other);
                Intrinsics.checkExpressionValueIsNotNull((Object) string, "context.getString(R.string.no_story_other)");
                addTagView(linearLayout, string);
            }
            // Trim only after layout, when the tag list height is known.
            ((LinearLayout) view.findViewById(IdRes.ll_tags)).post(new Runnable() {
                @Override
                public final void run() {
                    // The runnable reads the page view captured at instantiation, so it trims this
                    // page's tag row even if the pager has built other pages since.
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(IdRes.ll_tags);
                    Intrinsics.checkExpressionValueIsNotNull((Object) linearLayout, "it.ll_tags");
                    OtherRoomPagerAdapter.this.trimTagsView(linearLayout);
                }
            });
            ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(IdRes.mate_content_view);
            Intrinsics.checkExpressionValueIsNotNull((Object) constraintLayout2, "it.mate_content_view");
            // The roommate background uses the same lazily built rounded-corner options as room
            // pages.
            ViewKt.loadBackground(constraintLayout2, roommate.getBackground(), getImageLoader(), false, false, 12, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (OtherRoomPagerAdapter.this.listener != null) {
                        OnRoomClickListener listener = OtherRoomPagerAdapter.this.listener;
                        if (listener != null) {
                            listener.onItemClick(position);
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            });
        }
        // The page shows only once it is added here; destroyItem later removes this same view
        // object, which isViewFromObject matches by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        Intrinsics.checkParameterIsNotNull(object, "object");
        // object is the view returned by instantiateItem, so the cast holds for every page made
        // here.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(object, "object");
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key object.
        return view == object;
    }

    /**
     * A non-null listener is required, so once set it can be replaced but not cleared.
     */
    public final void setListener(@NotNull OnRoomClickListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    /**
     * Receives the adapter position of the clicked page, which is the index into the rooms list.
     */
    public interface OnRoomClickListener {
        void onItemClick(int i);
    }
}
