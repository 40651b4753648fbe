/*
 * Collects a housekeeper service request from the activity and sends it to the server. Steward
 * info and the phone-code check feed the view, while the setters fill one shared StewardBody.
 * Submission runs in order: uploadImage, then uploadCover if a cover path is set, then
 * submitSteward. Every request is tied to the activity's lifecycle subject. The view must be both
 * a BaseActivity and a HouseKeeperActivity, because the lazy casts throw on first use otherwise.
 */
package app.presenter

import android.annotation.SuppressLint
import app.ui.toast.ToastKt.showToast
import app.ui.view2.StewardView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiException
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.body.StewardBody
import com.velnevia.mlgb.mvp.model.entity.QiniuConfig
import com.velnevia.mlgb.mvp.model.entity.StewardInfo
import com.velnevia.mlgb.mvp.model.entity.StewardInfoCategory
import com.velnevia.mlgb.mvp.model.entity.StewardRoom
import com.velnevia.mlgb.mvp.view.activity.CommonSuccessActivity
import com.velnevia.mlgb.mvp.view.activity.CommonSuccessActivity.SuccessType as Type2
import com.velnevia.mlgb.mvp.view.activity.HouseKeeperActivity
import com.velnevia.mlgb.mvp.view.dialog.LoadingDialog
import com.velnevia.mlgb.tools.MlgbUploadManager
import io.reactivex.functions.Consumer
import java.io.File
import java.text.SimpleDateFormat

@SuppressLint("SimpleDateFormat")
class HouseKeeperPresenter(private val view: StewardView,
                           private val apiService: ApiService,
                           private val mMlgbUploadManager: MlgbUploadManager,
                           private val mApiService: ApiService) {

    /**
     * Set only through setRoom and read back through getRoom; the form fields are copied into the
     * body separately.
     */
    private var room: StewardRoom? = null
    /**
     * Local file path of the main picture; uploadImage turns it into a File, so it must be set
     * before that call.
     */
    private var imagePath: String? = null
    fun getImagePath(): String? {
        return imagePath
    }

    fun setImagePath(path: String?) {
        this.imagePath = path
    }

    /**
     * Optional second picture; when it is null or empty, uploadImage submits straight after the
     * main picture.
     */
    private var coverPath: String? = null

    fun setCoverPath(path: String?) {
        this.coverPath = path
    }

    private val baseActivityLazy by lazy { view as BaseActivity }
    private val activityLazy by lazy { view as HouseKeeperActivity }
    private val dateFormatLazy by lazy { SimpleDateFormat("yyyy年MM月dd日  HH:mm") }
    /**
     * Single request body shared by all setters and both upload chains; the body getter exposes
     * this same instance.
     */
    private val bodyLazy by lazy { StewardBody() }
    val body: StewardBody
        get() = bodyLazy

    /**
     * One loading dialog spans the whole upload-and-submit chain, so each branch that ends the
     * chain must dismiss it.
     */
    private val dialogLazy by lazy { LoadingDialog(activityLazy) }

    /**
     * The loaded info goes straight to the view; this presenter keeps no copy of it.
     */
    fun loadSteward() {
        ApiRequest.toSubscribe(apiService.steward(),
                object : ProgressHttpObserver<StewardInfo>(baseActivityLazy) {
                    override fun onSuccess(info: StewardInfo) {
                        view.showSteward(info)
                    }
                }, rxLifecycle = baseActivityLazy.getLifecycleSubject())
    }

    /**
     * Two-step flow: fetch a token for this code type, then pass it to sendPhoneCode; the phone
     * number is carried along but is not sent in either request.
     */
    fun requestPhoneCode(phoneNumber: String, type: Int) {
        ApiRequest.toSubscribe(apiService.surCodeToken(type),
                object : ProgressHttpObserver<String>(baseActivityLazy) {

                    override fun onFailure(apiException: ApiException) {
                        showToast(baseActivityLazy, "请重试")
                    }

                    override fun onSuccess(rsp: String) {
                        sendPhoneCode(phoneNumber, rsp, type)
                    }

                }, rxLifecycle = baseActivityLazy.getLifecycleSubject())
    }

    /**
     * Uses the server's own error message in the toast, unlike the token step's generic retry
     * text.
     */
    fun sendPhoneCode(phoneNumber: String, token: String, type: Int) {
        ApiRequest.toSubscribe(apiService.sendPhoneCode(type, token),
                object : ProgressHttpObserver<String>(baseActivityLazy) {
                    override fun onSuccess(rsp: String) {
                        showToast(baseActivityLazy, "已发送验证码到你的手机")
                        view.showErrorMessage("")
                    }

                    override fun onFailure(apiException: ApiException) {
                        showToast(baseActivityLazy, apiException.message)
                    }
                }, rxLifecycle = baseActivityLazy.getLifecycleSubject())
    }

    /**
     * The server's boolean verdict goes to view.setLoading unchanged, so the view decides what
     * true or false means.
     */
    fun checkCode(code: String, type: Int) {
        ApiRequest.toSubscribe(apiService.checkCode(type, code),
                object : ProgressHttpObserver<Boolean>(baseActivityLazy) {
                    override fun onFailure(apiException: ApiException) {
                        showToast(baseActivityLazy, apiException.message)
                    }

                    override fun onSuccess(rsp: Boolean) {
                        view.setLoading(rsp)
                    }

                }, rxLifecycle = baseActivityLazy.getLifecycleSubject())
    }

    fun getRoom(): StewardRoom? {
        return room
    }

    /**
     * Copies id, name and order type so getCategoryName reads back the same name later.
     */
    fun setCategory(it: StewardInfoCategory) {
        bodyLazy.category_id = it.id
        bodyLazy.category_name = it.name
        bodyLazy.order_type = it.order_type
    }

    /**
     * Copies three fields into the body and keeps the whole room for getRoom.
     */
    fun setRoom(room: StewardRoom) {
        bodyLazy.house_info = room.house_info
        bodyLazy.room_name = room.room_name
        bodyLazy.contract_id = room.contract_id
        this.room = room
    }

    /**
     * Null clears apply_date; any other text must hold a '-' after the start time and match the
     * pattern up to it, otherwise substring or parse throws.
     */
    fun setApplyDate(v: String?) {
        var text = v
        // a consultation slot is parsed as the default 10:00-11:00 range
        if (text != null && text.contains(baseActivityLazy.getString(R.string.consult_with_housekeeper))) {
            text = text.replace(baseActivityLazy.getString(R.string.consult_with_housekeeper), "10:00-11:00")
        }
        if (text != null) {
            // The text is cut at the last '-', so a value of the form "<date>  10:00-11:00"
            // becomes "<date>  10:00" and is parsed with the two-space pattern; milliseconds are
            // divided by 1000 to give epoch seconds.
            bodyLazy.apply_date = dateFormatLazy.parse(text.substring(0, text.lastIndexOf("-"))).time / 1000
        } else {
            bodyLazy.apply_date = null
        }
    }

    fun setPhone2(it: CharSequence) {
        bodyLazy.phone = it.toString()
    }

    fun setRemark2(it: CharSequence) {
        bodyLazy.remark = it.toString()
    }

    fun getCategoryName() = bodyLazy.category_name

    fun submitSteward() {
        ApiRequest.toSubscribe(apiService.submitSteward(bodyLazy),
                object : ProgressHttpObserver<Boolean>(baseActivityLazy) {
                    override fun onSuccess(rsp: Boolean) {
                        // Success opens the shared success screen as the Service type and then
                        // finishes this activity, so going back does not return to the filled
                        // form.
                        CommonSuccessActivity.launcher.start(baseActivityLazy, Type2.Service)
                        baseActivityLazy.finish()
                    }
                }, rxLifecycle = baseActivityLazy.getLifecycleSubject())
    }

    @SuppressLint("CheckResult")
    fun uploadCover() {
        // Shown again when reached from uploadImage, where it is already open.
        dialogLazy.show()
        ApiRequest.toSubscribe(mApiService.qiniuConfig(),
                object : HttpObserver<QiniuConfig>(activityLazy) {
                    // Base failure handling runs first, and then the dialog is closed so the
                    // screen is not left blocked.
                    override fun onFailure() {
                        super.onFailure()
                        dialogLazy.dismiss()
                    }

                    override fun onSuccess(config: QiniuConfig) {
                        // Each upload first fetches a fresh upload config, which putFile needs.
                        mMlgbUploadManager.putFile(File(coverPath), config, null)
                                .subscribe(Consumer {
                                    dialogLazy.dismiss()
                                    // The safe call skips the URL when the body's image list is
                                    // null, but the request is still submitted.
                                    bodyLazy.images?.add(it.url)
                                    submitSteward()
                                }, Consumer {
                                    // On upload failure the dialog is closed and the user is
                                    // asked to retry; nothing is submitted.
                                    dialogLazy.dismiss()
                                    showToast(baseActivityLazy, "请重试")
                                })
                    }
                }, rxLifecycle = activityLazy.getLifecycleSubject())
    }

    @SuppressLint("CheckResult")
    fun uploadImage() {
        dialogLazy.show()
        ApiRequest.toSubscribe(mApiService.qiniuConfig(),
                object : HttpObserver<QiniuConfig>(activityLazy) {
                    override fun onFailure() {
                        super.onFailure()
                        dialogLazy.dismiss()
                    }

                    override fun onSuccess(config: QiniuConfig) {
                        // The main picture always goes up before the cover, so in images its URL
                        // comes before the cover's.
                        mMlgbUploadManager.putFile(File(imagePath), config, null)
                                .subscribe(Consumer {
                                    // With no cover, this branch ends the chain: the dialog is
                                    // closed and the request is submitted.
                                    if (coverPath.isNullOrEmpty()) {
                                        bodyLazy.images?.add(it.url)
                                        dialogLazy.dismiss()
                                        submitSteward()
                                    } else {
                                        bodyLazy.images?.add(it.url)
                                        // The dialog stays open here, and uploadCover closes it
                                        // after the cover is uploaded.
                                        uploadCover()
                                    }
                                }, Consumer {
                                    // On upload failure the dialog is closed and the user is asked
                                    // to retry; neither the cover upload nor the submission runs.
                                    dialogLazy.dismiss()
                                    showToast(baseActivityLazy, "请重试")
                                })
                    }
                }, rxLifecycle = activityLazy.getLifecycleSubject())
    }
}
