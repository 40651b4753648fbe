/*
 * Detail screen for one service record: Launcher passes an id string under the id extra, and
 * initAutoDispose requests that record through the app's ApiService. On success, bindDetail fills
 * the header fields, colors the amount by status, highlights the remark and appends key-value rows
 * grouped into sections. The request is subscribed with the activity's lifecycle subject and a
 * ProgressHttpObserver.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver;
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService;
import com.velnevia.mlgb.mvp.model.entity.KeyVal;
import com.velnevia.mlgb.mvp.model.entity.UokoServiceDetail;
import com.velnevia.mlgb.mvp.view.view.TitleView;

import app.helpers.StringKt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.internals.AnkoInternals;

public final class UokoServiceDetailActivity extends BaseActivity {

    public static final Launcher LAUNCHER = new Launcher();

    private HashMap<Integer, View> viewCache;

    public static final class Launcher {

        /**
         * Stores id under the id extra that initAutoDispose reads as the request argument.
         */
        public final void start(Context context, String id) {
            Intent intent = AnkoInternals.createIntent(context, UokoServiceDetailActivity.class, new Pair[]{
                    TuplesKt.to("id", id)
            });
            context.startActivity(intent);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_uoko_service_detail;
    }

    private final void bindDetail(UokoServiceDetail it) {
        ((TitleView) findCachedViewById(R.id.title_view)).setTitleText(it.getTitle());
        ((TextView) findCachedViewById(R.id.tv_status)).setText(it.getStatus_desc());
        ((TextView) findCachedViewById(R.id.tv_amount)).setText(it.getSelling_price_desc());
        Integer status = it.getStatus();
        // Status 20 paints the amount yellow; any other value, including a null status, paints it
        // red_6b. The null check avoids unboxing a missing status.
        if (status != null && status == 20) {
            org.jetbrains.anko.CustomViewPropertiesKt.setTextColorResource((TextView) findCachedViewById(R.id.tv_amount), R.color.yellow);
        } else {
            org.jetbrains.anko.CustomViewPropertiesKt.setTextColorResource((TextView) findCachedViewById(R.id.tv_amount), R.color.red_6b);
        }
        ((TextView) findCachedViewById(R.id.tv_title)).setText(it.getShop_name());
        String remark = it.getRemark();
        // Stays null when there is no remark, and a TextView shows null text as empty.
        CharSequence remarkText = null;
        if (remark != null) {
            // Passes remark_highlight and the yellow color to applyColorSpan; the returned text
            // replaces the plain remark.
            remarkText = StringKt.applyColorSpan(remark, this, R.color.yellow, it.getRemark_highlight());
        }

        ((TextView) findCachedViewById(R.id.tv_remark)).setText(remarkText);
        bindDetailSections(it.getDetails());
        // Content becomes visible only after every field and detail row is in place.
        NestedScrollView contentView = (NestedScrollView) findCachedViewById(R.id.content_view);
        contentView.setVisibility(View.VISIBLE);
    }

    // Adds one row per entry and a divider after each section.
    private final void bindDetailSections(List<? extends List<KeyVal>> sections) {
        // A null sections list adds nothing; an empty inner list still adds its divider. Rows
        // append to ll_container without removing earlier children. Example: [[a, b], [c]] gives
        // rows a, b, divider, row c, divider.
        if (sections != null) {
            Iterator<? extends List<KeyVal>> iterator = sections.iterator();

            while (iterator.hasNext()) {
                for (KeyVal item : iterator.next()) {
                    View itemView = View.inflate(this, R.layout.item_uoko_service_detail, null);
                    TextView nameView = (TextView) itemView.findViewById(R.id.tv_name);
                    nameView.setText(item.getName());
                    TextView valueView = (TextView) itemView.findViewById(R.id.tv_val);
                    valueView.setText(item.getValue());
                    ((LinearLayout) findCachedViewById(R.id.ll_container)).addView(itemView);
                }

                View line = View.inflate(this, R.layout.line_no_padding, null);
                // -1 is MATCH_PARENT, so the divider spans the container width at 1dp high, with
                // 13dp above and below.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DimensionsKt.dip(this, 1));
                params.topMargin = DimensionsKt.dip(this, 13);
                params.bottomMargin = DimensionsKt.dip(this, 13);
                line.setLayoutParams(params);
                ((LinearLayout) findCachedViewById(R.id.ll_container)).addView(line);
            }
        }

    }

    // Looks a view up once and keeps it for later calls.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A missing view is cached as null, which reads back as absent, so its lookup repeats on
        // every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void initAutoDispose() {
        super.initAutoDispose();

        ApiRequest apiRequest = ApiRequest.INSTANCE;

        ApiService apiService = getAppComponent().apiService();
        String uokoServiceDetail = getIntent().getStringExtra("id");
        // The lifecycle subject goes to toSubscribe along with the observer, whose onSuccess hands
        // the parsed detail to bindDetail.
        apiRequest.toSubscribe(apiService.getUokoServiceDetail(uokoServiceDetail)
                , new ProgressHttpObserver<UokoServiceDetail>(this) {

                    @Override
                    protected void onSuccess(UokoServiceDetail t) {
                        UokoServiceDetailActivity.this.bindDetail(t);
                    }
                }, getLifecycleSubject());
    }

}
