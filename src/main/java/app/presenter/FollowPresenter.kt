/*
 * Backs a paged list of followers or followed users, plus follow and unfollow actions, for a
 * screen that must be a FollowActivity. Each request goes through ApiRequest.toSubscribe, tied to
 * the activity's lifecycleSubject and handled by a ProgressHttpObserver. Loaded pages go back to
 * the UserListView. A successful follow or unfollow shows a toast and emits an
 * "ACTION_FOLLOW_CHANGE" Apollo event carrying the user id. The page counter and listType are
 * shared across calls, so setListType should run before the first loadList.
 */
package app.presenter

import android.content.Context
import com.lsxiao.apollo.core.Apollo
import app.ui.toast.ToastKt.showToast
import app.ui.view2.UserListView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.apollo.ApolloFollowChange
import com.velnevia.mlgb.mvp.model.entity.Follower
import com.velnevia.mlgb.mvp.view.activity.FollowActivity

class FollowPresenter(private val view: UserListView, private val apiService: ApiService) {

    /**
     * Next page to request; it starts at 1 and loadList moves it forward only while the server
     * reports more pages.
     */
    private var page: Int = 1
    //1 是关注, 2是被关注
    private var listType: Int = 2
    /**
     * The view must really be a FollowActivity; the cast runs on first use and throws
     * ClassCastException otherwise.
     */
    private val activity by lazy { view as FollowActivity }

    fun setListType(type: Int) {
        listType = type
    }

    /**
     * 关注
     */
    fun follow(userId: String?) {
        if (userId == null) return
        ApiRequest.toSubscribe(apiService.followUser(userId), FollowObserver(activity, this, userId), activity.lifecycleSubject)
    }

    fun loadList(id: String) {
        // A listType of 2 fetches followers; any other value fetches the users being followed.
        ApiRequest.toSubscribe((
            if (listType == 2) apiService.getFollowers(id, page)
            else apiService.getFollowing(id, page)
            ),
            object : ProgressHttpObserver<Follower>(activity) {
                override fun onSuccess(data: Follower) {
                    if (data.data.isNotEmpty()) view.showUsers(data.data)
                    // The total count is sent to the view only for the first page, so later pages
                    // don't reset it.
                    if (page == 1) view.setPage(data.total_count)
                    // For example, with page 1 and page_count 3, page becomes 2. Once page equals
                    // page_count, loading is hidden and page stays put, so another call fetches
                    // the last page again.
                    if (data.page_count == page) view.hideLoading()
                    else page = data.page + 1
                }
            }, activity.lifecycleSubject
        )
    }

    /**
     * The true flag in ApolloFollowChange marks a new follow; UnFollowObserver emits the same
     * action with false.
     */
    class FollowObserver(
        context: Context,
        private val presenter: FollowPresenter,
        private val id: String
    ) :
        ProgressHttpObserver<Int>(context) {
        override fun onSuccess(data: Int) {
            showFollowSuccess(data)
        }

        private fun showFollowSuccess(it: Int) {
            val activity = presenter.activity
            showToast(activity, activity.getString(R.string.follow_success))
            //关注成功后发送关注状态变化事件
            Apollo.emit("ACTION_FOLLOW_CHANGE", ApolloFollowChange(id, true))
        }
    }

    /**
     * 取消关注
     */
    fun unfollow(userId: String?) {
        if (userId == null) return
        ApiRequest.toSubscribe(apiService.unFollowUser(userId), UnFollowObserver(activity, this, userId), activity.lifecycleSubject)
    }

    class UnFollowObserver(
        context: Context,
        private val presenter: FollowPresenter,
        private val id: String
    ) :
        ProgressHttpObserver<Int>(context) {
        override fun onSuccess(data: Int) {
            showUnFollowSuccess(data)
        }

        private fun showUnFollowSuccess(it: Int) {
            val activity = presenter.activity
            showToast(activity, activity.getString(R.string.un_follow_success))
            //取消关注成功后发送关注状态变化事件
            Apollo.emit("ACTION_FOLLOW_CHANGE", ApolloFollowChange(id, false))
        }
    }

}
