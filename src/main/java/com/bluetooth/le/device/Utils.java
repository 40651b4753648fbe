package com.bluetooth.le.device;

/**
 * Byte helpers of the lock protocol: hex text and C-style buffer copies.
 */
public final class Utils {
    private Utils() {
    }

    public static String bytesToHexString(byte[] bytes) {
        return bytes == null ? "" : bytesToHexString(bytes, bytes.length);
    }

    /** The first len bytes as upper-case hex, two characters a byte. */
    public static String bytesToHexString(byte[] bytes, int len) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < Math.min(len, bytes.length); i++) {
            hex.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return hex.toString();
    }

    /** "01A2F0" gives 01 A2 F0; null, empty or odd-length text gives null. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Copies at most len bytes of src (srcLen long) to the start of dst. */
    public static void memcpy_w(byte[] dst, int len, byte[] src, int srcLen) {
        System.arraycopy(src, 0, dst, 0, Math.min(Math.min(len, srcLen), dst.length));
    }

    public static void memset_w(byte[] dst, byte value, int len) {
        for (int i = 0; i < Math.min(len, dst.length); i++) {
            dst[i] = value;
        }
    }
}
