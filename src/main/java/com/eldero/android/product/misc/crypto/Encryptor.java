package com.eldero.android.product.misc.crypto;

import f.a.b.o.i;
import f.a.b.o.k;

import java.security.SecureRandom;
import java.security.Security;

public class Encryptor {

    static {
        // Security.addProvider returns -1 and adds nothing when a provider with the same name is
        // already installed, so loading this class more than once is harmless.
        Security.addProvider(new f.a.d.a.a_2());
    }

    public static byte[] encrypt(byte[] data, i publicKey, f.a.b.n.b_2.b_3 mode) throws Exception {
        f.a.b.n.b_2 cipherEngine = new f.a.b.n.b_2(mode);

        // A new SecureRandom is made for every call to supply the parameters' randomness.
        SecureRandom random = new SecureRandom();
        k parameters = new k(publicKey, random);

        cipherEngine.e(true, parameters);
        return cipherEngine.i(data, 0, data.length);
    }
}
