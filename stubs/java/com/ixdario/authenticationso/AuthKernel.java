// Stand-in for the FIDO authenticator SDK's (com.ixdario.authenticationso, not served by the
// registry) AuthKernel, the bridge to its native authenticator. The native library is not here:
// the kernel does not start (null) and answers no command (null).
package com.ixdario.authenticationso;

import android.content.Context;

import com.ixdario.authenticationso.authenticator.KSAuthenticatorKernel;
import com.utils.AAID;

public class AuthKernel {

    public static String initJni(Context context, boolean isTest, KSAuthenticatorKernel kernel, AAID aaid) {
        return null;
    }

    public static byte[] processJni(byte[] command) {
        return null;
    }
}
