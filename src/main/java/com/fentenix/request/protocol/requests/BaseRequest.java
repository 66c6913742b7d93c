/*
 * Builds a request body as a JSON object of string fields, with Command put first; the
 * LinkedHashMap keeps fields in the order subclasses add them.
 */
package com.fentenix.request.protocol.requests;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseRequest {
    protected final Map<String, String> fields = new LinkedHashMap<String, String>();

    protected BaseRequest(String command) {
        fields.put("Command", command);
    }

    public String buildContent() {
        return new JSONObject(fields).toString();
    }
}
