/*
 * Stand-in for the apartment's Bluetooth door lock (a device; not rebuilt), not its firmware: it advertises under its name
 * and address, and answers the commands written to its fff6 characteristic (LockFrame) with notifications of at most 20
 * bytes. It takes the factory pin code, then hands out a session; only then does it open the door, set its clock and
 * keep keypad passwords (six digits, sent as three bytes each raised by 0x11; an empty slot is 00 00 00). Commands it
 * doesn't know are answered with failure. The radio between it and the app is the host's part (the test support).
 */
package standin.lock;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInLock {
    public static final String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_UUID = "0000fff6-0000-1000-8000-00805f9b34fb";
    private static final String PIN_CODE = "123423";
    private static final SecureRandom RANDOM = new SecureRandom();

    public final String name;
    public final String address;
    private final byte[] key;
    private final int projectId;
    private final LockFrame.Assembler commands = new LockFrame.Assembler(LockFrame.TO_LOCK);
    /** Each keypad password with the epoch seconds it is valid from and to (0 and max for a plain one). */
    private final Map<String, long[]> passwords = new LinkedHashMap<>();
    private boolean paired;
    private int doorOpenings;
    private byte[] clock = new byte[0];

    /** key: the lock's secret key in hex (as the backend hands it to the tenant); projectId 0 takes plain passwords, 1 timed ones. */
    public StandInLock(String name, String address, String key, int projectId) {
        this.name = name;
        this.address = address;
        this.key = hex(key);
        this.projectId = projectId;
    }

    /** A write from the app; answers with the notifications to send back. */
    public synchronized List<byte[]> receive(byte[] chunk) {
        List<byte[]> notifications = new ArrayList<>();
        for (LockFrame command = commands.next(chunk, key); command != null; command = commands.next(null, key)) {
            ByteBuffer answer = ByteBuffer.allocate(16);
            int status = handle(command.command, ByteBuffer.wrap(command.payload), answer) ? 1 : 2;
            byte[] payload = new byte[answer.position()];
            answer.flip();
            answer.get(payload);
            byte[] reply = LockFrame.encode(LockFrame.FROM_LOCK, command.command, status, payload, key);
            for (int i = 0; i < reply.length; i += 20) {
                byte[] piece = new byte[Math.min(20, reply.length - i)];
                System.arraycopy(reply, i, piece, 0, piece.length);
                notifications.add(piece);
            }
        }
        return notifications;
    }

    private boolean handle(int command, ByteBuffer in, ByteBuffer out) {
        if (command == 12) {
            paired = PIN_CODE.equals(new String(in.array()).trim());
            return paired;
        }
        if (command == 9) return true;
        if (!paired) return false;
        switch (command) {
            case 1:
                byte[] session = new byte[8];
                RANDOM.nextBytes(session);
                out.put(session).put((byte) projectId);
                return true;
            case 2:
                clock = in.array();
                return true;
            case 4:
                doorOpenings++;
                return true;
            case 13:
                out.put((byte) 87);
                return true;
            case 16:
                if (in.get(0) == 1) passwords.clear();
                return in.get(0) == 1 || in.get(0) == 2;
            case 3:
            case 17:
                String first = password(in);
                String second = password(in);
                long from = 0, to = Long.MAX_VALUE;
                if (command == 17) {
                    in.get();
                    from = in.getInt() & 0xFFFFFFFFL;
                    to = in.getInt() & 0xFFFFFFFFL;
                }
                boolean done = setPassword(first, second, from, to);
                if (done && command == 17) out.putInt(new ArrayList<>(passwords.keySet()).indexOf(first) + 1);
                return done;
            default:
                return false;
        }
    }

    /** first alone adds it, second alone deletes it, both change first into second. */
    private boolean setPassword(String first, String second, long from, long to) {
        if (first != null && second != null) {
            long[] validity = passwords.remove(first);
            if (validity == null) return false;
            passwords.put(second, validity);
            return true;
        }
        if (first != null) {
            passwords.put(first, new long[]{from, to});
            return true;
        }
        return second != null && passwords.remove(second) != null;
    }

    /** Three bytes, each less 0x11, read as six digits; 00 00 00 is an empty slot. */
    private static String password(ByteBuffer in) {
        byte[] raw = new byte[3];
        in.get(raw);
        if (raw[0] == 0 && raw[1] == 0 && raw[2] == 0) return null;
        StringBuilder digits = new StringBuilder();
        for (byte b : raw) digits.append(String.format("%02X", (b - 0x11) & 0xFF));
        return digits.toString();
    }

    /** Whether the keypad takes this password at this time (epoch seconds). */
    public synchronized boolean acceptsPassword(String password, long now) {
        long[] validity = passwords.get(password);
        return validity != null && validity[0] <= now && now <= validity[1];
    }

    public synchronized int doorOpenings() {
        return doorOpenings;
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }
}
