/*
 * Lists service records newest-to-oldest as stored, with a month header shown on a row when that
 * row starts a new month. A header appears on the first row, and on any row whose year-month
 * differs from the previous item in `data`. Timestamps are stored in seconds and are multiplied by
 * 1000 before formatting. Tapping a row opens the detail activity for that record's id.
 */
package com.velnevia.mlgb.mvp.view.adapter

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.helpers.DateKt.formatMonthCn
import app.helpers.DateKt.formatMonthDayHourMinute
import app.helpers.DateKt.formatYearMonthCn
import app.res.IdRes
import app.ui.view.ImageViewKt.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.ServiceRecordItem
import com.velnevia.mlgb.mvp.view.activity.UokoServiceDetailActivity
import org.jetbrains.anko.textColorResource
import java.util.Date

/**
 * @description 服务历史记录适配器
 */
class ServiceRecordAdapter(
        data: MutableList<ServiceRecordItem>
) : BaseQuickAdapter<ServiceRecordItem, BaseViewHolder>
            (R.layout.item_service_record, data) {
    
    /**
     * Captured on first use and never refreshed, so "本月" and same-year checks are measured against
     * that moment, not against the current time.
     */
    private val now: Date by lazy {
        Date(System.currentTimeMillis())
    }

    init {
        setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] as ServiceRecordItem
            UokoServiceDetailActivity.LAUNCHER.start(mContext, data.id)
        }
    }

    /**
     * The argument must be in milliseconds. A date in the same year-month as `now` yields "本月"
     * (this month). A date in the same year yields the month alone, and any other date yields year
     * and month. For example, with `now` in March 2024, January 2024 gives the month label and
     * December 2023 gives the year-month label.
     */
    private fun formatTimestamp(timestamp: Long) =
        Date(timestamp).let {
            when {
                formatYearMonthCn(now) == formatYearMonthCn(it) -> "本月"
                now.year == it.year -> formatMonthCn(it)
                else -> formatYearMonthCn(it)
            }
        }
    
    override fun convert(helper: BaseViewHolder, item: ServiceRecordItem) {
        with(helper.itemView) {
            // The first row always gets a header. Any other row compares its year-month with the
            // item just before it, so two records in the same month show one header between them.
            if (helper.adapterPosition == 0 || formatYearMonthCn(Date(item.created_timestamp * 1000)) !=
                    formatYearMonthCn(Date(data[helper.adapterPosition - 1].created_timestamp * 1000))) {
                findViewById<TextView>(IdRes.tv_during).text = formatTimestamp(item.created_timestamp * 1000)
                findViewById<TextView>(IdRes.tv_during).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(IdRes.tv_during).visibility = View.GONE
            }
            // created_timestamp is in seconds, so 1,700,000,000 becomes 1,700,000,000,000 ms.
            findViewById<TextView>(IdRes.tv_time).text =
                    formatMonthDayHourMinute(Date(item.created_timestamp * 1000))
            findViewById<TextView>(IdRes.tv_action).text = item.name
            findViewById<TextView>(IdRes.tv_status).text = item.status_desc
            loadImage(findViewById<AppCompatImageView>(IdRes.iv_tag), item.icon)
            findViewById<TextView>(IdRes.tv_count).text = item.selling_price_desc
            // Status 0 is shown in red, and every other status is shown in yellow.
            findViewById<TextView>(IdRes.tv_status).textColorResource =
                    if (item.status == 0)
                        R.color.red_6b else R.color.yellow
        }
    }
}
