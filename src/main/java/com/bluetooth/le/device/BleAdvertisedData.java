package com.bluetooth.le.device;

import android.bluetooth.BluetoothDevice;

/**
 * Hears a device's advertisement: the device, its signal strength and the raw scan record.
 */
public interface BleAdvertisedData {
    boolean BleAdvertisedData(BluetoothDevice mDevice, int mRssi, byte[] mScanRecod);
}
