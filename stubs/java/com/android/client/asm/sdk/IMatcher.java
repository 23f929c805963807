// Stand-in for the FIDO ASM SDK's (not served by the registry) IMatcher: the user-verification
// UI an authenticator kernel is given. The app's kernels only hand it on.
package com.android.client.asm.sdk;

public interface IMatcher {
}
