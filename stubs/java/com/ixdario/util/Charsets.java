// Stand-in for the FIDO authenticator SDK's (not served by the registry) Charsets.
package com.ixdario.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Charsets {

    public static final Charset utf8Charset = StandardCharsets.UTF_8;
}
