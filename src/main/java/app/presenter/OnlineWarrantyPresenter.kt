/*
 * Collects a repair request into one shared body across several setter calls, then submits it in
 * two network stages. First it fetches an upload config and uploads the picked image file; only
 * when the upload succeeds does it post the body with that image's URL. The loading dialog is
 * shown when uploadImage starts and is dismissed on each outcome that either stage reaches.
 * loadRepairInfo is separate: it fetches repair info for display and closes the screen if that
 * request fails. Every request is bound to the activity's lifecycle subject.
 */
package app.presenter

import android.annotation.SuppressLint
import app.ui.toast.ToastKt.showToast
import app.ui.view2.RepairView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.body.OnlineWarrantyBody
import com.velnevia.mlgb.mvp.model.entity.QiniuConfig
import com.velnevia.mlgb.mvp.model.entity.RepairRoom
import com.velnevia.mlgb.mvp.model.entity.RoomRepairCategory
import com.velnevia.mlgb.mvp.model.entity.RoomRepairInfo
import com.velnevia.mlgb.mvp.view.activity.OnlineWarrantyActivity
import com.velnevia.mlgb.mvp.view.dialog.LoadingDialog
import com.velnevia.mlgb.tools.MlgbUploadManager
import java.io.File

class OnlineWarrantyPresenter(private val mView: RepairView, private val mMlgbUploadManager: MlgbUploadManager,
                              private val mApiService: ApiService) {

    /**
     * The view is assumed to be an OnlineWarrantyActivity; the cast runs on first use, so any
     * other RepairView fails at that point rather than at construction.
     */
    private val v by lazy { mView as OnlineWarrantyActivity}
    /**
     * One body is filled by fillRoomInfo, selectCategory and the setters and is then read by
     * postRepair, so values set earlier carry into every later submission.
     */
    private val bodyData by lazy { OnlineWarrantyBody() }
    /**
     * Must be set before uploadImage, because the file to upload is built from this path once the
     * config arrives.
     */
    var imagePath: String? = null
    private val dialog by lazy { LoadingDialog(v) }

    fun loadRepairInfo(){
        ApiRequest.toSubscribe(mApiService.getRepairInfo(),object : ProgressHttpObserver<RoomRepairInfo>(v){
            override fun onSuccess(result: RoomRepairInfo) {
                mView.showRepairInfo(result)
            }

            override fun onFailure() {
                super.onFailure()
                // A failed load shows the network error and then closes the screen, so the form is
                // never shown without repair info.
                showToast(v, R.string.net_err)
                v.finish()
            }
        },v.lifecycleSubject)
    }

    fun fillRoomInfo(repairRoom: RepairRoom){
        bodyData.contract_id = repairRoom.contract_id
        bodyData.house_info = repairRoom.house_info
    }

    fun selectCategory(roomRepairCategory:RoomRepairCategory){
        var m = roomRepairCategory
        // A category with sub-categories is replaced by its last sub, one level deep only; for
        // example, subs [A, B] store B's id and show B's name.
        if(m.subs.isNotEmpty()) {
            m = m.subs.last()
        }
        bodyData.category_id = m.id
        mView.showSubmitResult(m.name)
    }

    fun setRepairArea(repairArea:String){
        bodyData.repair_area = repairArea
    }

    fun setPhone(text:String?){
        bodyData.phone = text
    }

    fun setRemark(msg:String){
        bodyData.remark = msg
    }

    /**
     * 图片上传成功后，提交资料
     */
    private fun postRepair(url:String){
        // Replaces any earlier image list with just this one URL.
        bodyData.images = listOf(url)
        ApiRequest.toSubscribe(mApiService.postRepairInfo(bodyData),object : HttpObserver<Boolean>(v){
            override fun onSuccess(result: Boolean) {
                // A false result keeps the user on the screen with an error toast; in both
                // branches the dialog is dismissed afterwards.
                if(result){
                    mView.onRepairSubmitted()
                }else{
                    showToast(v,R.string.submit_err)
                }
                dialog.dismiss()
            }

            override fun onFailure() {
                dialog.dismiss()
            }
        },v.lifecycleSubject)
    }

    fun uploadImage(){
        // The dialog is shown before the config request, and each failure path below has to
        // dismiss it.
        dialog.show()
        ApiRequest.toSubscribe(mApiService.qiniuConfig(),object :HttpObserver<QiniuConfig>(v){
            @SuppressLint("CheckResult")
            override fun onSuccess(result: QiniuConfig) {
                mMlgbUploadManager.putFile(File(imagePath),result,null)
                        .subscribe({
                            postRepair(it.url)
                        },{
                            // An upload error dismisses the dialog and asks the user to retry;
                            // nothing is posted.
                            dialog.dismiss()
                            showToast(v, "请重试")
                        })

            }

            override fun onFailure() {
                super.onFailure()
                dialog.dismiss()
            }
        },v.lifecycleSubject)
    }

}
