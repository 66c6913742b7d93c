package com.fentenix.interfaces;

public interface Cryptor {

    /** 服务器 RSA 公钥的存储位置：abs 为公钥指数，num 为模数 */
    interface RSAConfig {
        /**
         * SharedPreferences file name; PayTest reads the stored key back from it.
         */
        String PUBLIC_KEY_FILE = "fentenix_rsa";
        String PUBLIC_KEY_abs = "abs";
        String PUBLIC_KEY_NUM = "num";
    }
}
