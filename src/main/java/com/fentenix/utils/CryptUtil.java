/*
 * Decrypts a byte array with AES under a key supplied by the caller, using the provider's default
 * mode and padding for a bare "AES" transformation; getKey returns the class's fixed key string.
 */
package com.fentenix.utils;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptUtil {
    /** 与支付服务器共享的 AES 密钥 */
    private static final String KEY = "fentenixPayKey16";

    public static String getKey() {
        return KEY;
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES");
        // The key must be 16, 24 or 32 bytes long, or init throws InvalidKeyException.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
