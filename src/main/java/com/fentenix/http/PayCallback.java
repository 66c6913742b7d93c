/*
 * The two outcomes of a sent request, each given the reply as JSON.
 */
package com.fentenix.http;

import org.json.JSONObject;

public interface PayCallback {
    void onError(JSONObject response);

    void onPostExeute(JSONObject response);
}
