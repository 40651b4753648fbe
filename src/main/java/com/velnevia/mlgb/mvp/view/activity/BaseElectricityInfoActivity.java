/*
 * Shows the shared electricity account of one house: the holder name, account number and meter
 * number at the top, and one row per room below. Launcher.start passes the house id as the "id"
 * extra, the lazy houseId reads it back, and initAutoDispose uses it to call getBaseElectricInfo.
 * On success, showInfo fills the header and hands the room list to the lazily built adapter, which
 * initListeners has attached to the RecyclerView. Because both lazy values are created once,
 * either method may run first and they still share one adapter.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.helpers.DateKt;
import app.helpers.NumberKt;
import app.res.IdRes;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.base.MlgbApplication;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver;
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService;
import com.velnevia.mlgb.mvp.model.entity.RoomElectricInfo;
import com.velnevia.mlgb.mvp.model.entity.RoomX;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 公用电信息
 */
public final class BaseElectricityInfoActivity extends BaseActivity {
	
	/**
	 * Shared entry point for starting this screen; the null argument only selects the public
	 * constructor.
	 */
	public static final Launcher launcher = new Launcher(null);
	private HashMap viewCache;
	
	/**
	 * Both values are created on first access and kept for the life of the activity.
	 */
	private final Lazy houseId$delegate;
	private final Lazy adapter$delegate;
	
	public BaseElectricityInfoActivity() {
		houseId$delegate = LazyKt.lazy(new houseId2());
		adapter$delegate = LazyKt.lazy(new adapter2());
	}
	
	private final BaseElectricInfoAdapter getAdapter() {
		return (BaseElectricInfoAdapter) adapter$delegate.getValue();
	}
	
	private final String getHouseId() {
		return (String) houseId$delegate.getValue();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_base_electricity_info;
	}
	
	@SuppressLint("SetTextI18n")
	private final void showInfo(final RoomElectricInfo info) {
		TextView tv_user_name = (TextView) this.getCachedView(IdRes.tv_user_name);
		tv_user_name.setText(info.getElectric_name());
		TextView tv_house_id = (TextView) this.getCachedView(IdRes.tv_house_id);
		tv_house_id.setText("户号: " + info.getElectric_no());
		TextView tv_room_id = (TextView) this.getCachedView(IdRes.tv_room_id);
		tv_room_id.setText("表号: " + info.getMeter_no());
		this.getAdapter().setNewData(info.getRooms());
	}
	
	public View getCachedView(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) viewCache.get(id);
		if (view == null) {
			view = this.findViewById(id);
			viewCache.put(id, view);
		}
		return view;
	}
	
	final class houseId2 extends Lambda implements Function0 {
		houseId2() {
			super(0);
		}
		
		@Override
		public final String invoke() {
			// Returns null when the activity was started without an "id" extra, and that null is
			// then passed to the request.
			return BaseElectricityInfoActivity.this.getIntent().getStringExtra("id");
		}
	}
	
	final class adapter2 extends Lambda implements Function0 {
		adapter2() {
			super(0);
		}
		
		@Override
		@SuppressWarnings("unchecked")
		public final BaseElectricityInfoActivity.BaseElectricInfoAdapter invoke() {
			// Starts empty; rows arrive later through setNewData in showInfo.
			ArrayList data = new ArrayList();
			return BaseElectricityInfoActivity.this.new BaseElectricInfoAdapter(data);
		}
	}
	
	/**
	 * Binds one RoomX per row using the adapter_base_electric_info_item layout: check-in date,
	 * balance and room title, plus the air-conditioning reading for rooms that have it.
	 */
	public final class BaseElectricInfoAdapter extends BaseQuickAdapter<RoomX, BaseViewHolder> {
		
		public BaseElectricInfoAdapter(List<RoomX> data) {
			super(R.layout.adapter_base_electric_info_item, data);
		}
		
		@Override
		@SuppressLint("SetTextI18n")
		protected void convert(BaseViewHolder helper, final RoomX item) {
			// Every view is set in both branches because row views are recycled, so a text or
			// visibility left from an earlier room would otherwise remain.
			View it = helper.itemView;
			String checkinTimestamp = item.getCheckin_timestamp();
			// Cleared when null. Otherwise the string must be numeric or parseLong throws.
			// Example: "1600000000" becomes 1600000000000 ms.
			if (checkinTimestamp != null) {
				TextView tv_in_time = (TextView) it.findViewById(IdRes.tv_in_time);
				// the timestamp is in seconds
				tv_in_time.setText(DateKt.formatYearMonthDaySlash(new Date(Long.parseLong(checkinTimestamp) * 1000)));
			} else {
				((TextView) it.findViewById(IdRes.tv_in_time)).setText("");
			}
			
			TextView tv_total_balance = (TextView) it.findViewById(IdRes.tv_total_balance);
			// The balance is passed through NumberKt.toTwoDecimal and prefixed with the yuan sign.
			tv_total_balance.setText("¥" + NumberKt.toTwoDecimal(item.getBalance()));
			TextView view;
			
			// Example: room name "101" with air conditioning gives the title "房间101(空调)" and shows
			// a reading such as "12.5kw·h". Without air conditioning the title is "房间101" and both
			// air views are GONE, so they take no space.
			if (item.getHas_air_conditioning()) {
				view = (TextView) it.findViewById(IdRes.tv_air_num);
				view.setText(item.getAir_conditioning_value() + "kw·h");
				view.setVisibility(View.VISIBLE);
				it.findViewById(IdRes.tv_air_num_title).setVisibility(View.VISIBLE);
				view = (TextView) it.findViewById(IdRes.tv_total_title);
				StringBuilder sb = new StringBuilder();
				sb.append("房间");
				sb.append(item.getRoom_name());
				String text = "(空调)";
				sb.append(text);
				text = sb.toString();
				view.setText(text);
			} else {
				view = (TextView) it.findViewById(IdRes.tv_air_num);
				view.setVisibility(View.GONE);
				view = (TextView) it.findViewById(IdRes.tv_air_num_title);
				view.setVisibility(View.GONE);
				view = (TextView) it.findViewById(IdRes.tv_total_title);
				StringBuilder sb = new StringBuilder();
				sb.append("房间");
				sb.append(item.getRoom_name());
				String text = sb.toString();
				view.setText(text);
			}
		}
	}
	
	@Override
	public void initListeners() {
		super.initListeners();
		RecyclerView rcy_room_info = (RecyclerView) this.getCachedView(IdRes.rcy_room_info);
		// With nested scrolling off, the list does not dispatch nested scroll events to a parent.
		rcy_room_info.setNestedScrollingEnabled(false);
		RecyclerView recyclerView = (RecyclerView) this.getCachedView(IdRes.rcy_room_info);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView = (RecyclerView) this.getCachedView(IdRes.rcy_room_info);
		recyclerView.setAdapter(this.getAdapter());
		((AppCompatImageView) this.getCachedView(IdRes.iv_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				BaseElectricityInfoActivity.this.finish();
			}
		});
	}
	
	@Override
	public boolean isFitsSystemWindows() {
		return false;
	}
	
	@Override
	public void initAutoDispose() {
		super.initAutoDispose();
		ApiRequest request = ApiRequest.INSTANCE;
		ApiService service = MlgbApplication.Companion.getAppComponent().apiService();
		String houseId = this.getHouseId();
		// Only onSuccess is overridden here, so any other outcome is left to ProgressHttpObserver;
		// the activity's lifecycle subject goes along with the request.
		request.toSubscribe(service.getBaseElectricInfo(houseId),
				new ProgressHttpObserver<RoomElectricInfo>(this) {
			@Override
			protected void onSuccess(RoomElectricInfo t) {
				BaseElectricityInfoActivity.this.showInfo(t);
			}
		}, this.getLifecycleSubject());
	}
	
	public static final class Launcher {
		
		private Launcher() {
		}
		
		public Launcher(DefaultConstructorMarker marker) {
			this();
		}
		
		/**
		 * The id given here becomes the "id" extra that houseId reads.
		 */
		public final void start(Context context, String id) {
			context.startActivity(new Intent(context, BaseElectricityInfoActivity.class).putExtra("id", id));
		}
		
	}
}
