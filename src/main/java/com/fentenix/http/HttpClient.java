/*
 * Posts a JSON string to the URL formed by the fentenix_pay_url string resource plus the action
 * path, going through the proxy when one is passed, and returns the reply body decoded as UTF-8.
 * Any status other than 200, and any IO failure, returns null, so callers must check for null;
 * failures are also logged. The connection is disconnected in finally whenever it was opened.
 */
package com.fentenix.http;

import com.fentenix.core.ContextHolder;
import com.fentenix.ui.resource.ResourceUtil;
import com.fentenix.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * 作用：向支付服务器（地址见 fentenix_pay_url）POST 请求
 */
public class HttpClient {
    private static final int TIMEOUT = 15000;

    /** 返回响应内容，失败时返回 null */
    public String send(String action, String content, Proxy proxy) {
        HttpURLConnection conn = null;
        try {
            // The context comes from PaySdk, so init must already have run.
            URL url = new URL(ResourceUtil.getString(ContextHolder.getContext(), "fentenix_pay_url") + action);
            conn = (HttpURLConnection) (proxy == null ? url.openConnection() : url.openConnection(proxy));
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(content.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads 4096-byte chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            Logger.error("send " + action + " failed: " + e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
