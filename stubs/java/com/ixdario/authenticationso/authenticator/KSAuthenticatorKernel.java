// Stand-in for the FIDO authenticator SDK's (com.ixdario.authenticationso, not served by the
// registry) KSAuthenticatorKernel: the base of a key-store authenticator kernel, which a subclass
// fills with its key operations; statusCode holds the last failure (0 for none).
package com.ixdario.authenticationso.authenticator;

import android.app.Activity;
import android.content.Context;

import com.android.client.asm.sdk.IMatcher;

public abstract class KSAuthenticatorKernel {

    protected final Context mContext;
    protected int statusCode;

    public KSAuthenticatorKernel(Context context, IMatcher matcher) {
        this.mContext = context;
    }

    /**
     * The digest is the native kernel's, which is not here.
     */
    protected void setAKDigestMethodSM3() {
    }

    public void setCallerActivity(Activity activity) {
    }

    public boolean postProcess() {
        return true;
    }

    protected abstract String performInitJni(boolean isTest);

    public abstract byte[] performProcessJni(byte[] param);

    public abstract byte[] exportPublicKey(byte[] keyName);

    public abstract byte[] generateKeyPair();

    public abstract void removeKey(byte[] keyName);

    public abstract byte[] signData(byte[] keyName, byte[] data);

    public abstract byte[] encryptDecryptData(byte[] keyName, byte[] data);
}
