/*
 * Submits a user's answers to story questions. On success it copies the non-empty answers into the
 * locally held user info as story tags, emits an Apollo event and asks the view to refresh. The
 * view must be an EditStoryActivity, because the lazy activity cast supplies both the observer's
 * context and the lifecycle subject.
 */
package app.presenter

import android.content.Context
import app.ui.view2.Refreshable
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.body.PostStoryBody
import com.velnevia.mlgb.mvp.model.body.StoryBody
import com.velnevia.mlgb.mvp.model.entity.QuestionStory
import com.velnevia.mlgb.mvp.view.activity.EditStoryActivity
import com.velnevia.mlgb.tools.MlgbUserTokenManager

/**
 * Mvp: EditStory 功能的逻辑处理类
 */
class EditStoryPresenter(private val apiService: ApiService, val tokenManager: MlgbUserTokenManager, val view: Refreshable) {

    /**
     *  View 的 Activity 引用
     */
    val activity: EditStoryActivity by lazy { view as EditStoryActivity }

    /**
     *  提交故事信息
     */
    fun submitStory(questionStories: List<QuestionStory>) {
        // Each question is reduced to its id and story text, and the same list goes to the
        // observer so the success handler can reuse it without reading the inputs again.
        val list: List<StoryBody> = questionStories.map {
            StoryBody(it.question_id, it.story)
        }
        ApiRequest.toSubscribe(apiService.postStory(PostStoryBody(list)),
                SubmitStoryObserver(list, activity, this), activity.getLifecycleSubject())
    }

    /**
     * 提交故事的 Observer
     */
    class SubmitStoryObserver(private val list: List<StoryBody>, context: Context, private val presenter: EditStoryPresenter) : HttpObserver<String>(context) {
        override fun onSuccess(t: String) {
            val map = list.map { it.story }
            // Empty stories are dropped, so stories ["a", ""] become tags ["a"]; when no user info
            // is held, the ?. call skips the update.
            val filter = map.filter { it.isNotEmpty() }
            presenter.tokenManager.getUserInfo()?.story_tags = filter.toMutableList()
            com.lsxiao.apollo.core.Apollo.emit("SUBMIT_STORY_SUCCESS")
            presenter.view.refreshData()
        }
    }
}
