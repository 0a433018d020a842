/*
 * Hashes a string's bytes with MessageDigest and returns the digest as uppercase hex, two
 * characters per byte.
 */
package cn.dorteza.tour.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {

    public static String digestToHex(String string, String encoding) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("");
        try {
            if(encoding != null) {
                md.update(string.getBytes(encoding));
            } else {
                md.update(string.getBytes());
            }
        } catch (UnsupportedEncodingException e) {
        }
        byte[] digest = md.digest();

        String hexString = "";
        int i;
        for (i = 0; i < digest.length; i++) {
            String hex = Integer.toHexString(digest[i] & 0xFF);
            // Pads single-digit values, so byte 0x0A yields "0A" rather than "A".
            if (hex.length() == 1) {
                hexString += "0" + hex;
            } else {
                hexString += hex;
            }
        }
        return String.valueOf(hexString.toUpperCase());
    }
}
