/*
 * Drives a scrip detail screen: it loads one scrip, then its comments page by page, and opens a
 * chat from a scrip. The page field is the shared cursor. A successful load advances it to the
 * reply's page plus one, and reloadComments resets it to 1 so the view can replace its list.
 */
package app.presenter

import app.ui.view2.CommentView
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiException
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.body.ScripChatBody
import com.velnevia.mlgb.mvp.model.entity.ChatResult
import com.velnevia.mlgb.mvp.model.entity.Comments
import com.velnevia.mlgb.mvp.model.entity.Scrip
import com.velnevia.mlgb.mvp.view.activity.ChatGuideActivity
import com.velnevia.mlgb.mvp.view.activity.ScripsDetailActivity
import com.velnevia.mlgb.tools.MlgbUserTokenManager
import com.velnevia.mlgb.tools.SkipTools

class ScripPresenter(
        private val view: CommentView,
        private val apiService: ApiService,
        private val skipTools: SkipTools,
        private val tokenManager: MlgbUserTokenManager
) {

    private val activity by lazy { view as ScripsDetailActivity }
    /**
     * The next comment page to request, starting at 1.
     */
    private var page: Int = 1

    fun openScrip(scrip: Scrip) {
        // A user who is not logged in gets nothing from this call, and the user's own scrips are
        // ignored.
        if (tokenManager.isLogin(activity)) {
            if (scrip.is_from_me) {
                return
            }
            if (scrip.glimpse_id == 1) ChatGuideActivity.launch(activity, scrip) else openChat(scrip)
        }
    }

    fun loadComments(id: String) {
        ApiRequest.toSubscribe(apiService.getScripsComments(id, page), object : HttpObserver<Comments>(activity) {
            override fun onSuccess(t: Comments) {
                // A null or empty page also reports zero likes and leaves the page cursor
                // unchanged.
                if (t.data == null || t.data!!.isEmpty()) {
                    view.showEmptyView()
                    view.hideLoading()
                    view.showLikeCount(0)
                } else {
                    // Reaching the last page shows the empty view while still delivering that
                    // page's comments. The second argument of showComments is true only for page
                    // 1.
                    if (t.page >= t.page_count) view.showEmptyView()
                    view.showComments(t.data!!, t.page == 1)
                    view.showLikeCount(t.total_count)
                    // A reply for page 2 makes the next request ask for page 3.
                    page = t.page + 1
                }
            }
        }, activity.lifecycleSubject)
    }

    fun openChat(scrip: Scrip) {
        // Only the scrip id is sent; the other two body fields are null. A successful reply
        // navigates to the chat by its resource id.
        ApiRequest.toSubscribe(apiService.getScripChat(ScripChatBody(scrip.id, null, null)), object : ProgressHttpObserver<ChatResult>(activity) {
            override fun onSuccess(t: ChatResult) {
                skipTools.skipToChat(activity, t.resource_id)
            }

        }, activity.lifecycleSubject)

    }

    fun loadScrip(scripId: String) {
        ApiRequest.toSubscribe(apiService.getSingleScrips(scripId), object : ProgressHttpObserver<Scrip>(activity) {
            override fun onSuccess(t: Scrip) {
                view.showScrip(t)
                // Comments load only after the scrip itself arrives, using the current page
                // cursor.
                loadComments(scripId)
            }

            override fun onFailure(apiException: ApiException) {
                super.onFailure(apiException)
                // Adds the exception's message to the screen after the default failure handling.
                view.showMessage(apiException.message)
            }
        }, activity.lifecycleSubject)
    }

    fun reloadComments(id: String) {
        page = 1
        loadComments(id)
    }

}
