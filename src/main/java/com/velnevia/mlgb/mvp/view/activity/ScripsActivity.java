/*
 * Lists scrips either for one tag, when a "data" extra is present, or for the current user, in one
 * of two themes chosen by the "TYPE" extra: 2 gives a white page with dark text and any other
 * value a black page with light text. The constructor only creates Lazy delegates, so the extras,
 * layout manager, adapter and app component are built on first use, after the activity has its
 * intent. initData injects the presenter, and initListeners applies the theme, wires the list and
 * starts the first load. The presenter answers through showScrips, setRefreshEnabled and
 * showLoading. Load-more and pull-to-refresh repeat the same request mode with the same cached
 * extras.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.IdRes;
import app.di.component.AppComponent;
import app.di.component.ScripsComponentImpl;
import app.di.module.ScripsModule;
import app.ui.view2.ScripListView;
import app.presenter.ScripsListPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.mvp.model.apollo.ApolloFollowChange;
import com.velnevia.mlgb.mvp.model.entity.Scrip;
import com.velnevia.mlgb.mvp.view.adapter.ScripsAdapter;
import com.velnevia.mlgb.mvp.view.view.CustomLoadMoreView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ScripsActivity extends BaseActivity implements ScripListView {
    public static final ScripsStarter starter = new ScripsStarter(null);
    /**
     * Each Lazy computes its value once and caches it, so repeated getter calls reuse the same
     * adapter, layout manager and parsed extras.
     */
    private final Lazy adapterDelegate;
    private final Lazy appComponentDelegate;
    private final Lazy dataExtraDelegate;
    private final Lazy layoutManagerDelegate;
    public ScripsListPresenter presenter;
    /**
     * Map from boxed view id to View, created on the first findCachedView call.
     */
    private HashMap viewCache;
    private final Lazy typeExtraDelegate;

    private final ScripsAdapter getAdapter() {
        return (ScripsAdapter)this.adapterDelegate.getValue();
    }

    private final AppComponent resolveAppComponent() {
        return (AppComponent)this.appComponentDelegate.getValue();
    }

    private final LinearLayoutManager getLayoutManager() {
        return (LinearLayoutManager)this.layoutManagerDelegate.getValue();
    }

    private final String getDataExtra() {
        return (String)this.dataExtraDelegate.getValue();
    }

    private final int getTypeExtra() {
        // The Lazy holds a boxed Integer, which is unboxed here.
        return ((Number)this.typeExtraDelegate.getValue()).intValue();
    }

    @Override
    public void initData() {
        // The app component comes from the provider-backed Lazy. The public presenter field has no
        // assignment in this class, so inject(this) has to run before initListeners calls the
        // presenter.
        ScripsModule module = new ScripsModule(this);
        ScripsComponentImpl.ScripsComponentBuilder builder = ScripsComponentImpl.builder();
        AppComponent appComponent = this.resolveAppComponent();
        builder.appComponent(appComponent);
        builder.module(module);
        builder.build().inject(this);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar;
        // Uses the same TYPE test as initListeners, so the status bar matches the page: type 2
        // gets a white bar with dark font, and any other type a black bar with light font.
        if (this.getTypeExtra() == 2) {
            immersionBar = ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true);
            immersionBar.fitsSystemWindows(true);
        } else {
            immersionBar = ImmersionBar.with(this).statusBarColor(R.color.black).statusBarDarkFont(false);
            immersionBar.fitsSystemWindows(true);
        }

        this.setImmersionBar(immersionBar);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void initListeners() {
        BaseQuickAdapter adapter;
        CustomLoadMoreView loadMoreView;
        // Type 2 paints the root white and the title black and uses nav_back; any other type gives
        // a black root, a white title and back_white. The two load-more views also differ in their
        // boolean argument.
        if (this.getTypeExtra() == 2) {
            ConstraintLayout rootView = (ConstraintLayout)this.findCachedView(IdRes.root_view);
            org.jetbrains.anko.CustomViewPropertiesKt.setBackgroundColorResource(rootView, R.color.white);
            TextView titleView = (TextView)this.findCachedView(IdRes.tv_title);
            org.jetbrains.anko.CustomViewPropertiesKt.setTextColorResource(titleView, R.color.black);
            ((AppCompatImageView)this.findCachedView(IdRes.iv_back)).setImageResource(R.drawable.nav_back);
            adapter = this.getAdapter();
            // 1 marks the first constructor argument as defaulted
            loadMoreView = new CustomLoadMoreView();
        } else {
            ConstraintLayout rootView = (ConstraintLayout)this.findCachedView(IdRes.root_view);
            org.jetbrains.anko.CustomViewPropertiesKt.setBackgroundColorResource(rootView, R.color.black);
            TextView titleView = (TextView)this.findCachedView(IdRes.tv_title);
            org.jetbrains.anko.CustomViewPropertiesKt.setTextColorResource(titleView, R.color.white);
            ((AppCompatImageView)this.findCachedView(IdRes.iv_back)).setImageResource(R.drawable.back_white);
            adapter = this.getAdapter();
            loadMoreView = new CustomLoadMoreView(true);
        }

        // The load-more view and the layout manager are both in place before the adapter is
        // attached below.
        adapter.setLoadMoreView(loadMoreView);
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(IdRes.rv_scrips);
        recyclerView.setLayoutManager(this.getLayoutManager());
        ((AppCompatImageView)this.findCachedView(IdRes.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ScripsActivity.this.finish();
            }
        });
        recyclerView = (RecyclerView)this.findCachedView(IdRes.rv_scrips);
        recyclerView.setAdapter(this.getAdapter());
        TextView titleView;
        // A non-null data extra selects tag mode. When the "data" extra is missing or null, the
        // screen shows the user's own scrips.
        if (this.getDataExtra() != null) {
            titleView = (TextView)this.findCachedView(IdRes.tv_title);
            // For data "travel" the title reads "#travel#".
            titleView.setText("#" + this.getDataExtra() + '#');
            this.presenter.loadTagScrips(this.getDataExtra().toString(), this.getTypeExtra());
            // Load-more and refresh reissue the tag request through the static accessors, which
            // return the same cached data and type as the first call.
            this.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public final void onLoadMoreRequested() {
                    ScripsActivity.this.getPresenter().loadTagScrips(ScripsActivity.readDataExtra(ScripsActivity.this).toString(), ScripsActivity.readTypeExtra(ScripsActivity.this));
                }
            }, (RecyclerView)this.findCachedView(IdRes.rv_scrips));
            ((SmartRefreshLayout)this.findCachedView(IdRes.refresh_layout)).setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
                @Override
                public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                    ScripsActivity.this.getPresenter().reloadTagScrips(ScripsActivity.readDataExtra(ScripsActivity.this).toString(), ScripsActivity.readTypeExtra(ScripsActivity.this));
                }
            });
            ((TextView)this.findCachedView(IdRes.tv_right)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    PublishSlipPaperActivity.Companion publishStarter = PublishSlipPaperActivity.Companion;
                    ScripsActivity activity = ScripsActivity.this;
                    TextView title = (TextView)activity.findCachedView(IdRes.tv_title);
                    publishStarter.launch(activity, title.getText().toString(), ScripsActivity.readTypeExtra(ScripsActivity.this));
                }
            });
        } else {
            titleView = (TextView)this.findCachedView(IdRes.tv_title);
            titleView.setText(this.getString(R.string.my_scrips));
            // Load-more calls loadMyScrips again and refresh calls reloadMyScrips; neither passes
            // the extras.
            this.presenter.loadMyScrips();
            this.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public final void onLoadMoreRequested() {
                    ScripsActivity.this.getPresenter().loadMyScrips();
                }
            }, (RecyclerView)this.findCachedView(IdRes.rv_scrips));
            ((SmartRefreshLayout)this.findCachedView(IdRes.refresh_layout)).setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
                @Override
                public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                    ScripsActivity.this.getPresenter().reloadMyScrips();
                }
            });
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_scrips;
    }

    public final ScripsListPresenter getPresenter() {
        return this.presenter;
    }

    /**
     * The public forwarders here and below change adapter rows in place without reloading the
     * list.
     */
    public final void updateFollowChange(ApolloFollowChange data) {
        this.getAdapter().onFollowChanged(data);
    }

    @Override
    public void showScrips(List<Scrip> scrips, boolean shouldSetListData) {
        RecyclerView recyclerView;
        // True replaces the whole list, shows the RecyclerView and sets the empty view; false
        // appends and marks load-more complete. A first page of 10 followed by another page of 10
        // leaves 20 items.
        if (shouldSetListData) {
            recyclerView = (RecyclerView)this.findCachedView(IdRes.rv_scrips);
            recyclerView.setVisibility(View.VISIBLE);
            this.getAdapter().setNewData(scrips);
            this.getAdapter().setEmptyView(this.getEmptyView());
        } else {
            this.getAdapter().addData(scrips);
            this.getAdapter().loadMoreComplete();
        }

    }

    public final void updateScrip(Scrip data) {
        this.getAdapter().updateScrip(data);
    }

    // Looks views up once and keeps them by id
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public boolean isAutoDisposeEnabled() {
        return true;
    }

    @Override
    public void setRefreshEnabled(boolean enable) {
        // True passes 0 to the refresh layout; false leaves the refresh layout alone and only
        // marks the adapter's load-more as failed.
        if (enable) {
            ((SmartRefreshLayout)this.findCachedView(IdRes.refresh_layout)).finishRefresh(0);
        } else {
            this.getAdapter().loadMoreFail();
        }

    }

    @Override
    public void showLoading(boolean isLoading) {
        // True makes the same refresh-layout call as setRefreshEnabled; false ends the adapter's
        // load-more with loadMoreEnd.
        if (isLoading) {
            ((SmartRefreshLayout)this.findCachedView(IdRes.refresh_layout)).finishRefresh(0);
        } else {
            this.getAdapter().loadMoreEnd();
        }

    }

    public final void removeScripById(String id) {
        this.getAdapter().removeScripById(id);
    }

    public ScripsActivity() {
        this.layoutManagerDelegate = LazyKt.lazy(new Function0<LinearLayoutManager>() {
            @Override
            public LinearLayoutManager invoke() {
                // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
                return new LinearLayoutManager(ScripsActivity.this, 1, false);
            }
        });
        this.appComponentDelegate = LazyKt.lazy(ScripsAppComponentProvider.instance);
        this.dataExtraDelegate = LazyKt.lazy(new Function0<String>() {
            @Override
            public String invoke() {
                // Returns null when there is no "data" extra, which puts initListeners in
                // my-scrips mode.
                return ScripsActivity.this.getIntent().getStringExtra("data");
            }
        });
        // TYPE may arrive either as a string or as an int extra
        this.typeExtraDelegate = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public Integer invoke() {
                // A String TYPE of "2" parses to 2, and a non-numeric string makes parseInt throw.
                // With no string extra the int extra is read with a default of 1, so an intent
                // without any TYPE gets the black theme.
                return ScripsActivity.this.getIntent().getStringExtra("TYPE") != null ? Integer.parseInt(ScripsActivity.this.getIntent().getStringExtra("TYPE")) : ScripsActivity.this.getIntent().getIntExtra("TYPE", 1);
            }
        });
        // Starts with an empty list, which showScrips later replaces or extends.
        this.adapterDelegate = LazyKt.lazy(new Function0<ScripsAdapter>() {
            @Override
            public ScripsAdapter invoke() {
                // 24 marks the two arguments before it as defaulted
                return new ScripsAdapter(new ArrayList(), ScripsActivity.this.getLifecycleSubject(), ScripsActivity.this, ScripsAdapter.FeedType.Feed, false);
            }
        });
    }

    /**
     * Static accessors through which the anonymous listeners read the lazily cached extras.
     */
    public static final String readDataExtra(ScripsActivity activity) {
        return activity.getDataExtra();
    }

    public static final int readTypeExtra(ScripsActivity activity) {
        return activity.getTypeExtra();
    }

    public static final class ScripsStarter {
        private ScripsStarter() {
        }

        public ScripsStarter(DefaultConstructorMarker constructorMarker) {
            this();
        }

        // Applies the defaults selected by mask: no data and type 2
        public static void startWithDefaults(ScripsStarter scripsStarter, Context context, String data, int type, int mask, Object marker) {
            // With mask 6 both defaults apply, giving start(context, null, 2): the user's own
            // scrips in the white theme. Mask 2 alone keeps the passed type. The marker argument
            // is never read.
            if ((mask & 2) != 0) {
                data = null;
            }

            if ((mask & 4) != 0) {
                type = 2;
            }

            scripsStarter.start(context, data, type);
        }

        public final void start(Context context, String data, int type) {
            // TYPE is put as an int, so typeExtraDelegate finds no string and reads it with
            // getIntExtra. A null data is still put and reads back as null.
            context.startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(context, ScripsActivity.class, new Pair[0]).putExtra("data", data).putExtra("TYPE", type));
        }
    }
}
