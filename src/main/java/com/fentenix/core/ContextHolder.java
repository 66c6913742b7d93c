/*
 * Static access to the context stored by PaySdk.init; it is null before that call.
 */
package com.fentenix.core;

import android.content.Context;

import com.fentenix.PaySdk;

public final class ContextHolder {

    public static Context getContext() {
        return PaySdk.getInstance().getContext();
    }
}
