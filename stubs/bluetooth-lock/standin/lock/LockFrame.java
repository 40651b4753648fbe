/*
 * Part of the stand-in for the door lock and its vendor library (stubs/bluetooth-lock), not their code: the frames both
 * ends of the stand-in speak over the lock's fff6 characteristic. A frame is [magic, command, status, length, payload,
 * xor of all earlier bytes]; magic 0xA5 goes to the lock, 0x5A comes back, and the payload is XORed with the lock's
 * 12-byte secret key, so a wrong key garbles every command.
 */
package standin.lock;

import java.io.ByteArrayOutputStream;

public final class LockFrame {
    public static final int TO_LOCK = 0xA5;
    public static final int FROM_LOCK = 0x5A;

    public final int command;
    public final int status;
    public final byte[] payload;

    LockFrame(int command, int status, byte[] payload) {
        this.command = command;
        this.status = status;
        this.payload = payload;
    }

    static byte[] encode(int magic, int command, int status, byte[] payload, byte[] key) {
        byte[] frame = new byte[payload.length + 5];
        frame[0] = (byte) magic;
        frame[1] = (byte) command;
        frame[2] = (byte) status;
        frame[3] = (byte) payload.length;
        System.arraycopy(scramble(payload, key), 0, frame, 4, payload.length);
        for (int i = 0; i < frame.length - 1; i++) frame[frame.length - 1] ^= frame[i];
        return frame;
    }

    /** XOR with the key; the same call unscrambles. Without a key the bytes stay as they are. */
    static byte[] scramble(byte[] bytes, byte[] key) {
        byte[] out = bytes.clone();
        if (key == null || key.length == 0) return out;
        for (int i = 0; i < out.length; i++) out[i] ^= key[i % key.length];
        return out;
    }

    /** Collects the pieces that arrive (at most 20 bytes a write) into whole frames. */
    static final class Assembler {
        private final int magic;
        private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        Assembler(int magic) {
            this.magic = magic;
        }

        void reset() {
            buffer.reset();
        }

        /** The next whole frame with a good checksum, or null; bytes that can't start one are dropped. */
        LockFrame next(byte[] chunk, byte[] key) {
            if (chunk != null) buffer.write(chunk, 0, chunk.length);
            byte[] bytes = buffer.toByteArray();
            int start = 0;
            while (start < bytes.length && (bytes[start] & 0xFF) != magic) start++;
            if (bytes.length - start < 5 || bytes.length - start < (bytes[start + 3] & 0xFF) + 5) {
                keep(bytes, start, bytes.length);
                return null;
            }
            int end = start + (bytes[start + 3] & 0xFF) + 5;
            byte xor = 0;
            for (int i = start; i < end - 1; i++) xor ^= bytes[i];
            keep(bytes, end, bytes.length);
            if (xor != bytes[end - 1]) return next(null, key);
            byte[] payload = new byte[end - start - 5];
            System.arraycopy(bytes, start + 4, payload, 0, payload.length);
            return new LockFrame(bytes[start + 1] & 0xFF, bytes[start + 2] & 0xFF, scramble(payload, key));
        }

        private void keep(byte[] bytes, int from, int to) {
            buffer.reset();
            buffer.write(bytes, from, to - from);
        }
    }
}
