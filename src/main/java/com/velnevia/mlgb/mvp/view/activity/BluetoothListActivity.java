/*
 * Lets the user pick one entry from a list of BluetoothBean items passed in through the intent,
 * then returns the picked position to the caller. The list arrives under the "data" extra, and the
 * row at the "position" extra is drawn in yellow, the others in black. A tap sets result code 1
 * with the tapped position under "position" and finishes. The adapter starts empty and gets the
 * intent data at the end of initListeners.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.mvp.model.entity.BluetoothBean;

import app.res.IdRes;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.HashMap;

public final class BluetoothListActivity extends BaseActivity {
    /**
     * Created empty on the first getAdapter call; the same instance is returned afterwards.
     */
    private final Lazy adapterLazy = LazyKt.lazy(new Function0<BluetoothAdapter>() {
        @Override
        public final BluetoothListActivity.BluetoothAdapter invoke() {
            ArrayList<BluetoothBean> data = new ArrayList<>();
            return new BluetoothListActivity.BluetoothAdapter(data);
        }
    });
    private HashMap _$_findViewCache;

    private final BluetoothListActivity.BluetoothAdapter getAdapter() {
        return (BluetoothListActivity.BluetoothAdapter)this.adapterLazy.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_list;
    }

    @Override
    public void initListeners() {
        RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(IdRes.rv_bluetooth);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((AppCompatImageView)this._$_findCachedViewById(IdRes.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                BluetoothListActivity.this.finish();
            }
        });
        ((RecyclerView)this._$_findCachedViewById(IdRes.rv_bluetooth)).addItemDecoration(new DividerItemDecoration(this, 1));
        // The divider added just above uses orientation 1, vertical, matching the list.
        recyclerView = (RecyclerView)this._$_findCachedViewById(IdRes.rv_bluetooth);
        recyclerView.setAdapter(this.getAdapter());
        this.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The caller receives result code 1 and the tapped row's position through
                // onActivityResult.
                adapter.notifyDataSetChanged();
                BluetoothListActivity.this.setResult(1, (new Intent()).putExtra("position", position));
                BluetoothListActivity.this.finish();
            }
        });
        // Fills the list from the Parcelable list the caller put under "data"; the click listener
        // is already attached by then.
        this.getAdapter().setNewData(this.getIntent().getParcelableArrayListExtra("data"));
    }

    /**
     * The first lookup of an id goes to findViewById and is stored in a map; later lookups come
     * from the map.
     */
    public View _$_findCachedViewById(int id) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * Renders each BluetoothBean's room name, colouring the row that matches the position the
     * caller passed in.
     */
    public final class BluetoothAdapter extends BaseQuickAdapter<BluetoothBean, BaseViewHolder> {
        @Override
        protected void convert(BaseViewHolder helper, BluetoothBean item) {
            BaseViewHolder holder = helper.setText(R.id.tv_name, item.getRoom_name());
            int colorRes;
            Context context;
            // The entry at the position passed in by the caller is highlighted
            if(helper.getLayoutPosition() == BluetoothListActivity.this.getIntent().getIntExtra("position", -1)) {
                context = this.mContext;
                colorRes = R.color.yellow;
            } else {
                context = this.mContext;
                colorRes = R.color.black;
            }

            holder.setTextColor(R.id.tv_name, ContextCompat.getColor(context, colorRes));
        }

        public BluetoothAdapter(ArrayList<BluetoothBean> data) {
            super(R.layout.item_bluetooth_list, data);
        }
    }
}
