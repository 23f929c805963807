// Stand-in for the FIDO authenticator SDK's (not served by the registry) AAID: the authenticator
// kinds the app's kernels identify themselves as.
package com.utils;

public enum AAID {
    GESTURE_ECC,
    GESTURE_GM
}
