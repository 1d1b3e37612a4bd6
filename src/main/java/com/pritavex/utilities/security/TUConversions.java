package com.pritavex.utilities.security;

import android.util.Base64;

/**
 * Conversions for the configuration protocol: a header-safe text form of bytes (Base64 with the
 * URL-safe alphabet, on one line) and the hex form of the signature headers.
 */
public class TUConversions {
    public static byte[] decode(String encoded) {
        return Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String encode(byte[] raw) {
        return Base64.encodeToString(raw, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * Two hex digits per byte, for example "0aFF" gives {0x0a, 0xff}.
     */
    public static byte[] hexStringToByteArray(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((Character.digit(hex.charAt(2 * i), 16) << 4)
                    + Character.digit(hex.charAt(2 * i + 1), 16));
        }
        return bytes;
    }
}
