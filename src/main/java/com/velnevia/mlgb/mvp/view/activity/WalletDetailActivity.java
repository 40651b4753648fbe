/*
 * Shows the wallet's transaction history in a paged list loaded by an injected
 * WalletDetailPresenter. Pull-to-refresh asks for page 1, and reaching the list end asks for
 * whatever page the field holds. The presenter answers through showWalletDetails or showEmptyView,
 * and both close the refresh and load-more indicators. The adapter wraps the lazily built list
 * from getDataList and is bound to the RecyclerView in initListeners, and initAutoDispose starts a
 * refresh. This class reads the page counter but changes it only through setPage.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.base.MlgbApplication;
import com.velnevia.mlgb.mvp.model.entity.WalletDetail;
import com.velnevia.mlgb.mvp.view.adapter.WalletDetailAdapter;

import app.res.IdRes;
import app.project.main.di.component.WalletDetailInjector;
import app.di.WalletViewHolder;
import app.presenter.WalletDetailPresenter;
import app.ui.view2.WalletView;

import java.util.HashMap;
import java.util.List;

public final class WalletDetailActivity extends BaseActivity implements WalletView {
    public WalletDetailPresenter presenter;
    private HashMap<Integer, View> viewCache;
    /**
     * The page that load-more requests. It starts at 1, and showWalletDetails reads it to choose
     * between replacing and appending rows.
     */
    private int page = 1;
    /**
     * Built on first access as a new empty ArrayList that is passed to the adapter's constructor.
     */
    private final kotlin.Lazy dataListLazy = kotlin.LazyKt.lazy(EmptyListSupplier.INSTANCE);
    private final kotlin.Lazy adapterLazy;

    public WalletDetailActivity() {
        adapterLazy = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<WalletDetailAdapter>() {
            @Override
            public final WalletDetailAdapter invoke() {
                // The RecyclerView for load-more is looked up at first access, so the layout must
                // already be set when getAdapter is first called.
                WalletDetailAdapter adapter = new WalletDetailAdapter(WalletDetailActivity.this.getDataList());
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public final void onLoadMoreRequested() {
                        // Requests the page held in the field when the callback fires, so the page
                        // loaded depends on setPage calls made from outside this class.
                        WalletDetailActivity.this.getPresenter().loadWalletDetails(WalletDetailActivity.this.getPage());
                    }
                }, (RecyclerView) WalletDetailActivity.this.findCachedViewById(IdRes.rcy_wallet_detail));
                return adapter;
            }
        });
    }

    /**
     * Closes both the pull-to-refresh and the load-more state, whichever one started the request.
     */
    private void finishLoading() {
        ((SmartRefreshLayout) findCachedViewById(IdRes.swipe_refresh)).finishRefresh(0);
        getAdapter().loadMoreComplete();
    }

    @Override
    public void initData() {
        super.initData();
        WalletDetailInjector.Builder builder = WalletDetailInjector.builder();
        builder.setAppComponent(MlgbApplication.Companion.getAppComponent());
        builder.setModule(new WalletViewHolder(this));
        builder.build().injectActivity(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        try {
            // An exception thrown while binding is caught, so the layout manager and listeners
            // below are still set up.
            getAdapter().bindToRecyclerView((RecyclerView) findCachedViewById(IdRes.rcy_wallet_detail));
        } catch (Exception e) {}
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(IdRes.rcy_wallet_detail);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(1);
        recyclerView.setLayoutManager(manager);
        ((AppCompatImageView) findCachedViewById(IdRes.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WalletDetailActivity.this.finish();
            }
        });
        ((SmartRefreshLayout) findCachedViewById(IdRes.swipe_refresh)).setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                // A refresh always asks for page 1, whatever the page field holds.
                WalletDetailActivity.this.getPresenter().loadWalletDetails(1);
            }
        });
        // The empty view is inflated without a parent and given the no-wallet-detail text, and the
        // adapter shows it while it has no rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_list, null, false);
        ((TextView) emptyView.findViewById(IdRes.tv_desc)).setText(R.string.no_wallet_detail);
        getAdapter().setEmptyView(emptyView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_detail;
    }

    public final WalletDetailAdapter getAdapter() {
        return (WalletDetailAdapter) adapterLazy.getValue();
    }

    @SuppressWarnings("unchecked")
    public final List<WalletDetail> getDataList() {
        return (List<WalletDetail>) dataListLazy.getValue();
    }

    public final int getPage() {
        return page;
    }

    public final WalletDetailPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showEmptyView() {
        // No data arrived, so only the indicators are closed and any rows already shown remain.
        finishLoading();
    }

    @Override
    public void showWalletDetails(List<WalletDetail> data) {
        finishLoading();
        // An empty page is treated as the end of the list: load-more is switched off and the
        // current rows are kept.
        if (data.isEmpty()) {
            getAdapter().setEnableLoadMore(false);
            return;
        }
        // When page holds 2 the rows are replaced. Any other value, including 1, appends; for
        // example, with page at 3, five returned items are added after the existing rows.
        if (page == 2) {
            getAdapter().setNewData(data);
            return;
        }
        getAdapter().addData(data);
    }

    // Caches view lookups by id.
    public View findCachedViewById(int id) {
        // A null result is stored in the map, but the next call with that id looks the view up
        // again instead of returning the cached null.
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

    public final void setPage(int page) {
        this.page = page;
    }

    @Override
    public void initAutoDispose() {
        super.initAutoDispose();
        ((SmartRefreshLayout) findCachedViewById(IdRes.swipe_refresh)).autoRefresh(0);
    }
}
