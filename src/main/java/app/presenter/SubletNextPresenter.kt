/*
 * Feeds the sublet posting screen with room properties and amenity icons from the launch config,
 * and submits a sublet post. Submission fetches an upload config, uploads the local picture paths,
 * rewrites the body so that it carries remote URLs, and then posts it. The post result decides
 * whether the user is sent on to identity verification or to the success screen. Both requests are
 * bound to the loading dialog's lifecycle subject.
 */
package app.presenter

import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.body.PostSubletBody
import com.velnevia.mlgb.mvp.model.entity.PostSubletResult
import com.velnevia.mlgb.mvp.model.entity.QiniuConfig
import com.velnevia.mlgb.mvp.model.entity.RoomIcon
import com.velnevia.mlgb.mvp.model.entity.RoomProperty
import com.velnevia.mlgb.mvp.view.activity.CommonSuccessActivity
import com.velnevia.mlgb.mvp.view.activity.CommonSuccessActivity.SuccessType as Type2
import com.velnevia.mlgb.mvp.view.activity.IdentityActivity
import com.velnevia.mlgb.mvp.view.activity.SubletNextActivity
import com.velnevia.mlgb.mvp.view.dialog.LoadingDialog
import com.velnevia.mlgb.tools.LaunchConfigManager
import com.velnevia.mlgb.tools.MlgbUploadManager
import app.ui.toast.ToastKt.showToastLong
import app.ui.view2.NoOpView
import com.lsxiao.apollo.core.Apollo
import io.reactivex.functions.Consumer

class SubletNextPresenter(
        private val view: NoOpView,
        private val apiService: ApiService,
        private val uploadManager: MlgbUploadManager,
        private val launchConfigManager: LaunchConfigManager
) {

    private val activityLazy by lazy { view as SubletNextActivity }
    private val dialogLazy by lazy { LoadingDialog(activityLazy) }

    fun getRoomProperties(): List<RoomProperty> = launchConfigManager.launchConfigBean.sublet_config.room_properties

    /**
     * Keeps the order of room_amenities and, for each id, the first icon with that id; ids without
     * an icon are dropped. For example, amenities [3, 7, 9] with icons 7 and 3 give [icon 3, icon
     * 7].
     */
    fun getRoomIcons(): List<RoomIcon> = launchConfigManager.let {
        it.launchConfigBean.let { b ->
            b.sublet_config.room_amenities.map { l ->
                b.room_icons.filter { f ->
                    f.id == l
                }.firstOrNull()
            }.filterNotNull()
        }
    }

    fun submitSublet(postSubletBody: PostSubletBody) {
        dialogLazy.show()
        showToastLong(activityLazy, "上传图片需要花费较长时间,请耐心等候~")
        ApiRequest.toSubscribe(apiService.qiniuConfig(), object : HttpObserver<QiniuConfig>(activityLazy) {
            override fun onSuccess(t: QiniuConfig) {
                // A copy of the path list is uploaded, so the body keeps its own list until the
                // upload succeeds.
                postSubletBody.picture_uri?.toMutableList()?.run {
                    uploadManager.putImagePaths(this, t, null).subscribe(Consumer {
                        // Clearing picture_uri means a later submit of this same body skips the
                        // upload.
                        postSubletBody.picture_uri = null
                        postSubletBody.setCover(it.first().url)
                        // The first uploaded URL becomes the cover and the rest become pictures;
                        // three uploads give cover url0 and pictures [url1, url2].
                        postSubletBody.setPictures(it.filterIndexed { index, _ -> index != 0 }.map { l -> l.url })
                        postSublet(postSubletBody)
                    }, Consumer {
                        // An upload error only closes the dialog; nothing is posted and no message
                        // is shown.
                        dialogLazy.dismiss()
                    })
                } ?: postSublet(postSubletBody) // nothing left to upload, as on a retry after the pictures went up

            }
        }, rxLifecycle = dialogLazy.lifecycleSubject)
    }

    /** Posts the body once its pictures are uploaded (cover and pictures set, picture_uri null). */
    private fun postSublet(postSubletBody: PostSubletBody) {
        ApiRequest.toSubscribe(apiService.subletNormal(postSubletBody), object : HttpObserver<PostSubletResult>(activityLazy) {
            override fun onSuccess(t: PostSubletResult) {
                dialogLazy.dismiss()
                // The event is sent before navigation starts, to whatever listens for this action
                // name.
                Apollo.emit("ACTION_FINISH_SUBLET")
                // When the server asks for verification, the new sublet id is passed to the
                // identity screen.
                if (t.need_auth) {
                    IdentityActivity.LAUNCHER.start(activityLazy, t.sublet_id)
                } else {
                    CommonSuccessActivity.launcher.start(activityLazy, Type2.Sublet)
                }
            }

            // Base error handling runs first, and then the dialog is closed so it does not stay
            // open after a failed post.
            override fun onError(e: Throwable) {
                super.onError(e)
                dialogLazy.dismiss()
            }
        }, rxLifecycle = dialogLazy.lifecycleSubject)
    }
}
