/*
 * Decrypts Base64 RSA ciphertext with a Base64 PKCS#8 private key, decoding both without line
 * wrapping, and returns the plaintext as a String.
 */
package app.common;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaDecrypter {
  public static String decryptRsa(String content, String key) throws Exception {
    Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    rsa.init(Cipher.DECRYPT_MODE, loadPrivateKey(key));
    byte[] inputByte = Base64.decode(content, Base64.NO_WRAP);
    int inputLen = inputByte.length;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    int offset = 0;
    byte[] cache;
    int i = 0;
    // 按128字节分块解密
    while (inputLen - offset > 0) {

      // Each doFinal call handles one 128-byte ciphertext block, which matches a 1024-bit key. For
      // example, 256 input bytes give offsets 0 and 128, and offset 256 then ends the loop.
      if (inputLen - offset > 128) {
        cache = rsa.doFinal(inputByte, offset, 128);
      } else {
        cache = rsa.doFinal(inputByte, offset, inputLen - offset);
      }

      out.write(cache, 0, cache.length);
      i++;
      offset = i * 128;
    }
    byte[] decryptedData = out.toByteArray();
    out.close();
    // Decoded with the platform default charset, since none is given.
    return new String(decryptedData);
  }

  private static PrivateKey loadPrivateKey(String privateKeyStr) throws Exception {
    byte[] buffer = Base64.decode(privateKeyStr, Base64.NO_WRAP);
    PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
    return keyFactory.generatePrivate(keySpec);
  }
}
