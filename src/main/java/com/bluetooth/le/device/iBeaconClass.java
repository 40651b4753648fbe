package com.bluetooth.le.device;

import android.bluetooth.BluetoothDevice;

import java.nio.charset.StandardCharsets;

/**
 * A lock seen in a scan: its advertised name, address and signal strength.
 */
public class iBeaconClass {

    public static class iBeacon {
        public String name;
        public String bluetoothAddress;
        public int rssi;
    }

    /**
     * Reads the local name from the scan record's advertising structures (type 0x09 complete or
     * 0x08 shortened name); without one, the device's own name is kept.
     */
    public static iBeacon fromScanData(BluetoothDevice device, int rssi, byte[] scanData) {
        iBeacon beacon = new iBeacon();
        beacon.name = device.getName();
        beacon.bluetoothAddress = device.getAddress();
        beacon.rssi = rssi;
        int i = 0;
        while (scanData != null && i + 1 < scanData.length && scanData[i] > 0) {
            int length = scanData[i] & 0xFF;
            int type = scanData[i + 1] & 0xFF;
            if ((type == 0x09 || type == 0x08) && i + 1 + length <= scanData.length) {
                beacon.name = new String(scanData, i + 2, length - 1, StandardCharsets.UTF_8);
            }
            i += length + 1;
        }
        return beacon;
    }
}
