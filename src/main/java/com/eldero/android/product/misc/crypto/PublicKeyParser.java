/*
 * Turns an encoded point into an SM2 public key tied to CurveConstants.domainParams.
 */
package com.eldero.android.product.misc.crypto;

import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.math.ec.ECPoint;

import java.security.Security;

public class PublicKeyParser {

    static {
        Security.addProvider(new BouncyCastleProvider());
    }

    public static ECPublicKeyParameters parsePublicKey(byte[] keyData) {
        // decodePoint throws for bytes that are not a valid point encoding on this curve.
        ECPoint point = CurveConstants.curve.decodePoint(keyData);
        return new ECPublicKeyParameters(point, CurveConstants.domainParams);
    }
}
