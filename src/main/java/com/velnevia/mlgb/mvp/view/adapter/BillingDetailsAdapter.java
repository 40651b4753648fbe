/*
 * Renders one electricity cost sharing entry per row: a room title, days of use, the previous
 * balance, total usage cost with its date range, and optional rows for air conditioning, other
 * costs, and balance moved out of or into the room. Two private helpers scan the whole data list
 * to find the counterpart room for a transfer, so rows depend on the other entries and not only on
 * their own item. Each optional row has its visibility set in both branches, because recycled
 * views keep earlier state.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.Sharing;

import app.res.IdRes;
import app.helpers.NumberKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class BillingDetailsAdapter extends BaseQuickAdapter<Sharing, BaseViewHolder> {

    public BillingDetailsAdapter(List<Sharing> data) {
        super(R.layout.item_billing_details , data);
    }

    // Room name of an entry whose balance flows out, or "" when there is none
    private final String getRollOffRoomName() {
        final List<Sharing> data = getData();
        final ArrayList<Sharing> list = new ArrayList<>();
        for (Sharing sharing : data) {
            if (sharing.getBalance_flow_out() > 0) {
                list.add(sharing);
            }
        }
        // Only the first match counts: with outflows of 0, 5.0 and 3.0, the second entry's room
        // name is returned. Each call walks the full list, so every bound row costs one pass over
        // the data.
        return list.isEmpty() ? "" : ((Sharing) CollectionsKt.first(list)).getRoom_name();
    }

    // Room name of an entry whose balance flows in, or "" when there is none
    private final String getRollInRoomName() {
        final List<Sharing> data = getData();
        final ArrayList<Sharing> list = new ArrayList<>();
        for (Sharing sharing : data) {
            if (sharing.getBalance_flow_in() > 0) {
                list.add(sharing);
            }
        }
        // Same first-match rule as the outflow helper, but for a positive inflow; when no entry
        // qualifies, the label gets an empty room name.
        return list.isEmpty() ? "" : ((Sharing) CollectionsKt.first(list)).getRoom_name();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, Sharing item) {
        final View it = helper.itemView;
            TextView tv_name = (TextView) it.findViewById(IdRes.tv_name);
            // The title is the room prefix literal and the room name, plus the air conditioning
            // string only when the entry has air conditioning.
            tv_name.setText("房间" + item.getRoom_name() + (item.getHas_air_conditioning() ? mContext.getString(R.string.has_air_conditioning) : ""));

            TextView tv_use_day = (TextView) it.findViewById(IdRes.tv_use_day);
            tv_use_day.setText(mContext.getString(R.string.use_electricity_day, String.valueOf(item.getSharing_days())));

            TextView tv_remaining_electricity = (TextView) it.findViewById(IdRes.tv_remaining_electricity);
            final Long prev_sharing_datestamp = item.getPrev_sharing_datestamp();
               // When the previous datestamp is null, the argument becomes String.valueOf of a
               // null String, which is the text "null".
               tv_remaining_electricity.setText(mContext.getString(R.string.remaining_electricity, String.valueOf(prev_sharing_datestamp != null ? NumberKt.epochToMonthDay(prev_sharing_datestamp.longValue()) : null)));


            TextView tv_remaining_electricity_count = (TextView) it.findViewById(IdRes.tv_remaining_electricity_count);
            tv_remaining_electricity_count.setText("¥ " + NumberKt.toTwoDecimalTrimmed(item.getPrev_balance()));

            TextView tv_all_use_electricity_count = (TextView) it.findViewById(IdRes.tv_all_use_electricity_count);
            // Total usage is air conditioning cost plus sharing cost; for example 12.5 and 30.0
            // pass 42.5 to the formatter.
            tv_all_use_electricity_count.setText("¥ " + NumberKt.toTwoDecimalTrimmed(item.getAir_conditioning_cost() + item.getSharing_cost()));

            TextView tv_all_use_electricity = (TextView) it.findViewById(IdRes.tv_all_use_electricity);
            // The datestamps are in seconds: the range start is sharing_datestamp minus
            // sharing_days times 86400. For example, 30 days moves the start 2,592,000 seconds
            // back from the end date.
            final String startDate = NumberKt.epochToMonthDay(item.getSharing_datestamp() - item.getSharing_days() * 86400);
            final String endDate = NumberKt.epochToMonthDay(item.getSharing_datestamp());
            tv_all_use_electricity.setText(mContext.getString(R.string.all_use_electricity) + " (" + startDate + '-' + endDate + ')');

            if (item.getHas_air_conditioning()) {
                RelativeLayout rl_air_conditioning_costs = (RelativeLayout) it.findViewById(IdRes.rl_air_conditioning_costs);
                rl_air_conditioning_costs.setVisibility(View.VISIBLE);

                TextView tv_air_conditioning_costs_count = (TextView) it.findViewById(IdRes.tv_air_conditioning_costs_count);
                tv_air_conditioning_costs_count.setText("¥" + NumberKt.toTwoDecimalTrimmed(item.getAir_conditioning_cost()));
            } else {
                RelativeLayout rl_air_conditioning_costs = (RelativeLayout) it.findViewById(IdRes.rl_air_conditioning_costs);
                rl_air_conditioning_costs.setVisibility(View.GONE);
            }

            // The other costs row needs both a non-zero sharing cost and air conditioning. Without
            // air conditioning it stays hidden even when the sharing cost is non-zero.
            if (item.getSharing_cost() != 0.0 && item.getHas_air_conditioning()) {
                RelativeLayout rl_other_costs = (RelativeLayout) it.findViewById(IdRes.rl_other_costs);
                rl_other_costs.setVisibility(View.VISIBLE);

                TextView tv_other_costs_count = (TextView) it.findViewById(IdRes.tv_other_costs_count);
                tv_other_costs_count.setText("¥" + NumberKt.toTwoDecimalTrimmed(item.getSharing_cost()));
            } else {
                RelativeLayout rl_other_costs = (RelativeLayout) it.findViewById(IdRes.rl_other_costs);
                rl_other_costs.setVisibility(View.GONE);
            }

            // The row shows for any non-zero outflow, including a negative one, but the helpers
            // only match positive amounts.
            boolean listNotEmpty = item.getBalance_flow_out() != 0.0;
            RelativeLayout rl_roll_off_costs = (RelativeLayout) it.findViewById(IdRes.rl_roll_off_costs);
            if (listNotEmpty) {
               rl_roll_off_costs.setVisibility(View.VISIBLE);

               TextView tv_roll_off_costs = (TextView) it.findViewById(IdRes.tv_roll_off_costs);
               // The outflow row is labelled with the room of the first entry that has a positive
               // inflow, which names where the balance went.
               tv_roll_off_costs.setText("转入到房间" + getRollInRoomName());

               TextView tv_roll_off_costs_count = (TextView) it.findViewById(IdRes.tv_roll_off_costs_count);
               tv_roll_off_costs_count.setText("¥" + NumberKt.toTwoDecimalTrimmed(item.getBalance_flow_out()));
           } else {
               rl_roll_off_costs.setVisibility(View.GONE);
           }


            if (item.getBalance_flow_in() != 0.0) {
               TextView tv_into_electricity = (TextView) it.findViewById(IdRes.tv_into_electricity);
               // The inflow label names the room of the first entry with a positive outflow, which
               // gives the source of the transfer.
               tv_into_electricity.setText("房间" + getRollOffRoomName() + "转入");

               RelativeLayout rl_into_electricity = (RelativeLayout) it.findViewById(IdRes.rl_into_electricity);
               rl_into_electricity.setVisibility(View.VISIBLE);

               TextView tv_into_electricity_count = (TextView) it.findViewById(IdRes.tv_into_electricity_count);
               tv_into_electricity_count.setText("¥" + NumberKt.toTwoDecimalTrimmed(item.getBalance_flow_in()));
           } else {
               RelativeLayout rl_into_electricity = (RelativeLayout) it.findViewById(IdRes.rl_into_electricity);
               rl_into_electricity.setVisibility(View.GONE);
           }

           TextView tv_surplus_electricity_count = (TextView) it.findViewById(IdRes.tv_surplus_electricity_count);
           // Remaining balance is balance plus inflow minus outflow; for example 50 + 10 − 0 gives
           // 60.
           tv_surplus_electricity_count.setText("¥" + NumberKt.toTwoDecimalTrimmed(item.getBalance() + item.getBalance_flow_in() - item.getBalance_flow_out()));
       }
}
