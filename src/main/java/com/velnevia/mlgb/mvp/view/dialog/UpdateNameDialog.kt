/*
 * Presents a full-screen dialog for entering a new nickname, with its submit button enabled only
 * once the text is two or more characters long. On tap, the trimmed name is validated and sent
 * with the user's other stored profile fields. On success the cached user info is updated and the
 * dialog closes; a 400 `ApiException` shows the server message inline, and any other error shows a
 * network toast. All wiring happens in `init`; exceptions thrown there, and in `show` and
 * `dismiss`, are caught and dropped.
 */
package com.velnevia.mlgb.mvp.view.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.ui.toast.ToastKt.showToast
import com.jakewharton.rxbinding2.widget.RxTextView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiException
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.body.UpdateUserBody
import com.velnevia.mlgb.tools.MlgbUserTokenManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * The `CheckResult` suppression covers the two `subscribe` calls whose returned `Disposable` is
 * not kept.
 */
@SuppressLint("CheckResult")
class UpdateNameDialog constructor(context: Context) : Dialog(context, R.style.fullDialog) {

    /**
     * Inflated as a property initializer, which runs before `init`, so `init` can already look up
     * views in it.
     */
    val rootView: View = LayoutInflater.from(context).inflate(R.layout.view_must_change_name, null, false)

    /**
     * Both services are resolved from the app component on first use, which is the first submit.
     */
    private val apiService: ApiService by lazy { MlgbApplication.appComponent.apiService() }

    private val tokenManager: MlgbUserTokenManager by lazy { MlgbApplication.appComponent.userTokenManager() }

    init {
        try {
            window.run {
                setBackgroundDrawableResource(R.color.white_ed_b3)
            }
            setCanceledOnTouchOutside(true)
            window.setGravity(Gravity.CENTER)
            window.setDimAmount(0f)

            // A back key event with `repeatCount` 0 dismisses the dialog and is consumed; repeats
            // from a held key, and all other keys, return false.
            setOnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.repeatCount == 0) {
                        dismiss()
                        return@setOnKeyListener true
                    }
                }
                return@setOnKeyListener false
            }

            // The submit button is only enabled once at least two characters are typed
            RxTextView.textChanges(rootView.findViewById<EditText>(R.id.edit_new_name))
                    .subscribe(Consumer {
                        // The length counts raw characters, spaces included, so two spaces enable
                        // the button; this is why the click handler checks the trimmed text.
                        it.length.let {
                            rootView.findViewById<TextView>(R.id.btn_update_name).run {
                                isEnabled = it >= 2
                            }
                        }
                    })

            rootView.findViewById<TextView>(R.id.btn_update_name).run {
                setOnClickListener {
                    val name = this@UpdateNameDialog.findViewById<EditText>(R.id.edit_new_name).text.toString()
                    // Blank or whitespace-only input shows a toast and sends nothing.
                    if (name.trim().isEmpty()) {
                        showToast(context, R.string.please_input_new_name)
                        return@setOnClickListener
                    }
                    // The trimmed value is sent, so " Ann " becomes "Ann".
                    updateNickname(this@UpdateNameDialog.findViewById<EditText>(R.id.edit_new_name).text.toString().trim())
                }
            }

            rootView.findViewById<AppCompatImageView>(R.id.iv_close).run {
                setOnClickListener { dismiss() }
            }

            setFullScreen()
            setContentView(rootView)
        } catch (e: Exception) {
        }
    }

    private fun updateNickname(nickname: String) {
        // Without stored user info, nothing is sent and the dialog stays open.
        tokenManager.getUserInfo()?.let { userInfo ->
            UpdateUserBody(nickname, userInfo.avatar, userInfo.job, userInfo.birthday.toString(), userInfo.gender).let {
                apiService.updateUser(it).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            // On success the cached copy gets the new nickname and an empty
                            // `last_set_nickname_time` before being saved and the dialog
                            // dismissed.
                            userInfo.nickname = nickname
                            userInfo.last_set_nickname_time = ""
                            tokenManager.updateUserInfo(userInfo)
                            dismiss()
                        }, Consumer {
                            // A 400 `ApiException` writes its message into `tv_nickname_repeat`
                            // with no toast; every other error shows `net_err`. The dialog stays
                            // open in both cases.
                            if (it is ApiException) {
                                if (it.code == 400) {
                                    findViewById<TextView>(R.id.tv_nickname_repeat).run {
                                        text = it.message
                                    }
                                    return@Consumer
                                }
                            }
                            showToast(context, R.string.net_err)
                        })
            }
        }
    }

    /**
     * Centres the window, fills both dimensions and removes decor padding so the layout covers the
     * whole screen.
     */
    private fun setFullScreen() {
        window.setGravity(Gravity.CENTER)
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
    }

    /**
     * Exceptions from the platform dismiss are swallowed.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun show() {
        try {
            super.show()
            // Let the edit text receive focus and the soft keyboard
            window.run {
                // This runs after `super.show()`, once the window is showing.
                clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                // The keyboard starts hidden, and the window resizes when it appears.
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        } catch (e: Exception) {
        }
    }
}
