/*
 * Saves an edited profile in two network stages: it fetches an upload configuration, uploads the
 * avatar bitmap with it, and then sends the returned picture URL together with the other form
 * fields as a profile update. One loading dialog spans the first stage. It is dismissed when the
 * configuration request fails, when the upload fails, or when the upload succeeds, before the
 * update request starts. A successful update refreshes the cached user, emits USER_UPDATE and
 * notifies the view. Every request is bound to the activity's lifecycle subject.
 */
package app.presenter

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import app.ui.toast.ToastKt as ToastUtils
import app.ui.view2.UserDetailView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.body.UpdateUserBody
import com.velnevia.mlgb.mvp.model.entity.PictureInfo
import com.velnevia.mlgb.mvp.model.entity.QiniuConfig
import com.velnevia.mlgb.mvp.view.activity.ModifyPersonalActivity
import com.velnevia.mlgb.mvp.view.dialog.LoadingDialog
import com.velnevia.mlgb.tools.MlgbUploadManager
import com.velnevia.mlgb.tools.MlgbUserTokenManager
import io.reactivex.functions.Consumer
import java.io.ByteArrayOutputStream

class ModifyPersonalPresenter(private val apiService: ApiService,
                              val uploadManager: MlgbUploadManager,
                              private val tokenManager: MlgbUserTokenManager,
                              val view: UserDetailView) {

    /**
     * Resolved on first use by casting the view, so the view must be a ModifyPersonalActivity or
     * that first use throws ClassCastException.
     */
    private val activity: ModifyPersonalActivity by lazy {
        view as ModifyPersonalActivity
    }

    /**
     * One instance is created on first show and shared by the whole upload chain, so each stage
     * dismisses the same dialog.
     */
    private val dialog: Dialog by lazy {
        LoadingDialog(activity)
    }

    /**
     * 修改用户信息
     */
    fun uploadAvatarAndUpdate(coverBitmap: Bitmap, name: String, job: String, birthday: Long?, gender: Int?) {
        dialog.show()
        ApiRequest.toSubscribe(apiService.qiniuConfig(), AvatarUploadObserver(coverBitmap, name, job, birthday, gender, activity), activity.lifecycleSubject)
    }

    /**
     * Holds the form values across the asynchronous configuration fetch and upload, so updateUser
     * receives them unchanged once the picture URL is known.
     */
    inner class AvatarUploadObserver(
            private val coverBitmap: Bitmap,
            private val name: String,
            private val job: String,
            private val birthday: Long?,
            private val gender: Int?,
            context: Context
    ) : HttpObserver<QiniuConfig>(context) {

        override fun onSuccess(t: QiniuConfig) {
            val baos = ByteArrayOutputStream()
            coverBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            // The upload uses the configuration just fetched, and its result goes to the two
            // consumers below rather than to this observer.
            uploadManager.putBitmap(coverBitmap, t, null)
                    .subscribe(UploadSuccessConsumer(), UploadErrorConsumer())
        }

        override fun onFailure() {
            super.onFailure()
            // No upload is attempted when the configuration cannot be fetched, so the loading
            // state ends here.
            dialog.dismiss()
        }

        inner class UploadSuccessConsumer : Consumer<PictureInfo> {
            override fun accept(t: PictureInfo) {
                // The dialog closes before the update request starts, and updateUser gets the
                // uploaded picture's URL as the cover.
                dialog.dismiss()
                updateUser(t.url, name, job, birthday, gender)
            }
        }

        inner class UploadErrorConsumer : Consumer<Throwable> {
            override fun accept(t: Throwable?) {
                ToastUtils.showToast(activity, R.string.update_image_err)
                dialog.dismiss()
            }
        }

    }

    fun updateUser(cover: String, name: String, job: String, birthday: Long?, gender: Int?) {
        // The birthday is sent as its string form, while the cached copy below keeps the Long.
        ApiRequest.toSubscribe(apiService.updateUser(UpdateUserBody(name, cover, job, birthday.toString(), gender)), object : ProgressHttpObserver<Boolean>(activity) {
            override fun onSuccess(t: Boolean) {
                // The cached user takes the saved values (a null birthday or gender leaves it as it was).
                // Nothing changes if no user is cached.
                tokenManager.getUserInfo()?.let {
                    tokenManager.updateUserInfo(it.copy(nickname = name, avatar = cover, job = job,
                            birthday = birthday ?: it.birthday, gender = gender ?: it.gender))
                }
                // Emitted after the cache write, so the event follows the new values being stored.
                com.lsxiao.apollo.core.Apollo.emit("USER_UPDATE")
                view.onLogoutSuccess()
            }
        }, activity.lifecycleSubject)
    }

    /**
     * 显示用户信息
     */
    fun showUserInfo() {
        // Shows nothing if no user is cached.
        tokenManager.getUserInfo()?.let {
            view.showUserInfo(it)
        }
    }

}
