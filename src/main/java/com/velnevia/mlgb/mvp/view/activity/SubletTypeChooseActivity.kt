/*
 * Lists the user's rooms from getSubletRoomInfo, and either starts a one-key sublet for a tapped
 * room or shows a toast when that room is already sublet. The footer is attached only after a
 * successful response. Its click opens SubletActivity unless the response reports
 * has_normal_sublet, in which case it shows a toast. The toolbar's right text opens a web page
 * whose URL comes from the launch config's sublet settings.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.toast.ToastKt.showToast
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.body.OneKeySubletBody
import com.velnevia.mlgb.mvp.model.entity.SubletRoom
import com.velnevia.mlgb.mvp.model.entity.SubletRooms
import com.velnevia.mlgb.mvp.view.adapter.SubletChooseTypeAdapter
import kotlinx.android.synthetic.main.activity_publish_room_type_choose.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColorResource

class SubletTypeChooseActivity : BaseActivity(){


    /**
     * Both lazies hand back the same instance each time, so the listener set in showRooms and the
     * footer attached in onSuccess act on one view.
     */
    private val adapterLazy by lazy {
        SubletChooseTypeAdapter(arrayListOf())
    }
    private val footerLazy by lazy {
        View.inflate(this, R.layout.footer_sublet_type_choose, null)
    }
    private fun getAdapter()=adapterLazy
    private fun getFooterView()=footerLazy


    override fun getLayoutId(): Int {
        return R.layout.activity_publish_room_type_choose
    }

    override fun initListeners() {
        super.initListeners()
        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener { finish() }

        collapse_layout.setTitle(getString(R.string.choose_sublet_room))

        tv_right.visibility = View.VISIBLE
        tv_right.text = getString(R.string.tips_sublet)
        tv_right.textColorResource = R.color.black
        tv_right.isEnabled=true
        tv_right.setOnClickListener {
            WebActivity.start(this,
                getAppComponent().launchConfigManager().getLaunchConfigBean().sublet_config.sublet_what_url.toString())
        }
        rv_rooms.layoutManager = LinearLayoutManager(this)
        getAdapter().setOnItemClickListener { adapter, view, position ->
            val room = adapter.data[position] as SubletRoom
            if (room.is_sublet_room) {
                showToast(this, getString(R.string.has_sublet))
            } else {
                OneKeySubletActivity.startActivity(
                    this,
                    OneKeySubletBody(room.house_id, room.room_id, "")
                )
            }

        }
        rv_rooms.setAdapter(getAdapter())
        requestSubletRooms()
    }

    private fun requestSubletRooms(){
        ApiRequest.toSubscribe(getAppComponent().apiService().getSubletRoomInfo(),object :ProgressHttpObserver<SubletRooms>(this){
            override fun onSuccess(bean: SubletRooms) {
                showRooms(bean)
                // The footer is set after the rows are added and only on success, so a failed
                // request leaves the list without a footer.
                getAdapter().setFooterView(getFooterView())
            }
        },getLifecycleSubject())
    }

    private fun showRooms(rooms:SubletRooms){
        // A null items list adds no rows, but the footer is still wired and attached.
        if (null != rooms.items) {
            getAdapter().addData(rooms.items)
        }
        // The listener captures this response, so each later success replaces it with a listener
        // bound to the newer has_normal_sublet value.
        getFooterView().setOnClickListener {
            if (rooms.has_normal_sublet) {
                showToast(this, getString(R.string.tips_has_normal_sublet))
            } else {
                this@SubletTypeChooseActivity.startActivity<SubletActivity>()
            }

        }

    }


}
