/*
 * Lets the user search communities in one city and returns the chosen one to the calling screen.
 * Companion.start opens it for a result, passing the city id and the request code as extras. Each
 * non-empty edit of the search field sends the text and city id to the injected presenter. The
 * presenter calls back showCommunities, which fills the list; tapping a row sets the result and
 * finishes. The adapter, request code and city id are created lazily on first use.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.mvp.model.entity.CommunityInfo;
import com.velnevia.mlgb.mvp.view.adapter.SearchPioAdapter;
import com.velnevia.mlgb.tools.location.PoiInfo;

import app.di.component.SearchCommunityInjector;
import app.di.CommunityViewHolder;
import app.ui.view2.CommunityView;
import app.presenter.SearchCommunityPresenter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SearchCommunityActivity extends BaseActivity implements CommunityView {

    /**
     * Single instance through which callers launch this screen.
     */
    public static final SearchCommunityActivity.Companion COMPANION = new SearchCommunityActivity.Companion();
    public SearchCommunityPresenter presenter;
    private HashMap<Integer, View> viewCache;


    /**
     * Built once on first access, with an empty list, by AdapterFactory.
     */
    private final Lazy adapterLazy = LazyKt.lazy(AdapterFactory.INSTANCE);
    /**
     * Defaults to 0 when the caller gave no "REQUEST_CODE" extra.
     */
    private final Lazy requestCodeLazy = LazyKt.lazy(new SearchCommunityActivity.RequestCodeInitializer());
    /**
     * Throws on first access if the "CITY_ID" extra is missing; that access is the first non-empty
     * search.
     */
    private final Lazy cityIdLazy = LazyKt.lazy(new SearchCommunityActivity.CityIdInitializer());

    private final SearchPioAdapter getAdapter() {
        return (SearchPioAdapter)this.adapterLazy.getValue();
    }
    private final int getCityId() {
        return ((Number)this.cityIdLazy.getValue()).intValue();
    }
    private final int getRequestCode() {
        return ((Number)this.requestCodeLazy.getValue()).intValue();
    }

    /**
     * Static accessors let the inner listener and initializer classes reach the private lazy
     * getters.
     */
    public static final SearchPioAdapter getAdapter(final SearchCommunityActivity activity) {
        return activity.getAdapter();
    }
    public static final int getCityId(final SearchCommunityActivity activity) {
        return activity.getCityId();
    }
    public static final int getRequestCode(final SearchCommunityActivity activity) {
        return activity.getRequestCode();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_serach_community;
    }

    @Override
    public void initData() {
        super.initData();
        // Combines the application component with a module bound to this view, then injects the
        // presenter.
        SearchCommunityInjector.SearchCommunityInjectorBuilder builder = SearchCommunityInjector.builder().setAppModule(this.getAppComponent());
        CommunityViewHolder module = new CommunityViewHolder(this);
        builder.setSearchCommunityModule(module).build().inject(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        RecyclerView recyclerView = (RecyclerView)this.findView(R.id.rcy_paper_search_community);
        // Attaches the adapter to the list view, the same adapter that hideLoading later gives an
        // empty view.
        getAdapter().bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager( new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false ) );
        ((AppCompatImageView)this.findView(R.id.iv_back)).setOnClickListener((new View.OnClickListener() {
            public final void onClick(View v) {
                finish();
            }
        }));
        ((EditText)this.findView(R.id.edit_search_community)).addTextChangedListener((new TextWatcher() {
            public void afterTextChanged(Editable s) {
                boolean isEmpty;
                // Clearing the field empties the list locally with no request; deleting the last
                // character leaves nothing shown.
                if (s.length() == 0 ) {
                    isEmpty = true;
                } else {
                    isEmpty = false;
                }
                if (isEmpty) {
                    getAdapter().setNewData(CollectionsKt.emptyList());
                } else {
                    // Every edit sends a query; typing "ab" sends "a" and then "ab".
                    getPresenter().searchCommunities(getCityId(), s.toString());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        }));
    }

    @Override
    public void showCommunities(final List<CommunityInfo> communityInfo) {
        BaseQuickAdapter adapter = this.getAdapter();

        // For a List this presizes to its exact size; the default of 10 only applies to
        // non-collection iterables.
        ArrayList<PoiInfo> poiInfos = new ArrayList<PoiInfo>(CollectionsKt.collectionSizeOrDefault(communityInfo, 10));
        for (CommunityInfo info: communityInfo){
            // Trailing arguments are the default-argument mask and marker of the Kotlin constructor
            poiInfos.add(new PoiInfo(
                    info.getName(),
                    info.getId(),
                    info.getAddress(),
                    null, null,
                    null, null,
                    null, null,
                    null
            ));
        }

        // Row positions match communityInfo indices, which the click listener relies on.
        adapter.setNewData(poiInfos);
        // The listener is reinstalled on each result so it captures the latest communityInfo list.
        this.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public final void onItemClick(BaseQuickAdapter adapter2, View view, int position) {
                // The request code is returned as the result code
                SearchCommunityActivity.this.setResult(SearchCommunityActivity.getRequestCode(SearchCommunityActivity.this), (new Intent()).putExtra("data", (Parcelable) communityInfo.get(position)));
                SearchCommunityActivity.this.finish();
            }
        });
    }
    public final SearchCommunityPresenter getPresenter() {
        return this.presenter;
    }

    // Caches looked-up views by id
    public View findView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void hideLoading() {
        // The empty view is switched on only once loading ends, so an empty list before the first
        // result shows no placeholder.
        this.getAdapter().setEmptyView(R.layout.view_empty_list);
        this.getAdapter().isUseEmpty(true);
    }

    final class RequestCodeInitializer extends Lambda<Integer> implements Function0<Integer> {
        RequestCodeInitializer() {
            super(0);
        }

        @Override
        public final Integer invoke() {
            return getIntent().getIntExtra("REQUEST_CODE", 0);
        }
    }

    final class CityIdInitializer extends Lambda<Integer> implements Function0<Integer> {
        CityIdInitializer() {
            super(0);
        }

        @Override
        public final Integer invoke() {
            // Because the Kotlin lazy stores no value when its initializer throws, every later
            // getCityId call tries again and throws again.
            if (!getIntent().hasExtra("CITY_ID")) {
                // Throws the checked exception without declaring it
                throw rethrow(new Exception("you must set cityId"));
            }
            return getIntent().getIntExtra("CITY_ID", 0);
        }

        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class Companion {

        public final void start(Activity activity, int cityId, int requestCode) {
            // The same request code is used to start the screen and is also sent as an extra, so
            // the result code it returns equals it.
            activity.startActivityForResult(AnkoInternals.createIntent(activity, SearchCommunityActivity.class, new Pair[]{TuplesKt.to("CITY_ID", cityId), TuplesKt.to("REQUEST_CODE", requestCode)}), requestCode);
        }

        /**
         * Private, so COMPANION is the only instance.
         */
        private Companion() {
        }
    }
}
