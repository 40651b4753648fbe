/*
 * Shows the items of a SearchAreaBean as clickable tags in a flow layout and highlights the one
 * that matches the current RoomListFilterBean. newInstance puts the area under "data" and the
 * filter under "filter_data", and lazy delegates read them back on first use. initViews adds up to
 * six tags plus a "more" tag, and a tap on an item tag opens RoomListActivity with that AreaItem
 * as "param_area". Views come from findCachedView, whose map is cleared in onDestroyView.
 */
package app.chat.ui;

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
import com.velnevia.mlgb.mvp.model.entity.AreaItem;
import com.velnevia.mlgb.mvp.model.entity.RoomListFilterBean;
import com.velnevia.mlgb.mvp.model.entity.SearchAreaBean;
import com.velnevia.mlgb.mvp.view.activity.RoomListActivity;
import com.velnevia.mlgb.mvp.view.view.TagViewFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import org.jetbrains.anko.Sdk27PropertiesKt;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class SearchAreaFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);

    public static SearchAreaFragment newInstance(SearchAreaBean area, RoomListFilterBean roomListFilter) {
        return Companion.newInstance(area, roomListFilter);
    }
    private HashMap viewCache14;
    /**
     * Derived from the area's display text on the first getDisplayName call, which therefore needs
     * the arguments to be set already.
     */
    private final Lazy displayName$delegate;
    private final Lazy searchArea$delegate;
    private final Lazy filterBean$delegate;

    public SearchAreaFragment() {
        super();
        final class DisplayNameInitializer extends Lambda<String> implements Function0<String> {
            DisplayNameInitializer() {
                super(0);
            }

            @Override
            public final String invoke() {
                return SearchAreaFragment.searchAreaOf(SearchAreaFragment.this).getDisplay();
            }
        }
        this.displayName$delegate = LazyKt.lazy(new DisplayNameInitializer());
        final class SearchAreaInitializer extends Lambda<SearchAreaBean> implements Function0<SearchAreaBean> {
            SearchAreaInitializer() {
                super(0);
            }

            @Override
            public final SearchAreaBean invoke() {
                Bundle arguments = SearchAreaFragment.this.getArguments();
                if (arguments != null) {
                    return (SearchAreaBean)arguments.getParcelable("data");
                }
                // A NullPointerException here means the fragment was built without arguments;
                // newInstance sets them.
                throw null;
            }
        }
        this.searchArea$delegate = LazyKt.lazy(new SearchAreaInitializer());
        final class FilterInitializer extends Lambda<RoomListFilterBean> implements Function0<RoomListFilterBean> {
            FilterInitializer() {
                super(0);
            }

            @Override
            public final RoomListFilterBean invoke() {
                Bundle arguments = SearchAreaFragment.this.getArguments();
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
     * getSearchArea and addAreaItem.
     */
    public static final SearchAreaBean searchAreaOf(SearchAreaFragment fragment) {
        return fragment.getSearchArea();
    }
    public static final void addAreaItemAt(SearchAreaFragment fragment, int i) {
        fragment.addAreaItem(i);
    }

    // shows at most six tags; the rest appear after tapping the "more" tag
    private final void addAreaItems() {
        // The range is 0 until min(size, 6): nine items give indices 0 to 5, four items give 0 to
        // 3, and with no items the range is empty, so its first exceeds its last and the loop
        // below is skipped.
        IntRange range = this.getSearchArea().getItems().size() < 6 ? RangesKt.until(0, this.getSearchArea().getItems().size()) : RangesKt.until(0, 6);
        int index = range.getFirst();
        int last = range.getLast();
        if (index <= last) {
            for (; index <= last; index += 1) {
                this.addAreaItem(index);
            }
        }
        // Only lists with more than six items get the extra tag; exactly six items shows all of
        // them and nothing more.
        if (this.getSearchArea().getItems().size() > 6) {
            TagViewFactory.Companion tagFactory = TagViewFactory.companion;
            FragmentActivity activity = this.requireActivity();
            String moreText = this.getString(R.string.more);
            TextView moreView = tagFactory.createTag(activity, moreText);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FlowViewGroup flowGroup = (FlowViewGroup)SearchAreaFragment.this.findCachedView(IdRes.flow_group);
                    // the "more" tag is the last child
                    flowGroup.removeViewAt(flowGroup.getChildCount() - 1);
                    // Items from index 6 on are appended after the first six; with nine items,
                    // indices 6, 7 and 8 are added once the extra tag is gone. The tag carrying
                    // this listener has just been removed, so it can fire at most once.
                    int size = SearchAreaFragment.searchAreaOf(SearchAreaFragment.this).getItems().size();
                    for (int i = 6; i < size; i++) {
                        SearchAreaFragment.addAreaItemAt(SearchAreaFragment.this, i);
                    }
                }
            });
            ((FlowViewGroup)this.findCachedView(IdRes.flow_group)).addView(moreView);
        }
    }


    private final void addAreaItem(final int position) {
        TagViewFactory.Companion tagFactory = TagViewFactory.companion;
        FragmentActivity activity = this.requireActivity();
        // position must be a valid index into the item list, or get throws.
        TextView tagView = tagFactory.createTag(activity, ((AreaItem)this.getSearchArea().getItems().get(position)).getDisplay());
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentActivity context = SearchAreaFragment.this.requireActivity();
                // The item is read again at click time from the lazily held area, using the
                // position this listener captured.
                SearchAreaFragment.this.startActivity(AnkoInternals.createIntent(context, RoomListActivity.class, new Pair[0])
                        .putExtra("param_area", (Parcelable)SearchAreaFragment.searchAreaOf(SearchAreaFragment.this).getItems().get(position)));
            }
        });
        // highlight the tag that matches the current filter
        boolean selected = false;
        // When the filter has both district_id and sub_district_id, the tag is selected only if
        // both equal the item's param values. Otherwise it is selected only if the filter's
        // subway_id is non-null and both subway_id and station_id equal the item's.
        // Intrinsics.areEqual treats two nulls as equal. Example: a filter with district 3, no
        // sub-district, subway 7 and station 2 takes the subway branch and selects an item whose
        // param holds subway 7 and station 2.
        if (!(this.getFilter().getDistrict_id() == null || this.getFilter().getSub_district_id() == null ? this.getFilter().getSubway_id() == null || !Intrinsics.areEqual(this.getFilter().getSubway_id(), ((AreaItem)this.getSearchArea().getItems().get(position)).getParam().getSubway_id()) || !Intrinsics.areEqual(this.getFilter().getStation_id(), ((AreaItem)this.getSearchArea().getItems().get(position)).getParam().getStation_id()) : !Intrinsics.areEqual(this.getFilter().getDistrict_id(), ((AreaItem)this.getSearchArea().getItems().get(position)).getParam().getDistrict_id()) || !Intrinsics.areEqual(this.getFilter().getSub_district_id(), ((AreaItem)this.getSearchArea().getItems().get(position)).getParam().getSub_district_id()))) {
            selected = true;
        }

        if (selected) {
            FragmentActivity backgroundContext = this.requireActivity();
            // A selected tag gets the highlighted background and text color; other tags keep what
            // createTag produced.
            Drawable background = ContextCompat.getDrawable(backgroundContext, R.drawable.shape_yellow_e3_rect1);
            tagView.setBackground(background);
            FragmentActivity colorContext = this.requireActivity();
            Sdk27PropertiesKt.setTextColor(tagView, ContextCompat.getColor(colorContext, R.color.yellow_0f));
        }
        ((FlowViewGroup)this.findCachedView(IdRes.flow_group)).addView(tagView);
    }

    private final SearchAreaBean getSearchArea() {
        return (SearchAreaBean)this.searchArea$delegate.getValue();
    }

    private final RoomListFilterBean getFilter() {
        return (RoomListFilterBean)this.filterBean$delegate.getValue();
    }

    @Override
    public int getLayoutId() {
        int layoutId = R.layout.fgm_search_area_subway_child;
        return layoutId;
    }

    @Override
    public void initViews(View view ) {
        super.initViews(view);
        // Tags go into the flow group found through findCachedView, so this must run after the
        // fragment's view exists.
        this.addAreaItems();
    }

    /**
     * Returns null while there is no root view. A stored null from a failed findViewById reads as
     * absent, so that id is looked up again on the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache14 == null) {
            this.viewCache14 = new HashMap();
        }

        View view = (View)this.viewCache14.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.viewCache14.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public void clearViewCache() {
        if (this.viewCache14 != null) {
            this.viewCache14.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super keeps views of the destroyed hierarchy out of later lookups.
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

        public final SearchAreaFragment newInstance(SearchAreaBean area, RoomListFilterBean roomListFilter) {
            SearchAreaFragment fragment = new SearchAreaFragment();
            Bundle bundle = new Bundle();
            // These keys must match what the lazy initializers read.
            bundle.putParcelable("data", area);
            bundle.putParcelable("filter_data", roomListFilter);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

}
