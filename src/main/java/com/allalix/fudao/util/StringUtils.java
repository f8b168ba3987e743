/*
 * Small string helpers: a null-or-empty check and an uppercase hexadecimal MD5 digest of UTF-8
 * text.
 */
package com.allalix.fudao.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Null maps to an empty string rather than a digest. Any checked failure from the digest is
     * rethrown as a RuntimeException.
     */
    public static String md5(String text) {
        if (text != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] bs = md.digest(text.getBytes(Charset.forName("UTF-8")));
                return toHex(bs);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {

            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // High nibble first; the mask after the shift removes sign extension, so byte -1
            // (0xFF) yields FF, and a 16-byte digest gives 32 characters.
            ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }
}
