/*
 * Submits answers to questions as stories and skips any blank answer. On success it replaces the
 * cached user's story tags with the submitted texts, marks the write screen to finish, closes it
 * and emits a "USER_UPDATE" event.
 */
package app.presenter

import android.content.Context
import app.ui.view2.WriteStoryView
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.body.PostStoryBody
import com.velnevia.mlgb.mvp.model.body.StoryBody
import com.velnevia.mlgb.mvp.model.entity.QuestionStory
import com.velnevia.mlgb.mvp.view.activity.WriteStoryActivity
import com.velnevia.mlgb.tools.MlgbUserTokenManager
import com.lsxiao.apollo.core.Apollo

class PostStoryPresenter(private val apiService: ApiService, val tokenManager: MlgbUserTokenManager, val view: WriteStoryView) {
    val activity by lazy { view as WriteStoryActivity }

    fun submitStories(questionStories: List<QuestionStory>) {
        // Only non-empty stories are sent; for example, three questions with one blank answer
        // produce a body of two entries.
        val storyBodyList = questionStories.filter {
            it.story.isNotEmpty()
        }.map {
            StoryBody(it.question_id, it.story)
        }
        ApiRequest.toSubscribe(apiService.postStory(PostStoryBody(storyBodyList)),
                StorySubmitObserver(storyBodyList, activity, this), activity.lifecycleSubject)
    }

    /**
     * The observer keeps the sent list and the presenter because onSuccess needs both to update
     * the user and close the screen.
     */
    class StorySubmitObserver(private val list: List<StoryBody>, context: Context, private val presenter: PostStoryPresenter) : ProgressHttpObserver<String>(context) {
        override fun onSuccess(result: String) {
            // The tags are the story texts themselves, not question ids; the list was already
            // filtered, so every sent story becomes a tag.
            val tags = list.map { it.story }.filter { it.isNotEmpty() }
            // If no user info is cached, the tag update is skipped.
            presenter.tokenManager.userInfo?.story_tags = tags.toMutableList()
            WriteStoryActivity.setShouldFinish(true)
            presenter.activity.finish()
            Apollo.emit("USER_UPDATE")
        }
    }
}
