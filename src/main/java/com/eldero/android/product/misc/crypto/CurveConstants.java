/*
 * Holds the SM2P256V1 curve and the ECDomainParameters built from it, which PublicKeyParser uses
 * when it attaches public-key points.
 */
package com.eldero.android.product.misc.crypto;

import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.custom.gm.SM2P256V1Curve;

import java.math.BigInteger;

public class CurveConstants {
    public static final SM2P256V1Curve curve = new SM2P256V1Curve();
    public static final BigInteger fieldSize = curve.getQ();
    /**
     * orderN and orderP hold the curve's a and b coefficients as BigIntegers, while orderQ holds
     * the group order passed to domainParams.
     */
    public static final BigInteger orderN = curve.getA().toBigInteger();
    public static final BigInteger orderP = curve.getB().toBigInteger();
    public static final BigInteger cofactor = curve.getCofactor();
    public static final BigInteger orderQ = curve.getOrder();

    /**
     * curveParams is built from these two values by curve.createPoint, so changing either changes
     * every point tied to domainParams.
     */
    public static final BigInteger paramA = new BigInteger("32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7", 16);
    public static final BigInteger paramB = new BigInteger("BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0", 16);
    public static final ECPoint curveParams = curve.createPoint(paramA, paramB);

    /**
     * Static fields initialize from top to bottom, so this line must stay after curveParams,
     * orderQ and cofactor, or it would receive null.
     */
    public static final ECDomainParameters domainParams = new ECDomainParameters(curve, curveParams, orderQ, cofactor);
}
