package com.eldero.android.product.misc.crypto;

import f.a.b.o.i;

import java.security.Security;

public class PublicKeyParser {

    static {
        Security.addProvider(new f.a.d.a.a_2());
    }

    /**
     * keyData must be an encoded point on CurveConstants.curve; the key is bound to domainParams.
     */
    public static i parsePublicKey(byte[] keyData) {
        f.a.e.a.i point = CurveConstants.curve.j(keyData);
        return new i(point, CurveConstants.domainParams);
    }
}
