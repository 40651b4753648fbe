/*
 * Shows a paged list of electricity records for the record id passed in the "id" extra, and opens
 * a detail screen when a row is tapped. The presenter field is only filled by the injection in
 * initData, and initListeners dereferences it, so injection has to come first. Pull-to-refresh
 * calls the presenter's refresh, and the adapter's load-more callback calls loadNextPage. The
 * presenter answers through the BaseListView methods, which replace or add rows and close the
 * refresh or load-more state.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.base.MlgbApplication;
import com.velnevia.mlgb.mvp.model.entity.ElectricityRecordData;
import com.velnevia.mlgb.mvp.view.adapter.ElectricityRecordAdapter;
import com.velnevia.mlgb.mvp.view.view.TitleView;
import app.res.IdRes;
import app.di.component.ElectricityRecordInjector;
import app.di.ElectricityRecordViewHolder;
import app.ui.view2.BaseListView;
import app.presenter.ElectricityRecordPresenter;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;
import java.util.List;

public final class ElectricityRecordActivity extends BaseActivity implements BaseListView {
    /**
     * Set by the injector built in initData and null before it.
     */
    public ElectricityRecordPresenter presenter;

    public static final Launcher Companion = new Launcher(null);

    /**
     * The adapter is created on the first getAdapter call, which is also when the recycler is
     * first looked up for load-more binding.
     */
    private final Lazy adapter$delegate = LazyKt.lazy(new AdapterProvider());
    private HashMap viewCache;

    // Builds the list adapter on first use; scrolling to the end asks the presenter for the next page.
    private final class AdapterProvider extends Lambda<ElectricityRecordAdapter> implements Function0<ElectricityRecordAdapter> {
        AdapterProvider() {
            super(0);
        }

        @Override
        public final ElectricityRecordAdapter invoke() {
            // The adapter starts with no rows; they arrive only through showItems and appendItems.
            List<ElectricityRecordData> list = CollectionsKt.emptyList();
            ElectricityRecordAdapter adapter = new ElectricityRecordAdapter(list);
            // Load-more is bound to the rcy_history recycler, so scrolling near its end triggers
            // the next page request.
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public final void onLoadMoreRequested() {
                    ElectricityRecordActivity.this.getPresenter().loadNextPage();
                }
            }, (RecyclerView) ElectricityRecordActivity.this.findView(IdRes.rcy_history));
            return adapter;
        }
    }

    private final ElectricityRecordAdapter getAdapter() {
        return (ElectricityRecordAdapter) this.adapter$delegate.getValue();
    }

    @Override
    public void initData() {
        super.initData();
        // The application component supplies shared dependencies, and the holder around this
        // activity supplies the view the presenter talks back to.
        ElectricityRecordInjector.ElectricityRecordInjectorBuilder builder = ElectricityRecordInjector.builder();
        builder.setAppModule(MlgbApplication.Companion.getAppComponent());
        builder.setElectricityRecordModule(new ElectricityRecordViewHolder(this));
        builder.build().inject(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ElectricityRecordPresenter electricityRecordPresenter = this.presenter;
        // The "id" extra set by Launcher.start is passed through as is, so it is null if the
        // activity was started without it.
        String stringExtra = getIntent().getStringExtra("id");
        electricityRecordPresenter.setRecordId(stringExtra);
        ((TitleView) findView(IdRes.title_view)).setTitleText(getString(R.string.history));
        ((SmartRefreshLayout) findView(IdRes.srfl_refresh)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                ElectricityRecordActivity.this.getPresenter().refresh();
            }
        });
        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                ElectricityRecordDetailActivity.Launcher launcher = ElectricityRecordDetailActivity.Companion;
                ElectricityRecordActivity electricityRecordActivity = ElectricityRecordActivity.this;
                // Each row's id and solution value become the detail screen's "id" and "TYPE"
                // extras; a solution of 2 makes that screen show the transfer layout.
                launcher.start(electricityRecordActivity, ((ElectricityRecordData) electricityRecordActivity.getAdapter().getData().get(position)).getId(), ((ElectricityRecordData) ElectricityRecordActivity.this.getAdapter().getData().get(position)).getSolution());
            }
        });
        RecyclerView recyclerView = (RecyclerView) findView(IdRes.rcy_history);
        recyclerView.setAdapter(getAdapter());
        // Rows are stacked vertically; the refresh that follows loads the first page.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SmartRefreshLayout) findView(IdRes.srfl_refresh)).autoRefresh(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_record;
    }

    public final ElectricityRecordPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void showEmptyView() {
        // Marks load-more as finished, so the footer stops asking for pages.
        getAdapter().loadMoreEnd();
    }

    @Override
    public void hideLoading() {
        // Shows the empty view with the no-more-history text and turns load-more off entirely.
        setDescription(R.string.no_more_history);
        getAdapter().setEmptyView(getEmptyView());
        getAdapter().isUseEmpty(true);
        getAdapter().setEnableLoadMore(false);
    }

    @Override
    public void showItems(List data) {
        // Adds the page to the rows already shown, then clears the loading footer so the next
        // scroll can request again.
        getAdapter().addData(data);
        getAdapter().loadMoreComplete();
    }

    @Override
    public void appendItems(List data) {
        // Replaces all rows with the given list, as a refresh does, then closes the
        // pull-to-refresh indicator.
        getAdapter().setNewData(data);
        ((SmartRefreshLayout) findView(IdRes.srfl_refresh)).finishRefresh(0);
    }

    // Looks up a view by id once and caches it for later calls.
    public View findView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null result is stored too, but get then still returns null, so the id is searched
        // again on the next call.
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public void onRefreshComplete() {
        // With no rows, the error view is shown; with rows, they stay on screen and load-more is
        // turned off.
        if (getAdapter().getData().isEmpty()) {
            getAdapter().setEmptyView(getErrorView());
            getAdapter().isUseEmpty(true);
        } else {
            getAdapter().setEnableLoadMore(false);
        }
        ((SmartRefreshLayout) findView(IdRes.srfl_refresh)).finishRefresh(0);
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * The marker argument is ignored; it only gives the companion instance a public way to be
         * built.
         */
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void start(Context context, String id) {
            context.startActivity(new Intent(context, ElectricityRecordActivity.class).putExtra("id", id));
        }
    }
}
