/*
 * Status query body: Command Query plus the OrderId returned for the order.
 */
package com.fentenix.request.protocol.requests;

/** 查询订单的支付状态 */
public class OneClickPayRequestB extends BaseRequest {

    public OneClickPayRequestB(String orderId) {
        super("Query");
        fields.put("OrderId", orderId);
    }
}
