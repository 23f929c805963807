// Stand-in for the FIDO authenticator SDK's (com.ixdario.authenticationso, not served by the
// registry) UtilByte: bytes as hex text.
package com.ixdario.authenticationso.utils;

public class UtilByte {

    public static String byte2hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
