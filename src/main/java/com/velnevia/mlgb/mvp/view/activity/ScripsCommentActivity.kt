/*
 * A screen for posting a comment on a Scrip or replying to one. start() packs the Scrip, an
 * optional comment id, a reply-to name and a fixed nickname into intent extras, and the rest of
 * the class reads them back by the same keys. initListeners styles the screen by glimpse_id, fills
 * the nickname field and wires two streams. One stream enables the send button only while both
 * fields hold non-blank text; the other passes send clicks to checkName (glimpse_id 1) or straight
 * to submitComment. A successful post emits an Apollo event and closes the screen.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.helpers.hideKeyBoard as hideKeyboard
import app.ui.toast.ToastKt.showToast
import app.ui.toast.ToastKt.showToastLong
import app.ui.view.EditTextKt.disable
import com.gyf.barlibrary.ImmersionBar
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiException
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.apollo.ApolloCommentChange
import com.velnevia.mlgb.mvp.model.body.CheckCommentName
import com.velnevia.mlgb.mvp.model.body.ScripsCommentBody
import com.velnevia.mlgb.mvp.model.entity.Scrip
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import kotlinx.android.synthetic.main.activity_comment_by_anonymities.*
import org.jetbrains.anko.backgroundColorResource
import java.util.concurrent.TimeUnit

/**
 * 发表评论
 */
class ScripsCommentActivity : BaseActivity() {
    /** 昵称是否可用 */
    private var nameAvailable = false

    /** Scrip 的 ID */
    private val scripId by lazy { scrip.id }
    /** Scrip 数据 */
    private val scrip: Scrip by lazy { intent.getParcelableExtra<Scrip>("data") }
    /** api service */
    private val apiService: ApiService by lazy {
        MlgbApplication.appComponent.apiService()
    }
    /** 发送按钮点击订阅 */
    private var sendDisposable: Disposable? = null

    /** 检查昵称 */
    private fun checkName() {
        val name = et_name.text.toString()
        // The server's answer is stored in nameAvailable before submitComment runs, because
        // submitComment returns early unless that flag is true.
        ApiRequest.toSubscribe(apiService.checkCommentName(CheckCommentName(scripId, name)),
                object : ProgressHttpObserver<Boolean>(this) {
                    override fun onSuccess(available: Boolean) {
                        nameAvailable = available
                        if (!available) showToastLong(this@ScripsCommentActivity,
                                getString(R.string.nick_name_unable))
                        else submitComment()
                    }
                }, lifecycleSubject
        )
    }

    /**
     * Asks the server for a generated name and puts it in the nickname field with the cursor at
     * its end. It runs only when setup left the field empty.
     */
    private fun fillFakeName() {
        ApiRequest.toSubscribe(apiService.fakeName(),
                object : HttpObserver<String>(this) {
                    override fun onSuccess(t: String) {
                        et_name.requestFocus()
                        et_name.setText(t)
                        et_name.setSelection(t.length)
                    }
                }, lifecycleSubject
        )
    }

    /** 提交评论 */
    private fun submitComment() {
        // This guard is set either by checkName's result or by the click handler for non-anonymous
        // scrips, so nothing is posted until one of those paths has run.
        if (!nameAvailable) return
        val name = et_name.text.toString().trim()
        val comment = et_comment.text.toString()
        // Null when start() was called without an id.
        val commentId = intent.getStringExtra("id")
        ApiRequest.toSubscribe(apiService.postComments(ScripsCommentBody(scripId, name, comment, commentId)),
                object : ProgressHttpObserver<Boolean>(this) {
                    override fun onSuccess(success: Boolean) {
                        // The event reads the name from the field again, trimmed the same way as
                        // the posted name.
                        if (success) {
                            // 发送评论成功事件
                            com.lsxiao.apollo.core.Apollo.emit("ACTION_COMMENT_SUCCESS", ApolloCommentChange(scripId,
                                    et_name.text.toString().trim(), scrip.glimpse_id))
                            showToast(this@ScripsCommentActivity, getString(R.string.comment_success))
                            finish()
                        } else showToast(this@ScripsCommentActivity, getString(R.string.comment_err))
                    }

                    // 失败时提示错误
                    override fun onFailure(apiException: ApiException) {
                        // A failed request shows the same message as a false result, and the
                        // screen stays open so the user can retry.
                        showToast(this@ScripsCommentActivity, getString(R.string.comment_err))
                    }
                }, lifecycleSubject
        )
    }

    /** 显示昵称 */
    private fun showCommentName(s: String) {
        // Fills the nickname field and disables it, so a known name cannot be edited. Focus moves
        // to the comment field. The field background is black when glimpse_id is 2 and white
        // otherwise.
        et_comment.requestFocus()
        et_name.setText(s)
        disable(et_name)
        et_name.backgroundColorResource = if (scrip.glimpse_id == 2) R.color.black else R.color.white
        // An out-of-range selection is ignored, and the cursor stays where setText left it.
        try {
            et_name.setSelection(s.length)
        } catch (e: IndexOutOfBoundsException) {
        }
    }

    /**
     * For glimpse_id 2 the status bar is white with dark icons, and for other values it is black
     * with light icons. Both branches resize the window when the keyboard opens.
     */
    override fun initImmersionBar() {
        setImmersionBar(ImmersionBar.with(this)
                .apply {
                    if (scrip.glimpse_id == 2) {
                        statusBarColor(R.color.white)
                        keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        statusBarDarkFont(true)
                    } else {
                        keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                                .statusBarColor(R.color.black)
                                .statusBarDarkFont(false)
                    }
                }
                .fitsSystemWindows(true))
    }

    @SuppressLint("SetTextI18n")
    override fun initListeners() {
        // Only glimpse_id 1 shows the nickname row, with white fields on a black root; other
        // values keep the layout defaults and focus the comment field.
        if (scrip.glimpse_id == 1) {
            tv_title.text = getString(R.string.comment_by_anonymities)
            iv_back.setImageResource(R.drawable.nav_close_white)
            tv_nick_name_title.visibility = View.VISIBLE
            line.visibility = View.VISIBLE
            et_name.run {
                visibility = View.VISIBLE
                setRightIcon(R.drawable.close_white)
                backgroundColorResource = R.color.white
            }
            et_comment.run {
                visibility = View.VISIBLE
                backgroundColorResource = R.color.white
                setHintTextColor(ContextCompat.getColor(this@ScripsCommentActivity,
                        R.color.gray_175))
            }
            root_view.backgroundColorResource = R.color.black
        } else {
            tv_title.text = getString(R.string.comment_text)
            iv_back.setImageResource(R.drawable.nav_close)
            et_comment.requestFocus()
        }
        iv_back.setOnClickListener { finish() }
        // 回复评论
        intent.getStringExtra("comment_to")?.let {
            et_comment.hint = getString(R.string.reply_to, it)
        }
        // 显示评论昵称
        intent.getStringExtra("commentName")?.let {
            showCommentName(it)
        }
        // showCommentName runs a second time here, so for the user's own Scrip the author's
        // nickname replaces any commentName extra.
        if (scrip.is_from_me) {
            scrip.from.nickname?.let {
                showCommentName(it)
            }
        }
        // A fake name is fetched only when neither the commentName extra nor the author's nickname
        // filled the field.
        if (et_name.text == null || et_name.text.toString().isEmpty()) {
            fillFakeName()
        }
        // 显示评论按钮
        tv_send.visibility = View.VISIBLE
        // 校验
        Observable.combineLatest(RxTextView.textChanges(et_name), RxTextView.textChanges(et_comment),
                BiFunction<CharSequence, CharSequence, Boolean> { t1, t2 ->
                    tv_text_count.text = "${t2.length}/300"
                    // The combiner also updates the counter, for example "12/300" after 12
                    // characters. It yields true only when both trimmed texts are non-empty.
                    t1.trim().isNotEmpty() && t2.trim().isNotEmpty()
                })
                .subscribe {
                    tv_send.isEnabled = it
                }
        // debounce emits a click only after 5000 ms without another click, so sending waits 5
        // seconds and each repeated tap restarts the wait. It emits on RxJava's computation
        // scheduler by default, so observeOn moves the handler back to the main thread for the UI
        // work.
        sendDisposable = RxView.clicks(tv_send).debounce(5000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    hideKeyboard()
                    if (scrip.glimpse_id == 1) checkName() else {
                        nameAvailable = true
                        submitComment()
                    }
                }
    }

    override fun onDestroy() {
        // Disposing here keeps a click still waiting in the debounce from submitting after the
        // screen is destroyed.
        sendDisposable?.dispose()
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.activity_comment_by_anonymities

    companion object {
        /**
         * The extra keys must match the ones read in this class. Optional arguments left null make
         * getStringExtra return null, which skips the reply hint and the fixed nickname.
         */
        fun start(context: Context, id: String? = null, scrip: Scrip, commentTo: String? = null,
                  commentName: String? = null) {
            context.startActivity(Intent(context, ScripsCommentActivity::class.java)
                    .putExtra("id", id).putExtra("data", scrip)
                    .putExtra("comment_to", commentTo)
                    .putExtra("commentName", commentName))
        }
    }
}
