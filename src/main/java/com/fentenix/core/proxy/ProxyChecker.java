/*
 * Reports whether ProxyConfig found a system HTTP proxy when it loaded.
 */
package com.fentenix.core.proxy;

import com.fentenix.network.connection.proxy.ProxyConfig;

public final class ProxyChecker {

    public static boolean isProxyAvailable() {
        return ProxyConfig.proxy != null;
    }
}
