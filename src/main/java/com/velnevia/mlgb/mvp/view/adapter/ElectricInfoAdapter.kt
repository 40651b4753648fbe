/*
 * Binds each ElectricInfo row into an electricity card, picking an empty state when the meter
 * number is missing and otherwise a full state with balance, update time and a collapsible card
 * section. convert drives every row and wires the action button either to the call-service flow in
 * setupCallButton or to AlipayChargeClickListener. Both that listener and a tap on the meter
 * number go through copyToClipboard. The call flow asks for CALL_PHONE on each tap and stops
 * listening once the host activity emits DESTROY, matched by DestroyEventFilter.
 */
package com.velnevia.mlgb.mvp.view.adapter

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import app.helpers.DateKt.formatYearMonthDayHourMinuteSlash
import app.helpers.NumberKt.toTwoDecimal
import app.ui.toast.ToastKt.showToast
import app.ui.view.TextViewKt.setDrawableLeft
import com.velnevia.library.permission.RxPermissions as LocationPermissionRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.GlobalConfig
import com.velnevia.mlgb.base.lifecycle.LifecycleEvent
import com.velnevia.mlgb.mvp.model.entity.City
import com.velnevia.mlgb.mvp.model.entity.ElectricInfo
import io.reactivex.functions.Predicate
import kotlinx.android.synthetic.main.adapter_electric_info.view.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource
import java.util.Date

class ElectricInfoAdapter(
    data: MutableList<ElectricInfo>,
    private val activity: BaseActivity
) : BaseQuickAdapter<ElectricInfo, BaseViewHolder>(R.layout.adapter_electric_info, data) {

    /**
     * Lazy, so the city lookup runs on first use rather than at construction, and the result is
     * then shared by every row; with no city matching GlobalConfig.getThreshold() or a null phone
     * it is an empty string, giving the URI "tel:".
     */
    private val customerServicePhone: String by lazy {
        val launchConfig = activity.appComponent.launchConfigManager().launchConfigBean
        val city: City? = launchConfig.cities.find { it.id == GlobalConfig.getThreshold() }
        city?.customer_service_phone?.toString() ?: ""
    }

    /**
     * Views are recycled, so each branch sets the visibility and text it relies on; the title text
     * and colour are reset first because the empty branch overrides them.
     */
    override fun convert(helper: BaseViewHolder, item: ElectricInfo) {
        val view = helper.itemView
        view.tv_address.text = item.address
        view.tv_title.text = mContext.getString(R.string.electric_balance)
        view.tv_title.textColorResource = R.color.black

        // Empty state shows card_info but hides its number row and line, and hides balance, time
        // and the expand link, leaving the title and call button.
        if (item.meter_no.isNullOrEmpty()) {
            setDrawableLeft(view.tv_title, R.drawable.error)
            view.tv_balance.visibility = View.GONE
            view.tv_time.visibility = View.GONE
            view.tv_title.text = mContext.getString(R.string.no_electric_info)
            view.tv_title.textColorResource = R.color.gray_94
            view.tv_number.text = item.meter_no
            view.tv_expand_card_info.visibility = View.GONE
            view.card_info.visibility = View.VISIBLE
            view.tv_number_title.visibility = View.GONE
            view.tv_number.visibility = View.GONE
            view.line.visibility = View.GONE
            setupCallButton(view.tv_copy)
        } else {
            // is_self_pay is nullable; only an explicit true gives the Alipay button, while false
            // or null falls back to calling service.
            if (item.is_self_pay == true) {
                view.tv_copy.text = mContext.getString(R.string.charge_in_alipay)
                view.tv_copy.setOnClickListener(AlipayChargeClickListener(view, this, item))
            } else {
                setupCallButton(view.tv_copy)
            }

            view.tv_number.setOnClickListener { copyToClipboard(item.meter_no.toString()) }
            view.tv_expand_card_info.visibility = View.VISIBLE
            // The card section starts collapsed here; ExpandCardClickListener reveals it.
            view.card_info.visibility = View.GONE
            view.tv_expand_card_info.setOnClickListener(ExpandCardClickListener(view, this, item))
            view.tv_balance.visibility = View.VISIBLE
            view.tv_time.visibility = View.VISIBLE

            // update_time is in seconds
            val updateTime = item.update_time?.toLong()
            // Seconds are scaled to milliseconds for Date, e.g. 1700000000 becomes 1700000000000;
            // zero or a missing value shows no time instead of the epoch.
            if (updateTime != null && updateTime > 0L) {
                view.tv_time.text = "截止" + formatYearMonthDayHourMinuteSlash(Date(updateTime * 1000))
            } else {
                view.tv_time.text = ""
            }

            val balanceValue = item.balance
            if (balanceValue != null) {
                val balance = balanceValue.toDouble()
                // Below 50 the amount is red and the title uses the charge icon, e.g. 49.99 is red
                // while 50.00 is black with charge_yellow.
                view.tv_balance.textColorResource = if (balance < 50) R.color.red_6b else R.color.black
                setDrawableLeft(view.tv_title, if (balance < 50) R.drawable.charge else R.drawable.charge_yellow)
                val balanceStr = toTwoDecimal(balance)
                val sb = SpannableStringBuilder(balanceStr)
                // Text from the dot to the end gets a fixed 22dp size, so in "12.50" the ".50" is
                // drawn at 22dp and "12" keeps the view's size; without a dot no span is set.
                val dotIndex = balanceStr.indexOf(".")
                if (dotIndex >= 0) sb.setSpan(
                    AbsoluteSizeSpan(mContext.dip(22)),
                    dotIndex,
                    balanceStr.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                view.tv_balance.text = sb
            }
        }
    }

    /**
     * Granted permission opens the dialer with the number filled in (ACTION_DIAL does not place
     * the call); denial copies the number to the clipboard and shows a toast instead.
     */
    private fun setupCallButton(button: TextView) {
        button.text = mContext.getString(R.string.call_service)
        button.setOnClickListener {
            LocationPermissionRequest(activity)
                .request(Manifest.permission.CALL_PHONE)
                .takeUntil(activity.lifecycleSubject.filter(DestroyEventFilter))
                .subscribe {
                    if (it) {
                        val intent = Intent(Intent.ACTION_DIAL)
                        val data = Uri.parse("tel:$customerServicePhone")
                        intent.data = data
                        mContext.startActivity(intent)
                    } else {
                        val cmb = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        cmb.text = customerServicePhone
                        showToast(mContext, mContext.getString(R.string.copy_phone_success))
                    }
                }
        }
    }

    private fun copyToClipboard(content: String) {
        val cmb = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.text = content
        showToast(mContext, mContext.getString(R.string.copy_success))
    }

    private class ExpandCardClickListener(
        private val view: View,
        adapter: ElectricInfoAdapter,
        private val info: ElectricInfo
    ) : View.OnClickListener {

        /**
         * Uses the same card_info layout as the empty branch, but with the meter number row and
         * line shown and the number filled in.
         */
        override fun onClick(v: View?) {
            view.tv_expand_card_info.visibility = View.GONE
            view.card_info.visibility = View.VISIBLE
            view.tv_number_title.visibility = View.VISIBLE
            view.tv_number.visibility = View.VISIBLE
            view.tv_number.text = info.meter_no
            view.line.visibility = View.VISIBLE
        }
    }

    private class AlipayChargeClickListener(
        private val view: View,
        private val adapter: ElectricInfoAdapter,
        private val info: ElectricInfo
    ) : View.OnClickListener {

        /**
         * Copies the meter number first so it can be pasted once the app opens; the intent starts
         * only if some activity resolves the alipays scheme, otherwise a toast reports the app is
         * not installed.
         */
        override fun onClick(v: View?) {
            adapter.copyToClipboard(info.meter_no.toString())
            val uri = Uri.parse("alipays://platformapi/startapp?appId=20000193")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (intent.resolveActivity(view.context.packageManager) != null) {
                adapter.mContext.startActivity(intent)
            } else {
                showToast(adapter.mContext, adapter.mContext.getString(R.string.alipay_not_installed))
            }
        }
    }

    /**
     * One shared predicate for all call subscriptions; it passes only DESTROY events.
     */
    private object DestroyEventFilter : Predicate<LifecycleEvent> {
        override fun test(obj: LifecycleEvent) = obj == LifecycleEvent.DESTROY
    }
}
