/*
 * Computes MD5 digests of strings or byte arrays and renders them as hex with no separator, lower
 * case by default or upper case on request. String input is encoded as UTF-8 before hashing.
 */
package com.allalix.commonlog.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class MD5Utils {

    public static String md5(String plain) {
        return md5(plain, false);
    }

    /**
     * Returns null only if the UTF-8 encoding is unsupported.
     */
    public static String md5(String text, boolean uppercase) {
        String digest = null;
        try {
            //noinspection CharsetObjectCanBeUsed
            byte[] bytes = text.getBytes("utf-8");
            digest = md5(bytes, uppercase);
        } catch (UnsupportedEncodingException e) {
            Log.d("toMd5", e.getMessage());
        }
        return digest;
    }

    /**
     * 字节数组取md5值
     *
     * @param data      字节数组
     * @param uppercase 是否返回大写字母
     */
    public static String md5(byte[] data, boolean uppercase) {
        try {
            // MD5 is required on every Java platform, so the IllegalStateException path is not
            // expected.
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.reset();
            instance.update(data);
            byte[] digest = instance.digest();
            return toHexString(digest, "", uppercase);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHexString(byte[] bytes, String separator, boolean uppercase) {
        StringBuilder hexString = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF turns the signed byte into 0..255: byte -1 becomes 255, "ff". Byte
            // 10 becomes "a", which is zero-padded to "0a". This keeps a 16-byte digest at exactly
            // 32 characters.
            String item = Integer.toHexString(0xFF & aByte);
            if (uppercase) {
                item = item.toUpperCase();
            }
            if (item.length() == 1) {
                hexString.append("0");
            }
            hexString.append(item);
            hexString.append(separator);
        }

        return hexString.toString();
    }

}
