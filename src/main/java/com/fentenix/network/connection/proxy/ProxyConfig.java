/*
 * Reads the JVM http.proxyHost and http.proxyPort properties once, when the class loads, into one
 * shared HTTP proxy, or null when no host is set.
 */
package com.fentenix.network.connection.proxy;

import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * 作用：系统设置的 http 代理，未设置时为 null
 */
public final class ProxyConfig {
    public static final Proxy proxy = systemProxy();

    private static Proxy systemProxy() {
        String host = System.getProperty("http.proxyHost");
        if (TextUtils.isEmpty(host)) return null;
        // The port defaults to 80; a non-numeric value throws during class initialization.
        int port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
        return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port));
    }
}
