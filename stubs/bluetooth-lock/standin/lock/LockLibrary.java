/*
 * Stand-in for the lock vendor's native library BluetoothDeviceLib (an Android .so that can't be had), not its code: the
 * work behind DeviceLib's native methods, under their names. Each Cmd* call frames a command (LockFrame) and hands it to
 * DeviceLib.DataSend, which writes it to the lock; Recieve takes the lock's notifications, and each reply becomes a
 * result (RequstBackTask: 1 success, 2 failure, with the command) and, for replies that carry values, a value code
 * (ValueTask, handed out once its reply's result has been taken) whose values the Get* calls read. Under Robolectric, the test support binds DeviceLib's natives here.
 */
package standin.lock;

import com.bluetooth.le.device.DeviceLib;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Arrays;

public final class LockLibrary {
    private static final LockLibrary INSTANCE = new LockLibrary();

    private final LockFrame.Assembler replies = new LockFrame.Assembler(LockFrame.FROM_LOCK);
    private final ArrayDeque<int[]> results = new ArrayDeque<>();
    private final ArrayDeque<Integer> values = new ArrayDeque<>();
    private byte[] key = new byte[0];
    private byte[] session = new byte[0];
    private byte[] deviceId = new byte[0];
    private byte[] openLog = new byte[0];
    private byte[] projectMsg = new byte[0];
    private int projectId, batt, hardVersion, softVersion, offlineOpen, offlineNo, userId, pending;

    public static LockLibrary get() {
        return INSTANCE;
    }

    public synchronized void DeviceInit() {
        replies.reset();
        results.clear();
        values.clear();
        key = new byte[0];
        session = new byte[0];
        pending = 0;
    }

    public synchronized void SetSecretKey(byte[] p, int size) {
        key = Arrays.copyOf(p, size);
    }

    public void CmdPinCode(byte[] data, int num, byte level) {
        send(level, Arrays.copyOf(data, num));
    }

    public void CmdGetSession(byte level) {
        send(level, new byte[0]);
    }

    public void CmdDeviceMsg(byte level) {
        send(level, new byte[0]);
    }

    public void CmdGetBatt(byte level) {
        send(level, new byte[0]);
    }

    public void CmdHearBeat(byte level) {
        send(level, new byte[0]);
    }

    public void CmdOpen(byte level) {
        send(level, new byte[0]);
    }

    public void CmdProjectMsg(byte level) {
        send(level, new byte[0]);
    }

    public void CmdUpdate(byte level) {
        send(level, new byte[0]);
    }

    public void CmdOpenLog(byte unit, byte level) {
        send(level, new byte[]{unit});
    }

    public void CmdClearData(byte unit, byte level) {
        send(level, new byte[]{unit});
    }

    public void CmdSetOffline(byte unit, byte mode, byte level) {
        send(level, new byte[]{unit, mode});
    }

    public void CmdSetChipKey(byte[] data, int num, byte level) {
        send(level, Arrays.copyOf(data, num));
    }

    public void CmdSetDeviceId(byte[] data, int num, byte level) {
        send(level, Arrays.copyOf(data, num));
    }

    public void CmdSetTime(byte[] data, int num, byte level) {
        send(level, Arrays.copyOf(data, num));
    }

    /** Both password slots, three bytes each. */
    public void CmdSetPwdBytes(byte[] data1, byte[] data2, byte level) {
        send(level, ByteBuffer.allocate(6).put(data1, 0, 3).put(data2, 0, 3).array());
    }

    /** Both password slots, the mode, and the two times (epoch seconds) that bound the password's validity. */
    public void CmdSetPwdBytesValid(byte[] data1, byte[] data2, byte mode, int valid, int now, byte level) {
        send(level, ByteBuffer.allocate(15).put(data1, 0, 3).put(data2, 0, 3).put(mode).putInt(valid).putInt(now).array());
    }

    private void send(byte command, byte[] payload) {
        byte[] frame;
        synchronized (this) {
            pending++;
            frame = LockFrame.encode(LockFrame.TO_LOCK, command, 0, payload, key);
        }
        DeviceLib.DataSend(frame, frame.length);
    }

    /** Takes a notification from the lock; each whole reply is kept for RequstBackTask and ValueTask. */
    public synchronized void Recieve(byte[] pchars, int size) {
        for (LockFrame reply = replies.next(Arrays.copyOf(pchars, size), key); reply != null; reply = replies.next(null, key)) {
            pending = Math.max(pending - 1, 0);
            int code = reply.status == 1 ? keepValues(reply.command, ByteBuffer.wrap(reply.payload)) : 0;
            results.add(new int[]{reply.status, reply.command, code});
        }
    }

    private int keepValues(int command, ByteBuffer p) {
        int code = 0;
        if (command == 1 && p.remaining() > 0) {
            session = new byte[p.remaining() - 1];
            p.get(session);
            projectId = p.get();
            code = 1;
        } else if (command == 13 && p.remaining() > 0) {
            batt = p.get() & 0xFF;
            code = 8;
        } else if (command == 5) {
            key = new byte[p.remaining()];
            p.get(key);
            code = 2;
        } else if (command == 6 && p.remaining() > 2) {
            deviceId = new byte[p.remaining() - 2];
            p.get(deviceId);
            hardVersion = p.get();
            softVersion = p.get();
            code = 3;
        } else if (command == 8) {
            openLog = new byte[p.remaining()];
            p.get(openLog);
            code = 6;
        } else if (command == 11 && p.remaining() > 1) {
            offlineOpen = p.get();
            offlineNo = p.get();
            code = 7;
        } else if (command == 15) {
            projectMsg = new byte[p.remaining()];
            p.get(projectMsg);
            code = 9;
        } else if (command == 17 && p.remaining() > 3) {
            userId = p.getInt();
        }
        return code;
    }

    /** The status of the next reply (0 when there is none); pchars[0] gets its command. */
    public synchronized byte RequstBackTask(byte[] pchars) {
        int[] result = results.poll();
        if (result == null) return 0;
        if (result[2] != 0) values.add(result[2]);
        pchars[0] = (byte) result[1];
        return (byte) result[0];
    }

    /** The code of the next value that arrived (0 when there is none). */
    public synchronized byte ValueTask() {
        Integer code = values.poll();
        return code == null ? 0 : code.byteValue();
    }

    public synchronized byte GetRequest() {
        return (byte) (pending > 0 ? 1 : 0);
    }

    public synchronized int GetSession(byte[] p) {
        return copy(session, p);
    }

    public synchronized int GetSecretKey(byte[] p) {
        return copy(key, p);
    }

    public synchronized int GetDeviceID(byte[] p) {
        return copy(deviceId, p);
    }

    public synchronized int GetOpenLog(byte[] p) {
        return copy(openLog, p);
    }

    public synchronized int GetProjectMsg(byte[] p) {
        return copy(projectMsg, p);
    }

    public synchronized int GetProjectId() {
        return projectId;
    }

    public synchronized int GetBattValue() {
        return batt;
    }

    public synchronized int GetHardVersion() {
        return hardVersion;
    }

    public synchronized int GetSoftVersion() {
        return softVersion;
    }

    public synchronized int GetOfflineOpen() {
        return offlineOpen;
    }

    public synchronized int GetOfflineNo() {
        return offlineNo;
    }

    public synchronized int GetUserId() {
        return userId;
    }

    private static int copy(byte[] from, byte[] to) {
        int n = Math.min(from.length, to.length);
        System.arraycopy(from, 0, to, 0, n);
        return n;
    }
}
