/*
 * Shows the electricity info list and a shortcut to the meter self-payment web page. initListeners
 * sets up the toolbar, the collapsing title, the throttled right icon and the recycler view with a
 * lazily built adapter. initAutoDispose requests the list and pushes the response into that same
 * adapter. A flag in shared preferences decides whether an update event is broadcast. View lookups
 * go through findCachedView, and click subscriptions collected in getDisposables are released in
 * onDestroy.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velnevia.library.utils.local.SharedPrefs;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiConfig;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver;
import com.velnevia.mlgb.mvp.model.entity.ElectricInfo;
import com.velnevia.mlgb.mvp.view.adapter.ElectricInfoAdapter;
import com.lsxiao.apollo.core.Apollo;

import kotlin.Lazy;
import kotlin.LazyKt;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ElectricInfoActivity extends BaseActivity {

    /**
     * Reading the lazy value builds the adapter on first use, so the request callback and the
     * recycler view both get the same instance.
     */
    private final ElectricInfoAdapter getAdapter() {
        return adapterLazy.getValue();
    }

    private final Lazy<ElectricInfoAdapter> adapterLazy = LazyKt.lazy(new Function0<ElectricInfoAdapter>() {
        @Override
        public ElectricInfoAdapter invoke() {
            return new ElectricInfoAdapter(new ArrayList<ElectricInfo>(), ElectricInfoActivity.this);
        }
    });

    /**
     * The progress observer is bound to the lifecycle subject, and on success the whole adapter
     * content is replaced by the returned list.
     */
    private void loadElectricList() {
        ApiRequest.INSTANCE.toSubscribe(getAppComponent().apiService().getElectricList(),
                new ProgressHttpObserver<List<ElectricInfo>>(this) {
                    @Override
                    protected void onSuccess(List<ElectricInfo> t) {
                        getAdapter().setNewData(t);
                    }
                }, getLifecycleSubject());
    }

    @Override
    public void initListeners() {
        super.initListeners();
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ((Toolbar) findCachedView(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        CollapsingToolbarLayout collapseLayout = (CollapsingToolbarLayout) findCachedView(R.id.collapse_layout);
        collapseLayout.setTitle(getString(R.string.electric_info));
        ImageView rightIcon = (AppCompatImageView) findCachedView(R.id.iv_right);
        rightIcon.setVisibility(View.VISIBLE);
        // throttleFirst keeps only the first click in each three-second window, so rapid taps open
        // one web page; the subscription joins the disposables cleared in onDestroy.
        getDisposables().add(RxView.clicks((AppCompatImageView) findCachedView(R.id.iv_right))
                .throttleFirst(3L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object it) {
                        WebActivity.Companion.start(ElectricInfoActivity.this,
                                ApiConfig.INSTANCE.getELECTRIC_METER_URL(), "电费自缴", true);
                    }
                }));
        RecyclerView electricList = (RecyclerView) findCachedView(R.id.rv_electric);
        electricList.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView electricListView = (RecyclerView) findCachedView(R.id.rv_electric);
        electricListView.setAdapter(getAdapter());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_electric_info;
    }

    private HashMap viewCache;

    /**
     * Memoizes findViewById per id in a lazily created map; a null lookup result is stored too,
     * but the null check below treats it as missing, so the next call searches again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        HashMap cache = this.viewCache;
        View view;
        if ((view = (View) cache.get(id)) == null) {
            view = findViewById(id);
            cache.put(id, view);
        }

        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDisposables().dispose();
    }

    @Override
    public void initAutoDispose() {
        super.initAutoDispose();
        loadElectricList();
        // The update event is posted only once; afterwards the flag is cleared
        boolean needUpdate = SharedPrefs.INSTANCE.getBoolean2(this, "sp_electric_query_update", true);
        if (needUpdate) {
            Apollo.emit("sp_electric_query_update");
            SharedPrefs.INSTANCE.putBoolean(this, "sp_electric_query_update", false);
        }
    }

}
