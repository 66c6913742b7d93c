/*
 * JSON field names shared by reply parsing, such as RetCode in BaseResponse.
 */
package com.fentenix.request.protocol;

public final class ProtocolKeys {
    public static final String RET_CODE = "RetCode";
    public static final String ERR_CODE = "ErrCode";
}
