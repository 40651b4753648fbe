/*
 * Binds each ElectricityRecordData to a row with an icon, a name, a month-day-hour-minute time, an
 * amount and a status label.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.ElectricityRecordData;

import app.helpers.DateKt;
import app.helpers.NumberKt;

import java.util.Date;
import java.util.List;

public final class ElectricityRecordAdapter extends BaseQuickAdapter<ElectricityRecordData, BaseViewHolder> {
    public ElectricityRecordAdapter(List<ElectricityRecordData> data) {
        super(R.layout.item_service_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElectricityRecordData item) {

        View view = helper.itemView;

        ((AppCompatImageView) view.findViewById(R.id.iv_tag)).setImageResource(item.getSolution() == 1 ? R.drawable.icon_charge : R.drawable.icon_surrender);

        ((TextView) view.findViewById(R.id.tv_action)).setText(item.getName());

        // created_timestamp is in seconds and is multiplied by 1000 for Date, so 60 becomes 60,000
        // ms.
        Date date = new Date(item.getCreated_timestamp() * 1000);

        ((TextView) view.findViewById(R.id.tv_time)).setText(DateKt.formatMonthDayHourMinute(date));

        ((TextView) view.findViewById(R.id.tv_count)).setText("¥ " + NumberKt.toTwoDecimalTrimmed(item.getCharge()));

        // As with the icon above, the status label is hidden only for solution 1. Any other value
        // shows it together with the surrender icon.
        view.findViewById(R.id.tv_status).setVisibility(item.getSolution() == 1 ? View.GONE : View.VISIBLE);

    }
}
