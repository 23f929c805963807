// Stand-in for the FIDO authenticator SDK's (not served by the registry) AKException: an
// authenticator kernel that cannot work.
package com.android;

public class AKException extends Exception {

    public AKException(String message) {
        super(message);
    }
}
