/*
 * Encrypts a UTF-8 string with SM2 under a public key given as encoded text. It returns the
 * ciphertext in C1C3C2 order, encoded back to text by EncodeUtils.
 */
package com.eldero.android.product.misc.crypto;

import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import java.nio.charset.StandardCharsets;

public class CryptoHelper {

    public static String encrypt(String data, String publicKey) {
        try {
            ECPublicKeyParameters key = PublicKeyParser.parsePublicKey(EncodeUtils.decode(publicKey));
            byte[] b = data.getBytes(StandardCharsets.UTF_8);
            byte[] en = Encryptor.encrypt(b, key, SM2Engine.Mode.C1C3C2);
            return EncodeUtils.encode(en);
        } catch (Exception e) {
            // Any failure, such as a key that is not a valid point, is printed and the method
            // returns null.
            e.printStackTrace();
        }
        return null;
    }
}
