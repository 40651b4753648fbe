package com.bluetooth.le.device;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Hears a characteristic's value read back from the connected device; state is 0 for a read.
 */
public interface NotifyDataCallback {
    boolean NotifyData(BluetoothGattCharacteristic characteristic, String deviceAddress, byte[] message, String uuid, int state);
}
