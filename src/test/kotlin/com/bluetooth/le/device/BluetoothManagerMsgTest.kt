/*
 * Robolectric tests of BluetoothManagerMsg against a simulated lock. LockRadio advertises and
 * accepts connections for a StandInLock, and ShadowDeviceLib is installed as a Robolectric shadow.
 * setUp enables BLE, grants the permissions and resets the manager's static instance by reflection
 * before getting the manager. It also records every state the manager reports. connect scans,
 * takes the first beacon found and connects to it with the given app key. waitFor drives the main
 * looper until a condition holds.
 */
package com.bluetooth.le.device

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import com.velnevia.mlgb.testing.LockRadio
import com.velnevia.mlgb.testing.ShadowDeviceLib
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.lock.StandInLock
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The lock protocol the door screen rests on: the secret key, the pin code and session, passwords. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowDeviceLib::class], instrumentedPackages = ["com.bluetooth.le.device"])
class BluetoothManagerMsgTest {
    /**
     * The lock is built with this key, and the passing test connects with the same one.
     */
    private val key = "5A17C0DE00112233445566AA"
    private val lock = StandInLock("MLGB-LOCK-301", "C0:FF:EE:00:03:01", key, 1)
    /**
     * A copy-on-write list is used because states may be added from another thread while waitFor
     * reads them.
     */
    private val states = CopyOnWriteArrayList<Int>()
    private lateinit var manager: BluetoothManagerMsg

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        // The private static instance is set to null, so getInitialize starts from no stored
        // manager in each test.
        BluetoothManagerMsg::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        manager = BluetoothManagerMsg.getInitialize(app)
        // With BLE present, initialize is expected to return 0.
        assertEquals(0, manager.initialize())
        manager.setOnDeviceStateListener { state, _ -> states += state }
    }

    @After
    fun tearDown() = manager.DeviceClose()

    private fun connect(appKey: String) {
        val radio = LockRadio(lock)
        val beacons = CopyOnWriteArrayList<iBeaconClass.iBeacon>()
        manager.setOnDeviceListListener { beacons += it }
        manager.scanLeDevice(true)
        // Scanning starts before the lock advertises, so the beacon is caught. advertise and
        // accept report whether the radio did them.
        assertTrue(radio.advertise())
        waitFor { beacons.isNotEmpty() }
        assertEquals(lock.name, beacons[0].name)
        assertTrue(manager.connect(beacons[0], appKey))
        assertTrue(radio.accept())
    }

    private fun waitFor(done: () -> Boolean) {
        // waitFor polls for up to 15 seconds. Each round it moves the main looper 50 ms and sleeps
        // 20 ms of real time so background work can go on. The timeout message lists the states
        // seen.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; lock states $states" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun pairsOpensAndKeepsTimedPasswords() {
        connect(key)
        waitFor { BluetoothManagerMsg.BLE_STATE_OPERATE_SUCCEED in states }
        var opened: Boolean? = null
        manager.openRemoteDoor { ok, _ -> opened = ok }
        waitFor { opened != null }
        assertTrue(opened!!)
        assertEquals(1, lock.doorOpenings())

        // The lock's times are in epoch seconds. The password is valid from a minute ago to an
        // hour ahead, so it works now and not two hours on.
        val now = System.currentTimeMillis() / 1000
        var added: Boolean? = null
        manager.addRemotePwdValid("135790", 0, (now - 60).toInt(), (now + 3600).toInt()) { ok, _ -> added = ok }
        waitFor { added != null }
        assertTrue(added!!)
        assertTrue(lock.acceptsPassword("135790", now))
        assertFalse(lock.acceptsPassword("135790", now + 7200))
    }

    @Test
    fun refusesAWrongSecretKey() {
        // A key other than the lock's fails the pin-code step, so no operation succeeds and the
        // door is never opened.
        connect("000000000000000000000000")
        waitFor { BluetoothManagerMsg.BLE_STATE_PINCODE_FAIT in states }
        assertFalse(BluetoothManagerMsg.BLE_STATE_OPERATE_SUCCEED in states)
        assertEquals(0, lock.doorOpenings())
    }
}
