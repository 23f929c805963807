/*
 * Encrypts bytes with the BouncyCastle SM2Engine under a public key, placing the ciphertext parts
 * in the order given by mode.
 */
package com.eldero.android.product.misc.crypto;

import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.SecureRandom;
import java.security.Security;

public class Encryptor {

    static {
        Security.addProvider(new BouncyCastleProvider());
    }

    public static byte[] encrypt(byte[] data, ECPublicKeyParameters publicKey, SM2Engine.Mode mode) throws Exception {
        SM2Engine cipherEngine = new SM2Engine(mode);

        // A fresh SecureRandom supplies the random value for each encryption, so the same input
        // gives different ciphertext on each call.
        SecureRandom random = new SecureRandom();
        ParametersWithRandom parameters = new ParametersWithRandom(publicKey, random);

        cipherEngine.init(true, parameters);
        return cipherEngine.processBlock(data, 0, data.length);
    }
}
