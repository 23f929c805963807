// Stand-in for the FIDO framework's (com.fido.android, not served by the registry)
// FidoCryptoConfig: the settings of a FidoCrypto.
package com.fido.android.framework.tm.crypto;

public class FidoCryptoConfig {

    private final FidoAlgorithmType algorithmType;

    public FidoCryptoConfig(FidoAlgorithmType algorithmType) {
        this.algorithmType = algorithmType;
    }

    public FidoAlgorithmType getAlgorithmType() {
        return algorithmType;
    }
}
