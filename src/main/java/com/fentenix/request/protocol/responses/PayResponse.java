/*
 * Adds the ExtraMsg field, empty when absent, to a parsed reply.
 */
package com.fentenix.request.protocol.responses;

public class PayResponse extends BaseResponse {

    public String getExtraMessage() {
        return json.optString("ExtraMsg");
    }
}
