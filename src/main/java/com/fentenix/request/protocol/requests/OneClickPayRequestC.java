/*
 * Request body with Command PublicKey and no other fields.
 */
package com.fentenix.request.protocol.requests;

/** 获取服务器的 RSA 公钥 */
public class OneClickPayRequestC extends BaseRequest {

    public OneClickPayRequestC() {
        super("PublicKey");
    }
}
