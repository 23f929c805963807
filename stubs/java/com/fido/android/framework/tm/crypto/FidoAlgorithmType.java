// Stand-in for the FIDO framework's (com.fido.android, not served by the registry)
// FidoAlgorithmType: the key algorithm of a FidoCrypto.
package com.fido.android.framework.tm.crypto;

public enum FidoAlgorithmType {
    EC
}
