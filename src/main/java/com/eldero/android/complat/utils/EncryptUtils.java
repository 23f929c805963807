package com.eldero.android.complat.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具
 * The one-argument forms (md5, hash, encrypt, ...) give the MD5 of the UTF-8 text as 32 lower-case
 * hex digits. The key forms encrypt with AES-128/CBC: the key is the first 16 bytes of
 * SHA-256(key + salt), a random IV goes in front of the cipher text, and the whole is Base64.
 */
public class EncryptUtils {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hash(String text) {
        return md5(text);
    }

    public static String encrypt(String text) {
        return md5(text);
    }

    public static String encryptString(String text) {
        return md5(text);
    }

    public static String encryptToString(String text) {
        return md5(text);
    }

    public static String encryptMd5(String text) {
        return md5(text);
    }

    public static String sign(String text) {
        return md5(text);
    }

    public static String encrypt(String data, String key, String salt) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey(key, salt), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Reverses encrypt(data, key, salt); a wrong key, salt or text throws.
     */
    public static String decrypt(String data, String key, String salt) throws GeneralSecurityException {
        byte[] in = Base64.decode(data, Base64.NO_WRAP);
        if (in.length < 16) {
            throw new GeneralSecurityException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey(key, salt), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec aesKey(String key, String salt) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((key + salt).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, 0, 16, "AES");
    }
}
