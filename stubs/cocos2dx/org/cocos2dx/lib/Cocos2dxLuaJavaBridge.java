/*
 * Stand-in for the Cocos2d-x engine's Lua bridge, which can't be had here.
 * There is no Lua VM: the call is logged, so a run can read what Lua would get.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";

    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, "lua handler " + luaFunctionId + " gets " + value);
    }
}
