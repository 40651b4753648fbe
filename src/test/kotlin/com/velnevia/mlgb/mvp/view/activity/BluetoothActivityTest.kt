/*
 * Drives the tenant's door screen end to end against a StandInLock reached through Robolectric's
 * Bluetooth shadows. ShadowDeviceLib is registered as a shadow, and com.bluetooth.le.device is
 * instrumented so that shadows can apply to its classes. doorScreen prepares BLE support and
 * permissions, signs in and follows the home tab's door button. LockRadio makes the lock advertise
 * and accept the screen's connection. connect, switchTo and open are the steps the two-lock test
 * chains together. Every wait goes through waitFor, because the screen's progress depends on
 * delayed tasks on the main looper.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevia.library.utils.local.SharedPrefs
import com.velnevia.mlgb.R
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.HomeScreens
import com.velnevia.mlgb.testing.LockRadio
import com.velnevia.mlgb.testing.Login
import com.velnevia.mlgb.testing.Navigate
import com.velnevia.mlgb.testing.Navigate.follow
import com.velnevia.mlgb.testing.ShadowDeviceLib
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.lock.StandInLock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowDeviceLib::class], instrumentedPackages = ["com.bluetooth.le.device"])
class BluetoothActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper, its clock too (the lock's poll loop waits on it), until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        // The limit is 15 seconds of wall time. idleFor moves the looper's clock on by 50 ms per
        // round, so delayed tasks fire much sooner than in real time, and the sleep gives
        // background threads time to post their work.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The tenant taps the door button of the home tab; answers the door screen with the first lock shown. */
    private fun doorScreen(): BluetoothActivity {
        // The device must report BLE, the scan and connect permissions must be granted and the
        // adapter must be on before the door screen starts and checks them.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        BluetoothAdapter.getDefaultAdapter().enable()
        Backend.pointApp()
        Login.asPhone()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The door button shows only once the home data has loaded, so clicking before that would
        // miss it.
        Backend.idleUntil { main.findViewById<View>(R.id.iv_bluetooth_door)?.isShown == true }
        main.findViewById<View>(R.id.iv_bluetooth_door).performClick()
        val door = follow(main, BluetoothActivity::class.java)
        // A non-empty room name means the screen has received its locks and shows the first one.
        Backend.idleUntil { door.findViewById<TextView>(R.id.tv_room_name).text.isNotEmpty() }
        return door
    }

    @Test
    fun `the tenant's door button finds the room's lock and opens the door, and a new keypad password is kept on the lock`() {
        val lock = StandInLock("MLGB-LOCK-301", "C0:FF:EE:00:03:01", "5A17C0DE00112233445566AA", 1)
        val door = doorScreen()
        val radio = LockRadio(lock)
        // advertise must report success. accept is retried until the screen has connected and the
        // lock has taken the connection.
        assertTrue(radio.advertise())
        waitFor { radio.accept() }
        // 点击开门 is the status text the screen shows once the connected lock is ready to open.
        waitFor { door.findViewById<TextView>(R.id.tv_status).text.toString() == "点击开门" }
        door.findViewById<View>(R.id.ll_bluetooth_open).performClick()
        // The success toast alone is not enough: the lock itself must also have counted exactly
        // one opening.
        waitFor { ShadowToast.getTextOfLatestToast() == "开门成功" }
        assertEquals(1, lock.doorOpenings())

        // The edit screen writes the new keypad password to the lock and closes when it is done.
        // The lock must then accept that password at the current Unix second, and the password
        // must be kept in shared preferences under sp_bluetooth_keyr1001.
        door.findViewById<View>(R.id.tv_edit_pwd).performClick()
        val edit = follow(door, BluetoothEditPwdActivity::class.java)
        edit.findViewById<EditText>(R.id.edit_pwd).setText("135790")
        edit.findViewById<View>(R.id.bt_confirm).performClick()
        waitFor { edit.isFinishing }
        assertTrue(lock.acceptsPassword("135790", System.currentTimeMillis() / 1000))
        assertEquals("135790", SharedPrefs.getString2(app, "sp_bluetooth_keyr1001"))
    }

    @Test
    fun `a tenant with two locks switches to the other room's lock`() {
        val door = doorScreen()
        // The first lock shown belongs to room 301-A, and row 1 of the list, the second row, is
        // room 302-B.
        assertTrue(door.findViewById<TextView>(R.id.tv_room_name).text.endsWith("301-A 卧"))
        door.findViewById<View>(R.id.tv_switch).performClick()
        val list = follow(door, BluetoothListActivity::class.java)
        Navigate.item(list.findViewById<RecyclerView>(R.id.rv_bluetooth), 1).performClick()
        // returnResult hands the list's choice back to the door screen, which then shows the
        // chosen lock.
        HomeScreens.returnResult(door, list)
        assertTrue(door.findViewById<TextView>(R.id.tv_room_name).text.endsWith("302-B 卧"))
    }

    /** The lock's advertisement reaches the door screen's scan; its new connection is accepted and the door gets ready to open. */
    private fun connect(door: BluetoothActivity, lock: StandInLock) {
        // The shadowed remote device records every GATT connection made to it. Taking the count
        // before advertising tells a new connection apart from one left over from an earlier
        // connect.
        val device = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(lock.address))
        val before = device.bluetoothGatts.size
        val radio = LockRadio(lock)
        assertTrue(radio.advertise())
        waitFor { device.bluetoothGatts.size > before }
        // Here the connection is already known to exist, so accept must succeed at once instead of
        // being retried.
        assertTrue(radio.accept())
        waitFor { door.findViewById<TextView>(R.id.tv_status).text.toString() == "点击开门" }
    }

    /**
     * position indexes the list's rows: 0 is the first lock and 1 is the second.
     */
    private fun switchTo(door: BluetoothActivity, position: Int) {
        door.findViewById<View>(R.id.tv_switch).performClick()
        val list = follow(door, BluetoothListActivity::class.java)
        Navigate.item(list.findViewById<RecyclerView>(R.id.rv_bluetooth), position).performClick()
        HomeScreens.returnResult(door, list)
    }

    private fun open(door: BluetoothActivity, lock: StandInLock) {
        door.findViewById<View>(R.id.ll_bluetooth_open).performClick()
        // Waits until the in-progress toast 正在开门 has been replaced, then requires the success
        // text. Each lock is opened only once in the test, so its count must be 1.
        waitFor { ShadowToast.getTextOfLatestToast() != "正在开门" }
        assertEquals("开门成功", ShadowToast.getTextOfLatestToast())
        assertEquals(1, lock.doorOpenings())
    }

    @Test
    fun `switching to the other lock while the first is connected opens the other door, and switching back opens the first`() {
        // The first lock stays connected while the screen switches to the second. The screen must
        // still connect to the second and open its door, and then reconnect to the first and open
        // that door.
        val first = StandInLock("MLGB-LOCK-301", "C0:FF:EE:00:03:01", "5A17C0DE00112233445566AA", 1)
        val second = StandInLock("MLGB-LOCK-302", "C0:FF:EE:00:03:02", "5A17C0DE00112233445566BB", 1)
        val door = doorScreen()
        connect(door, first)
        switchTo(door, 1)
        connect(door, second)
        open(door, second)
        switchTo(door, 0)
        connect(door, first)
        open(door, first)
    }
}
