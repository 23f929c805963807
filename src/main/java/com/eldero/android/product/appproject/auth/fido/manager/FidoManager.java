package com.eldero.android.product.appproject.auth.fido.manager;

import android.app.Activity;
import android.util.Base64;

import com.eldero.android.cloudwalk.CloudwalkRequest;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.utils.SpUtils;
import com.fido.android.framework.tm.crypto.FidoAlgorithmType;
import com.fido.android.framework.tm.crypto.FidoCrypto;
import com.fido.android.framework.tm.crypto.FidoCryptoConfig;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FIDO on this device: register makes a key pair in the key store, bindRegister ties it to the
 * flag the server gave the registration, and authenticate signs the request with it.
 */
public class FidoManager {

    private static final FidoManager INSTANCE = new FidoManager();
    /** The flags bound on this device, each with its key alias. */
    private static final String SP_KEYS = "FIDO_KEYS";
    /** The gateway application of the open platform, as the face steps use. */
    private static final String APP_ID = "jmopennzjk";
    private static final int FAIL_CODE = -1;

    /** The key pair of the last registration, until bindRegister names it. */
    private String registeredAlias;

    public interface RegisterCallback {
        void onFail(String errorMsg);

        void onSuccess(String intentString, String fidoFlag);
    }

    public static FidoManager getInstance() {
        return INSTANCE;
    }

    private FidoCrypto crypto(Activity activity) {
        return new FidoCrypto(activity, new FidoCryptoConfig(FidoAlgorithmType.EC));
    }

    /**
     * A new key pair; the intent string (Base64 of {keyId, publicKey}) goes to the server, and the
     * flag is the key's alias.
     */
    public void register(Activity activity, RegisterCallback callback) {
        FidoCrypto crypto = crypto(activity);
        if (!crypto.isAvailable()) {
            callback.onFail("当前设备不支持FIDO");
            return;
        }
        String alias = UUID.randomUUID().toString();
        try {
            crypto.generateKeyPair(alias);
            JSONObject intent = new JSONObject();
            intent.put("keyId", alias);
            intent.put("publicKey", Base64.encodeToString(crypto.exportPublicKey(alias), Base64.NO_WRAP));
            registeredAlias = alias;
            callback.onSuccess(Base64.encodeToString(intent.toString().getBytes(StandardCharsets.UTF_8),
                    Base64.NO_WRAP), alias);
        } catch (GeneralSecurityException | JSONException e) {
            callback.onFail("FIDO注册失败");
        }
    }

    /**
     * Keeps the server's flag for the key pair of the last registration.
     */
    public void bindRegister(Activity activity, String fidoFlag, ResultCallback<String> callback) {
        if (registeredAlias == null) {
            callback.onFail(FAIL_CODE, "操作失败");
            return;
        }
        SpUtils.getInstance(SP_KEYS).put(fidoFlag, registeredAlias);
        registeredAlias = null;
        callback.onSuccess(fidoFlag);
    }

    /**
     * Signs params with the key bound to the flag and has the server check it; onSuccess gets the
     * server's answer. A flag with no key here fails with "操作失败", which makes the caller
     * register again.
     */
    public void authenticate(Activity activity, String fidoFlag, String params, ResultCallback<String> callback) {
        String alias = SpUtils.getInstance(SP_KEYS).getString(fidoFlag, "");
        FidoCrypto crypto = crypto(activity);
        if (alias.isEmpty() || !crypto.isAvailable()) {
            callback.onFail(FAIL_CODE, "操作失败");
            return;
        }
        String signature;
        try {
            signature = Base64.encodeToString(crypto.sign(alias, params.getBytes(StandardCharsets.UTF_8)),
                    Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            callback.onFail(FAIL_CODE, "操作失败");
            return;
        }
        Map<String, String> request = new HashMap<>();
        request.put("fidoFlag", fidoFlag);
        request.put("params", params);
        request.put("signature", signature);
        CloudwalkRequest.request(APP_ID, "fidoauth", request, callback);
    }
}
