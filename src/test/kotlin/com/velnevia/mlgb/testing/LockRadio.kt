package com.velnevia.mlgb.testing

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import org.robolectric.Shadows.shadowOf
import standin.lock.StandInLock
import java.util.UUID

/**
 * The air between the app and a stand-in lock, the host's part that Robolectric's Bluetooth shadows leave out: the lock's
 * advertisement reaches the app's LE scan, the app's GATT connection reaches the lock, what the app writes to fff6
 * reaches the lock, and the lock's answers come back as fff6 notifications.
 */
class LockRadio(private val lock: StandInLock) {
    private val adapter = BluetoothAdapter.getDefaultAdapter()
    private val device = adapter.getRemoteDevice(lock.address).also { shadowOf(it).setName(lock.name) }

    /** Advertises once to every running LE scan; false when the app isn't scanning. */
    fun advertise(): Boolean {
        val name = lock.name.toByteArray()
        val record = byteArrayOf((name.size + 1).toByte(), 0x09) + name + 0
        val scans = shadowOf(adapter).leScanCallbacks
        scans.forEach { it.onLeScan(device, -50, record) }
        return scans.isNotEmpty()
    }

    /** Accepts the app's newest GATT connection to the lock; false when the app hasn't asked for one. */
    fun accept(): Boolean {
        val gatt = shadowOf(device).bluetoothGatts.lastOrNull() ?: return false
        val characteristic = BluetoothGattCharacteristic(UUID.fromString(StandInLock.CHARACTERISTIC_UUID),
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE)
        val service = BluetoothGattService(UUID.fromString(StandInLock.SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(characteristic)
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).allowCharacteristicNotification(characteristic)
        val app = shadowOf(gatt).gattCallback
        shadowOf(gatt).setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(g, status, newState)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                app.onCharacteristicWrite(g, c, status)
                for (piece in lock.receive(c.value)) {
                    val notification = BluetoothGattCharacteristic(c.uuid, c.properties, c.permissions)
                    notification.value = piece
                    app.onCharacteristicChanged(g, notification)
                }
            }
        })
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        return true
    }
}
