package com.eldero.android.product.common;

import d.i.a.a_2;
import d.i.a.b_2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CipherUtils {

    public static String decrypt(String enc_data, String raw_key, String enc_format) throws Exception {

        // Fields c and a are set before the key is applied; a is 0 here and 1 in encrypt, and the
        // key goes through n here but o there.
        b_2 param = new b_2();
        param.c = true;
        param.a = 0;

        // Key bytes use the platform default charset, so both sides must share it.
        byte[] rawData = raw_key.getBytes();
        a_2 sm4 = new a_2();
        sm4.n(param, rawData);

        byte[] decodedData = new g.a.a_2().e(enc_data);
        byte[] newData = sm4.k(param, decodedData);
        return new String(newData, enc_format);
    }

    public static String encrypt(String raw_data, String raw_key, String enc_format) throws Exception {
        b_2 param = new b_2();
        param.c = true;
        param.a = 1;

        byte[] rawData = raw_key.getBytes();
        a_2 sm4 = new a_2();
        sm4.o(param, rawData);

        byte[] enc = sm4.k(param, raw_data.getBytes(enc_format));
        String enc_string_line = new g.a.b_2().c(enc);
        if (enc_string_line == null || enc_string_line.trim().length() <= 0)
            return enc_string_line;
        // Removes whitespace and line breaks from the encoded text so the result is one line.
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(enc_string_line);
        enc_string_line = m.replaceAll("");
        return enc_string_line;
    }
}
