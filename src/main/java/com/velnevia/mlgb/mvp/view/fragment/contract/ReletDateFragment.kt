package com.velnevia.mlgb.mvp.view.fragment.contract

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.ReletInfo
import kotlinx.android.synthetic.main.fragment_relet_date.*
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Picks the renewal's end date within the range the server allows (EndDate_Start to EndDate_End,
 * EndDate first), then goes on to the pay methods with the contract id and that date.
 */
class ReletDateFragment : ContractBaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_relet_date

    private val info: ReletInfo by lazy { arguments?.getParcelable<ReletInfo>("data") as ReletInfo }

    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    override fun initViews(view: View) {
        super.initViews(view)
        val controller = Navigation.findNavController(view)
        title_view.setBackClickListener { controller.navigateUp() }
        tv_tips.text = info.EndDateMessage
        timepicker.minDate = dayFormat.parse(info.EndDate_Start.take(10))!!.time
        timepicker.maxDate = dayFormat.parse(info.EndDate_End.take(10))!!.time
        val end = dayFormat.parse(info.EndDate.take(10))!!
        timepicker.updateDate(end.year + 1900, end.month, end.date)
        bottom_action.setOnActionClickListener {
            val endDate = "%04d-%02d-%02d".format(timepicker.year, timepicker.month + 1, timepicker.dayOfMonth)
            controller.navigate(R.id.action_to_pay, bundleOf("id" to info.OriginalContractID, "end" to endDate))
        }
    }
}
