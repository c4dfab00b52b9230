package app.core;

import java.security.spec.MGF1ParameterSpec;

import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * OAEP parameters for CryptosystemPlugin's scheme codes: 1 "OAEP" (SHA-1), 2 "OAEP-SHA256",
 * 3 "OAEP-SHA512". MGF1 uses SHA-1 in every scheme, the only MGF1 digest an Android Keystore
 * key allows when its spec names none. Beside them, string helpers that R8 outlined here (join,
 * concat).
 */
public final class OaepSpecs {

    private OaepSpecs() {
    }

    public static OAEPParameterSpec forScheme(int scheme) {
        String digest;
        switch (scheme) {
            case 1: digest = "SHA-1"; break;
            case 2: digest = "SHA-256"; break;
            case 3: digest = "SHA-512"; break;
            default: throw null;
        }
        return new OAEPParameterSpec(digest, "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(Object value, String prefix) {
        return prefix + value;
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
