/*
 * Encrypts and decrypts strings with SM4 in ECB mode, passing ciphertext around as Base64 text.
 * encrypt encodes the plaintext with enc_format, encrypts it, Base64-encodes it and strips
 * whitespace, and decrypt undoes those steps in reverse, so both sides need the same key and
 * charset.
 */
package com.eldero.android.product.common;

import android.util.Base64;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {

    public static String decrypt(String enc_data, String raw_key, String enc_format) throws Exception {

        // SM4 in ECB mode with PKCS#7 padding; the key must be 16 bytes.
        Cipher sm4 = Cipher.getInstance("SM4/ECB/PKCS7Padding", new BouncyCastleProvider());

        // Key bytes come from the platform default charset, so the key needs 16 bytes in that
        // charset, which is not the same as 16 characters.
        byte[] rawData = raw_key.getBytes();
        sm4.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rawData, "SM4"));

        byte[] decodedData = Base64.decode(enc_data, Base64.DEFAULT);
        byte[] newData = sm4.doFinal(decodedData);
        return new String(newData, enc_format);
    }

    public static String encrypt(String raw_data, String raw_key, String enc_format) throws Exception {
        Cipher sm4 = Cipher.getInstance("SM4/ECB/PKCS7Padding", new BouncyCastleProvider());

        byte[] rawData = raw_key.getBytes();
        sm4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(rawData, "SM4"));

        byte[] enc = sm4.doFinal(raw_data.getBytes(enc_format));
        String enc_string_line = Base64.encodeToString(enc, Base64.DEFAULT);
        if (enc_string_line == null || enc_string_line.trim().length() <= 0)
            return enc_string_line;
        // Base64.DEFAULT wraps long output into lines and ends it with a newline, and this
        // replacement removes them so the result is a single line.
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(enc_string_line);
        enc_string_line = m.replaceAll("");
        return enc_string_line;
    }
}
