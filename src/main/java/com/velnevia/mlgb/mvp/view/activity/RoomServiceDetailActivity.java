/*
 * Shows one room service request. initAutoDispose asks the presenter to load the request named by
 * the "id" intent extra, and showServiceDetail, the RoomServiceView callback, binds the returned
 * RoomServiceDetail to the views. Binding picks an icon by service type, shows or hides the
 * remark, closing note and close time by content and status, and appends one row per Progress
 * entry to the under_line container. Every view is reached through findCachedView, which keeps
 * found views in a per-activity map.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.helpers.DateKt;
import app.res.IdRes;
import app.di.component.AppComponent;
import app.di.component.ServiceDetailComponentImpl;
import app.di.module.RoomServiceDetailModule;
import app.ui.view2.RoomServiceView;
import app.presenter.RoomServiceDetailPresenter;

import com.velnevia.library.view.BounceScrollView;
import com.velnevia.library.view.UnderLineLinearLayout;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.mvp.model.entity.Progress;
import com.velnevia.mlgb.mvp.model.entity.RoomServiceDetail;
import com.velnevia.mlgb.mvp.view.view.TitleView;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class RoomServiceDetailActivity extends BaseActivity implements RoomServiceView {
    public static final RoomServiceDetailStarter starter = new RoomServiceDetailStarter(null);
    public RoomServiceDetailPresenter presenter;
    /**
     * Raw map from a boxed view id to its View; it stays null until the first findCachedView call
     * creates it.
     */
    private HashMap viewCache;

    /**
     * Rows are appended in list order. For three entries lastIndex is 2, so rows are built for i =
     * 0, 1 and 2, and the loop breaks right after i equals 2; for an empty list lastIndex is -1
     * and nothing is added.
     */
    private final void addProgressViews(List<Progress> progresses) {
        int lastIndex = progresses.size() - 1;
        if (lastIndex >= 0) {
            int i = 0;
            do {
                Progress progress = progresses.get(i);
                // Inflating against under_line with attachToRoot false gives the row that
                // container's layout params without attaching it, so the addView below inserts it
                // exactly once.
                View root = LayoutInflater.from(this).inflate(R.layout.item_vertical_under_line, (UnderLineLinearLayout)findCachedView(IdRes.under_line), false);
                // Only the first row's action text gets the extra R.color.black call.
                if (i == 0) {
                    TextView textView = (TextView)root.findViewById(IdRes.tx_action);
                    org.jetbrains.anko.CustomViewPropertiesKt.setTextColorResource(textView, R.color.black);
                }

                TextView tx_action = (TextView)root.findViewById(IdRes.tx_action);
                tx_action.setText(progress.getProgress());
                tx_action = (TextView)root.findViewById(IdRes.tx_action_time);
                // progress_time is in seconds and Date takes milliseconds, so 90 becomes 90000.
                tx_action.setText(DateKt.formatYearMonthDayHourMinuteSecondDash(new Date(progress.getProgress_time() * 1000L)));
                ((UnderLineLinearLayout)this.findCachedView(IdRes.under_line)).addView(root);
                if (i == lastIndex) {
                    break;
                }

                ++i;
            } while(true);
        }

    }

    @Override
    public void initData() {
        super.initData();
        // inject(this) is the only place in this class that can fill the public presenter field,
        // so it must run before initAutoDispose or the title click use the presenter.
        RoomServiceDetailModule module = new RoomServiceDetailModule(this);
        ServiceDetailComponentImpl.ServiceDetailComponentBuilder builder = ServiceDetailComponentImpl.builder();
        AppComponent appComponent = this.getAppComponent();
        builder.appComponent(appComponent);
        builder.module(module);
        builder.build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_services_detail;
    }

    public final RoomServiceDetailPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void showServiceDetail(RoomServiceDetail serviceDetail) {
        AppCompatImageView iconView;
        // Service type 1 gets ic_online_warranty; every other value, including unknown ones, gets
        // ic_butler_service.
        if (serviceDetail.getService_type() != 1) {
            iconView = (AppCompatImageView)this.findCachedView(IdRes.iv_icon);
            org.jetbrains.anko.Sdk27PropertiesKt.setImageResource(iconView, R.drawable.ic_butler_service);
        } else {
            iconView = (AppCompatImageView)this.findCachedView(IdRes.iv_icon);
            org.jetbrains.anko.Sdk27PropertiesKt.setImageResource(iconView, R.drawable.ic_online_warranty);
        }

        TextView textView = (TextView)this.findCachedView(IdRes.tv_status);
        textView.setText(serviceDetail.getService_status_desc());
        textView = (TextView)this.findCachedView(IdRes.tv_service_type_desc);
        // Type "Repair" with category "Pipes" shows "Repair-Pipes". A null category shows only
        // "Repair", and an empty but non-null one still adds the dash.
        textView.setText(serviceDetail.getService_type_desc() + (serviceDetail.getCategory_name() == null ? "" : "-" + serviceDetail.getCategory_name()));
        textView = (TextView)this.findCachedView(IdRes.tv_service_num);
        textView.setText(serviceDetail.getService_no());
        CharSequence remark = serviceDetail.getRemark();
        // Null or empty remarks hide both title and text; the other branch only sets the text and
        // leaves visibility as the layout defines it.
        if (remark == null || remark.length() == 0) {
            textView = (TextView)this.findCachedView(IdRes.tv_remark_title);
            textView.setVisibility(View.GONE);
            textView = (TextView)this.findCachedView(IdRes.tv_remark);
            textView.setVisibility(View.GONE);
        } else {
            textView = (TextView)this.findCachedView(IdRes.tv_remark);
            textView.setText(serviceDetail.getRemark());
        }

        textView = (TextView)this.findCachedView(IdRes.tv_room_be_served);
        textView.setText(serviceDetail.getAddress());
        FrameLayout scrollView = (BounceScrollView)this.findCachedView(IdRes.scrollView);
        // The scroll view is made visible only here, once a detail is bound.
        scrollView.setVisibility(View.VISIBLE);
        CharSequence closedContent = serviceDetail.getClosed_content();
        boolean closedContentEmpty = closedContent == null || closedContent.length() == 0;

        // The closing note is only shown for status 16
        if (!closedContentEmpty && serviceDetail.getService_status() == 16) {
            textView = (TextView)this.findCachedView(IdRes.tv_closed_content_title);
            textView.setVisibility(View.VISIBLE);
            textView = (TextView)this.findCachedView(IdRes.tv_closed_content);
            textView.setVisibility(View.VISIBLE);
            textView = (TextView)this.findCachedView(IdRes.tv_closed_content);
            textView.setText(serviceDetail.getClosed_content());
        } else {
            textView = (TextView)this.findCachedView(IdRes.tv_closed_content);
            textView.setVisibility(View.GONE);
            textView = (TextView)this.findCachedView(IdRes.tv_closed_content_title);
            textView.setVisibility(View.GONE);
        }

        Long closedTime = serviceDetail.getClosed_time();
        // Needs status 4 or 16 and a non-null, non-negative time, else both views are hidden. With
        // status 4 and closed_time 90 the title becomes "完成时间" and the time comes from
        // Date(90000); status 16 keeps the layout's title text.
        if (closedTime != null && closedTime >= 0L && (serviceDetail.getService_status() == 4 || serviceDetail.getService_status() == 16)) {
            if (serviceDetail.getService_status() == 4) {
                textView = (TextView)this.findCachedView(IdRes.tv_close_time_title);
                textView.setText("完成时间");
            }

            textView = (TextView)this.findCachedView(IdRes.tv_close_time);
            textView.setVisibility(View.VISIBLE);
            textView = (TextView)this.findCachedView(IdRes.tv_close_time_title);
            textView.setVisibility(View.VISIBLE);
            textView = (TextView)this.findCachedView(IdRes.tv_close_time);
            textView.setText(DateKt.formatYearMonthDayHourMinuteSlash(new Date(closedTime * 1000L)));
        } else {
            textView = (TextView)this.findCachedView(IdRes.tv_close_time);
            textView.setVisibility(View.GONE);
            textView = (TextView)this.findCachedView(IdRes.tv_close_time_title);
            textView.setVisibility(View.GONE);
        }

        // getProgresses() must not be null, since isEmpty is called on it directly. An empty list
        // leaves both header times and the progress rows untouched.
        if (!serviceDetail.getProgresses().isEmpty()) {
            textView = (TextView)this.findCachedView(IdRes.tv_time_apply_service);
            // Both header times are taken from entries of the progress list and converted from
            // seconds to milliseconds, like the rows.
            textView.setText(DateKt.formatYearMonthDayHourMinuteSecondDash(new Date(CollectionsKt.last(serviceDetail.getProgresses()).getProgress_time() * 1000L)));
            textView = (TextView)this.findCachedView(IdRes.tv_current_status_time);
            textView.setText(DateKt.formatYearMonthDayHourMinuteSecondDash(new Date(CollectionsKt.first(serviceDetail.getProgresses()).getProgress_time() * 1000L)));
            this.addProgressViews(serviceDetail.getProgresses());
        }

        ((TitleView)this.findCachedView(IdRes.title_view)).setRightClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                this.onRightClick();
                return Unit.INSTANCE;
            }

            public final void onRightClick() {
                // The right text is read when the click happens, not when the listener is set, and
                // is passed on through String.valueOf.
                RoomServiceDetailActivity.this.getPresenter().openWebPage(String.valueOf(((TitleView)RoomServiceDetailActivity.this.findCachedView(IdRes.title_view)).getRightText()));
            }
        });
    }

    // Looks views up once and keeps them by id
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        // A stored null counts as a miss, so an id absent from the layout is searched again on
        // every call.
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void initAutoDispose() {
        super.initAutoDispose();
        RoomServiceDetailPresenter detailPresenter = this.presenter;
        // Reads the key that RoomServiceDetailStarter.start writes; an intent without it passes
        // null to loadServiceDetail.
        String id = this.getIntent().getStringExtra("id");
        detailPresenter.loadServiceDetail(id);
    }

    public static final class RoomServiceDetailStarter {
        private RoomServiceDetailStarter() {
        }

        /**
         * Ignores its marker and delegates to the private constructor; the static starter field is
         * built with it.
         */
        public RoomServiceDetailStarter(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final void start(Context context, String id) {
            // Stores the id under "id" in the launch intent and starts the activity from the given
            // context.
            context.startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(context, RoomServiceDetailActivity.class, new Pair[]{TuplesKt.to("id", id)}));
        }
    }
}
