/*
 * Previews how the user's remaining electricity balance will be handed over before it is
 * submitted. Starter puts an ElectricityCalculatorBody and an ElectricityShareResult into the
 * intent, and lazy fields read them back on first access. initListeners finds the user's own
 * sharing, fills the balance and period text, attaches a RoomChooseClickListener that edits the
 * body's sharing entries, and lists all sharings in a billing adapter. The post button sends the
 * possibly edited body; on success it shows a toast, emits SEND_ELECTRICITY and closes.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevia.library.view.decoration.SpaceItemDecoration;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.base.MlgbApplication;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver;
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService;
import com.velnevia.mlgb.mvp.model.body.ElectricityCalculatorBody;
import com.velnevia.mlgb.mvp.model.entity.ElectricityShareResult;
import com.velnevia.mlgb.mvp.model.entity.Sharing;
import com.velnevia.mlgb.mvp.view.adapter.BillingDetailsAdapter;
import app.helpers.NumberKt;
import app.ui.toast.ToastKt;
import com.lsxiao.apollo.core.Apollo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint("SetTextI18n")
public final class ElectricSurrenderPreviewActivity extends BaseActivity {
    public static final Starter Companion = new Starter();

    private final BillingDetailsAdapter getBillingAdapter() {
        return this.adapterLazy.getValue();
    }

    /**
     * Built by the shared BillingAdapterFactory instance, so the adapter starts with an empty list
     * until initListeners supplies the sharings.
     */
    private final Lazy<BillingDetailsAdapter> adapterLazy = LazyKt.lazy(BillingAdapterFactory.instance);

    private final ElectricityCalculatorBody getBody() {
        return this.bodyLazy.getValue();
    }

    private final Lazy<ElectricityCalculatorBody> bodyLazy = LazyKt.lazy(new Function0<ElectricityCalculatorBody>() {
        @Override
        public ElectricityCalculatorBody invoke() {
            // Reads the extra under the key Starter.start writes; the lazy keeps one instance, so
            // edits made by the room chooser are what submitElectricity later sends.
            return getIntent().getParcelableExtra("body");
        }
    });

    private final ElectricityShareResult getShareResult() {
        return this.shareResultLazy.getValue();
    }

    private final Lazy<ElectricityShareResult> shareResultLazy = LazyKt.lazy(new Function0<ElectricityShareResult>() {
        @Override
        public ElectricityShareResult invoke() {
            return getIntent().getParcelableExtra("data");
        }
    });

    /**
     * Static accessors let RoomChooseClickListener reach the private lazy values; both go through
     * the lazies, so the listener and the activity share the same objects.
     */
    public static final ElectricityCalculatorBody bodyOf(ElectricSurrenderPreviewActivity activity) {
        return activity.getBody();
    }

    public static final ElectricityShareResult shareResultOf(ElectricSurrenderPreviewActivity activity) {
        return activity.getShareResult();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ((AppCompatImageView) findCachedView(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        RecyclerView billingDetails = (RecyclerView) findCachedView(R.id.rcy_billing_details);
        billingDetails.setNestedScrollingEnabled(false);
        TextView title = (TextView) findCachedView(R.id.tv_title);
        title.setText(getShareResult().getName());

        // The current user's own entry among the sharings
        Sharing sharing = null;
        Iterator<Sharing> iterator = getShareResult().getSharings().iterator();

        while (iterator.hasNext()) {
            Sharing item = iterator.next();
            // Intrinsics.areEqual is a null-safe equals; the first sharing whose user id matches
            // the result's sharing user id is taken.
            if (Intrinsics.areEqual(item.getUser_id(), getShareResult().getSharing_user_id())) {
                sharing = item;
                break;
            }
        }

        Sharing selected = sharing;
        // When no sharing matches, the balance, period and room-chooser setup are all skipped,
        // leaving those views as the layout defines them.
        if (selected != null) {

            TextView balanceTitle = (TextView) findCachedView(R.id.tv_balance_title);
            balanceTitle.setText("房间" + selected.getRoom_name() + "结余电费");
            TextView price = (TextView) findCachedView(R.id.tv_price);
            price.setText(NumberKt.toTwoDecimalTrimmed(selected.getBalance()));
            // Only the start stamp is checked here; the end stamp is formatted when present. Both
            // become compact month-day text joined with a dash.
            if (getShareResult().getStart_datestamp() != null) {
                TextView during = (TextView) findCachedView(R.id.tv_during);
                StringBuilder sbStartTime = new StringBuilder();
                Long startDatestamp = getShareResult().getStart_datestamp();
                sbStartTime.append("用电周期")
                        .append(startDatestamp != null
                                ? NumberKt.epochToMonthDayCompact(startDatestamp.longValue()) : null);

                Long endDatestamp = getShareResult().getEnd_datestamp();
                during.setText(sbStartTime.append('-')
                        .append(endDatestamp != null
                                ? NumberKt.epochToMonthDayCompact(endDatestamp.longValue()) : null).toString());
            } else {
                TextView during = (TextView) findCachedView(R.id.tv_during);
                during.setVisibility(View.INVISIBLE);
            }
            ((RelativeLayout) findCachedView(R.id.rl_choose_mate))
                    .setOnClickListener(new RoomChooseClickListener(selected, this));
        }

        // throttleFirst lets through one click per second, so a double tap sends one request.
        RxView.clicks((TextView) findCachedView(R.id.tv_post)).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                ElectricSurrenderPreviewActivity.this.submitElectricity();
            }
        });

        RecyclerView billingRecycler = (RecyclerView) findCachedView(R.id.rcy_billing_details);
        // bindToRecyclerView attaches the adapter to this recycler view; the layout manager and a
        // 15 dp spacing decoration follow.
        getBillingAdapter().bindToRecyclerView(billingRecycler);
        billingRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        billingRecycler.addItemDecoration(new SpaceItemDecoration(org.jetbrains.anko.DimensionsKt.dip(this, 15), RecyclerView.VERTICAL, 0, 4, null));
        BillingDetailsAdapter billingAdapter = getBillingAdapter();
        Iterable<Sharing> sharings = getShareResult().getSharings();
        // collectionSizeOrDefault presizes the list with the collection's size, or 10 when the
        // iterable is not a Collection.
        List<Sharing> datedSharings = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sharings, 10));

        // Every sharing is stamped with the result's end time, changing the objects held by the
        // share result. As with the period text above, a null end stamp is tolerated and not set.
        for (Sharing item : sharings) {
            Long endDatestamp = getShareResult().getEnd_datestamp();
            if (endDatestamp != null) {
                item.setSharing_datestamp(endDatestamp);
            }
            datedSharings.add(item);
        }

        billingAdapter.setNewData(datedSharings);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_surrender_electric_preview;
    }

    /**
     * Submits the body, which the room chooser may have edited in place, with a progress observer
     * tied to the lifecycle subject.
     */
    public final void submitElectricity() {
        ApiRequest request = ApiRequest.INSTANCE;
        ApiService service = MlgbApplication.Companion.getAppComponent().apiService();
        ElectricityCalculatorBody body = getBody();
        request.toSubscribe(service.submitShareElectricInfo(body), new ProgressHttpObserver<ElectricityShareResult>(this) {
            @Override
            protected void onSuccess(ElectricityShareResult t) {
                ToastKt.showToast(ElectricSurrenderPreviewActivity.this, "发送成功");
                // The SEND_ELECTRICITY event is broadcast before finishing, for any listener that
                // reacts to the submission.
                Apollo.emit("SEND_ELECTRICITY");
                ElectricSurrenderPreviewActivity.this.finish();
            }
        }, getLifecycleSubject());
    }


    private HashMap viewCache;

    /**
     * Memoizes findViewById results per id in a lazily created map; a null result is stored but
     * looked up again next time, since the check treats it as missing.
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

    public static final class Starter {
        private Starter() {
        }


        /**
         * Stores the body under "body" and the share result under "data", the keys the lazy fields
         * read; both go in as parcelable extras.
         */
        public final void start(Context context, ElectricityCalculatorBody body, ElectricityShareResult data) {
            context.startActivity((new Intent(context, ElectricSurrenderPreviewActivity.class))
                    .putExtra("body", body).putExtra("data", data));
        }
    }
}
