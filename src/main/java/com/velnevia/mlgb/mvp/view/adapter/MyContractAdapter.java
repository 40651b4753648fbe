/*
 * Binds each MyContract to a contract row: room name, address, rental period, contract number,
 * optional pay method, price and status text. It then styles the status badge, price, unit and two
 * action buttons by the contract's state. The state checks run in order, so the online-surrender
 * flag takes precedence over the numeric status, and any status not matched falls to the gray
 * branch. Every branch sets the visibility of price, unit and both buttons, so a recycled row
 * never keeps the previous item's layout. Taps on either button are reported as child clicks, and
 * the button text depends on the branch.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.ContractStatus;
import com.velnevia.mlgb.mvp.model.entity.MyContract;

import java.util.Date;
import java.util.List;

import app.helpers.DateKt;
import app.helpers.NumberKt;
import org.jetbrains.anko.CustomViewPropertiesKt;
import org.jetbrains.anko.Sdk27PropertiesKt;

public final class MyContractAdapter
        extends BaseQuickAdapter<MyContract, BaseViewHolder> {

    /**
     * Each row inflates adapter_my_contract, and the list is handed to BaseQuickAdapter as its
     * data.
     */
    public MyContractAdapter(List<MyContract> data) {
        super(R.layout.adapter_my_contract,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyContract item) {

        // set base info
        View containerView = helper.itemView;
        TextView tv_room_name = containerView.findViewById(R.id.tv_room_name);
        tv_room_name.setText(item.getRoom_name());

        TextView tv_address = containerView.findViewById(R.id.tv_address);
        tv_address.setText(item.getAddress());

        TextView tv_during = containerView.findViewById(R.id.tv_during);
        // Dates are epoch seconds: multiplying by 1000L gives milliseconds in long arithmetic, so
        // 86400 becomes 86400000, one day after the epoch, before it is formatted.
        String startDate = DateKt.formatYearMonthDaySlash(new Date(item.getStart_date() * 1000L));
        String endDate = DateKt.formatYearMonthDaySlash(new Date(item.getEnd_date() * 1000L));

        // rent_during is a format string that takes the start and end dates as its two arguments.
        tv_during.setText(mContext.getString(R.string.rent_during,startDate,endDate));


        TextView tv_number = containerView.findViewById(R.id.tv_number);
        tv_number.setText(mContext.getString(R.string.contract_num,item.getContract_number()));



        // Null or empty pay text hides the line with GONE so it takes no space. Otherwise the line
        // is shown, which also undoes a hide left on a recycled row.
        CharSequence payText = item.getContract_pay_type_text();
        if (payText == null || payText.length() == 0){
            TextView tv_pay_method = containerView.findViewById(R.id.tv_pay_method);
            tv_pay_method.setVisibility(View.GONE);
        }else {
            TextView tv_pay_method = containerView.findViewById(R.id.tv_pay_method);
            tv_pay_method.setVisibility(View.VISIBLE);
            tv_pay_method.setText(item.getContract_pay_type_text());
        }

        TextView tv_price = containerView.findViewById(R.id.tv_price);
        tv_price.setText(NumberKt.toTwoDecimalTrimmed(item.getRental()));



        TextView tv_status = containerView.findViewById(R.id.tv_status);
        tv_status.setText(item.getContract_status_text());

        // Boolean.TRUE.equals treats a null flag as false. An online surrender keeps the yellow
        // badge and shows both buttons, labelled for the electronic contract and the surrender
        // agreement, whatever its status value.
        if (Boolean.TRUE.equals(item.is_surrender_sign_online())){
            // 线上解约
            TextView tv_status1 = containerView.findViewById(R.id.tv_status);
            CustomViewPropertiesKt.setTextColorResource(tv_status1,R.color.yellow);

            TextView tv_status2 = containerView.findViewById(R.id.tv_status);
            Sdk27PropertiesKt.setBackgroundResource(tv_status2,R.drawable.shape_yellow_e3_rect1);

            TextView tv_price1 = containerView.findViewById(R.id.tv_price);
            tv_price1.setVisibility(View.VISIBLE);

            TextView tv_unit = containerView.findViewById(R.id.tv_unit);
            tv_unit.setVisibility(View.VISIBLE);
            TextView tv_bt1 = containerView.findViewById(R.id.tv_bt1);
            tv_bt1.setVisibility(View.VISIBLE);
            TextView tv_bt11 = containerView.findViewById(R.id.tv_bt1);
            tv_bt11.setText("电子合同");

            TextView tv_bt2 = containerView.findViewById(R.id.tv_bt2);
            tv_bt2.setVisibility(View.VISIBLE);
            TextView tv_bt21 = containerView.findViewById(R.id.tv_bt2);
            tv_bt21.setText("解约协议");

        }else if (item.getContract_status() == ContractStatus.TakeEffect.getValue() ||
                item.getContract_status() == ContractStatus.Paid.getValue() ){
            // 生效中，已支付
            TextView tv_status1 = containerView.findViewById(R.id.tv_status);
            // In-effect and paid contracts get the yellow badge, and the first button becomes the
            // sublet action.
            CustomViewPropertiesKt.setTextColorResource(tv_status1,R.color.yellow);
            TextView tv_status2 = containerView.findViewById(R.id.tv_status);
            Sdk27PropertiesKt.setBackgroundResource(tv_status2,R.drawable.shape_yellow_e3_rect1);


            TextView tv_price1 = containerView.findViewById(R.id.tv_price);
            tv_price1.setVisibility(View.VISIBLE);
            TextView tv_unit = containerView.findViewById(R.id.tv_unit);
            tv_unit.setVisibility(View.VISIBLE);
            TextView tv_bt1 = containerView.findViewById(R.id.tv_bt1);
            tv_bt1.setVisibility(View.VISIBLE);
            TextView tv_bt11 = containerView.findViewById(R.id.tv_bt1);
            tv_bt11.setText("转租");


            // A null show_renewal_btn counts as false, so the renewal button is hidden unless the
            // flag is explicitly true.
            if (!Boolean.TRUE.equals(item.getShow_renewal_btn())){
                // 没有续租按钮
                TextView tv_bt2 = containerView.findViewById(R.id.tv_bt2);
                tv_bt2.setVisibility(View.GONE);
            }else {
                TextView tv_bt2 = containerView.findViewById(R.id.tv_bt2);
                tv_bt2.setVisibility(View.VISIBLE);

                TextView tv_bt21 = containerView.findViewById(R.id.tv_bt2);
                tv_bt21.setText("一键续租");

            }
        }else if (item.getContract_status() == ContractStatus.WaitPay.getValue()){
            // Awaiting payment: the badge turns red, the first button is hidden and the second is
            // relabelled as the pay action.
            TextView tv_status1 = containerView.findViewById(R.id.tv_status);
            CustomViewPropertiesKt.setTextColorResource(tv_status1,R.color.red_6b);
            TextView tv_status2 = containerView.findViewById(R.id.tv_status);
            Sdk27PropertiesKt.setBackgroundResource(tv_status2,R.drawable.shape_red_31_6b_rect1);


            TextView tv_price1 = containerView.findViewById(R.id.tv_price);
            tv_price1.setVisibility(View.VISIBLE);
            TextView tv_unit = containerView.findViewById(R.id.tv_unit);
            tv_unit.setVisibility(View.VISIBLE);
            TextView tv_bt1 = containerView.findViewById(R.id.tv_bt1);
            tv_bt1.setVisibility(View.GONE);
            TextView tv_bt2 = containerView.findViewById(R.id.tv_bt2);
            tv_bt2.setVisibility(View.VISIBLE);
            TextView tv_bt21 = containerView.findViewById(R.id.tv_bt2);
            tv_bt21.setText("去支付");
        }else {
            // 已放弃、已失效、审核拒绝、已取消及其他状态
            if (item.getContract_status() != ContractStatus.Giveup.getValue() &&
                    item.getContract_status() != ContractStatus.LoseEffect.getValue() &&
                    item.getContract_status() != ContractStatus.AuditRefused.getValue()){
                ContractStatus.CancelPay.getValue();
            }
            // Any other status, including values that none of the checks name, gets the gray
            // badge. The buttons are GONE, while price and unit are INVISIBLE so they keep their
            // space in the layout.
            TextView tv_status1 = containerView.findViewById(R.id.tv_status);
            CustomViewPropertiesKt.setTextColorResource(tv_status1,R.color.gray_94);
            TextView tv_status2 = containerView.findViewById(R.id.tv_status);
            Sdk27PropertiesKt.setBackgroundResource(tv_status2,R.drawable.shape_gray_fef_rect1);
            TextView tv_bt1 = containerView.findViewById(R.id.tv_bt1);
            tv_bt1.setVisibility(View.GONE);
            TextView tv_bt2 = containerView.findViewById(R.id.tv_bt2);
            tv_bt2.setVisibility(View.GONE);
            TextView tv_price1 = containerView.findViewById(R.id.tv_price);
            tv_price1.setVisibility(View.INVISIBLE);
            TextView tv_unit = containerView.findViewById(R.id.tv_unit);
            tv_unit.setVisibility(View.INVISIBLE);

        }


        // Registering both ids lets BaseQuickAdapter forward their taps, with this row's position,
        // to the item child click listener.
        helper
                .addOnClickListener(R.id.tv_bt1)
                .addOnClickListener(R.id.tv_bt2);
    }
}
