/*
 * Keeps one BluetoothGatt client and the address it targets; connect() replaces any earlier
 * client, and read, write and notify return false until a client exists. The order of use is
 * initialize(), the callback setters, connect(), then reads and writes once connected, with
 * disconnect() and close() to tear down. Every GATT event enters through one private callback.
 * That callback hands the event to deviceCallback first, then derives the simpler events for the
 * state and notify callbacks.
 */
package com.bluetooth.le.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.UUID;

/**
 * One GATT connection to a lock: connects by address, discovers the lock's services once
 * connected, reads, writes and subscribes to characteristics, and hands every GATT event to the
 * device callback and the state callback.
 */
public class BleController {
    /** The standard client characteristic configuration descriptor that switches notifications. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Used both to look up the Bluetooth service and to open the GATT connection.
     */
    private final Context context;
    /**
     * Set by initialize(); connect() refuses while it is null.
     */
    private BluetoothAdapter adapter;
    /**
     * Null before connect() and after close(), which is what makes the operations below return
     * false.
     */
    private BluetoothGatt gatt;
    /**
     * The address passed to the most recent accepted connect(), reported back in onSendOver and
     * NotifyData.
     */
    private String address;
    private DeviceCallback deviceCallback;
    private BleStateCallback stateCallback;
    private BleAdvertisedData advertisedDataCallback;
    /**
     * Receives only successful characteristic reads, not notifications.
     */
    private NotifyDataCallback notifyDataCallback;

    /** The GATT events of the connection, as BluetoothGattCallback gives them. */
    public abstract static class DeviceCallback extends BluetoothGattCallback {
    }

    /**
     * Of these, the shown code calls onConnected, onDisconnected and onSendOver; their boolean
     * results are ignored.
     */
    public interface BleStateCallback {
        void onSendOver(String address, byte[] valuebyte, String uuid);

        boolean onScanResult(String address, int rssi, byte[] mScanRecod);

        void onDisconnected();

        boolean onConnected();

        boolean onConnectTimeout();
    }

    public BleController(Context context) {
        // initialize() must run before connect() will accept an address.
        this.context = context;
    }

    /** False without a Bluetooth adapter. */
    public boolean initialize() {
        // getSystemService can return null, so a missing manager is treated like a missing
        // adapter.
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        return adapter != null;
    }

    public void setDeviceCallback(DeviceCallback callback) {
        deviceCallback = callback;
    }

    public void setStateCallback(BleStateCallback callback) {
        stateCallback = callback;
    }

    public void setAdvertisedDataCallback(BleAdvertisedData callback) {
        advertisedDataCallback = callback;
    }

    public void setNotifyDataCallback(NotifyDataCallback callback) {
        notifyDataCallback = callback;
    }

    /** Drops any earlier connection and connects to the device with this address. */
    public boolean connect(String bluetoothAddress) {
        // checkBluetoothAddress accepts only upper-case colon form, so "00:11:22:AA:BB:CC" passes
        // and "00:11:22:aa:bb:cc" returns false here.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(bluetoothAddress)) {
            return false;
        }
        // Releases the previous client before opening a new one, so a second connect() leaves one
        // connection, not two.
        close();
        address = bluetoothAddress;
        BluetoothDevice device = adapter.getRemoteDevice(bluetoothAddress);
        // autoConnect false asks for a direct attempt; non-null means only that the attempt
        // started, and the outcome arrives in onConnectionStateChange.
        gatt = device.connectGatt(context, false, gattCallback);
        return gatt != null;
    }

    /**
     * Keeps the client object; close() is still needed afterwards to release it.
     */
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * Nulling gatt makes later calls to read, write and notify return false until the next
     * connect().
     */
    public void close() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    /**
     * True means only that the read was queued; the value arrives in onCharacteristicRead. Android
     * runs one GATT operation at a time, so a call made before the previous one's callback can
     * return false.
     */
    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        return gatt != null && gatt.readCharacteristic(characteristic);
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        return gatt != null && gatt.writeCharacteristic(characteristic);
    }

    /** Subscribes locally and, where the characteristic has one, through its configuration descriptor. */
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        // The local call only routes incoming changes to onCharacteristicChanged; the device
        // starts sending them once the descriptor below is written.
        if (gatt == null || !gatt.setCharacteristicNotification(characteristic, enabled)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            // This write also occupies the single GATT operation slot until it completes.
            gatt.writeDescriptor(descriptor);
        }
        return true;
    }

    /**
     * Android calls this from a Bluetooth binder thread, not the main thread, so the callbacks it
     * forwards to run there too.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (deviceCallback != null) deviceCallback.onConnectionStateChange(g, status, newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (stateCallback != null) stateCallback.onConnected();
                // Discovery starts on each connect; its result reaches deviceCallback through
                // onServicesDiscovered.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && stateCallback != null) {
                // Connecting and disconnecting states reach only deviceCallback.
                stateCallback.onDisconnected();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (deviceCallback != null) deviceCallback.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Notified changes go only to deviceCallback; notifyDataCallback is not told of them.
            if (deviceCallback != null) deviceCallback.onCharacteristicChanged(g, characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (deviceCallback != null) deviceCallback.onCharacteristicRead(g, characteristic, status);
            // A failed read reaches deviceCallback but not notifyDataCallback.
            if (notifyDataCallback != null && status == BluetoothGatt.GATT_SUCCESS) {
                notifyDataCallback.NotifyData(characteristic, address, characteristic.getValue(),
                        characteristic.getUuid().toString(), 0);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (deviceCallback != null) deviceCallback.onCharacteristicWrite(g, characteristic, status);
            // onSendOver fires only after a successful write, with the value that was written.
            if (stateCallback != null && status == BluetoothGatt.GATT_SUCCESS) {
                stateCallback.onSendOver(address, characteristic.getValue(), characteristic.getUuid().toString());
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            // Signal-strength readings go only to deviceCallback.
            if (deviceCallback != null) deviceCallback.onReadRemoteRssi(g, rssi, status);
        }
    };
}
