/*
 * Drives the electricity-sharing calculator screen. It loads a room's base electricity data into
 * the view, and it turns a submitted calculation into a preview screen. When images are attached,
 * submission first fetches an upload config, then uploads the image paths through the upload
 * manager and appends the returned URLs to the body's voucher_pics. Only after that does it ask
 * the server for the preview result. One loading dialog is shown in submit and dismissed on the
 * final success or on any failure along this chain, and every request is bound to the calculator
 * activity's lifecycle subject.
 */
package app.presenter

import android.annotation.SuppressLint
import android.content.Context
import app.ui.toast.ToastKt as ToastUtils
import app.ui.view2.ElectricInfoView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.lifecycle.LifecycleEvent
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.body.ElectricityCalculatorBody
import com.velnevia.mlgb.mvp.model.body.SharingBody
import com.velnevia.mlgb.mvp.model.entity.ElectricityShareResult
import com.velnevia.mlgb.mvp.model.entity.PictureInfo
import com.velnevia.mlgb.mvp.model.entity.QiniuConfig
import com.velnevia.mlgb.mvp.model.entity.RoomElectricInfo
import com.velnevia.mlgb.mvp.view.activity.ElectricSurrenderPreviewActivity
import com.velnevia.mlgb.mvp.view.activity.ElectricityCalculatorActivity
import com.velnevia.mlgb.mvp.view.activity.ElectricitySharePreviewActivity
import com.velnevia.mlgb.mvp.view.dialog.LoadingDialog
import com.velnevia.mlgb.tools.MlgbUploadManager
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class ElectricityCalculatorPresenter(private val view: ElectricInfoView,
                                     private val apiService: ApiService,
                                     private val uploadManager: MlgbUploadManager) {
    /**
     * This casts on every access, so a view that is not an ElectricityCalculatorActivity throws
     * ClassCastException.
     */
    private val activity: ElectricityCalculatorActivity get() = view as ElectricityCalculatorActivity
    /**
     * The dialog is created on first access and reused, so the show in submit and the dismiss
     * calls in later callbacks act on the same dialog.
     */
    private val uploadDialog by lazy { LoadingDialog(activity) }

    fun loadBaseElectricInfo(id: String) {
        ApiRequest.toSubscribe(apiService.getBaseElectricInfo(id),
                object : ProgressHttpObserver<RoomElectricInfo>(activity) {

                    override fun onSuccess(t: RoomElectricInfo) {
                        view.showElectricInfo(t)
                    }
                }, activity.lifecycleSubject)
    }

    /**
     * data holds local image paths; an empty list skips the upload and goes straight to
     * previewShare with the body unchanged.
     */
    fun submit(data: List<String>, body: ElectricityCalculatorBody) {
        uploadDialog.show()

        if (data.isEmpty())
            previewShare(body)
        else
            ApiRequest.toSubscribe(apiService.qiniuConfig(),
                    UploadObserver(data, body, activity), activity.lifecycleSubject)
    }

    /**
     * Observer for the upload-config request; only on its success does the image upload itself
     * start, using that config.
     */
    private inner class UploadObserver(private val imagePaths: List<String>,
                                       private val body: ElectricityCalculatorBody,
                                       context: Context)
        : ProgressHttpObserver<QiniuConfig>(context) {
        /**
         * The Disposable returned by subscribe is not kept, which is why the lint check is
         * suppressed. toMutableList hands the manager a new list rather than imagePaths itself.
         */
        @SuppressLint("CheckResult")
        override fun onSuccess(t: QiniuConfig) {
            // bound to the activity's DESTROY lifecycle event
            uploadManager.putImagePaths(imagePaths.toMutableList(), t, null)
                    .takeUntil(activity.lifecycleSubject.filter(Predicate<LifecycleEvent> { it == LifecycleEvent.DESTROY }))
                    .subscribe(UploadSuccessConsumer(), UploadErrorConsumer())
        }

        /**
         * previewShare never runs on this path, so the dialog opened in submit has to be closed
         * here.
         */
        override fun onFailure() {
            super.onFailure()

            uploadDialog.dismiss()
            ToastUtils.showToast(activity, activity.getString(R.string.submit_err))
        }

        private inner class UploadSuccessConsumer : Consumer<List<PictureInfo>> {
            /**
             * Each picture's url is appended to voucher_pics in list order, and the enriched body
             * is then sent for preview.
             */
            override fun accept(picInfo: List<PictureInfo>) {
                body.voucher_pics.addAll(picInfo.map { it.url })
                previewShare(body)
            }
        }

        private inner class UploadErrorConsumer : Consumer<Throwable> {
            /**
             * A failed upload ends the chain, so it closes the dialog and shows the same error
             * toast as the other failures.
             */
            override fun accept(throwable: Throwable) {
                uploadDialog.dismiss()
                ToastUtils.showToast(activity, activity.getString(R.string.submit_err))
            }
        }
    }

    /**
     * Also called directly by submit when there are no images to upload.
     */
    fun previewShare(body: ElectricityCalculatorBody) {
        ApiRequest.toSubscribe(apiService.previewElectricShareResult(body),
                object : ProgressHttpObserver<ElectricityShareResult>(activity) {

                    override fun onSuccess(t: ElectricityShareResult) {
                        uploadDialog.dismiss()
                        // sharings is created only when null; existing entries are kept, and the
                        // result's rows are appended after them.
                        if(body.sharings == null){
                            body.sharings  = ArrayList()
                        }
                        // solution picks the preview screen: 1 opens the share preview and 2 the
                        // surrender preview. Both copy each returned sharing's room_id, charge,
                        // balance_flow_in and balance_flow_out into a SharingBody first. Any other
                        // value dismisses the dialog and opens nothing.
                        if (body.solution == 1) {
                            t.sharings.forEach { ss ->
                                body.sharings?.add(SharingBody(ss.room_id, ss.charge, ss.balance_flow_in, ss.balance_flow_out))
                            }
                            ElectricitySharePreviewActivity.starter.start(activity, body, t)
                        } else if (body.solution == 2) {
                            t.sharings.forEach { ss ->
                                body.sharings?.add(SharingBody(ss.room_id, ss.charge, ss.balance_flow_in, ss.balance_flow_out))
                            }
                            ElectricSurrenderPreviewActivity.Companion.start(activity, body, t)
                        }
                    }

                    // The dialog stays open from submit until here or onSuccess, so failure must
                    // dismiss it too.
                    public override fun onFailure() {
                        super.onFailure()

                        uploadDialog.dismiss()
                        ToastUtils.showToast(activity, activity.getString(R.string.submit_err))
                    }


                }, activity.lifecycleSubject)

    }

}
