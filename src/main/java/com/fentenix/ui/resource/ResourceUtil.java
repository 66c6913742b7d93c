/*
 * Reads a string resource by its name at run time; an unknown name makes getIdentifier return 0,
 * and getString then throws Resources.NotFoundException.
 */
package com.fentenix.ui.resource;

import android.content.Context;

public final class ResourceUtil {

    /** 按名字取字符串资源 */
    public static String getString(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
