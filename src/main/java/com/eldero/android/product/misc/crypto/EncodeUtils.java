package com.eldero.android.product.misc.crypto;

import org.bouncycastle.util.encoders.Hex;

/**
 * Text form of CryptoHelper's key and ciphertext: hexadecimal, the usual text form of SM2 keys
 * (an uncompressed public key is "04" followed by x and y).
 */
public class EncodeUtils {

    public static byte[] decode(String data) {
        return Hex.decode(data);
    }

    public static String encode(byte[] data) {
        return Hex.toHexString(data);
    }
}
