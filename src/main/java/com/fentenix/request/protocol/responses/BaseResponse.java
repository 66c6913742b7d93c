/*
 * Wraps a reply JSON object together with a Result read from it. fromJson builds the subclass
 * through its no-argument constructor, keeps the JSON and copies two fields: RetCode, which
 * becomes -1 when it is absent or not numeric, and ErrMsg, which becomes empty when absent.
 */
package com.fentenix.request.protocol.responses;

import com.fentenix.request.protocol.ProtocolKeys;

import org.json.JSONObject;

public class BaseResponse {
    protected JSONObject json;
    private final Result result = new Result();

    public static class Result {
        public int retCode;
        public String errorMsg;
    }

    public static <T extends BaseResponse> T fromJson(Class<T> type, JSONObject json) {
        try {
            T response = type.getDeclaredConstructor().newInstance();
            response.json = json;
            response.getResult().retCode = json.optInt(ProtocolKeys.RET_CODE, -1);
            response.getResult().errorMsg = json.optString("ErrMsg");
            return response;
        } catch (ReflectiveOperationException e) {
            // A subclass without an accessible no-argument constructor fails here with an
            // unchecked exception.
            throw new IllegalArgumentException(e);
        }
    }

    public Result getResult() {
        return result;
    }
}
