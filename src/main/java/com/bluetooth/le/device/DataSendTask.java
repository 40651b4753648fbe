/*
 * Runnable that hands one fixed byte array to BluetoothManagerMsg.Send_Bytes, printing any
 * exception's stack trace instead of rethrowing it.
 */
package com.bluetooth.le.device;

final class DataSendTask implements Runnable {
    final byte[] data;

    DataSendTask(byte[] datas) {
        this.data = datas;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            BluetoothManagerMsg.Send_Bytes(this.data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
