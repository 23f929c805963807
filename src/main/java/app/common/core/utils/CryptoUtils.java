package app.common.core.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with the UTF-8 bytes of the key, which must be 16, 24 or 32 bytes long.
 * The ciphertext travels as Base64 without line breaks.
 */
public class CryptoUtils {
  public static String encrypt(String key, String data) throws Exception {
    byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
    return Base64.encodeToString(encrypted, Base64.NO_WRAP);
  }

  public static String decrypt(String key, String data) throws Exception {
    byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
    return new String(decrypted, StandardCharsets.UTF_8);
  }

  private static Cipher cipher(int mode, String key) throws Exception {
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
    return cipher;
  }
}
