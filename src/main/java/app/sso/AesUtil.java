package app.sso;

import app.common.core.utils.CryptoUtils;

public class AesUtil {
  /**
   * AES-encrypts data with a 16-byte key (see CryptoUtils). A failure is logged and gives "".
   */
  public static String encrypt(String data, String key) {
    try {
      return CryptoUtils.encrypt(key, data);
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }
}
