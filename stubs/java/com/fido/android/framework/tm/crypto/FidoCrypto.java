// Stand-in for the FIDO framework's (com.fido.android, not served by the registry) FidoCrypto:
// EC key pairs in the device's Android key store (P-256, SHA256withECDSA). Where there is no
// Android key store (off a device), isAvailable() is false. EC keys do not encrypt, so
// encryptByPublicKey and decryptByPrivateKey are refused.
package com.fido.android.framework.tm.crypto;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;

public class FidoCrypto implements IFidoCrypto {

    private static final String PROVIDER = "AndroidKeyStore";

    private final FidoCryptoConfig config;

    public FidoCrypto(Context context, FidoCryptoConfig config) {
        this.config = config;
    }

    private KeyStore keyStore() throws GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance(PROVIDER);
        try {
            keyStore.load(null);
        } catch (java.io.IOException e) {
            throw new KeyStoreException(e);
        }
        return keyStore;
    }

    @Override
    public boolean isAvailable() {
        if (config == null || config.getAlgorithmType() != FidoAlgorithmType.EC) {
            return false;
        }
        try {
            keyStore();
            return true;
        } catch (GeneralSecurityException | RuntimeException e) {
            return false;
        }
    }

    @Override
    public void generateKeyPair(String keyAlias) throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, PROVIDER);
        generator.initialize(new KeyGenParameterSpec.Builder(keyAlias,
                KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .build());
        generator.generateKeyPair();
    }

    @Override
    public byte[] exportPublicKey(String keyAlias) throws GeneralSecurityException {
        Certificate certificate = keyStore().getCertificate(keyAlias);
        if (certificate == null) {
            throw new KeyStoreException("no key " + keyAlias);
        }
        return certificate.getPublicKey().getEncoded();
    }

    @Override
    public void removeKeyEntry(String keyAlias) throws GeneralSecurityException {
        keyStore().deleteEntry(keyAlias);
    }

    @Override
    public byte[] sign(String keyAlias, byte[] data) throws GeneralSecurityException {
        Key key = keyStore().getKey(keyAlias, null);
        if (!(key instanceof PrivateKey)) {
            throw new KeyStoreException("no key " + keyAlias);
        }
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign((PrivateKey) key);
        signature.update(data);
        return signature.sign();
    }

    @Override
    public byte[] encryptByPublicKey(String keyAlias, byte[] data) throws GeneralSecurityException {
        throw new NoSuchAlgorithmException("EC keys do not encrypt");
    }

    @Override
    public byte[] decryptByPrivateKey(String keyAlias, byte[] data) throws GeneralSecurityException {
        throw new NoSuchAlgorithmException("EC keys do not decrypt");
    }
}
