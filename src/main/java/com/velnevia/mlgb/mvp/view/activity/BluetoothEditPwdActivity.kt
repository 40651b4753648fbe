/*
 * Changes the password on a Bluetooth door lock for one room and keeps the new one in local
 * storage. Pressing confirm shows a loading dialog and asks the lock to clear its passwords. The
 * clear callback posts SUBMIT_PWD, and the handler then runs submitPwd, which syncs the lock clock
 * and adds the typed password. The add callback posts SUCCESS or FAILURE. On success the handler
 * stores the password under the room's key and finishes; on failure it dismisses the dialog and
 * shows an error toast.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.util.Log
import android.view.View

import app.ui.toast.ToastKt as ToastUtils
import com.bluetooth.le.device.BluetoothManagerMsg
import com.velnevia.library.utils.local.SharedPrefs
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.mvp.view.dialog.LoadingDialog
import kotlinx.android.synthetic.main.activity_bluetooth_edit_pwd.*

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.json.JSONObject

class BluetoothEditPwdActivity : BaseActivity() {

    companion object {
        private const val FAILURE = 0
        private const val SUCCESS = 1
        private const val SUBMIT_PWD = 3
    }

    /**
     * Created on first use, which in these flows happens on the UI thread (a click or
     * runOnUiThread), so the no-argument Handler binds to the main looper.
     */
    private val handler: ActivityHandler by lazy { ActivityHandler(this) }
    private val manager: BluetoothManagerMsg? by lazy { BluetoothManagerMsg.getManager() }
    private lateinit var baseListener: BluetoothManagerMsg.OnCmdBackListener
    private lateinit var baseClearListener: BluetoothManagerMsg.OnCmdBackListener
    private val dialog: Dialog by lazy { LoadingDialog(this) }
    /**
     * Password last saved for this room, stored under "sp_bluetooth_key" plus the room_id extra;
     * the same key is removed after a successful clear and written after a successful add.
     */
    private val bluetoothKey: String by lazy { SharedPrefs.getString2(this, "sp_bluetooth_key" + intent.getStringExtra("room_id")) }

    @SuppressLint("SimpleDateFormat")
    private fun submitPwd() {
        if (manager == null){
            ToastUtils.showToast(this@BluetoothEditPwdActivity, "修改失败,请重试")
            return
        }
        val date = Date()
        // 同步门锁时间: 年月日时分 + 0 + 星期(0 为周日)
        val dateFormat = SimpleDateFormat("yyyyMMddHHmm0")
        // Calendar gives DAY_OF_WEEK 1 for Sunday and 4 for Wednesday, so the appended suffix is 0
        // or 3. The clock call passes no listener, so the password is sent without waiting for its
        // result.
        manager?.setRemoteTime(dateFormat.format(date) + (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1), null)
        // The validity window is in Unix seconds. It starts one day (86,400 s) in the past, and
        // the end defaults to 365 days (31,536,000 s) ahead unless a TIME extra is given.
        val startTime = System.currentTimeMillis() / 1000 - 60 * 60 * 24
        val endTime = intent.getLongExtra("TIME", System.currentTimeMillis() / 1000 + (60 * 60 * 24 * 365))
        val originalPwd = edit_pwd.text.toString().trim()

        // Id 0 adds a plain password and id 1 a timed one. Any other id, or a password that is
        // empty after trim, sends nothing and posts a failure message.
        if (manager?.GetProjectId() == 0) {
            Log.d("BluetoothEditPwd", "project:微锁 ")
            if (originalPwd.isNotEmpty()) {
                manager?.addRemotePwd(originalPwd, baseListener)
            } else {
                sendFailure()
            }
        } else if (manager?.GetProjectId() == 1) {
            Log.d("BluetoothEditPwd", "project:公寓")
            if (originalPwd.isNotEmpty()) {
                manager?.addRemotePwdValid(originalPwd, 0, startTime.toInt(), endTime.toInt(), baseListener)
            } else {
                sendFailure()
            }
        } else {
            sendFailure()
        }
    }

    private fun sendFailure() {
        val failMsg = Message()
        failMsg.what = FAILURE
        handler.sendMessage(failMsg)
    }

    private fun sendSuccess() {
        val successMsg = Message()
        successMsg.what = SUCCESS
        handler.sendMessage(successMsg)
    }

    override fun initListeners() {
        // The lock secret from the keywords extra is handed to the manager before any lock command
        // is sent from this screen.
        manager?.setSecretKey(intent.getStringExtra("keywords"))
        iv_back.setOnClickListener { finish() }

        // The stored password is shown only when one exists; INVISIBLE keeps the row's space in
        // the layout.
        if (bluetoothKey.isNotEmpty()) {
            tv_old_pwd.visibility = View.VISIBLE
            tv_old_pwd.text = getString(R.string.current_pwd, bluetoothKey)
        } else {
            tv_old_pwd.visibility = View.INVISIBLE
        }

        // Result of adding the password: success and failure become handler messages, and the JSON
        // reply is only logged.
        baseListener = object : BluetoothManagerMsg.OnCmdBackListener {
            override fun onBack(success: Boolean, json: JSONObject?) {
                if (!success) {
                    Log.e("BluetoothEditPwd", "setHandlerError")
                    sendFailure()
                    if (json != null) {
                        Log.e("BluetoothEditPwd", "ERROR:open$json")
                    }
                    return
                }
                Log.e("BluetoothEditPwd", "setHandlerSucceed")
                sendSuccess()
                if (json != null) {
                    Log.e("BluetoothEditPwd", "succeed:$json")
                }
            }
        }

        // 清除门锁上的旧密码后(无论成功与否)再写入新密码
        baseClearListener = object : BluetoothManagerMsg.OnCmdBackListener {
            override fun onBack(success: Boolean, json: JSONObject?) {
                this@BluetoothEditPwdActivity.runOnUiThread {
                    if (success) {
                        SharedPrefs.remove(this@BluetoothEditPwdActivity, "sp_bluetooth_key" + intent.getStringExtra("room_id"))
                    }
                    val successMsg = Message()
                    successMsg.what = SUBMIT_PWD
                    handler.sendMessage(successMsg)
                }
            }
        }

        // Confirm starts the chain with the clear command, not the add. With no manager it fails
        // at once, which dismisses the dialog just shown.
        bt_confirm.setOnClickListener {
            dialog.show()
            if (manager == null) {
                sendFailure()
            } else {
                manager?.setRemoteClearPwds(baseClearListener)
            }
        }

        edit_pwd.requestFocus()
        edit_pwd.addTextChangedListener(object : android.text.TextWatcher {

            override fun afterTextChanged(s: Editable) {
                // Confirm is enabled only at exactly six characters; this length is counted before
                // trimming, while submitPwd trims.
                bt_confirm.isEnabled = edit_pwd.text.length == 6
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun getLayoutId() = R.layout.activity_bluetooth_edit_pwd

    private class ActivityHandler constructor(activity: BluetoothEditPwdActivity) : Handler() {
        private val hostActivity = activity
        private val activityRef: WeakReference<BluetoothEditPwdActivity> = WeakReference(hostActivity)
        override fun handleMessage(msg: Message) {
            // Through the weak reference, a message that arrives after the activity has been
            // collected is dropped.
            activityRef.get()?.let {
                when (msg.what) {
                    SUCCESS -> {
                        it.dialog.dismiss()
                        ToastUtils.showToast(it, "修改成功")
                        it.dialog.dismiss()
                        // The password is saved under the same room key that bluetoothKey reads,
                        // so the next visit shows it as current.
                        val key = "sp_bluetooth_key" + it.intent.getStringExtra("room_id")
                        val value = it.edit_pwd.text.toString().trim()
                        SharedPrefs.putString(hostActivity, key, value)
                        it.finish()
                    }
                    // The add step runs after the clear step has answered, whatever that result
                    // was.
                    SUBMIT_PWD -> it.submitPwd()
                    else -> {
                        it.dialog.dismiss()
                        ToastUtils.showToast(it, "修改失败,请重试")
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        setResult(0)
    }
}
