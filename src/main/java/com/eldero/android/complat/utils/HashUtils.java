package com.eldero.android.complat.utils;

/**
 * EncryptUtils' MD5 under another name.
 */
public class HashUtils {
    public static String hash(String text) {
        return EncryptUtils.md5(text);
    }
}
