/*
 * Provides the gm gesture authenticator kernel, which switches the digest method to SM3 and uses
 * an injected IFidoCrypto for key storage and public-key encryption instead of signing. A static
 * flag links the calls of one operation. generateKeyPair sets it, so encryptDecryptData then
 * encrypts with the public key, and otherwise decrypts with the private key. postProcess clears
 * the flag and the stored caller Activity. Keys use random UUID aliases returned as
 * length-prefixed records, and native work runs through AuthKernel with AAID.GESTURE_GM.
 */
package com.ixdario.asm.gesture.authenticator.gm;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.android.AKException;
import com.android.client.asm.sdk.IMatcher;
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
import java.util.UUID;

public class GestureAuthenticatorKernel extends KSAuthenticatorKernel {
    private static final String TAG = "GM-KA-Kernel";
    /**
     * The flag is static, so the encrypt-or-decrypt choice is shared by all instances until
     * postProcess or a failed key generation resets it.
     */
    private static boolean sIsRegisterOperation;

    private IFidoCrypto crypto;

    /**
     * 标识当前手势认证调用的Activity
     */
    private static Activity sCallerActivity;

    public GestureAuthenticatorKernel(Context context, IMatcher uiDialog,
                                      IFidoCrypto iFidoCrypto) throws AKException {
        super(context, uiDialog);
        // The digest method becomes SM3 right after the superclass is set up, before the crypto
        // check can throw.
        setAKDigestMethodSM3();

        crypto = iFidoCrypto;

        if (!crypto.isAvailable()) {
            throw new AKException("Fido Crypto is unavailable.");
        }
    }

    @Override
    public void setCallerActivity(Activity activity) {
        sCallerActivity = activity;
    }

    @Override
    public byte[] exportPublicKey(byte[] keyName) {
        // No public key is exported, and callers receive an empty array.
        return new byte[0];
    }

    @Override
    public byte[] encryptDecryptData(byte[] keyName, byte[] data) {
        // Below API level 23 (M) the call returns null without setting statusCode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        String keyAlias = new String(keyName, Charsets.utf8Charset);
        Logger.d(TAG, String.format("key alias name: %s", keyAlias));
        try {
            Logger.i(TAG, "Begin encrypt or decrypt command");
            byte[] result;
            if (sIsRegisterOperation) {
                result = crypto.encryptByPublicKey(keyAlias, data);
            } else {
                result = crypto.decryptByPrivateKey(keyAlias, data);
            }
            Logger.d(TAG, "data encrypt or decrypt successfully");
            // The result gets the same 2-byte little-endian length prefix as the key record,
            // followed by the data.
            ByteBuffer enddata = ByteBuffer.allocate(result.length + 2);
            enddata.order(ByteOrder.LITTLE_ENDIAN);
            enddata.putShort((short)result.length);
            enddata.put(result);
            return enddata.array();
        } catch (Exception e) {
            Logger.e(TAG, "encrypt or decrypt failed", e);
            statusCode = 1;
        }

        return null;
    }

    @Override
    public byte[] generateKeyPair() {

        try {
            Logger.i(TAG, "Gesture Key pair generation");

            // The flag is set before the key is generated, so a later encryptDecryptData in this
            // operation encrypts.
            sIsRegisterOperation = true;

            String keyAlias = UUID.randomUUID().toString();

            crypto.generateKeyPair(keyAlias);
            byte[] keyRef = keyAlias.getBytes(Charset.forName("utf-8"));

            //构造KRI(keyAlias)信息，格式为 长度(2字节, 小端)|keyAlias|0x00
            ByteBuffer data = ByteBuffer.allocate(keyRef.length + 2 + 1);
            // Example: a 36-byte UUID alias gives 39 bytes: length 37 (0x25 0x00), then the alias,
            // then the zero byte left unwritten in the new buffer.
            data.order(ByteOrder.LITTLE_ENDIAN);
            data.putShort((short) (keyRef.length + 1));
            data.put(keyRef);

            Logger.i(TAG, "Gesture Key pair successfully.");
            return data.array();

        } catch (Exception e) {
            Logger.e(TAG, "Gesture Key pair failed.", e);
            // A failed generation drops back to decrypt mode.
            sIsRegisterOperation = false;
            statusCode = 1;
        }

        return null;
    }

    @Override
    protected String performInitJni(boolean isTest) {
        return AuthKernel.initJni(mContext, isTest, this, AAID.GESTURE_GM);
    }

    @Override
    public byte[] performProcessJni(byte[] param) {
        Log.v(TAG, "send to Huhu => " + UtilByte.byte2hex(param));
        byte[] result = AuthKernel.processJni(param);
        Log.v(TAG, "received from Huhu <= " + UtilByte.byte2hex(result));
        return result;
    }

    @Override
    public boolean postProcess() {
        Logger.d(TAG, "postProcess");
        super.postProcess();
        // Clearing both statics ends the operation, so the next one starts in decrypt mode with no
        // caller Activity.
        sIsRegisterOperation = false;
        sCallerActivity = null;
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
        // Signing is not provided here: an empty array is returned and statusCode is left
        // unchanged.
        return new byte[0];
    }
}
