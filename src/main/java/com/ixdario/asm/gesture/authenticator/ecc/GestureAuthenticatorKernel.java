/*
 * Provides an elliptic-curve gesture authenticator kernel on KSAuthenticatorKernel, backing key
 * operations with an EC IFidoCrypto built in the constructor. Keys are stored under random UUID
 * aliases: generateKeyPair returns the alias as a length-prefixed record, and later calls pass
 * alias bytes back as keyName to export, sign or remove. Native processing runs through
 * AuthKernel.initJni with AAID.GESTURE_ECC and AuthKernel.processJni. Failures are logged,
 * recorded in the inherited statusCode and reported by returning null.
 */
package com.ixdario.asm.gesture.authenticator.ecc;

import android.content.Context;
import android.util.Log;

import com.android.AKException;
import com.android.client.asm.sdk.IMatcher;
import com.fido.android.framework.tm.crypto.FidoAlgorithmType;
import com.fido.android.framework.tm.crypto.FidoCrypto;
import com.fido.android.framework.tm.crypto.FidoCryptoConfig;
import com.fido.android.framework.tm.crypto.IFidoCrypto;
import com.fido.android.framework.tm.utils.Logger;
import com.ixdario.authenticationso.AuthKernel;
import com.ixdario.authenticationso.authenticator.KSAuthenticatorKernel;
import com.ixdario.authenticationso.utils.UtilByte;
import com.ixdario.util.Charsets;
import com.utils.AAID;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.UUID;

public class GestureAuthenticatorKernel extends KSAuthenticatorKernel {

    private static final String TAG = "ECC-KA-Kernel";

    private IFidoCrypto crypto;

    public GestureAuthenticatorKernel(Context context,
                                      IMatcher uiDialog) throws AKException {

        super(context, uiDialog);

        FidoCryptoConfig cryptoConfig = new FidoCryptoConfig(FidoAlgorithmType.EC);

        crypto = new FidoCrypto(context, cryptoConfig);

        // Construction fails with AKException rather than leaving a kernel whose crypto calls
        // cannot work.
        if (!crypto.isAvailable()) {
            throw new AKException("Fido Crypto is unavailable.");
        }
    }

    @Override
    public byte[] exportPublicKey(byte[] keyName) {

        Logger.i(TAG, "export public key start");

        try {

            // keyName is decoded as UTF-8 to recover the alias the key pair was stored under.
            String keyAlias = new String(keyName, Charsets.utf8Charset);

            byte[] pubKey = crypto.exportPublicKey(keyAlias);

            Logger.i(TAG, "export public key success:" + UtilByte.byte2hex(pubKey));

            return pubKey;
        } catch (Exception e) {

            Logger.e(TAG, "export public failed", e);
            statusCode = 1;
        }

        return null;
    }

    @Override
    public byte[] generateKeyPair() {

        try {

            Logger.i(TAG, "Begin Key generation");

            // A random UUID string gives each key pair its own 36-character ASCII alias.
            String keyAlias = UUID.randomUUID().toString();

            crypto.generateKeyPair(keyAlias);

            byte[] keyRef = keyAlias.getBytes(Charset.forName("utf-8"));

            //构造KRI(keyAlias)信息，格式为 长度(2字节, 小端)|keyAlias|0x00
            ByteBuffer data = ByteBuffer.allocate(keyRef.length + 2 + 1);

            // Example: a 36-byte alias gives a 39-byte buffer with length field 37, stored as 0x25
            // 0x00. The last byte is never written, so it keeps the zero a new ByteBuffer holds
            // and forms the trailing 0x00 counted in the length.
            data.order(ByteOrder.LITTLE_ENDIAN);

            data.putShort((short) (keyRef.length + 1));

            data.put(keyRef);

            Logger.i(TAG, "End Key generation");

            return data.array();

        } catch (Exception e) {

            Logger.e(TAG, "KeyGeneration failed.", e);
            statusCode = 1;
        }

        return null;
    }

    @Override
    protected String performInitJni(boolean isTest) {
        return AuthKernel.initJni(mContext, isTest, this, AAID.GESTURE_ECC);
    }

    @Override
    public byte[] performProcessJni(byte[] param) {

        // Request and response bytes are logged in hex at verbose level around the native call.
        Log.v(TAG, "send to Huhu => " + UtilByte.byte2hex(param));

        byte[] result = AuthKernel.processJni(param);

        Log.v(TAG, "received from Huhu <= " + UtilByte.byte2hex(result));

        return result;
    }

    @Override
    public boolean postProcess() {
        // Returns true whatever the inherited postProcess does.
        super.postProcess();
        return true;
    }

    @Override
    public void removeKey(byte[] keyName) {

        try {

            Logger.i(TAG, "Begin remove key.");

            String keyAlias = new String(keyName, Charsets.utf8Charset);

            crypto.removeKeyEntry(keyAlias);

        } catch (Exception e) {

            Logger.e(TAG, "removeKey failed.", e);
            statusCode = 1;

        }

    }

    @Override
    public byte[] signData(byte[] keyName, byte[] data) {

        try {

            Logger.i(TAG, "Begin Sign command");

            String keyAlias = new String(keyName, Charsets.utf8Charset);

            byte[] signature = crypto.sign(keyAlias, data);

            Logger.d(TAG, "Gesture signData successfully.");

            // The signature is returned with a 2-byte little-endian length prefix, so a 71-byte
            // signature becomes 73 bytes starting 0x47 0x00.
            ByteBuffer sign = ByteBuffer.allocate(signature.length + 2);

            sign.order(ByteOrder.LITTLE_ENDIAN);
            sign.putShort((short) signature.length);
            sign.put(signature);

            return sign.array();

        } catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException e) {

            Logger.e(TAG, "KeyStore exception", e);
            // Algorithm, signature and key exceptions set statusCode 9, while any other exception
            // falls through to 1.
            statusCode = 9;

        } catch (Exception e) {
            Logger.e(TAG, "Gesture signData failed", e);
            statusCode = 1;
        }

        return null;
    }

    @Override
    public byte[] encryptDecryptData(byte[] keyName, byte[] data) {
        // This kernel does no encryption or decryption: callers get an empty array rather than
        // null, and statusCode is left unchanged.
        return new byte[0];
    }
}
