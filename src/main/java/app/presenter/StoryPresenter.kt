/*
 * Handles story tags and story writing for a StoryFragment. One request loads another user's tags
 * into the view. The other fetches the question list and then picks an editor screen by comparing
 * it with the current user's stored non-empty tags. Progress dialogs use the fragment's activity,
 * and requests end with the fragment's lifecycle subject.
 */
package app.presenter

import android.util.Log
import app.chat.ui.StoryFragment
import app.ui.view2.TagListView
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.QuestionStory
import com.velnevia.mlgb.mvp.model.entity.UserInfo
import com.velnevia.mlgb.mvp.view.activity.EditStoryActivity
import com.velnevia.mlgb.mvp.view.activity.WriteStoryActivity
import com.velnevia.mlgb.tools.MlgbUserTokenManager

class StoryPresenter(private val view: TagListView,
                     private val apiService: ApiService,
                     private val userTokenManager: MlgbUserTokenManager) {
    /**
     * This casts on every access, so the view must be a StoryFragment.
     */
    private val fragment : StoryFragment get() = view as StoryFragment

    fun loadOtherUserInfo(id: String) {
        ApiRequest.toSubscribe(apiService.getOtherUserInfo(id),
                object : ProgressHttpObserver<UserInfo>(fragment.requireActivity(), false) {
                    override fun onSuccess(t: UserInfo) {
                        // Nothing is shown when story_tags is null. An empty list hides loading
                        // and still calls showTags, and the flag passed is true when gender is 0.
                        t.story_tags?.also { tags ->
                            if (tags.isEmpty())view.hideLoading()
                            view.showTags(tags, t.gender == 0)
                        }
                    }
                }, fragment.lifecycleSubject)
    }

    fun writeStory() {
        ApiRequest.toSubscribe(apiService.storyList(),
                object : ProgressHttpObserver<List<QuestionStory>>(fragment.requireActivity()) {
                    override fun onSuccess(t: List<QuestionStory>) {
                        // The result is copied into an ArrayList, the type openStoryEditor and the
                        // launchers take.
                        openStoryEditor(ArrayList(t))
                    }
                }, fragment.lifecycleSubject)
    }

    fun isCurrentUser(id: String): Boolean {
        // && short-circuits, so the stored user info is read only once isLogin is true.
        return userTokenManager.isLogin() && userTokenManager.getUserInfo()!!.id == id
    }

    private fun openStoryEditor(questions: ArrayList<QuestionStory>) {
        // This drops empty strings, and it is null when there is no stored user or no tags. For
        // example, ["a", "", "b"] gives 2 tags.
        val exitedTags = userTokenManager.getUserInfo()?.story_tags?.let { tags ->
            tags.filter { it.isNotEmpty() }
        }

        when {
            // Branch order matters: null and empty both start writing at question 0, and a count
            // equal to the question count opens the edit screen instead.
            exitedTags == null -> {
                fragment.requireActivity().let { activity ->
                    WriteStoryActivity.launcher.start(activity,questions,0)
                }
            }
            exitedTags.size == questions.size -> {
                fragment.requireActivity().let { activity ->
                    EditStoryActivity.launcher.start(activity,questions)
                }
            }
            exitedTags.isNotEmpty() -> {
                // The range includes its end, so 2 tags give i = 0, 1, 2, and one
                // WriteStoryActivity start is made for each index.
                for (i in 0..exitedTags.size) {
                    Log.d("MyStoriesActivity", "$i")
                    fragment.requireActivity().let { activity ->
                        WriteStoryActivity.launcher.start(activity, questions, i)
                    }
                }
            }
            else -> {
                fragment.requireActivity().let { activity ->
                    WriteStoryActivity.launcher.start(activity, questions, 0)
                }
            }
        }
    }
}
