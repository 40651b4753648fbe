/*
 * Loads one electricity sharing record by the "id" extra and fills a detail screen with it.
 * initListeners sets the titles, switching them when the record type is 2, wires the back button,
 * and then starts the request; on success bindDetail fills the views. The type comes from the
 * "TYPE" extra and is read once. Type 2 shows the transfer room and links to billing details,
 * while other types show the charge amount and link to a share preview. Electric entries of type 1
 * give the balance, the rest become inflated rows, and voucher pictures go into an image list.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.library.utils.iamgeloader.ImageOptions;
import com.velnevia.library.utils.iamgeloader.RequestBuilder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.base.MlgbApplication;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver;
import com.velnevia.mlgb.mvp.model.entity.Electric;
import com.velnevia.mlgb.mvp.model.entity.ElectricityShareResult;
import com.velnevia.mlgb.mvp.model.entity.Sharing;
import app.res.IdRes;
import app.helpers.NumberKt;
import app.ui.view.ImageViewKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.anko.DimensionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ElectricityRecordDetailActivity extends BaseActivity {
    public static final Launcher Companion = new Launcher(null);

    /**
     * Read on first use and kept, so the extra is looked up at most once.
     */
    private final Lazy recordType$delegate = LazyKt.lazy(new RecordTypeProvider());
    private HashMap viewCache;

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void start(Context context, String id, int recordType) {
            // recordType is stored under "TYPE", the key RecordTypeProvider reads; when the key is
            // missing the type reads as -1.
            context.startActivity(new Intent(context, ElectricityRecordDetailActivity.class).putExtra("id", id).putExtra("TYPE", recordType));
        }
    }

    // Reads the record type from the "TYPE" extra on first use; -1 when it is missing.
    private final class RecordTypeProvider extends Lambda<Integer> implements Function0<Integer> {
        RecordTypeProvider() {
            super(0);
        }

        @Override
        public final Integer invoke() {
            return ElectricityRecordDetailActivity.this.getIntent().getIntExtra("TYPE", -1);
        }
    }

    private final int getRecordType() {
        return ((Number) this.recordType$delegate.getValue()).intValue();
    }

    @SuppressLint("SetTextI18n")
    private final void bindDetail(final ElectricityShareResult electricityShareResult) {
        Object firstMatch;
        Object it;
        // Type 2 records link to billing details with the whole result and may show a transfer
        // row; any other type links to the share preview and shows the charge.
        if (getRecordType() == 2) {
            ((LinearLayout) findView(IdRes.ll_to_details)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    BillingDetailsActivity.Companion.start(ElectricityRecordDetailActivity.this, electricityShareResult);
                }
            });
            // The first sharing with a positive balance_flow_in is the transfer target; if none
            // qualifies, the transfer row is left as the layout set it.
            Iterator<Sharing> sharingIterator = electricityShareResult.getSharings().iterator();
            while (true) {
                if (!sharingIterator.hasNext()) {
                    firstMatch = null;
                    break;
                }
                firstMatch = sharingIterator.next();
                if (((Sharing) firstMatch).getBalance_flow_in() > 0) {
                    break;
                }
            }
            Sharing transferSharing = (Sharing) firstMatch;
            if (transferSharing != null) {
                TextView tv_transfer = (TextView) findView(IdRes.tv_transfer);
                tv_transfer.setText("房间" + transferSharing.getRoom_name());
                LinearLayout ll_transfer = (LinearLayout) findView(IdRes.ll_transfer);
                ll_transfer.setVisibility(View.VISIBLE);
            }
        } else {
            ((LinearLayout) findView(IdRes.ll_to_details)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Only the record id is passed; the first two arguments are null.
                    ElectricitySharePreviewActivity.starter.start(ElectricityRecordDetailActivity.this, null, null, ElectricityRecordDetailActivity.this.getIntent().getStringExtra("id"));
                }
            });
            TextView tv_charge_money = (TextView) findView(IdRes.tv_charge_money);
            // The charge is shown after a currency sign, formatted by toTwoDecimalTrimmed.
            tv_charge_money.setText("¥" + NumberKt.toTwoDecimalTrimmed(electricityShareResult.getCharge()));
        }
        TextView tv_balance = (TextView) findView(IdRes.tv_balance);
        StringBuilder sb = new StringBuilder();
        sb.append('¥');
        // The balance is the value of the first electric entry whose type is 1.
        Iterator<Electric> electricIterator = electricityShareResult.getElectrics().iterator();
        while (true) {
            if (!electricIterator.hasNext()) {
                it = null;
                break;
            }
            it = electricIterator.next();
            if (((Electric) it).getType() == 1) {
                break;
            }
        }
        Electric electric = (Electric) it;
        sb.append(electric != null ? NumberKt.toTwoDecimalTrimmed(electric.getValue()) : null);
        tv_balance.setText(sb.toString());
        TextView tv_charge_time = (TextView) findView(IdRes.tv_charge_time);
        // The sharing datestamp is formatted as a compact month and day.
        tv_charge_time.setText(NumberKt.epochToMonthDayCompact(electricityShareResult.getSharing_datestamp()));
        // Finds the sharing made by the record's sharing user; Intrinsics.areEqual compares the
        // ids without throwing on null.
        Iterator<Sharing> userSharingIterator = electricityShareResult.getSharings().iterator();
        while (true) {
            if (!userSharingIterator.hasNext()) {
                firstMatch = null;
                break;
            }
            firstMatch = userSharingIterator.next();
            if (Intrinsics.areEqual((Object) ((Sharing) firstMatch).getUser_id(), (Object) electricityShareResult.getSharing_user_id())) {
                break;
            }
        }
        Sharing userSharing = (Sharing) firstMatch;
        if (userSharing != null) {
            TextView tv_room_name = (TextView) findView(IdRes.tv_room_name);
            tv_room_name.setText("房间" + userSharing.getRoom_name());
        }
        // The picture list and its title are shown, and the adapter set, only when the record has
        // voucher pictures.
        if (!electricityShareResult.getVoucher_pics().isEmpty()) {
            RecyclerView rv_pictures = (RecyclerView) findView(IdRes.rv_pictures);
            rv_pictures.setVisibility(View.VISIBLE);
            TextView tv_pics_title = (TextView) findView(IdRes.tv_pics_title);
            tv_pics_title.setVisibility(View.VISIBLE);
            RecyclerView rv_pictures2 = (RecyclerView) findView(IdRes.rv_pictures);
            rv_pictures2.setLayoutManager(new LinearLayoutManager(this));
            RecyclerView rv_pictures3 = (RecyclerView) findView(IdRes.rv_pictures);
            rv_pictures3.setAdapter(new ImagesAdapter(electricityShareResult.getVoucher_pics()));
        }
        // Every electric entry except the type 1 balance gets its own row.
        Iterable allElectrics = electricityShareResult.getElectrics();
        // For example, entries of types 1, 2 and 3 leave the type 2 and 3 entries here, giving two
        // rows.
        ArrayList otherElectrics = new ArrayList();
        for (Object element : allElectrics) {
            if (!(((Electric) element).getType() == 1)) {
                otherElectrics.add(element);
            }
        }
        // Each remaining entry is inflated into its own row in ll_container, with its value shown
        // in kw·h; the return skips the hiding below.
        if (!otherElectrics.isEmpty()) {
            for (Electric electric2 : (ArrayList<Electric>) otherElectrics) {
                View inflate = View.inflate(this, R.layout.item_share_electric_num, null);
                TextView tv_air_num = (TextView) inflate.findViewById(IdRes.tv_air_num);
                tv_air_num.setText(electric2.getValue() + "kw·h");
                TextView tv_room_name2 = (TextView) inflate.findViewById(IdRes.tv_room_name);
                tv_room_name2.setText("房间" + electric2.getName() + "空调度数");
                ((LinearLayout) findView(IdRes.ll_container)).addView(inflate);
            }
            return;
        }
        // With no non-balance entries, the divider and the empty container are hidden.
        View line = findView(IdRes.line);
        line.setVisibility(View.GONE);
        LinearLayout ll_container = (LinearLayout) findView(IdRes.ll_container);
        ll_container.setVisibility(View.GONE);
    }

    /**
     * Adapter for voucher image URLs, one image row per string.
     */
    public final class ImagesAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
        private final Lazy imageOptions$delegate;

        public ImagesAdapter(List<String> images) {
            super(R.layout.item_simple_image_list, images);
            // Options are built on the first bound row and then reused for every row of this
            // adapter.
            this.imageOptions$delegate = LazyKt.lazy(new ImageOptionsProvider());
        }

        private final ImageOptions getImageOptions() {
            return (ImageOptions) this.imageOptions$delegate.getValue();
        }

        final class ImageOptionsProvider extends Lambda<ImageOptions> implements Function0<ImageOptions> {
            ImageOptionsProvider() {
                super(0);
            }

            @Override
            public final ImageOptions invoke() {
                RequestBuilder builder = RequestBuilder.Companion.create();
                Context context = ImagesAdapter.this.mContext;
                // Corners are rounded by 4 dp converted for this context; the mask 2 leaves the
                // second parameter at its default.
                RequestBuilder.roundedCorners$default(builder, DimensionsKt.dip(context, 4), null, 2, null);
                builder.setScaleType(RequestBuilder.ScaleType.CENTER_CROP);
                // The same gray rounded shape is used both while loading and when a load fails.
                builder.error(R.drawable.shape_gray_ef_rect4);
                builder.placeholder(R.drawable.shape_gray_ef_rect4);
                return builder.getOptions();
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            View view = helper.itemView;
            AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(IdRes.iv_image);
            ImageViewKt.loadImage(appCompatImageView, item, getImageOptions(), false, false, 12, null);
        }
    }

    private final void loadDetail(String str) {
        ApiRequest apiRequest = ApiRequest.INSTANCE;
        // The subscription is tied to the activity's lifecycle subject, and bindDetail runs only
        // from onSuccess.
        apiRequest.toSubscribe(MlgbApplication.Companion.getAppComponent().apiService().getElectricRecordDetail(str), new ProgressHttpObserver<ElectricityShareResult>(this) {
            @Override
            protected void onSuccess(ElectricityShareResult electricityShareResult) {
                ElectricityRecordDetailActivity.this.bindDetail(electricityShareResult);
            }
        }, getLifecycleSubject());
    }

    @Override
    public void initListeners() {
        super.initListeners();
        TextView tv_title = (TextView) findView(IdRes.tv_title);
        tv_title.setText(getString(R.string.record_detail));
        // Type 2 hides the charge-price row and swaps the balance, time, user and link titles for
        // their surrender wording.
        if (getRecordType() == 2) {
            LinearLayout ll_charge_price = (LinearLayout) findView(IdRes.ll_charge_price);
            ll_charge_price.setVisibility(View.GONE);
            TextView tv_balance_title = (TextView) findView(IdRes.tv_balance_title);
            tv_balance_title.setText(getString(R.string.total_electric_balance));
            TextView tv_time_title = (TextView) findView(IdRes.tv_time_title);
            tv_time_title.setText(getString(R.string.surrender_time));
            TextView tv_user_title = (TextView) findView(IdRes.tv_user_title);
            tv_user_title.setText(getString(R.string.surrender_name));
            TextView tv_to_details = (TextView) findView(IdRes.tv_to_details);
            tv_to_details.setText(getString(R.string.check_surrender_detail));
        }
        ((AppCompatImageView) findView(IdRes.iv_back)).setImageResource(R.drawable.nav_back);
        ((AppCompatImageView) findView(IdRes.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ElectricityRecordDetailActivity.this.finish();
            }
        });
        // The "id" extra is passed as is, so it may be null.
        String stringExtra = getIntent().getStringExtra("id");
        loadDetail(stringExtra);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_electricity_record_detail;
    }

    // Looks up a view by id once and caches it for later calls.
    public View findView(int i) {
        // A null lookup is stored too, but get still returns null, so that id is searched again on
        // the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
