/*
 * Digests a string with MD5 and prints each byte as two hex digits, in the case the caller picks.
 */
package com.allalix.fudao.eaterEgg;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text (its UTF-8 bytes) as 32 hex digits.
 */
public class MD5Utils {

    public static String md5(String text, boolean uppercase) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking maps the signed byte to 0–255, so -1 prints "ff" and 10 pads to "0a".
                hex.append(String.format(uppercase ? "%02X" : "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5; this only surfaces it unchecked.
            throw new IllegalStateException(e);
        }
    }
}
