/*
 * Drives one BLE connection and turns app calls into numbered DeviceLib commands whose replies
 * come back through listeners. initialize prepares the adapter and BleController. connect opens a
 * link; service discovery then binds the characteristics and sets CONNECT, which posts DeviceInit
 * to start the poll, heartbeat and timeout threads and then the PIN and session exchange. Each
 * command passes checkRequestError, is sent through DeviceLib and registers its listener under its
 * number, and ThreadStak polls DeviceLib every 100 ms to hand results to those listeners.
 * pendingCmd, callbacks, deviceLib and closed are shared across threads under the instance lock,
 * allowing one pending command at a time.
 */
package com.bluetooth.le.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance is built by getInitialize and reached through getManager. Several fields, such
 * as the characteristics and bleController, are static, so the static send and receive helpers
 * work only after initialize and a service discovery on that instance. Work coming from timer
 * threads is moved onto messageHandler by message code.
 */
public class BluetoothManagerMsg{

    private static final String TAG = "BluetoothManagerMsg";
    /**
     * Null until getInitialize runs; getManager returns it as it is, so getManager can return
     * null.
     */
    private static BluetoothManagerMsg instance = null;
    public static int SUCCEED = 0;
    public static int ERROR = 1;
    /**
     * Set by connect; while it is empty, reconnect does nothing and returns false.
     */
    public String bluetoothAddress = "";
    /**
     * Hex string that DeviceInit hands to setSecretKey; an empty value leaves the DeviceLib key
     * unchanged.
     */
    public String bluetoothpKey = "";

    BluetoothAdapter bluetoothAdapter;

    boolean scanning;

    OnDeviceListListener deviceListListener = null;
    private OnDeviceStateListener deviceStateListener = null;
    /**
     * Milliseconds for postDelayed: 2592000 ms is 2592 s, or 43.2 minutes, before the delayed stop
     * in scanLeDevice runs.
     */
    private static final long SCAN_PERIOD = 2592000L;

    /**
     * bleState begins at NULL. isConnected counts only CONNECT, PINCODE_SUCCEED and
     * OPERATE_SUCCEED as connected, so DeviceInit and every command that depends on it refuse to
     * run in any other state.
     */
    public static int BLE_STATE_NULL = -1;
    public static int BLE_STATE_INIT = 0;
    public static int BLE_STATE_CONNECT = 1;
    public static int BLE_STATE_DISCONNECT = 2;
    public static int BLE_STATE_TIMEOUT = 3;
    public static int BLE_STATE_SCAN = 4;
    public static int BLE_STATE_PINCODE_SUCCEED = 5;
    public static int BLE_STATE_PINCODE_FAIT = 6;
    public static int BLE_STATE_OPERATE_SUCCEED = 7;
    public static int BLE_STATE_OPERATE_FAIT = 8;
    
    private static byte flagByte;
    
    /**
     * Compared against getUuid().toString(), which java.util.UUID renders in lowercase, so these
     * strings must stay lowercase to match.
     */
    private static String uuidData ="0000ffe1-0000-1000-8000-00805f9b34fb";
    private static String uuidFff1 ="0000fff1-0000-1000-8000-00805f9b34fb";
    private static String uuidFff2 ="0000fff2-0000-1000-8000-00805f9b34fb";
    private static String uuidFff3 ="0000fff3-0000-1000-8000-00805f9b34fb";
    private static String uuidFff4 ="0000fff4-0000-1000-8000-00805f9b34fb";
    private static String uuidFff5 ="0000fff5-0000-1000-8000-00805f9b34fb";
    /**
     * fff6 is both the write target for Send_Bytes and the only notification source whose bytes
     * Recieve passes on to DeviceLib.
     */
    private static String uuidFff6 ="0000fff6-0000-1000-8000-00805f9b34fb";
    private static String uuidFff7 ="0000fff7-0000-1000-8000-00805f9b34fb";
    private static String uuidHeartRate ="00002a37-0000-1000-8000-00805f9b34fb";
    private static String uuidTemperature ="00002a1c-0000-1000-8000-00805f9b34fb";
    private static String uuidRead = "0000ffa6-0000-1000-8000-00805f9b34fb";
    /**
     * Static and filled by bindCharacteristics. Each stays null until a matching characteristic is
     * discovered, and the read and write helpers do nothing while theirs is null.
     */
    static BluetoothGattCharacteristic dataCharacteristic,temperatureCharacteristic,heartRateCharacteristic,
            readCharacteristic,unusedCharacteristic,writeCharacteristic,responseCharacteristic;

    /**
     * Built on the thread that constructs the singleton, so that thread needs a Looper, since the
     * no-argument Handler constructor throws without one. Timer threads post message codes here so
     * that requests, timeouts and heartbeats all run on that one thread.
     */
    MyHandler messageHandler = new MyHandler();

    /**
     * Registered for ACTION_FOUND in initialize and unregistered in destroy.
     */
    private BluetoothReceiver receiver = new BluetoothReceiver();
    private Context context;

    /**
     * Created in initialize. The static helpers such as writeChar6_in_bytes and read_uuid_0xffa6
     * dereference it, so initialize must have succeeded before they are used.
     */
    static BleController bleController;

    /**
     * Null before the first DeviceInit after a connection and again after DeviceClose; DeviceInit
     * treats a non-null value as already initialized. The getters such as GetLocalDeviceID
     * dereference it directly.
     */
    private DeviceLib deviceLib = null;

    /**
     * Stop flag for the ThreadStak loop: DeviceClose sets it, DeviceInit clears it, and
     * DeviceClose returns at once while it is set.
     */
    private boolean closed = false;
    /**
     * pollTask, heartbeatTask and requestTimer are created by each fresh DeviceInit and closed by
     * DeviceClose.
     */
    private TimeoutTask pollTask = null;

    private TimeoutTask heartbeatTask = null;

    /**
     * Used only for log batches of more than two entries, where its firings post message 5 to
     * fetch the next entry.
     */
    TimeoutTask openLogTask = null;
    /**
     * Batch progress: logCount is the number of entries asked for and logIndex the number of
     * replies handled so far, so the next entry requested is logStart + logIndex.
     */
    int  logCount = 0,  logIndex = 0;
    private int logStart = 0;


    boolean logMore = false;
    /**
     * Collects the batch entries under keys log1, log2 and so on, numbered by logIndex after it
     * has been incremented.
     */
    JSONObject openLogJson = null;
    /**
     * openLogCallback is the per-entry listener given to each command 8 request; openLogListener
     * is the caller's listener, which receives openLogJson once at the end.
     */
    private OnCmdBackListener openLogCallback = null;
    OnCmdBackListener openLogListener = null;

    boolean timeOutPending = false;

    /**
     * Maps a command number to the listener waiting for it. There is one slot per command, so a
     * second request with the same number replaces the first listener. Created in DeviceInit and
     * set to null by DeviceClose.
     */
    private HashMap<Integer, OnCmdBackListener> callbacks;
    /**
     * Restarted by every startRequest; when it runs out, handlerTimeOut leads on to
     * requestTimeOut.
     */
    private TimeoutTask requestTimer = null;
    /**
     * 0 means no request is outstanding. Set by startRequest and cleared when ThreadStak sees a
     * reply for that command, on timeout, by DeviceClose, or when checkRequestError refuses a
     * request.
     */
    private int pendingCmd = 0;

    /**
     * result is false on failure. json is null for plain results, holds the reply fields on
     * success, or holds an error of 1 (busy or timed out) or 2 (not initialized) from
     * checkRequestError and requestTimeOut.
     */
    public interface  OnCmdBackListener{
        void onBack(boolean result, JSONObject json);
    }
    /**
     * setBleState passes null as beaconClass.
     */
    public interface OnDeviceStateListener   {
        void onDeviceState(int state, iBeaconClass beaconClass);
    }

    /**
     * Called on a new thread for each device found, by both the classic discovery receiver and the
     * LE scan callback, so calls can overlap.
     */
    public interface OnDeviceListListener   {
        void onScanDevice(iBeaconClass.iBeacon beacon);
    }

    /**
     * Holds the delayed scan stop. scanLeDevice(true) removes its pending runnable before creating
     * a new one, so only the latest period counts.
     */
    private Handler pendingHandler = null;



    private int bleState = BLE_STATE_NULL;
    /**
     * Static synchronized, so it locks the class rather than the instance and does not contend
     * with ThreadStak. Only fff6 data passes. UUID must be non-null because equals is called on it
     * before the try, while any exception inside the try, including one from DeviceLib, drops the
     * packet silently.
     */
    public static synchronized void Recieve (String deviceAddress, byte[] message, String UUID) {
        if (!UUID.equals(uuidFff6)) {
            return;
        }

        try {
            Logger.error(TAG,  "Recieve " +  Utils.bytesToHexString(message));
            // Goes through DeviceLib.getInstance() instead of the deviceLib field, which
            // DeviceClose sets to null.
            DeviceLib.getInstance().Recieve(message, message.length);
        } catch (Exception ex) {
        }
    }

    /**
     * Does nothing until bindCharacteristics has found the ffa6 characteristic; otherwise it only
     * issues the read.
     */
    public static void read_uuid_0xffa6(){
        Logger.info(TAG,"readCharacteristic = " );
        if(readCharacteristic != null)
        {
            bleController.readCharacteristic(readCharacteristic);
        }
    }
    /**
     * Sets the value on the shared fff6 characteristic object and queues one write. If fff6 has
     * not been bound, the bytes are dropped without notice.
     */
    public static void writeChar6_in_bytes(byte[] bytes){
        Logger.info(TAG,"gattCharacteristic_char6 = " + writeCharacteristic);
        if(writeCharacteristic!=null)
        {
            writeCharacteristic.setValue(bytes);
            bleController.writeCharacteristic(writeCharacteristic);
        }
    }

    /**
     * Splits data into writes of at most 20 bytes, the payload that fits the default ATT MTU of
     * 23, and sleeps 40 ms after each one on the calling thread. For 45 bytes that is 20, 20 and 5
     * bytes: three writes and about 120 ms of sleep. An empty array sends nothing.
     */
    public static void Send_Bytes(byte [] data)
    {
        int totalLen = data.length;
        int writeLen = 0;
        int sendLen = 0;
        while (writeLen < totalLen ) {
            sendLen = totalLen - writeLen;
            if (sendLen > 20 ) {
                sendLen = 20;
            }
            byte[] btCmds = new byte[sendLen];
            for (int i = 0; i < sendLen; i++) {
                btCmds[i] = data[writeLen + i];
            }
            writeLen += sendLen;
            writeChar6_in_bytes(btCmds);
            Logger.error(TAG,  "Send " +  Utils.bytesToHexString(btCmds));
            try{
                // Every chunk reuses the same characteristic object, so the next setValue replaces
                // the value of the chunk before it; the pause spaces the writes apart.
                Thread.sleep(40);
            }catch(InterruptedException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Order matters. The state is stored first. CONNECT then posts message 20 so DeviceInit runs
     * on the handler thread, while DISCONNECT and PINCODE_FAIT tear the link down through
     * disConnect. Only after that is the state listener told, so it sees the state once teardown
     * has started.
     */
    private void setBleState(int state){

        bleState = state;
        if (bleState == BLE_STATE_CONNECT) {
            mHanderDeviceInit();
        }
        if (bleState !=BLE_STATE_PINCODE_SUCCEED) {
            if (state == BLE_STATE_DISCONNECT || state == BLE_STATE_PINCODE_FAIT) {
                disConnect();
            }
        }
        if(deviceStateListener != null){
            deviceStateListener.onDeviceState(state, null);
        }
    }

    public void setOnDeviceListListener(OnDeviceListListener onDeviceListListener){
        deviceListListener = onDeviceListListener;
    }

    public void setOnDeviceStateListener(OnDeviceStateListener onDeviceStateListener){
        deviceStateListener = onDeviceStateListener;
    }

    /**
     * Does nothing when cb is null, so such a request neither marks itself pending nor gets a
     * timeout, and it cannot block later requests. Otherwise it restarts the request timer at 4,
     * giving each request a fresh timeout window.
     */
    private synchronized void startRequest(int cmd, OnCmdBackListener cb){
        if (cb != null) {
            pendingCmd = cmd;
            requestTimer.setTimeValue(4);
            requestTimer.initTime();
            callbacks.put(cmd, cb);
        }
    }

    /**
     * Runs the listener on the ThreadStak poll thread while holding the instance lock, then
     * removes it. Replies for commands with no registered listener are dropped. json must be
     * non-null because the log line calls toString on it.
     */
    private synchronized void putBackJson(int cmd, JSONObject json){
        Logger.debug(TAG, "PutBack cmd " + cmd + " succeed :true" + " jsion" + json.toString());
        if (callbacks.containsKey(cmd)) {
            callbacks.get(cmd).onBack(true, json);
            if (callbacks != null) callbacks.remove(cmd);
        }
    }

    private synchronized void putBackResult(int cmd, boolean result){
        Logger.debug(TAG, "PutBack cmd " + cmd + " succeed: " + result);
        if (callbacks.containsKey(cmd)) {
            callbacks.get(cmd).onBack(result, null);
            if (callbacks != null) callbacks.remove(cmd);
        }
    }

    /**
     * Same as putBackJson but with an explicit result. Exceptions thrown by the listener are
     * caught and ignored, and in that case the entry stays in the map.
     */
    private synchronized void putBackResultJson(int cmd, boolean result, JSONObject json){
        Logger.debug(TAG, "PutBack cmd " + cmd + " succeed :" + result + " jsion" + json.toString());
        try {
            if (callbacks.containsKey(cmd)) {
                callbacks.get(cmd).onBack(result, json);
                if (callbacks != null) callbacks.remove(cmd);
            }
        } catch(Exception ex){

        }
    }


    /**
     * Runs on the handler thread from message 11, which DeviceInit posts 200 ms after a fresh
     * init. A fixed key is sent as command 12. On success the session is fetched; on failure
     * PINCODE_FAIT leads to disConnect.
     */
    public void setPinCode(){
        String key = "123423";
        sendPinCode(key, new OnCmdBackListener() {
            @Override
            public void onBack(boolean result, JSONObject json) {
                if (result) {
                    getSession();
                } else {
                    setBleState(BLE_STATE_PINCODE_FAIT);
                }
            }
        });
    }
    /**
     * Encodes the trimmed key with the platform default charset into a zeroed 20-byte buffer and
     * hands it to DeviceLib with size 6 and command 12.
     */
    private void sendPinCode(String key, OnCmdBackListener cb){
        byte[] timeBuff = new byte[20];
        byte[] keyBuff = key.trim().getBytes();
        Utils.memset_w(timeBuff, (byte)0, 20);

        // DeviceInit runs first, so an uninitialized connection gets set up here. If it cannot be
        // set up, cb gets error 2; if another command is pending, cb gets error 1.
        if (checkRequestError(DeviceInit(), cb)) return ;

        if (keyBuff != null) {
            setHearBeatHander();
            Utils.memcpy_w(timeBuff, 6, keyBuff, keyBuff.length);
            Logger.debug(TAG, "set time "  +  Utils.bytesToHexString(timeBuff,7 ) + " len 7");
            deviceLib.CmdPinCode(timeBuff, 6, (byte) 12);
            startRequest(12, cb);
        }else{
            if (cb != null) {
                cb.onBack(false, null);
            }
        }
    }
    /**
     * Called from onServicesDiscovered whatever its status. Stores the characteristics this class
     * uses and enables notifications on fff6, fff7, data, heart rate and temperature; fff5 and
     * ffa6 are stored without notifications. With a null list it returns before setting CONNECT,
     * so no DeviceInit follows.
     */
    private void bindCharacteristics(final List<BluetoothGattService> gattServices) {
        if (gattServices == null)
            return;
        // Loops through available GATT Services.
        for (BluetoothGattService gattService : gattServices) {
            int type = gattService.getType();
            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();
            // Loops through available Characteristics.
            for (BluetoothGattCharacteristic gattCharacteristic :
                    gattCharacteristics) {

                int permissions = gattCharacteristic.getPermissions();
                int properties = gattCharacteristic.getProperties();
                byte[] data = gattCharacteristic.getValue();
                if (gattCharacteristic.getUuid().toString().equals(uuidFff5)) {
                    responseCharacteristic = gattCharacteristic;
                }
                if (gattCharacteristic.getUuid().toString().equals(uuidFff6)) {
                    writeCharacteristic = gattCharacteristic;
                    bleController.setCharacteristicNotification(gattCharacteristic, true);
                }
                if (gattCharacteristic.getUuid().toString().equals(uuidFff7)) {
                    bleController.setCharacteristicNotification(gattCharacteristic, true);
                }
                if (gattCharacteristic.getUuid().toString().equals(uuidHeartRate)) {
                    heartRateCharacteristic = gattCharacteristic;
                    bleController.setCharacteristicNotification(gattCharacteristic, true);
                }
                if (gattCharacteristic.getUuid().toString().equals(this.uuidData)) {
                    dataCharacteristic = gattCharacteristic;
                    bleController.setCharacteristicNotification(gattCharacteristic, true);
                }
                if (gattCharacteristic.getUuid().toString().equals(this.uuidTemperature)) {
                    temperatureCharacteristic = gattCharacteristic;
                    bleController.setCharacteristicNotification(gattCharacteristic, true);
                }
                if (gattCharacteristic.getUuid().toString().equals(this.uuidRead)) {
                    readCharacteristic = gattCharacteristic;
                }
                // Loops through available Descriptors
                for (BluetoothGattDescriptor gattDescriptor : gattCharacteristic.getDescriptors()) {
                    int descriptorPermissions = gattDescriptor.getPermissions();
                    byte[] descriptorData = gattDescriptor.getValue();
                    if (descriptorData != null) {
                        int size = descriptorData.length;
                    }
                }
            }
        }
        // Setting CONNECT posts message 20, so DeviceInit and the PIN exchange start only after
        // every characteristic above, including the write target, has been bound.
        setBleState(BLE_STATE_CONNECT);
    }

    /**
     * Returns true, after reporting false to cb, when the session is not initialized (error 2) or
     * another command is pending (error 1). The busy case also resets pendingCmd to 0. For
     * example, with command 4 pending, a call to getRemoteBatt gets error 1, and the call after
     * that is sent. The earlier listener stays registered and can still receive its reply.
     */
    private synchronized boolean checkRequestError(boolean inited, OnCmdBackListener cb){
        if (!inited || pendingCmd != 0){
            JSONObject json = new JSONObject();
            try {
                if (!inited) {
                    json.put("error", 2);
                }else {
                    json.put("error", 1);
                    setHearBeatHander();
                }
                Logger.error(TAG, "isHasRequest error:" + json.toString() + " " + pendingCmd);
                pendingCmd = 0;

                if (cb != null) {
                    cb.onBack(false, json);
                }
                return true;
            }catch (JSONException e) {
                e.printStackTrace();
                return true;
            }
        }
        return false;
    }
    /**
     * Skips the busy check that the other requests make; when not connected cb gets error 2. Index
     * is cut to a byte, so 300 is sent as 44.
     */
    private void requestOpenLog(int Index, OnCmdBackListener cb){

        if (!DeviceInit()) {
            checkRequestError(false, cb);
            return;
        }

        setHearBeatHander();
        deviceLib.CmdOpenLog((byte)Index, (byte) 8);
        startRequest(8, cb);
    }
    /**
     * Requests entry logStart + logIndex through openLogCallback. With start 10, the first call
     * asks for entry 10 and, after one reply, the next call asks for 11.
     */
    public void getNextOpenDoorLog(){
        requestOpenLog(logIndex + logStart, openLogCallback);
    }

    /**
     * PINCODE_FAIT, DISCONNECT and the initial NULL state all count as not connected.
     */
    private boolean isConnected(){
        return bleState == BLE_STATE_CONNECT || bleState == BLE_STATE_PINCODE_SUCCEED || bleState == BLE_STATE_OPERATE_SUCCEED;
    }
    /**
     * Reached only through message 0 on the handler; uses the last address given to connect.
     */
    private boolean reconnect(){
        if (!bluetoothAddress.isEmpty()){
            return bleController.connect(bluetoothAddress);
        }
        return false;
    }

    /**
     * Runs on the handler thread via message 10. Reports result false with error 1 to the pending
     * command's listener and clears pendingCmd. If the reply already arrived, pendingCmd is 0 and
     * the expiry only logs.
     */
    private synchronized void requestTimeOut(){
        Logger.error(TAG, "requestTimeOut error:" + pendingCmd );
        if (pendingCmd != 0) {
            JSONObject json = new JSONObject();
            try {
                json.put("error", 1);// time out
                putBackResultJson(pendingCmd, false, json);
                pendingCmd = 0;
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called on the requestTimer thread. It posts a runnable that sends message 10 200 ms later,
     * so requestTimeOut runs on the handler thread.
     */
    public void handlerTimeOut(){
        if (!timeOutPending)
            messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 10;
                messageHandler.sendMessage(message);
            }
        }, 200);
    }
    /**
     * Message codes: 0 reconnect, 1 getSession, 2 heartbeat, 5 next log entry, 6 DeviceClose, 10
     * request timeout, 11 PIN code, 20 DeviceInit. Other codes are ignored.
     */
    class MyHandler extends Handler {

        private MyHandler() {
        }

        @Override
        public void handleMessage(final Message message) {
            switch (message.what) {
                case 0:
                    reconnect();

                    break;
                case 1:
                    getSession();
                    break;
                case 2:
                    // The listener is empty because getRemoteHearBeat never registers one; the
                    // reply to command 9 finds no listener and is dropped.
                    Logger.error(TAG, "心跳");
                    getRemoteHearBeat(new OnCmdBackListener() {
                        @Override
                        public void onBack(boolean result, JSONObject json) {
                        }
                    });
                    break;
                case 5:
                    getNextOpenDoorLog();
                    break;
                case 6:
                    DeviceClose();

                    break;
                case 10:
                    requestTimeOut();
                    break;
                case 11:
                    setPinCode();
                    break;
                case 20:
                    DeviceInit();
                    break;
            }
        }
    }

    /**
     * Handles classic discovery results, which scanLeDevice(true) starts with startDiscovery. Each
     * device becomes a beacon with rssi 0 and no scan record. It is stored by address in
     * mDeviceBleList, replacing any earlier entry, and passed to the list listener on a new
     * thread.
     */
    class BluetoothReceiver extends BroadcastReceiver {

        String pin="123123";
        public BluetoothReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.error(TAG, "action1=" + action);

            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothDevice.ACTION_FOUND.equals(action)) { //发现蓝牙设备

                Logger.error(TAG,"发现设备:["+device.getName()+"]:"+device.getAddress());

                iBeaconClass.iBeacon beacon =iBeaconClass.fromScanData(device,0,null);
                mDeviceBleList.put(device.getAddress(), device);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (deviceListListener != null) {
                            deviceListListener.onScanDevice(beacon);
                        }
                    }
                }).start();

            }

        }
    }

    /**
     * Connection changes and notifications from BleController arrive here. A disconnect sets
     * DISCONNECT, which through setBleState closes both the session and the controller.
     */
    private BleController.DeviceCallback mDeviceCallback = new BleController.DeviceCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Logger.error(TAG, "onConnectionStateChange gatt = " + gatt);
            Logger.error(TAG, "onConnectionStateChange status = " + status);
            Logger.error(TAG, "onConnectionStateChange newState= " + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // CONNECT is set by bindCharacteristics once service discovery has bound the characteristics.

                Logger.debug(TAG, "远程Ble蓝牙连接成功");
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                setBleState(BLE_STATE_DISCONNECT);
                Logger.debug(TAG,"远程Ble蓝牙断开成功");
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Logger.debug(TAG, "onServicesDiscovered");
            // Save reference to each characteristic
            List<BluetoothGattService> gattServices = gatt.getServices();
            // The status argument is not checked, so binding runs even after a failed discovery.
            bindCharacteristics(gattServices);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] data = characteristic.getValue();
            // Recieve drops everything that does not come from fff6.
            Recieve(bluetoothAddress, data, characteristic.getUuid().toString());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            Logger.error(TAG, "rssi="+rssi+":"+status);
        }

    };

    /**
     * Returns 0 on success, 1 without BLE support, 2 without an adapter, and 3 when BleController
     * fails to initialize. It must run before scanning or connecting, since it creates
     * bluetoothAdapter and bleController. Each call registers the receiver again.
     */
    public int initialize(){
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return 1;
        }


        Logger.info(TAG,"initialize Bluetooth, has BLE system" );
        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager.
        final BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            return 2;
        }

        Logger.info(TAG,"mBluetoothAdapter = " + bluetoothAdapter);
        // enable() only asks the system to turn Bluetooth on and returns before it is actually on.
        bluetoothAdapter.enable();
        Logger.info(TAG,"mBluetoothAdapter.enable" );

        bleController = new BleController(context);
        if (!bleController.initialize()) {
            Logger.error(TAG, "Unable to initialize Bluetooth");
            return 3;
        }

        Logger.info(TAG,"mBLE = e" + bleController);
        bleController.setStateCallback(stateCallback);
        bleController.setDeviceCallback(mDeviceCallback);
        // The advertised-data and state callbacks only log and return false.
        bleController.setAdvertisedDataCallback(new BleAdvertisedData() {
            @Override
            public boolean BleAdvertisedData(BluetoothDevice mDevice, int mRssi, byte[] mScanRecod) {
                Logger.info(TAG,"BleAdvertisedData = " + mDevice + " Rssi = " + mRssi);
                return false;
            }
        });
        // Notifications with state 1 are forwarded using the stored bluetoothAddress, not the
        // deviceAddress argument.
        bleController.setNotifyDataCallback(new NotifyDataCallback() {
            @Override
            public boolean NotifyData(BluetoothGattCharacteristic characteristic, String deviceAddress,
                                      byte[] message, String uuid, int state) {
                if (state == 1) {
                    Recieve(bluetoothAddress, message,  uuid);
                }
                return false;
            }
        });

        // Only classic discovery results are caught here; LE scan results arrive through
        // leScanCallback.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        context.registerReceiver(receiver, intentFilter);
        return 0;
    }

    private BleController.BleStateCallback stateCallback = new BleController.BleStateCallback() {
        @Override
        public void onSendOver(String address, byte[] valuebyte, String uuid) {
            // 指令已全部发送完成
            Logger.error(TAG,"onSendOver=" + Utils.bytesToHexString(valuebyte) + ":" + uuid);
        }

        @Override
        public boolean onScanResult(String address, int rssi, byte[] mScanRecod) {
            Logger.debug(TAG,"msg:"+address+" "+rssi);
            return false;
        }

        @Override
        public void onDisconnected() {
            Logger.debug(TAG,"Disconnected");
        }

        @Override
        public boolean onConnected() {
            return false;
        }

        @Override
        public boolean onConnectTimeout() {
            return false;
        }
    };

    /**
     * Skips checkRequestError and startRequest, so the heartbeat neither marks itself pending nor
     * registers cb. It never blocks other commands and needs no timeout.
     */
    public void getRemoteHearBeat(OnCmdBackListener cb){
        if (!isConnected()) return;

        deviceLib.CmdHearBeat((byte) 9);
    }


    /**
     * Stops scanning, ends the earlier session and stores the new address and key, then asks
     * BleController to connect and returns its result. The session itself starts later, from
     * service discovery.
     */
    public boolean connect(iBeaconClass.iBeacon beacon, String pKey) {
        scanLeDevice(false);
        // The session belongs to the lock connected before (the controller drops its GATT): end it, so this lock gets its own.
        DeviceClose();
        bluetoothAddress = beacon.bluetoothAddress;
        bluetoothpKey = pKey;
        return bleController.connect(bluetoothAddress);
    }

    /**
     * Lazy singleton without locking: only the first context is kept, and later arguments are
     * ignored.
     */
    public static BluetoothManagerMsg getInitialize(Context argcontext) {
        if (instance == null) {
            instance = new BluetoothManagerMsg(argcontext);
        }
        return instance;
    }
    private BluetoothManagerMsg(Context argcontext) {
        context = argcontext;
    }
    /**
     * Defers DeviceInit to the handler thread, so setBleState, called from a GATT callback, does
     * not run it inline.
     */
    public void mHanderDeviceInit(){
        try {
            Message msg = new Message();
            msg.what = 20;
            messageHandler.sendMessage(msg);
        }catch(Exception e){

        }
    }
    public static BluetoothManagerMsg getManager(){
        return instance;
    }
    /**
     * true cancels any earlier stop and schedules a new one after SCAN_PERIOD, then stops and
     * restarts both the LE scan and classic discovery, so a repeated call begins fresh. false
     * stops both at once; the delayed stop stays posted and later just repeats the stop.
     * pendingHandler is built on the calling thread, which needs a Looper.
     */
    public void scanLeDevice(final boolean enable) {
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            if (pendingHandler != null) pendingHandler.removeCallbacksAndMessages(null);
            pendingHandler = new Handler();
            pendingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanning = false;
                    bluetoothAdapter.stopLeScan(leScanCallback);
                    bluetoothAdapter.cancelDiscovery();
                }
            }, SCAN_PERIOD);

            scanning = true;
            bluetoothAdapter.stopLeScan(leScanCallback);
            bluetoothAdapter.cancelDiscovery();
            bluetoothAdapter.startLeScan(leScanCallback);
            bluetoothAdapter.startDiscovery();
        } else {
            scanning = false;
            bluetoothAdapter.stopLeScan(leScanCallback);
            bluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * Called by heartbeatTask; posts message 2 so the heartbeat command goes out on the handler
     * thread.
     */
    public void sendHearBeatHander(){
        if (heartbeatTask !=null){
            try {
                Message message = new Message();
                message.what = 2;
                messageHandler.sendMessage(message);
            }catch(Exception e){

            }
        }
    }

    /**
     * Restarts the heartbeat countdown. Every command calls it, so a heartbeat is sent only after
     * a quiet period with no other traffic.
     */
    public void setHearBeatHander(){
        if (heartbeatTask !=null){
            heartbeatTask.initTime();
        }
    }
    /**
     * Runs once per session: while closed is set it returns at once. Stops all timer tasks, drops
     * deviceLib and the listener map, and clears pendingCmd. Listeners still waiting get no reply,
     * and bleState is left as it is.
     */
    public synchronized void DeviceClose(){
        if (closed) return;
        closed = true;

        if (pollTask != null) pollTask.close();
        if (heartbeatTask != null) heartbeatTask.close();

        if (requestTimer != null) requestTimer.close();
        if (openLogTask != null) openLogTask.close();
        deviceLib = null;

        callbacks = null;

        timeOutPending = false;

        pendingCmd = 0;

        Logger.error(TAG, "DeviceClose：");
    }

    /**
     * Returns false when not connected, and true at once if already initialized. A fresh init sets
     * the key, creates the listener map, starts the poll, heartbeat and request-timeout threads,
     * and posts message 11. Most commands call it, so while still connected it also rebuilds the
     * session after DeviceClose.
     */
    public synchronized boolean DeviceInit(){
        if (!isConnected()) return false;
        // Cleared before the deviceLib check. After DeviceClose, deviceLib is null, so the fresh
        // setup below follows.
        closed = false;

        if(deviceLib != null){
            return true;
        }

        deviceLib = DeviceLib.getInstance();
        deviceLib.DeviceInit();
        Logger.error(TAG, bluetoothpKey == null || bluetoothpKey.isEmpty() ? "init key null：":"init key：");
        setSecretKey(bluetoothpKey);
        callbacks = new HashMap<>();


        // Its readyTask runs ThreadStak, which loops until closed is set.
        pollTask = new TimeoutTask(0) {
            @Override
            public void readyTask() {
                ThreadStak();
            }
        };
        new Thread(pollTask).start();

        heartbeatTask = new TimeoutTask(7) {
            @Override
            public void readyTask() {
                sendHearBeatHander();
            }
        };
        heartbeatTask.setTimeValue(7);
        heartbeatTask.initTime();
        new Thread(heartbeatTask).start();

        requestTimer = new TimeoutTask(4) {
            @Override
            public void readyTask() {
                handlerTimeOut();
            }
        };
        requestTimer.setTimeValue(4);
        requestTimer.initTime();
        new Thread(requestTimer).start();

        // Message 11 reaches setPinCode on the handler thread about 200 ms after this init.
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 11;
                messageHandler.sendMessage(message);
            }
        }, 200);

        Logger.error(TAG, "DeviceINIT：");
        return true;
    }

    /**
     * Needs a successful DeviceInit, as deviceLib is null otherwise. Formats the whole 20-byte
     * buffer as hex, whatever length DeviceLib filled.
     */
    public String GetLocalDeviceID(){
        byte[] devid = new byte[20];
        deviceLib.GetDeviceID(devid);
        return Utils.bytesToHexString(devid, 20);
    }

    public int GetLocalHardVersion(){
        return deviceLib.GetHardVersion();
    }

    public int GetLocalSoftVersion(){
        return deviceLib.GetSoftVersion();
    }

    public int GetProjectId(){
        return deviceLib.GetProjectId();
    }

    /**
     * Same 20-byte formatting as GetLocalDeviceID, filled by DeviceLib.GetSession.
     */
    public String getLocalSession(){
        byte[] chunkid = new byte[20];
        deviceLib.GetSession(chunkid);
        return Utils.bytesToHexString(chunkid, 20);
    }
    public String getSecretKey(){
        byte[] chunkid = new byte[20];
        deviceLib.GetSecretKey(chunkid);
        return Utils.bytesToHexString(chunkid, 20);
    }

    /**
     * On success the state listener sees PINCODE_SUCCEED and then OPERATE_SUCCEED; on failure it
     * sees PINCODE_FAIT, which disconnects. Also reached through message 1.
     */
    public void getSession(){
        Logger.error(TAG, "获取SESSON tim");
        getRemoteSessionMsg(new OnCmdBackListener() {
            @Override
            public void onBack(boolean result, JSONObject json) {
                if (result) {
                    setBleState(BLE_STATE_PINCODE_SUCCEED);
                    setBleState(BLE_STATE_OPERATE_SUCCEED);
                } else {
                    setBleState(BLE_STATE_PINCODE_FAIT);
                }
            }
        });
    }
    /**
     * Command 1. ThreadStak answers it when ValueTask returns 1, with the session as hex and the
     * project id as a string.
     */
    public void getRemoteSessionMsg(OnCmdBackListener cb){
        if (checkRequestError(DeviceInit(), cb)) return;

        setHearBeatHander();
        deviceLib.CmdGetSession((byte) 1);
        startRequest(1, cb);
    }
    /**
     * Command 6. The reply, from ValueTask code 3, carries deviceId, hardV and softV.
     */
    public void getRemoteDeviceMsg(OnCmdBackListener cb){
        if (checkRequestError(DeviceInit(), cb)) return;

        setHearBeatHander();
        deviceLib.CmdDeviceMsg((byte) 6);
        startRequest(6, cb);
    }
    /**
     * The hex key goes into a zeroed 20-byte buffer and is sent with size 12 as command 5. Command
     * 5 gets both a plain result from RequstBackTask and a chipkey JSON from ValueTask code 2, and
     * whichever ThreadStak handles first consumes the listener. A key that does not decode returns
     * false with null json, after DeviceInit has already run.
     */
    public void setRemoteChipKey(String key, OnCmdBackListener cb){
        byte[] timeBuff = new byte[20];
        byte[] keyBuff = Utils.hexStringToBytes(key);
        Utils.memset_w(timeBuff, (byte)0, 20);
        if (checkRequestError(DeviceInit(), cb)) return ;

        if (keyBuff != null) {
            setHearBeatHander();
            Utils.memcpy_w(timeBuff, 12, keyBuff, keyBuff.length);
            Logger.debug(TAG, "set key len 12");
            deviceLib.CmdSetChipKey(timeBuff, 12, (byte) 5);
            startRequest(5, cb);
        }else{
            if (cb != null) {
                cb.onBack(false, null);
            }
        }

    }

    /**
     * Sets the key in DeviceLib only, with no device command; a null or empty decoded key leaves
     * it unchanged. Needs deviceLib to be non-null, which DeviceInit ensures before calling it.
     */
    public void setSecretKey(String key){
        byte[] timeBuff = new byte[20];
        byte[] keyBuff = Utils.hexStringToBytes(key);
        Utils.memset_w(timeBuff, (byte)0, 20);
        if (keyBuff != null && keyBuff.length > 0) {
            Utils.memcpy_w(timeBuff, 12, keyBuff, keyBuff.length);
            Logger.debug(TAG, "set key len 12");
            deviceLib. SetSecretKey(timeBuff, 12);
        }
    }

    /**
     * The hex time bytes are sent with size 7 as command 2; the reply is a plain true or false.
     */
    public void setRemoteTime(String time, OnCmdBackListener cb){
        byte[] timeBuff = new byte[20];
        byte[] key = Utils.hexStringToBytes(time);
        Utils.memset_w(timeBuff, (byte)0, 20);

        if (checkRequestError(DeviceInit(), cb)) return ;

        if (key != null) {
            setHearBeatHander();
            Utils.memcpy_w(timeBuff, 7, key, key.length);
            Logger.debug(TAG, "set time "  +  Utils.bytesToHexString(timeBuff,7 ) + " len 7");
            deviceLib.CmdSetTime(timeBuff, 7, (byte) 2);
            startRequest(2, cb);
        }else{
            if (cb != null) {
                cb.onBack(false, null);
            }
        }
    }

    /**
     * Command 14 with a plain result. An exception from DeviceLib is reported as false with null
     * json.
     */
    public void updateDoor(OnCmdBackListener cb){
        if (checkRequestError(DeviceInit(), cb)) return ;

        try {
            setHearBeatHander();
            deviceLib. CmdUpdate((byte) 14);
            startRequest(14, cb);
        }catch(Exception e){
            if (cb != null) {
                cb.onBack(false, null);
            }
        }
    }
    /**
     * Both passwords are hex-decoded into zeroed 20-byte buffers passed with size 3. The first
     * three bytes of each given password get 0x11 added, wrapping at a byte: 010203 becomes
     * 121314, and F0 becomes 01. An absent password stays all zero. Sent as command 3 with a plain
     * result.
     */
    public void updateRemotePwd(String oldpwd, String newpwd, OnCmdBackListener cb){
        DeviceInit();
        if (checkRequestError(DeviceInit(), cb)) return ;


        byte[] pass = new byte[20];
        Utils.memset_w(pass, (byte)0, 20);
        byte[] npass = new byte[20];
        Utils.memset_w(npass, (byte)0, 20);
        if (oldpwd != null && !oldpwd.isEmpty()) {
            byte[] b = Utils.hexStringToBytes(oldpwd);
            if (b != null && b.length != 0) {
                Utils.memcpy_w(pass, 3, b, b.length);
                for (int i = 0; i < 3; i++) {
                    pass[i] = (byte) (pass[i] + 0x11);
                }
            }
        }
        if (newpwd != null && !newpwd.isEmpty()) {
            byte[] b = Utils.hexStringToBytes(newpwd);

            if (b != null && b.length != 0) {
                Utils.memcpy_w(npass, 3, b, b.length);
                for (int i = 0; i < 3; i++) {
                    npass[i] = (byte) (npass[i] + 0x11);
                }
            }

        }

        setHearBeatHander();
        Logger.debug(TAG, "set pwd");
        deviceLib.CmdSetPwdBytes(pass, npass, (byte) 3);
        startRequest(3, cb);
    }
    /**
     * Encodes the passwords the same way as updateRemotePwd and adds setmode (cut to a byte),
     * valid and now, sent as command 17. Success returns userId from DeviceLib.GetUserId; failure
     * returns false with null json.
     */
    public void updateRemotePwdValid(String oldpwd, String newpwd, int setmode, int valid, int now, OnCmdBackListener cb){
        DeviceInit();
        if (checkRequestError(DeviceInit(), cb)) return ;


        byte[] pass = new byte[20];
        Utils.memset_w(pass, (byte)0, 20);
        byte[] npass = new byte[20];
        Utils.memset_w(npass, (byte)0, 20);
        if (oldpwd != null && !oldpwd.isEmpty()) {
            byte[] b = Utils.hexStringToBytes(oldpwd);
            if (b != null && b.length != 0) {
                Utils.memcpy_w(pass, 3, b, b.length);
                for (int i = 0; i < 3; i++) {
                    pass[i] = (byte) (pass[i] + 0x11);
                }
            }
        }
        if (newpwd != null && !newpwd.isEmpty()) {
            byte[] b = Utils.hexStringToBytes(newpwd);

            if (b != null && b.length != 0) {
                Utils.memcpy_w(npass, 3, b, b.length);
                for (int i = 0; i < 3; i++) {
                    npass[i] = (byte) (npass[i] + 0x11);
                }
            }

        }

        setHearBeatHander();
        Logger.debug(TAG, "set pwdValid");
        deviceLib.CmdSetPwdBytesValid(pass, npass, (byte) setmode,   valid, now, (byte) 17);
        startRequest(17, cb);
    }

    /**
     * The hex id is copied into a zeroed 20-byte buffer and sent with size 14 as command 7, with a
     * plain result.
     */
    public void setRemoteDeviceID(String oldpwd, OnCmdBackListener cb){
        byte[] passwd = new byte[20];
        byte[] key = Utils.hexStringToBytes(oldpwd);
        Utils.memset_w(passwd, (byte)0, 20);

        if (checkRequestError(DeviceInit(), cb)) return ;
        if (key != null) {
            setHearBeatHander();
            Utils.memcpy_w(passwd, 14, key, key.length);
            Logger.debug(TAG, "set device id " +Utils.bytesToHexString(key, key.length)+ " : "+oldpwd +" len 14");
            deviceLib.CmdSetDeviceId(passwd, 14, (byte) 7);
            startRequest(7, cb);
        }else{
            if (cb != null) {
                cb.onBack(false, null);
            }
        }
    }

    /**
     * Command 13; ValueTask code 8 answers with batt.
     */
    public void getRemoteBatt(OnCmdBackListener cb){
        if (checkRequestError(DeviceInit(), cb)) return ;

        setHearBeatHander();
        deviceLib.CmdGetBatt((byte) 13);
        startRequest(13, cb);
    }

    /**
     * Command 4 with a plain result.
     */
    public void openRemoteDoor(OnCmdBackListener cb){
        if (checkRequestError(DeviceInit(), cb)) return ;

        setHearBeatHander();
        deviceLib.CmdOpen((byte) 4);
        startRequest(4, cb);
    }
    /**
     * Puts the password in the first slot of updateRemotePwd and leaves the second all zero;
     * deleteRemotePwd uses the opposite slots.
     */
    public void addRemotePwd(String npwd, OnCmdBackListener cb){
        if (checkRequestError(DeviceInit(), cb)) return ;
        updateRemotePwd(npwd, null, cb);
    }
    /**
     * Uses the same slots for command 17 and passes valid and now through; deleteRemotePwdValid
     * sends zero for both.
     */
    public void addRemotePwdValid(String npwd, int setmode, int valid, int now, OnCmdBackListener cb){
        if (checkRequestError(DeviceInit(), cb)) return ;
        updateRemotePwdValid(npwd, null, setmode, valid, now, cb);
    }

    public void deleteRemotePwd(String opwd, OnCmdBackListener cb){
        if (checkRequestError(DeviceInit(), cb)) return ;

        updateRemotePwd(null, opwd, cb);
    }
    public void deleteRemotePwdValid(String opwd, int setmode,  OnCmdBackListener cb){
        if (checkRequestError(DeviceInit(), cb)) return ;

        updateRemotePwdValid(null, opwd, setmode,0, 0, cb);
    }

    /**
     * open and no are cut to bytes and sent as command 11. Success answers with offlineopen and
     * offlineno from ValueTask code 7; failure answers with false.
     */
    public void setRemoteOfflineInfo(int open, int no, OnCmdBackListener cb){
        DeviceInit();

        if (checkRequestError(DeviceInit(), cb)) return ;

        setHearBeatHander();
        deviceLib.CmdSetOffline((byte) open, (byte) no, (byte) 11);
        startRequest(11, cb);
    }

    /**
     * Clearing logs and clearing passwords both use command 16 and differ only in the first
     * argument (2 here, 1 below), so their listeners share one map slot.
     */
    public void setRemoteClearOpenLog(OnCmdBackListener cb) {
        DeviceInit();

        if (checkRequestError(DeviceInit(), cb)) return;

        setHearBeatHander();
        deviceLib.CmdClearData((byte) 2, (byte) 16);
        startRequest(16, cb);
    }

    public void setRemoteClearPwds(OnCmdBackListener cb) {
        DeviceInit();

        if (checkRequestError(DeviceInit(), cb)) return;

        setHearBeatHander();
        deviceLib.CmdClearData((byte) 1, (byte) 16);
        startRequest(16, cb);
    }

    /**
     * Fetches count log entries starting at index start, one command 8 request at a time;
     * requestOpenLog checks only the connection. Trace with start 10 and count 2: entry 10 is
     * requested. Its reply makes logIndex 1, which is below 2, so entry 11 is requested. That
     * reply makes logIndex 2, and openLogJson goes to cb.
     */
    public void getRemoteOpenDoorLogMore(int start, int count, OnCmdBackListener cb){
        DeviceInit();

        openLogListener = cb;
        logCount = count;
        logIndex = 0;
        logStart = start;
        openLogJson = new JSONObject();
        logMore = true;
        openLogCallback = new OnCmdBackListener() {
            @Override
            public void onBack(boolean result, JSONObject json) {
                try {
                    logIndex += 1;
                    if (result) {
                        if (json.length() > 9) {
                            openLogJson.put(String.format("log%d", logIndex), json);
                        }
                    } else {
                        logMore = false;
                    }

                    // logMore stays set until a reply fails; the logIndex == 1 case carries on
                    // even when the first reply failed. Once this condition fails, the collected
                    // entries go to openLogListener with result true.
                    if (logIndex < logCount && (logMore || logIndex == 1) && openLogListener != null) {
                        // with more than two entries the timer task requests the next log
                        if (count <= 2) {
                            getNextOpenDoorLog();
                        }
                    } else {
                        setHearBeatHander();
                        if (openLogTask != null) openLogTask.close();
                        if (openLogListener != null)
                            openLogListener.onBack(true, openLogJson);
                    }
                }catch(JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // More than two entries: a TimeoutTask(1) posts message 5 whenever it fires, which fetches
        // the next entry on the handler thread; an earlier batch's task is closed first. Two or
        // fewer: the first entry is requested now, and each reply requests the next.
        if (count > 2) {
            if (openLogTask !=null) openLogTask.close();
            openLogTask = new TimeoutTask(1) {
                @Override
                public void readyTask() {
                    Message message = new Message();
                    message.what = 5;
                    messageHandler.sendMessage(message);
                }
            };

            new Thread(openLogTask).start();
        }else{
            getNextOpenDoorLog();
        }
    }

    /**
     * Command 15; ValueTask code 9 answers with projectmsg as hex. An exception from DeviceLib
     * becomes false with null json.
     */
    public void getRemoteProjectMsg(OnCmdBackListener cb){
        if (checkRequestError(DeviceInit(), cb)) return ;
        try {
            setHearBeatHander();
            Logger.debug(TAG, "获取项目信息");
            deviceLib.CmdProjectMsg((byte) 15);
            startRequest(15, cb);
        }catch(Exception e){
            Logger.error(TAG, "没有项目信息");
            if (cb != null) {
                cb.onBack(false, null);
            }
        }
    }
    /**
     * Asks DeviceLib directly instead of reading pendingCmd; deviceLib must be non-null.
     */
    public boolean isHasQequest(){
        return deviceLib.GetRequest() != 0;
    }
    /**
     * Poll loop for the whole session, woken every 100 ms. Each pass holds the instance lock, so
     * commands from other threads wait for it. RequstBackTask returns a status (1 success, 2
     * failure, as used below) and writes the command number into mlen[0]. ValueTask returns a data
     * code that maps to a command: 1 to 1, 2 to 5, 3 to 6, 6 to 8, 7 to 11, 8 to 13, 9 to 15.
     * Returns 0 after DeviceClose sets closed.
     */
    public int ThreadStak(){
        byte[] keyBuff = new byte[20];
        byte[] mlen = new byte[1];
        while (!closed) {

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            synchronized (this) {
            if (closed) break;

            byte key = deviceLib.RequstBackTask(mlen);
            if (key > 0) {
                int mtemp = key;

                Logger.debug(TAG, "RequstBackTask  " + mtemp + " " + mlen[0] +"  " + 0);
                deviceLib.logMessage("\r\n[B]1");
                // Any reply for the pending command frees the busy slot, before its JSON reply, if
                // it has one, is delivered.
                if (pendingCmd == mlen[0]){
                    pendingCmd = 0;
                }
                // These commands are answered only with a plain result; a status other than 1 or 2
                // delivers nothing.
                if (2 == mlen[0] || 5 == mlen[0] ||
                        3 == mlen[0] || 4 == mlen[0] ||
                        14 == mlen[0] || 7 == mlen[0] ||
                        9 == mlen[0] || 12 == mlen[0] ||
                        16 == mlen[0]) {
                    if (mtemp == 1) {
                        putBackResult(mlen[0], true);
                    } else if (mtemp == 2) {
                        putBackResult(mlen[0], false);
                    }
                }
                // Commands 11 and 17 report failures here. Their successes come as JSON: 17 just
                // below, and 11 from ValueTask code 7.
                if (mtemp == 2) {//返回错误
                    if (11 == mlen[0] || 17 == mlen[0]) {
                        putBackResult(mlen[0], false);
                    }
                }else if (mtemp == 1) {
                    if (17 == mlen[0]) {
                        int account = deviceLib.GetUserId();

                        JSONObject json = new JSONObject();
                        try {
                            json.put("userId", account);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        putBackJson(17, json);
                    }
                }
            }
            // A listener run above can close the session on this same thread: a failed PIN reply
            // leads through setBleState to disConnect and a re-entrant DeviceClose, which nulls
            // deviceLib. This check stops the loop before deviceLib is used again.
            if (closed) break;
            int mtemp = deviceLib.ValueTask();
            JSONObject json;
            if (mtemp == 1) {
                deviceLib.logMessage("\r\n[U]1");
                int retlen = deviceLib.GetSession(keyBuff);
                int projectid = deviceLib.GetProjectId();
                deviceLib.logBytes(keyBuff, retlen);
                json = new JSONObject();
                try {
                    json.put("session", Utils.bytesToHexString(keyBuff, retlen));
                    json.put("projectid", ""+projectid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                putBackJson(1, json);
                // Skips the remaining codes; the next pass starts after the usual 100 ms sleep.
                continue;
            }
            if (mtemp == 8) {
                deviceLib.logMessage("\r\n[U]12");
                int batt = deviceLib.GetBattValue();

                json = new JSONObject();
                try {
                    json.put("batt", batt);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                putBackJson(13, json);
            }
            else if (mtemp == 2) {
                deviceLib.logMessage("\r\n[U]2");
                int retlen = deviceLib.GetSecretKey( keyBuff) ;
                deviceLib.logBytes(keyBuff, retlen);
                json = new JSONObject();
                try {
                    json.put("chipkey", Utils.bytesToHexString(keyBuff, retlen));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                putBackJson(5, json);
            }
            else if (mtemp == 3) {
                deviceLib.logMessage("\r\n[U]3");
                int retlen = deviceLib.GetDeviceID(keyBuff);
                deviceLib.logBytes(keyBuff, retlen);
                deviceLib.logMessage("\r\n[U]4");
                int hard = deviceLib.GetHardVersion();
                deviceLib.logBytes(keyBuff, retlen);
                deviceLib.logMessage("\r\n[U]5");
                int soft = deviceLib.GetSoftVersion();
                json = new JSONObject();
                try {
                    json.put("deviceId", Utils.bytesToHexString(keyBuff,retlen));
                    json.put("hardV", hard);
                    json.put("softV", soft);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                putBackJson(6, json);
            }
            else if (mtemp == 6) {
                deviceLib.logMessage("\r\n[U]6");
                int retlen = deviceLib.GetOpenLog( keyBuff);
                deviceLib.logBytes(keyBuff, retlen);
                json = new JSONObject();
                try {
                    json.put("openLog", Utils.bytesToHexString(keyBuff, retlen));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                putBackJson(8, json);
            }
            else if (mtemp == 7) {
                deviceLib.logMessage("\r\n[U]6");
                int foff = deviceLib.GetOfflineOpen() ;
                int fofn =deviceLib.GetOfflineNo() ;
                json = new JSONObject();
                try {
                    json.put("offlineopen", foff);
                    json.put("offlineno", fofn);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                putBackJson(11, json);
            }
            else if (mtemp == 9) {
                deviceLib.logMessage("\r\n[U]项目信息");
                int retlen = deviceLib.GetProjectMsg(keyBuff );
                deviceLib.logBytes(keyBuff, retlen);
                json = new JSONObject();
                try {
                    json.put("projectmsg", Utils.bytesToHexString(keyBuff, retlen));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                putBackJson(15, json);
            }
            }
        }

        return 0;
    }

    /**
     * Ignores devices without a name. Otherwise it does what BluetoothReceiver does, but passes
     * the real rssi and scan record to the beacon.
     */
    BluetoothAdapter.LeScanCallback leScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi,
                                     final byte[] scanRecord) {
                    if (device != null && device.getName() != null) {
                        iBeaconClass.iBeacon beacon =iBeaconClass.fromScanData(device,rssi,scanRecord);
                        mDeviceBleList.put(device.getAddress(), device);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (deviceListListener != null) {
                                    deviceListListener.onScanDevice(beacon);
                                }
                            }
                        }).start();

                    }
                }
            };

    /**
     * Maps address to device for every device seen by either scan path. Entries are only added, so
     * a repeated address keeps the latest object.
     */
    public Map<String, BluetoothDevice> mDeviceBleList = new HashMap<>();

    /**
     * Closes the session first, then posts message 6, whose DeviceClose returns at once unless
     * DeviceInit ran in between. Last, it disconnects and closes the controller.
     */
    public void disConnect() {
        DeviceClose();
        Message message = new Message();
        message.what = 6;
        messageHandler.sendMessage(message);

        bleController.disconnect();
        bleController.close();

    }

    /**
     * Stops scans, unregisters the receiver (unregisterReceiver throws if the receiver was never
     * registered, and that is ignored), and disconnects the controller.
     */
    public void destroy() {
        scanLeDevice(false);


        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {

        }

        bleController.disconnect();
        bleController.close();
    }


}
