/*
 * Java side of a native device library: the static block loads BluetoothDeviceLib, and the native
 * methods split into Cmd calls that take a byte level argument, Get readers that return an int or
 * fill a caller's array, and Set writers. Bytes to send go through the static DataSend, which
 * copies them and queues a DataSendTask on one background thread. The class is a lazily created
 * singleton reached through getInstance.
 */
package com.bluetooth.le.device;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceLib {
    /**
     * ALT_CODE_n and CODE_n share the byte values 1 to 9, so a byte alone does not show which set
     * it came from; CODE has no value 10.
     */
    protected static final byte ALT_CODE_1 = 1;
    protected static final byte ALT_CODE_2 = 2;
    protected static final byte ALT_CODE_3 = 3;
    protected static final byte ALT_CODE_4 = 4;
    protected static final byte ALT_CODE_5 = 5;
    protected static final byte ALT_CODE_6 = 6;
    protected static final byte ALT_CODE_7 = 7;
    protected static final byte ALT_CODE_8 = 8;
    protected static final byte ALT_CODE_9 = 9;
    protected static final byte CODE_1 = 1;
    protected static final byte CODE_11 = 11;
    protected static final byte CODE_12 = 12;
    protected static final byte CODE_13 = 13;
    protected static final byte CODE_14 = 14;
    protected static final byte CODE_15 = 15;
    protected static final byte CODE_16 = 16;
    protected static final byte CODE_17 = 17;
    protected static final byte CODE_2 = 2;
    protected static final byte CODE_3 = 3;
    protected static final byte CODE_4 = 4;
    protected static final byte CODE_5 = 5;
    protected static final byte CODE_6 = 6;
    protected static final byte CODE_7 = 7;
    protected static final byte CODE_8 = 8;
    protected static final byte CODE_9 = 9;
    private static final String TAG = "DeviceLib";
    private static DeviceLib instance;
    /**
     * Shared by every DataSend call; its worker comes from the default thread factory, so it is a
     * non-daemon thread.
     */
    private static final ExecutorService SEND_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Instance natives resolve against BluetoothDeviceLib; the static block loads it at class
     * initialization, so the library is present before any instance exists.
     */
    public native void CmdClearData(byte unit, byte level);

    public native void CmdDeviceMsg(byte level);

    public native void CmdGetBatt(byte level);

    public native void CmdGetSession(byte level);

    public native void CmdHearBeat(byte level);

    public native void CmdOpen(byte level);

    public native void CmdOpenLog(byte unit, byte level);

    public native void CmdPinCode(byte[] data, int num, byte level);

    public native void CmdProjectMsg(byte level);

    public native void CmdSetChipKey(byte[] data, int num, byte level);

    public native void CmdSetDeviceId(byte[] data, int num, byte level);

    public native void CmdSetOffline(byte unit, byte mode, byte level);

    public native void CmdSetPwdBytes(byte[] data1, byte[] data2, byte level);

    public native void CmdSetPwdBytesValid(byte[] data1, byte[] data2, byte country, int num1, int num2, byte level);

    public native void CmdSetTime(byte[] data, int num, byte level);

    public native void CmdUpdate(byte level);

    public native int GetBattValue();

    public native int GetDeviceID(byte[] p);

    public native int GetHardVersion();

    public native int GetKey(byte[] p);

    public native int GetOfflineNo();

    public native int GetOfflineOpen();

    public native int GetOpenLog(byte[] p);

    public native int GetProjectId();

    public native int GetProjectMsg(byte[] p);

    public native byte GetRequest();

    public native int GetSecretKey(byte[] p);

    public native int GetSession(byte[] p);

    public native int GetSoftVersion();

    public native int GetUserId();

    public native void Recieve(byte[] pchars, int size);

    public native byte RequstBackTask(byte[] pchars);

    public native void SetDeviceID(byte[] p, int num);

    public native void SetHardVersion(byte b);

    public native void SetOpenLog(byte[] p, int num);

    public native void SetSecretKey(byte[] p, int size);

    public native void SetSession(byte[] p, int size);

    public native void SetSoftVersion(byte b);

    public native byte ValueTask();

    public native void DeviceInit();

    protected void logMessage(String Msg) {
        // Output goes through Logger.debug, whose isLoggable always returns false, so nothing is
        // written. The message string is still built on every call.
        Logger.debug("DeviceLib", " " + Msg);
    }

    /**
     * Converts the whole array to hex before calling Logger.debug, so this conversion runs on
     * every call even though nothing is written.
     */
    protected void logBytes(byte[] pchars, int len) {
        byte[] dst = pchars;
        Logger.debug("DeviceLib", "pchars " + Utils.bytesToHexString(dst));
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private DeviceLib() {
    }

    static {
        // Throws UnsatisfiedLinkError during class initialization if the library cannot be found,
        // leaving DeviceLib unusable.
        System.loadLibrary("BluetoothDeviceLib");
    }

    public static void DataSend(byte[] pchars, int len) {
        // Arrays.copyOf keeps the first len bytes and zero-pads if len exceeds the array; a
        // 20-byte buffer with len 8 yields 8 bytes, and a negative len throws
        // NegativeArraySizeException. The copy keeps later writes to the caller's buffer out of
        // the queued send.
        byte[] dst = Arrays.copyOf(pchars, len);
        Logger.debug("DeviceLib", "DataSend " + Utils.bytesToHexString(dst) + " len " + len);
        // Sends run one at a time on a single background thread, in the order DataSend was
        // called.
        SEND_EXECUTOR.execute(new DataSendTask(dst));
    }

    protected static DeviceLib getInstance() {
        // Creates the instance on the first call and returns that same object afterwards.
        if (instance == null) {
            instance = new DeviceLib();
        }
        return instance;
    }
}
