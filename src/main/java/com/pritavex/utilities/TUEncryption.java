/*
 * Turns a string into a hex digest: the public method wraps the input in two fixed salts and
 * hashes it with SHA-512, while the protected overload appends a package name and app id and
 * hashes with SHA-256.
 */
package com.pritavex.utilities;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Provide a hashing method for the SDK
 *
 * @hide
 */
public class TUEncryption {

    // Salts wrapped around the input before hashing
    private static String LEFTSALT = "0jsd3nlks";
    private static String RIGHTSALT = "93jsn3ap3";

    public static String hashAString(String stringIn) {
        String hash = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            byte[] result = md.digest((LEFTSALT + stringIn + RIGHTSALT).getBytes());

            int len = result.length;
            StringBuilder sb = new StringBuilder(len * 2);
            for (int i = 0; i < len; i++)
                sb.append(String.format("%02X", result[i]));

            hash = sb.toString();

        } catch (NoSuchAlgorithmException e) {
            // If the algorithm is unavailable the trace is printed and null is returned.
            e.printStackTrace();
        }
        return hash;
    }

    protected static String hashAString(String stringIn, String appID, String packageName) {
        String hash = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // The three parts are joined with no separator, in the order input, package name, app
            // id.
            byte[] result = md.digest((stringIn + packageName + appID).getBytes());

            int len = result.length;
            StringBuilder sb = new StringBuilder(len * 2);
            for (int i = 0; i < len; i++)
                sb.append(String.format("%02x", result[i]));

            hash = sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hash;
    }
}
