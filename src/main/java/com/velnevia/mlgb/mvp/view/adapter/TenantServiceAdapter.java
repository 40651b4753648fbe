/*
 * Binds a tenant's service requests into list rows. The integer service status drives most of the
 * row: the icon colour (1 or 2 yellow, 3 blue, anything else white), gray rather than black text
 * at statuses 4 and 16, and which optional lines appear. Timestamps arrive in seconds and are
 * multiplied by 1000 into Date milliseconds before formatting, so 90 becomes 90000. Each optional
 * line is either filled and shown or hidden, so recycled rows never keep stale text.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.MyServiceInfo;

import java.util.Date;
import java.util.List;

import app.helpers.DateKt;
import app.res.IdRes;

public final class TenantServiceAdapter extends BaseQuickAdapter<MyServiceInfo, BaseViewHolder> {
    public TenantServiceAdapter(List<MyServiceInfo> data) {
        super(R.layout.item_tenant_service, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyServiceInfo item) {
        View view = helper.itemView;

        ((AppCompatImageView) view.findViewById(IdRes.iv_tag)).setImageResource(
                item.getService_status() == 1 || item.getService_status() == 2
                        ? R.drawable.shape_yellow_3c_oval
                        : item.getService_status() == 3
                        ? R.drawable.shape_blue_fd_oval
                        : R.drawable.shape_white_oval);
        // Statuses 4 and 16 gray both the status text and the time text below; every other status
        // uses black for both.
        TextView tv_service_status = view.findViewById(IdRes.tv_service_status);
        org.jetbrains.anko.CustomViewPropertiesKt.setTextColorResource(tv_service_status,
                (item.getService_status() == 4 || item.getService_status() == 16)
                        ? R.color.gray_94
                        : R.color.black);

        TextView tv_service_time = view.findViewById(IdRes.tv_service_time);
        org.jetbrains.anko.CustomViewPropertiesKt.setTextColorResource(tv_service_time,
                (item.getService_status() == 4 || item.getService_status() == 16)
                        ? R.color.gray_94
                        : R.color.black

        );
        ((TextView) view.findViewById(IdRes.tv_service_status)).setText(item.getService_status_desc());
        ((TextView) view.findViewById(IdRes.tv_service_time)).setText(DateKt.formatYearMonthDayHourMinuteSecondSlash(new Date(item.getCreate_time() * 1000)));
        ((TextView) view.findViewById(IdRes.tv_service_type)).setText(item.getService_type_desc());
        // A non-null category shows the line as type, colon, category, so type "Repair" with
        // category "Plumbing" gives "Repair: Plumbing"; an empty category still shows the line,
        // and only null hides it.
        if (item.getCategory_name() != null) {
            ((TextView) view.findViewById(IdRes.tv_service_type_desc)).setText(item.getService_type_desc() + ": " + item.getCategory_name());
            ((TextView) view.findViewById(IdRes.tv_service_type_desc)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) view.findViewById(IdRes.tv_service_type_desc)).setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(IdRes.tv_service_id)).setText(
                mContext.getString(R.string.tenants_service_no, item.getService_no()));
        ((TextView) view.findViewById(IdRes.tv_room_info)).setText(item.getAddress());
        // Comparing against Boolean true treats both false and null as not from the system, so the
        // label shows only for an explicit true.
        helper.setVisible(R.id.tv_is_from_system, Boolean.valueOf(true).equals(item.is_from_system()));
        // The assignee name and phone lines each need a non-empty value, and both are hidden at
        // status 16 whatever value is present.
        if (item.getAcceptance_user_name() == null || item.getAcceptance_user_name().isEmpty() || item.getService_status() == 16) {
            view.findViewById(IdRes.tv_acceptance_user_name).setVisibility(View.GONE);
        } else {
            view.findViewById(IdRes.tv_acceptance_user_name).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(IdRes.tv_acceptance_user_name)).setText("接单员: " + item.getAcceptance_user_name());
        }
        if (item.getAcceptance_user_phone() == null || item.getAcceptance_user_phone().isEmpty() || item.getService_status() == 16) {
            view.findViewById(IdRes.tv_acceptance_user_phone).setVisibility(View.GONE);
        } else {
            view.findViewById(IdRes.tv_acceptance_user_phone).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(IdRes.tv_acceptance_user_phone)).setText("接单员电话: " + item.getAcceptance_user_phone());
        }
        // The closing reason and closing time appear only at status 16, the one status that hides
        // the assignee lines, so the two groups never show together.
        if (item.getClosed_content() == null || item.getClosed_content().isEmpty() || item.getService_status() != 16) {
            view.findViewById(IdRes.tv_closed_content).setVisibility(View.GONE);
        } else {
            view.findViewById(IdRes.tv_closed_content).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(IdRes.tv_closed_content)).setText("关闭原因: " + item.getClosed_content());
        }
        // A time of zero or less counts as unset; the null check comes first because the getter
        // can return null.
        if (item.getClosed_time() == null || item.getClosed_time() <= 0 || item.getService_status() != 16) {
            view.findViewById(IdRes.tv_closed_time).setVisibility(View.GONE);
        } else {
            view.findViewById(IdRes.tv_closed_time).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(IdRes.tv_closed_time)).setText("关闭时间: " + DateKt.formatYearMonthDayHourMinuteSlash(new Date(item.getClosed_time() * 1000)));
        }
        // Each planned or finish time is shown at exactly one status: plan start at 2, plan end at
        // 3, finish at 4; any other status hides the line even when the time is set.
        if (item.getPlan_start_time() == null || item.getPlan_start_time() <= 0 || item.getService_status() != 2) {
            view.findViewById(IdRes.tv_plan_start_time).setVisibility(View.GONE);
        } else {
            view.findViewById(IdRes.tv_plan_start_time).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(IdRes.tv_plan_start_time)).setText("预约服务时间: " + DateKt.formatYearMonthDayHourMinuteSlash(new Date(item.getPlan_start_time() * 1000)));
        }
        if (item.getPlan_end_time() == null || item.getPlan_end_time() <= 0 || item.getService_status() != 3) {
            view.findViewById(IdRes.tv_plan_end_time).setVisibility(View.GONE);
        } else {
            view.findViewById(IdRes.tv_plan_end_time).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(IdRes.tv_plan_end_time)).setText("预计完成时间: " + DateKt.formatYearMonthDayHourMinuteSlash(new Date(item.getPlan_end_time() * 1000)));
        }
        if (item.getFinish_time() == null || item.getFinish_time() <= 0 || item.getService_status() != 4) {
            view.findViewById(IdRes.tv_finish_time).setVisibility(View.GONE);
        } else {
            view.findViewById(IdRes.tv_finish_time).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(IdRes.tv_finish_time)).setText("完成时间: " + DateKt.formatYearMonthDayHourMinuteSlash(new Date(item.getFinish_time() * 1000)));
        }
    }
}
