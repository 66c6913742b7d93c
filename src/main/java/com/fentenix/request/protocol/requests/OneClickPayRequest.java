/*
 * Order request body: Command Order plus the chosen ItemId.
 */
package com.fentenix.request.protocol.requests;

/** 下单 */
public class OneClickPayRequest extends BaseRequest {

    public OneClickPayRequest(String itemId) {
        super("Order");
        fields.put("ItemId", itemId);
    }
}
