// Stand-in for the FIDO framework's (com.fido.android, not served by the registry) IFidoCrypto:
// key pairs kept under an alias, and what they do.
package com.fido.android.framework.tm.crypto;

import java.security.GeneralSecurityException;

public interface IFidoCrypto {

    boolean isAvailable();

    void generateKeyPair(String keyAlias) throws GeneralSecurityException;

    byte[] exportPublicKey(String keyAlias) throws GeneralSecurityException;

    void removeKeyEntry(String keyAlias) throws GeneralSecurityException;

    byte[] sign(String keyAlias, byte[] data) throws GeneralSecurityException;

    byte[] encryptByPublicKey(String keyAlias, byte[] data) throws GeneralSecurityException;

    byte[] decryptByPrivateKey(String keyAlias, byte[] data) throws GeneralSecurityException;
}
