/*
 * Shows the details of one electricity share: a header with the action name, transfer target and
 * amount, one list row per sharing, and a footer with the meter balance. initData injects the
 * presenter through a component built with this activity as the view, and initAutoDispose then
 * hands the launching intent to that presenter. showShareResult, the view callback, builds header
 * and footer and then replaces the list data. The adapter is created lazily and bound to the
 * RecyclerView in initListeners, and views are found through a per-activity id cache.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevia.library.view.decoration.SpaceItemDecoration;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.mvp.model.entity.Electric;
import com.velnevia.mlgb.mvp.model.entity.ElectricityShareResult;
import com.velnevia.mlgb.mvp.model.entity.Sharing;
import com.velnevia.mlgb.mvp.view.adapter.BillingDetailsAdapter;

import app.helpers.NumberKt;
import app.res.IdRes;
import app.di.component.BillingDetailsActivityComponent;
import app.di.ElectricityShareViewHolder;
import app.presenter.ElectricityShareDetailPresenter;
import app.ui.view2.ElectricityShareView;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BillingDetailsActivity extends BaseActivity
        implements
        ElectricityShareView
{
    /**
     * Holds the two start variants; the marker argument only selects the public constructor.
     */
    public static final Launcher Companion = new Launcher((DefaultConstructorMarker)null);
    private HashMap _$_findViewCache;
    /**
     * Built on the first getAdapter call, so every later call in this activity gets the same
     * adapter.
     */
    private final Lazy adapterLazy = LazyKt.lazy(AdapterProvider.INSTANCE);
    /**
     * Set by injection in initData; initAutoDispose dereferences it, so initData has to run first.
     */
    public ElectricityShareDetailPresenter presenter;

    private final BillingDetailsAdapter getAdapter() {
        return (BillingDetailsAdapter)this.adapterLazy.getValue();
    }

    /**
     * Inflates the footer with no parent view and appends it to the adapter's footers.
     */
    private final void addBalanceFooter(ElectricityShareResult data) {
        View footer = LayoutInflater.from(this).inflate(R.layout.footer_billing_details, null);
        TextView balanceView = (TextView)footer.findViewById(IdRes.tv_footer_balance);
        // The balance comes from the first electric entry of type 1, if there is one
        Electric electric = null;
        for (Electric candidate : data.getElectrics()) {
            if (candidate.getType() == 1) {
                electric = candidate;
                break;
            }
        }
        // With no type 1 entry the format argument is null instead of a number string; otherwise
        // the value goes through toTwoDecimalTrimmed.
        String balanceText = this.getString(R.string.balance_electricmeter, new Object[]{electric != null ? NumberKt.toTwoDecimalTrimmed(electric.getValue()) : null});
        balanceView.setText(balanceText);
        this.getAdapter().addFooterView(footer);
    }

    @SuppressLint("SetTextI18n")
    private final void addHeader(ElectricityShareResult data) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_billing_details, null);
        TextView actionNameView = (TextView)headerView.findViewById(IdRes.tv_action_name);
        actionNameView.setText(data.getName());
        TextView transferToView = (TextView)headerView.findViewById(IdRes.tv_transfer_to);

        List<Sharing> flowInSharings = new ArrayList<>();
        for (Sharing sharing : data.getSharings()) {
            if (sharing.getBalance_flow_in() > 0) {
                flowInSharings.add(sharing);
            }
        }

        // Example: if the sharings with positive flow-in are rooms B then C, the text is the
        // surrender_transfer string followed by B; with none it is empty.
        String showTransferText = flowInSharings.isEmpty() ? "" : this.getString(R.string.surrender_transfer) + ((Sharing)CollectionsKt.first(flowInSharings)).getRoom_name();
        transferToView.setText(showTransferText);

        List<Sharing> flowOutSharings = new ArrayList<>();
        for (Sharing sharing : data.getSharings()) {
            if (sharing.getBalance_flow_out() > 0) {
                flowOutSharings.add(sharing);
            }
        }

        // With no outgoing flow the transfer line is hidden and the amount shows the yen sign with
        // 0, even when the transfer text above was set.
        if (flowOutSharings.isEmpty()) {
            TextView transferView = (TextView)headerView.findViewById(IdRes.tv_transfer_to);
            transferView.setVisibility(View.GONE);
            TextView moneyCountView = (TextView)headerView.findViewById(IdRes.tv_money_count);
            moneyCountView.setText("\u00a5 0");
        } else {
            TextView moneyCountView = (TextView)headerView.findViewById(IdRes.tv_money_count);
            // Shows the balance of the first outgoing sharing only, not a sum over all outgoing
            // entries.
            moneyCountView.setText("\u00a5 " + NumberKt.toTwoDecimalTrimmed(((Sharing)CollectionsKt.first(flowOutSharings)).getBalance()));
            TextView transferView = (TextView)headerView.findViewById(IdRes.tv_transfer_to);
            transferView.setVisibility(View.VISIBLE);
        }

        this.getAdapter().setHeaderView(headerView);
    }

    @Override
    public void initData() {
        super.initData();
        // Builds this activity's component from the app component and a module wrapping this view,
        // then injects presenter.
        BillingDetailsActivityComponent.Builder builder = BillingDetailsActivityComponent.builder();
        builder.appComponent(this.getAppComponent());
        builder.billingDetailsModule(new ElectricityShareViewHolder(this));
        builder.build().inject(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        TextView sendView = (TextView)this._$_findCachedViewById(IdRes.tv_send);
        sendView.setText("");
        ((AppCompatImageView)this._$_findCachedViewById(IdRes.iv_back)).setImageResource(R.drawable.nav_back);
        TextView titleView = (TextView)this._$_findCachedViewById(IdRes.tv_title);
        titleView.setText(this.getResources().getString(R.string.billing_details));
        ((AppCompatImageView)this._$_findCachedViewById(IdRes.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                BillingDetailsActivity.this.finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(IdRes.rcy_billing_details);
        recyclerView.setNestedScrollingEnabled(false);
        this.getAdapter().bindToRecyclerView(recyclerView);
        // Vertical, non-reversed list; 1 is the vertical orientation constant.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        // Mask 4 with the null marker leaves the third constructor argument at its default
        recyclerView.addItemDecoration(new SpaceItemDecoration(org.jetbrains.anko.DimensionsKt.dip(this, 15), 1, 0, 4, null));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_billingdetails;
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showShareResult(ElectricityShareResult result) {
        this.addHeader(result);
        this.addBalanceFooter(result);
        BillingDetailsAdapter adapter = this.getAdapter();
        Iterable<Sharing> sharings = result.getSharings();
        // Capacity is the source size when sharings is a Collection, otherwise 10.
        ArrayList<Sharing> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sharings, 10));

        for (Sharing it : sharings) {
            Long endDatestamp = result.getEnd_datestamp();
            // A null end datestamp throws NullPointerException at the first sharing, after header
            // and footer are already added; with no sharings nothing is thrown and the list
            // becomes empty.
            if (endDatestamp == null) {
                throw new NullPointerException();
            }
            it.setSharing_datestamp(endDatestamp);
            destination.add(it);
        }

        adapter.setNewData(destination);
    }

    @Override
    public void initAutoDispose() {
        super.initAutoDispose();
        Intent intent = this.getIntent();
        this.presenter.handleIntent(intent);
    }

    /**
     * The first lookup of an id goes to findViewById and is stored in a map created on first use;
     * a null result is stored but reads as a miss, so it is looked up again next time.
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
     * One variant passes the whole share result under ELECTRICITY_SHARE_RESULT, the other only its
     * id under ELECTRICITY_SHARE_RESULT_ID.
     */
    public static final class Launcher {
        public final void start(Context context, ElectricityShareResult electricityShareResult) {
            context.startActivity(AnkoInternals.createIntent(context, BillingDetailsActivity.class, new Pair[]{new Pair("ELECTRICITY_SHARE_RESULT", electricityShareResult)}));
        }

        public final void start(Context context, String id) {
            context.startActivity(AnkoInternals.createIntent(context, BillingDetailsActivity.class, new Pair[]{new Pair("ELECTRICITY_SHARE_RESULT_ID", id)}));
        }

        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
