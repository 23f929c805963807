package com.eldero.android.product.misc.crypto;

import f.a.b.o.f_2;
import f.a.e.a.i;

import java.math.BigInteger;

/**
 * Curve and domain parameters built once at class load; PublicKeyParser reads them from here.
 */
public class CurveConstants {
    public static final f.a.e.a.b0.b.a_2 curve = new f.a.e.a.b0.b.a_2();
    public static final BigInteger fieldSize = curve.F();
    public static final BigInteger orderN = curve.n().t();
    public static final BigInteger orderP = curve.o().t();
    public static final BigInteger cofactor = curve.v();
    public static final BigInteger orderQ = curve.p();

    /**
     * curveParams is built from these two values by curve.g, so changing either changes every
     * point tied to domainParams.
     */
    public static final BigInteger paramA = new BigInteger("32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7", 16);
    public static final BigInteger paramB = new BigInteger("BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0", 16);
    public static final i curveParams = curve.g(paramA, paramB);

    public static final f_2 domainParams = new f_2(curve, curveParams, cofactor, orderQ);
}
