/*
 * Shows the user's Bluetooth door locks and opens the selected one. The lock list comes from the
 * API; `position` picks one lock, and its room, stored password and expiry are shown. A BLE scan
 * then looks for a device named like the lock's `device_name` and connects with its key.
 * Device-state callbacks post messages to `DoorHandler`: `what` 0 shows the open-door button, and
 * `what` -1 goes back to scanning. `initListeners` must run first, because it creates
 * `mBluetoothManagerMsg`, which the later steps use.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import app.ui.toast.ToastKt.showToast
import com.bluetooth.le.device.BluetoothManagerMsg
import com.bluetooth.le.device.iBeaconClass
import com.velnevia.library.utils.local.SharedPrefs
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.entity.BluetoothBean
import kotlinx.android.synthetic.main.activity_bluetooth.*
import org.jetbrains.anko.dip

/**
 * 蓝牙门锁
 */
class BluetoothActivity : BaseActivity() {

    /**
     * Index into mData of the lock on screen. It is restored from the "sp_bluetooth_position"
     * pref, replaced by the list screen's result, and reset to 0 when out of range.
     */
    private var position = 0
    private lateinit var mBluetoothManagerMsg: BluetoothManagerMsg
    /**
     * Kept up to date by the device-state listener. While it is false, every state callback
     * restarts the scan, and onResume redraws the status view.
     */
    private var connected = false
    /**
     * Set in refreshDoorInfo and used as the suffix of the stored-password pref key;
     * onActivityResult can run before it is set.
     */
    private lateinit var roomId: String
    private lateinit var mData: ArrayList<BluetoothBean>
    private val stateFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
    /**
     * Nullable so onDestroy can drop it; refreshDoorInfo creates a new one if it is null.
     */
    private var handler: DoorHandler? = DoorHandler()
    private val stateReceiver = StateReceiver()

    /**
     * Fetches the lock list, tied to lifecycleSubject. On success the list is stored and drawn; on
     * failure only the empty view is shown.
     */
    private fun loadBluetoothLocks() {
        ApiRequest.toSubscribe(MlgbApplication.appComponent.apiService().getBluethLockList(), object : HttpObserver<ArrayList<BluetoothBean>>(this) {
            override fun onSuccess(data: ArrayList<BluetoothBean>) {
                mData = data
                showDeviceList()
            }

            override fun onFailure() {
                showEmptyView()
            }
        }, lifecycleSubject)
    }

    /**
     * The result callback is moved to the UI thread with runOnUiThread before any toast is shown.
     */
    private fun openDoor() {
        showToast(this, "正在开门")
        BluetoothManagerMsg.getManager()?.openRemoteDoor { success, _ -> runOnUiThread {
            if (success) {
                showToast(this, "开门成功")
            } else {
                showToast(this, "开门失败")
            }
        } }
    }

    private fun registerStateReceiver() {
        registerReceiver(stateReceiver, stateFilter)
    }

    @SuppressLint("SetTextI18n")
    private fun showDeviceList() {
        // An empty list shows the empty view and starts no scan.
        if (mData.isEmpty()) {
            showEmptyView()
        } else {

            // The switch button appears only for two or more locks. It sends the list and current
            // position to BluetoothListActivity with request code 0.
            if (mData.size > 1) {
                tv_switch.visibility = View.VISIBLE
                tv_switch.setOnClickListener {
                    val intent = Intent(this, BluetoothListActivity::class.java).putParcelableArrayListExtra("data", mData)
                    startActivityForResult(intent.putExtra("position", position), 0)
                }
            } else {
                tv_switch.visibility = View.GONE
            }
            // For example, a saved position of 3 with two locks falls back to 0.
            if (position !in mData.indices) position = 0
            refreshDoorInfo()
        }
    }

    /**
     * Reached through DoorHandler message 0. It stops the rotation and makes the panel open the
     * door on tap.
     */
    private fun showOpenReady() {
        iv_bluetooth.clearAnimation()
        iv_bluetooth.visibility = View.VISIBLE
        ll_bluetooth_open.setBackgroundResource(R.drawable.bluetooth_open_bg)
        iv_bluetooth.setImageResource(R.drawable.bluetooth_open)
        tv_status.text = "点击开门"
        tv_status_tips.visibility = View.GONE
        iv_status.visibility = View.GONE
        tv_edit_pwd.visibility = View.VISIBLE
        ll_bluetooth_open.setOnClickListener { openDoor() }
    }


    /**
     * Hides the icon and edit button and asks the user to turn Bluetooth on; it starts and stops
     * no scan itself.
     */
    private fun showBluetoothDisabled() {
        iv_bluetooth.clearAnimation()
        iv_bluetooth.visibility = View.GONE
        ll_bluetooth_open.setBackgroundResource(R.drawable.bluetooth_failed)
        tv_status.text = "请打开手机蓝牙并保持开启状态"
        tv_status_tips.visibility = View.VISIBLE
        iv_status.visibility = View.VISIBLE
        tv_edit_pwd.visibility = View.GONE
    }

    /**
     * Shows the rotating loading icon; callers start the scan themselves.
     */
    private fun showScanning() {
        iv_bluetooth.visibility = View.VISIBLE
        iv_bluetooth.setImageResource(R.drawable.bluetooth_loading)
        ll_bluetooth_open.setBackgroundResource(R.drawable.bluetooth_open_bg)
        iv_bluetooth.animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim)
        tv_status.text = "寻找门锁中\n…"
        tv_status_tips.visibility = View.GONE
        iv_status.visibility = View.GONE
        tv_edit_pwd.visibility = View.GONE
    }

    /**
     * Draws the selected lock, then starts a scan if the adapter is on, and registers the state
     * and scan listeners for this lock.
     */
    private fun refreshDoorInfo() {
        val bean = mData[position]
        roomId = bean.room_id
        // The contract end is in seconds, so it is scaled to milliseconds: 100 becomes 100000 ms,
        // and any current time above that marks the password as expired.
        if (bean.contract_end_date_timestamp != null &&
                System.currentTimeMillis() > bean.contract_end_date_timestamp!!.times(1000)) {
            tv_password.text = "密码已过期"
        } else {
            // Key is "sp_bluetooth_key" plus roomId, so room "12" reads "sp_bluetooth_key12". With
            // no password, the room name gets 70dp of top padding instead of the title.
            tv_password.text = SharedPrefs.getString2(this, "sp_bluetooth_key" + roomId)
            if (tv_password.text.isNotEmpty()) {
                tv_password_title.visibility = View.VISIBLE
                tv_room_name.setPadding(0,0,0,0)
            } else {
                tv_room_name.setPadding(0, dip(70), 0, 0)
                tv_password_title.visibility = View.GONE
            }
        }
        tv_room_name.text = bean.address_name + "\n" + bean.room_name
        if (handler == null) {
            handler = DoorHandler()
        }

        val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val m_BluetoothAdapter = bluetoothManager.adapter
        if (!m_BluetoothAdapter.isEnabled) {
            showBluetoothDisabled()
        } else {
            mBluetoothManagerMsg.scanLeDevice(true)
        }
        // CONNECT, PINCODE_SUCCEED and OPERATE_SUCCEED set connected; DISCONNECT and PINCODE_FAIT
        // clear it. Any state that leaves connected false posts -1 to rescan; OPERATE_SUCCEED also
        // posts 0.
        mBluetoothManagerMsg.setOnDeviceStateListener { state, _ ->
            Log.e("BluetoothActivity", "onDeviceState :$state")
            when (state) {
                BluetoothManagerMsg.BLE_STATE_CONNECT -> connected = true
                BluetoothManagerMsg.BLE_STATE_DISCONNECT -> connected = false
                BluetoothManagerMsg.BLE_STATE_PINCODE_SUCCEED -> connected = true
                BluetoothManagerMsg.BLE_STATE_PINCODE_FAIT -> connected = false
                BluetoothManagerMsg.BLE_STATE_OPERATE_SUCCEED -> {
                    connected = true
                    handler!!.sendMessage(Message().apply { what = 0 })
                }
            }
            if (!connected) {
                handler!!.sendMessage(Message().apply { what = -1 })
            }
        }
        // Captures this refresh's bean, so only a beacon whose name equals its device_name is
        // connected, on the UI thread.
        mBluetoothManagerMsg.setOnDeviceListListener(object : BluetoothManagerMsg.OnDeviceListListener {
            override fun onScanDevice(msg: iBeaconClass.iBeacon?) {
                runOnUiThread(Runnable {
                    if (msg!!.name == bean.device_name) {
                        connectDevice(msg, bean)
                    }
                })
            }
        })
    }

    /**
     * Connects using the lock's secrect_key. It also wires the edit-password button with the room
     * id, end timestamp and key, using request code 0, so the result comes back to
     * onActivityResult.
     */
    private fun connectDevice(beacon: iBeaconClass.iBeacon, bean: BluetoothBean) {
        if (connected) {
            showToast(this, "正在连接，请稍候")
        }
        Log.i("BluetoothActivity", "mBluetoothAdapter.enable")
        val bRet = mBluetoothManagerMsg.connect(beacon, bean.secrect_key)
        tv_edit_pwd.setOnClickListener { startActivityForResult(Intent(this, BluetoothEditPwdActivity::class.java)
                .putExtra("room_id", roomId)
                .putExtra("TIME", bean.contract_end_date_timestamp)
                .putExtra("keywords", bean.secrect_key), 0) }
        Log.i("BluetoothActivity", "connect bRet = $bRet")
    }

    private fun showEmptyView() {
        empty_view.visibility = View.VISIBLE
        container_bottom.visibility = View.GONE
        iv_back.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.nav_back))
        tv_paper_tips.text = "您暂时没有蓝牙门锁哦..."
    }

    override fun getLayoutId(): Int = R.layout.activity_bluetooth

    override fun isFitsSystemWindows() = false

    /**
     * Per the log, a result above 0 from initialize() means the hardware is unsupported, and the
     * activity finishes. It then restores the saved position, listens for adapter changes and
     * loads the locks.
     */
    override fun initListeners() {
        mBluetoothManagerMsg = BluetoothManagerMsg.getInitialize(applicationContext)
        if (mBluetoothManagerMsg.initialize() > 0) {
            Log.e("BluetoothActivity", "手机硬件不支持")
            finish()
        }
        position = SharedPrefs.getInt2(this, "sp_bluetooth_position", 0)
        iv_back.setOnClickListener { finish() }
        registerStateReceiver()
        loadBluetoothLocks()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 1 carries a new position from the list screen and restarts the display and
        // scan. Any other result only rereads the stored password.
        if (resultCode == 1) {
            position = data?.getIntExtra("position", 0) ?: 0
            showScanning()
            refreshDoorInfo()
        } else {
            try {
                tv_password.text = SharedPrefs.getString2(this, "sp_bluetooth_key" + roomId)
            } catch (e: Exception) {
                // roomId 尚未初始化时忽略
            }
        }
    }

    /**
     * Created on the main thread during field setup, so its messages are handled there.
     */
    @SuppressLint("HandlerLeak")
    private inner class DoorHandler : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                showOpenReady()
            } else if (msg.what == -1) {
                showScanning()
                mBluetoothManagerMsg.scanLeDevice(true)
            }
        }
    }

    /**
     * Stops the scan, closes and disconnects the device, unregisters the receiver and discards any
     * queued status messages.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBluetoothManagerMsg.scanLeDevice(false)
        mBluetoothManagerMsg.DeviceClose()
        mBluetoothManagerMsg.disConnect()
        unregisterReceiver(stateReceiver)
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun onResume() {
        super.onResume()
        // Redraws the status from the adapter state only while not connected; this path does not
        // start a scan.
        if (!connected) {
            val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            if (bluetoothManager.adapter.isEnabled) showScanning() else showBluetoothDisabled()
        }
    }

    /**
     * STATE_OFF stops the scan, and STATE_ON or STATE_TURNING_ON restarts it. The default extra of
     * 0 matches neither case, so it is ignored.
     */
    private inner class StateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                        BluetoothAdapter.STATE_OFF -> {
                            showBluetoothDisabled()
                            mBluetoothManagerMsg.scanLeDevice(false)
                        }
                        BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_TURNING_ON -> {
                            showScanning()
                            mBluetoothManagerMsg.scanLeDevice(true)

                        }
                    }

                }
            }
        }
    }

}
