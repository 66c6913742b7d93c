/*
 * Writes booleans into the Cocos2dxPrefsFile shared preferences. init must run first, or _prefs is
 * null and setBoolForKey throws NullPointerException; apply writes to disk asynchronously.
 */
package com.game.pop;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 作用：存取引擎 UserDefault 所读的配置
 */
public class PreferencesHelper {
	private static final String PREFS_NAME = "Cocos2dxPrefsFile";
	private static SharedPreferences _prefs;

	public static void init(Context context) {
		_prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void setBoolForKey(String key, boolean value) {
		_prefs.edit().putBoolean(key, value).apply();
	}
}
