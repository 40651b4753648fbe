package com.velnevia.mlgb.mvp.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import kotlinx.android.synthetic.main.activity_cities.*

/**
 * City picker: lists the launch config's cities and returns the tapped one under "city", result 1.
 */
class CitiesActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_cities

    override fun initListeners() {
        iv_back.setOnClickListener { finish() }
        MlgbApplication.appComponent.launchConfigManager().launchConfigBean.cities.forEach { city ->
            val item = View.inflate(this, R.layout.item_city, null) as TextView
            item.text = city.display
            item.setOnClickListener {
                setResult(intent.getIntExtra("code", 1), Intent().putExtra("city", city))
                finish()
            }
            ll_cities.addView(item)
        }
    }

    companion object launcher {
        /** The sublet form's way in: the chosen city comes back with the result code [requestCode]. */
        fun start(activity: Activity, cityId: Int, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, CitiesActivity::class.java).putExtra("code", requestCode), requestCode)
        }
    }
}
