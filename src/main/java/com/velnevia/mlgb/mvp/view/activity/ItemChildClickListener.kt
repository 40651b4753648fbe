/*
 * Handles taps on the follow button inside a FollowActivity row. A user not yet followed, with
 * is_following false or null, is followed at once. A user already followed brings up a confirm
 * dialog, whose positive button calls the presenter's unfollow. Taps on any other child view are
 * ignored.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.view.View
import app.system.uAlert
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.UserInfo

internal class ItemChildClickListener(private val activity: FollowActivity) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (view.id == R.id.tv_follow) {
            val info = adapter.data[position] as UserInfo
            if (info.is_following != true) {
                activity.presenter.follow(info.id)
            } else {
                activity.uAlert(R.string.un_follow_tips) {
                    positiveButton(R.string.sure) { activity.presenter.unfollow(info.id) }
                    negativeButton(R.string.cancel, DialogDismissListener.instance)
                }.show()
            }
        }
    }
}
