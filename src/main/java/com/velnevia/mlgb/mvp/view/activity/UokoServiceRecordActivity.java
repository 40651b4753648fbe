/*
 * Shows a paged, pull-to-refresh list of service records that an injected ServiceRecordPresenter
 * loads. initData injects the presenter, and initListeners sets the title, the refresh layout and
 * the RecyclerView and then starts a refresh with no delay; reaching the end of the list asks the
 * presenter for the next page. The presenter reports back through the BaseListView callbacks,
 * which replace or append adapter rows, end paging, or show an empty or error view. The adapter is
 * built lazily, so the history RecyclerView must be findable the first time it is requested.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.base.MlgbApplication;
import com.velnevia.mlgb.mvp.model.entity.ServiceRecordItem;
import com.velnevia.mlgb.mvp.view.adapter.ServiceRecordAdapter;
import com.velnevia.mlgb.mvp.view.view.TitleView;

import app.res.IdRes;
import app.di.component.UokoServiceRecordInjector;
import app.di.module.UokoServiceRecordModule;
import app.presenter.ServiceRecordPresenter;
import app.ui.view2.BaseListView;

import java.util.HashMap;
import java.util.List;

public final class UokoServiceRecordActivity extends BaseActivity implements BaseListView {
    /**
     * Set by the injector in initData; until then getPresenter returns null, so the refresh and
     * load-more callbacks need injection to have run first.
     */
    public ServiceRecordPresenter presenter;
    private HashMap<Integer, View> viewCache;
    private final kotlin.Lazy adapterLazy;

    public UokoServiceRecordActivity() {
        // The adapter starts with no rows, and its load-more listener is tied to the history
        // RecyclerView. That view is looked up on first access rather than in the constructor,
        // because no layout has been set when the activity is constructed.
        adapterLazy = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<ServiceRecordAdapter>() {
            @Override
            public final ServiceRecordAdapter invoke() {
                List<ServiceRecordItem> list = kotlin.collections.CollectionsKt.emptyList();
                ServiceRecordAdapter adapter = new ServiceRecordAdapter(list);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public final void onLoadMoreRequested() {
                        UokoServiceRecordActivity.this.getPresenter().loadNextPage();
                    }
                }, (RecyclerView) UokoServiceRecordActivity.this.findCachedViewById(IdRes.rcy_history));
                return adapter;
            }
        });
    }

    private ServiceRecordAdapter getAdapter() {
        return (ServiceRecordAdapter) adapterLazy.getValue();
    }

    @Override
    public void initData() {
        super.initData();
        UokoServiceRecordInjector.Builder builder = UokoServiceRecordInjector.builder();
        builder.setAppComponent(MlgbApplication.Companion.getAppComponent());
        builder.setModule(new UokoServiceRecordModule(this));
        builder.build().inject(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ((TitleView) findCachedViewById(IdRes.title_view)).setTitleText(getString(R.string.charge_record));
        ((SmartRefreshLayout) findCachedViewById(IdRes.srfl_refresh)).setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                UokoServiceRecordActivity.this.getPresenter().refresh();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(IdRes.rcy_history);
        // Calling getAdapter here builds the adapter at a point where the layout's views can be
        // found.
        recyclerView.setAdapter(getAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SmartRefreshLayout) findCachedViewById(IdRes.srfl_refresh)).autoRefresh(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_record;
    }

    public final ServiceRecordPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showEmptyView() {
        // Ends load-more as having no further pages and shows no placeholder of its own.
        getAdapter().loadMoreEnd();
    }

    @Override
    public void hideLoading() {
        // The no-more-history description is set before the base class's empty view is fetched,
        // then load-more is switched off so an empty adapter shows that view.
        setDescription(R.string.no_more_history);
        getAdapter().setEmptyView(getEmptyView());
        getAdapter().isUseEmpty(true);
        getAdapter().setEnableLoadMore(false);
    }

    @Override
    public void showItems(List data) {
        // Appends a page after the existing rows and lets load-more fire again.
        getAdapter().addData(data);
        getAdapter().loadMoreComplete();
    }

    @Override
    public void appendItems(List data) {
        // Replaces every row with the new data and closes the refresh indicator.
        getAdapter().setNewData(data);
        ((SmartRefreshLayout) findCachedViewById(IdRes.srfl_refresh)).finishRefresh(0);
    }

    // Caches view lookups by id.
    public View findCachedViewById(int id) {
        // A null lookup is stored, but the null check below repeats findViewById on the next call
        // with that id, so a missing view is never served from the cache.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onRefreshComplete() {
        // With no rows the error view is shown; with rows they stay visible and only paging is
        // switched off. The refresh indicator is closed in both cases.
        if (getAdapter().getData().isEmpty()) {
            getAdapter().setEmptyView(getErrorView());
            getAdapter().isUseEmpty(true);
        } else {
            getAdapter().setEnableLoadMore(false);
        }
        ((SmartRefreshLayout) findCachedViewById(IdRes.srfl_refresh)).finishRefresh(0);
    }
}
