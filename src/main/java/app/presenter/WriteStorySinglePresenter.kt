/*
 * Posts one prepared story body. On success it emits "SUBMIT_STORY_SUCCESS" before finishing the
 * activity, so listeners are told while the screen closes. The request is bound to the activity's
 * lifecycle subject.
 */
package app.presenter

import app.ui.view2.WriteStorySingleView
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.body.PostStoryBody
import com.velnevia.mlgb.mvp.view.activity.WriteStorySingleActivity
import com.lsxiao.apollo.core.Apollo

class WriteStorySinglePresenter(private val apiService: ApiService, val view: WriteStorySingleView) {
    /**
     * The view must be a WriteStorySingleActivity; the cast runs on first use.
     */
    val activity by lazy {view as WriteStorySingleActivity}

    fun submitStory(postStoryBody: PostStoryBody){
        ApiRequest.toSubscribe(apiService.postStory(postStoryBody),object : ProgressHttpObserver<String>(activity){
            override fun onSuccess(result: String) {
                Apollo.emit("SUBMIT_STORY_SUCCESS")
                activity.finish()
            }
        },activity.lifecycleSubject)
    }
}
