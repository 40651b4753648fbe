/*
 * Screen that lists sort options from the launch config and returns the picked one to its caller.
 * It reads the current RoomListFilterBean from the filter_data extra so the adapter gets the
 * active order and order_by. On a tap it sets result code 2 with the chosen entry's order_by and
 * order extras and closes.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.mvp.model.entity.QuerySort;
import com.velnevia.mlgb.mvp.model.entity.RoomListFilterBean;
import com.velnevia.mlgb.mvp.view.adapter.SortAdapter;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SortActivity extends BaseActivity {

    private SortAdapter sortAdapter;

    private RoomListFilterBean roomListFilter;

    private HashMap<Integer, View> viewCache;

    /**
     * Query sorts are loaded on the first getQuerySorts call and the same list is reused, so the
     * click handler indexes the very list the adapter shows.
     */
    private final Lazy querySortsLazy = LazyKt.lazy(QuerySortProvider.INSTANCE);

    private List<QuerySort> getQuerySorts() {
        return (List<QuerySort>)querySortsLazy.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sort;
    }

    @Override
    public void initListeners() {
        roomListFilter = getIntent().getParcelableExtra("filter_data");
        sortAdapter = new SortAdapter(getQuerySorts(), roomListFilter.getOrder(), roomListFilter.getOrder_by(), this);
        ((AppCompatImageView) findCachedViewById(R.id.iv_back)).setOnClickListener(v -> finish());
        ((RecyclerView) findCachedViewById(R.id.rv_sort)).setNestedScrollingEnabled(false);
        // position indexes the list given to SortAdapter, so tapping the second row returns the
        // second entry's order_by and order.
        sortAdapter.setOnItemClickListener((adapter, view, position) -> {
            setResult(2, new Intent().
                    putExtra("order_by", getQuerySorts().get(position).getOrder_by()).
                    putExtra("order", getQuerySorts().get(position).getOrder()));
            finish();
        });
        ((RecyclerView) findCachedViewById(R.id.rv_sort)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedViewById(R.id.rv_sort)).setAdapter(sortAdapter);
    }

    // Looks a view up once and keeps it for later calls.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null from findViewById is stored too, but it reads back as absent, so the lookup
        // repeats on the next call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}
