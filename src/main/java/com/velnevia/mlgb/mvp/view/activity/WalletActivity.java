/*
 * Shows the total balance from a WalletInfo passed in the starting intent and links to a withdraw
 * screen and a wallet detail list. The info is read from the intent lazily, on its first use in
 * initListeners, and the same object is passed on to the withdraw screen. The back button finishes
 * the activity.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.mvp.model.entity.WalletInfo;

import app.res.IdRes;

import java.util.HashMap;

public final class WalletActivity extends BaseActivity {
    private HashMap<Integer, View> viewCache;
    /**
     * Wraps the parcelable extra stored under "WALLET_INFO_WALLET_ACTIVITY". It is resolved once
     * and reused for both the amount text and the withdraw click.
     */
    private final kotlin.Lazy walletInfoLazy;

    public WalletActivity() {
        walletInfoLazy = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<WalletInfo>() {
            @Override
            public final WalletInfo invoke() {
                // If the starter leaves out this extra the value is null, and reading the balance
                // in initListeners then throws a NullPointerException.
                return (WalletInfo) WalletActivity.this.getIntent().getParcelableExtra("WALLET_INFO_WALLET_ACTIVITY");
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ((AppCompatImageView) findCachedViewById(IdRes.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WalletActivity.this.finish();
            }
        });
        ((TextView) findCachedViewById(IdRes.tv_detail)).setOnClickListener(NoOpClickListener.INSTANCE);
        TextView amountView = (TextView) findCachedViewById(IdRes.tv_amount);
        // String.valueOf gives the default Java text for the balance's type, with no further
        // formatting here.
        amountView.setText(String.valueOf(getWalletInfo().getTotal_balance()));
        ((Button) findCachedViewById(IdRes.btn_withdraw)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WithDrawActivity.Companion companion = WithDrawActivity.Companion;
                WalletActivity activity = WalletActivity.this;
                WalletInfo info = activity.getWalletInfo();
                // Passes on the same WalletInfo instance this screen was started with.
                companion.start(activity, info);
            }
        });
        ((TextView) findCachedViewById(IdRes.tv_detail)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Activity activity = WalletActivity.this;
                // Opens the detail list with an intent that has no extras, built from an empty
                // pair array.
                activity.startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(activity, WalletDetailActivity.class, new kotlin.Pair[0]));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    public final WalletInfo getWalletInfo() {
        return (WalletInfo) walletInfoLazy.getValue();
    }

    // Caches view lookups by id.
    public View findCachedViewById(int id) {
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
    public void initAutoDispose() {
        super.initAutoDispose();
    }
}
