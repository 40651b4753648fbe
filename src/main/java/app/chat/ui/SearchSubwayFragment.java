/*
 * Shows the items of a SearchSubwayBean as clickable tags in a flow layout and highlights the one
 * whose subway and station match the current RoomListFilterBean. newInstance stores the subway
 * under "data" and the filter under "filter_data", and lazy delegates read them back when first
 * needed. initViews adds up to six tags plus a "more" tag, and a tap on an item tag opens
 * RoomListActivity with that SubwayItem as "param_subway". View lookups go through a per-fragment
 * map that onDestroyView empties.
 */
package app.chat.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.res.IdRes;

import com.velnevia.library.view.FlowViewGroup;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseFragment;
import com.velnevia.mlgb.mvp.model.entity.RoomListFilterBean;
import com.velnevia.mlgb.mvp.model.entity.SearchSubwayBean;
import com.velnevia.mlgb.mvp.model.entity.SubwayItem;
import com.velnevia.mlgb.mvp.view.activity.RoomListActivity;
import com.velnevia.mlgb.mvp.view.view.TagViewFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import java.util.HashMap;

public final class SearchSubwayFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);

    public static SearchSubwayFragment newInstance(SearchSubwayBean subway, RoomListFilterBean roomListFilter) {
        return Companion.newInstance(subway, roomListFilter);
    }
    private HashMap viewCache16;
    /**
     * Taken from the subway bean's display text on the first getDisplayName call, so the arguments
     * must already be set then.
     */
    private final Lazy displayName$delegate;
    private final Lazy searchSubway$delegate;
    private final Lazy filterBean$delegate;

    public SearchSubwayFragment() {
        super();
        final class DisplayNameInitializer extends Lambda<String> implements Function0<String> {
            DisplayNameInitializer() {
                super(0);
            }

            @Override
            public final String invoke() {
                return SearchSubwayFragment.searchSubwayOf(SearchSubwayFragment.this).getDisplay();
            }
        }
        this.displayName$delegate = LazyKt.lazy(new DisplayNameInitializer());
        final class SearchSubwayInitializer extends Lambda<SearchSubwayBean> implements Function0<SearchSubwayBean> {
            SearchSubwayInitializer() {
                super(0);
            }

            @Override
            public final SearchSubwayBean invoke() {
                Bundle arguments = SearchSubwayFragment.this.getArguments();
                if (arguments != null) {
                    return (SearchSubwayBean)arguments.getParcelable("data");
                }
                // A NullPointerException here means the fragment was built without arguments;
                // newInstance sets them.
                throw null;
            }
        }
        this.searchSubway$delegate = LazyKt.lazy(new SearchSubwayInitializer());
        final class FilterInitializer extends Lambda<RoomListFilterBean> implements Function0<RoomListFilterBean> {
            FilterInitializer() {
                super(0);
            }

            @Override
            public final RoomListFilterBean invoke() {
                Bundle arguments = SearchSubwayFragment.this.getArguments();
                if (arguments != null) {
                    return (RoomListFilterBean)arguments.getParcelable("filter_data");
                }
                throw null;
            }
        }
        this.filterBean$delegate = LazyKt.lazy(new FilterInitializer());
    }
    /**
     * Static bridges through which the listener and initializer classes reach the private
     * getSearchSubway and addSubwayItem.
     */
    public static final SearchSubwayBean searchSubwayOf(SearchSubwayFragment fragment) {
        return fragment.getSearchSubway();
    }
    public static final void addSubwayItemAt(SearchSubwayFragment fragment, int i) {
        fragment.addSubwayItem(i);
    }
    // shows at most six tags; the rest appear after tapping the "more" tag
    private final void addSubwayItems() {
        // Covers 0 until min(size, 6): eight items give indices 0 to 5, three items give 0 to 2,
        // and an empty list gives an empty range whose first exceeds its last.
        IntRange range = this.getSearchSubway().getItems().size() < 6 ? RangesKt.until(0, this.getSearchSubway().getItems().size()) : RangesKt.until(0, 6);
        int index = range.getFirst();
        int last = range.getLast();
        if (index <= last) {
            // Visits first to last inclusive, checking for last before stepping so the index never
            // passes it.
            for (;; ) {
                this.addSubwayItem(index);
                if (index == last) {
                    break;
                }
                index += 1;
            }
        }
        // The extra tag appears only for more than six items; exactly six are all shown with
        // nothing after them.
        if (this.getSearchSubway().getItems().size() > 6) {
            TagViewFactory.Companion tagFactory = TagViewFactory.companion;
            FragmentActivity activity = this.requireActivity();
            String moreText = this.getString(R.string.more);
            TextView moreView = tagFactory.createTag(activity, moreText);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FlowViewGroup flowGroup = (FlowViewGroup)SearchSubwayFragment.this.findCachedView(IdRes.flow_group);
                    // the "more" tag is the last child
                    flowGroup.removeViewAt(flowGroup.getChildCount() - 1);
                    // Appends indices 6 up to size minus one after the first six; with eight items
                    // that is 6 and 7. The tag holding this listener was just removed, so it
                    // cannot fire a second time.
                    int size = SearchSubwayFragment.searchSubwayOf(SearchSubwayFragment.this).getItems().size();
                    for (int i = 6; i < size; i++) {
                        SearchSubwayFragment.addSubwayItemAt(SearchSubwayFragment.this, i);
                    }
                }
            });
            ((FlowViewGroup)this.findCachedView(IdRes.flow_group)).addView(moreView);
        }
    }

    private final void addSubwayItem(final int position) {
        TagViewFactory.Companion tagFactory = TagViewFactory.companion;
        FragmentActivity activity = this.requireActivity();
        // position must be a valid index into the item list, or get throws.
        TextView tagView = tagFactory.createTag(activity, ((SubwayItem)this.getSearchSubway().getItems().get(position)).getDisplay());
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // getActivity() serves as the Intent context; the tapped SubwayItem, read at click
                // time by the captured position, goes under "param_subway".
                SearchSubwayFragment.this.startActivity(new Intent(SearchSubwayFragment.this.getActivity(), RoomListActivity.class)
                        .putExtra("param_subway", (Parcelable)SearchSubwayFragment.searchSubwayOf(SearchSubwayFragment.this).getItems().get(position)));
            }
        });
        // highlight the tag that matches the current filter
        boolean selected = false;
        // Selected only when both station_id and subway_id equal the item's param values. areEqual
        // counts two nulls as equal, so a filter with neither set matches an item whose param has
        // neither. Example: a filter with subway 4 and station 9 selects only an item holding
        // subway 4 and station 9.
        if (Intrinsics.areEqual(this.getFilter().getStation_id(), ((SubwayItem)this.getSearchSubway().getItems().get(position)).getParam().getStation_id()) && Intrinsics.areEqual(this.getFilter().getSubway_id(), ((SubwayItem)this.getSearchSubway().getItems().get(position)).getParam().getSubway_id())) {
            selected = true;
        }

        if (selected) {
            // Only the background changes; the text color stays as createTag set it.
            activity = this.requireActivity();
            Drawable background = ContextCompat.getDrawable(activity, R.drawable.shape_yellow_e3_rect1);
            tagView.setBackground(background);
        }
        ((FlowViewGroup)this.findCachedView(IdRes.flow_group)).addView(tagView);
    }

    private final RoomListFilterBean getFilter() {
        return (RoomListFilterBean)this.filterBean$delegate.getValue();
    }

    private final SearchSubwayBean getSearchSubway() {
        return (SearchSubwayBean)this.searchSubway$delegate.getValue();
    }

    @Override
    public int getLayoutId() {
        int layoutId = R.layout.fgm_search_area_subway_child;
        return layoutId;
    }

    @Override
    public void initViews(View view) {
        // Tags go into the flow group, so the fragment's root view must already exist.
        this.addSubwayItems();
    }

    /**
     * Returns null while there is no root view. An id that findViewById misses is stored as null,
     * which reads as absent, so it is searched again next time.
     */
    public View findCachedView(int i) {
        if (this.viewCache16 == null) {
            this.viewCache16 = new HashMap();
        }

        View view = (View)this.viewCache16.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.viewCache16.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public void clearViewCache() {
        if (this.viewCache16 != null) {
            this.viewCache16.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the map after super keeps views of the destroyed hierarchy out of later
        // lookups.
        this.clearViewCache();
    }

    public final String getDisplayName() {
        return (String)this.displayName$delegate.getValue();
    }


    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final SearchSubwayFragment newInstance(SearchSubwayBean subway, RoomListFilterBean roomListFilter) {
            SearchSubwayFragment fragment = new SearchSubwayFragment();
            Bundle bundle = new Bundle();
            // These keys must match what the lazy initializers read.
            bundle.putParcelable("data", subway);
            bundle.putParcelable("filter_data", roomListFilter);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

}
