/*
 * Names the ways a connection can be made; the enum carries no behaviour of its own.
 */
package com.fentenix.network.connection.proxy;

public enum ConnectMode {
    Direct, ViaProxy, NeverTry
}
