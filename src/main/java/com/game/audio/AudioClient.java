/*
 * Passes music and sound-effect on/off changes to Lua. Each setter queues work on the GL thread of
 * the activity given to init, so init must run first. That work either calls the registered Lua
 * handler with "1" or "0" or, when no handler id above zero is set, stores the flag in preferences
 * under "music" or "sound".
 */
package com.game.audio;

import com.game.pop.PreferencesHelper;
import com.game.util.LogUtil;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AudioClient {
	private static final String MUSIC_STATUS_KEY = "music";
	private static final String SOUND_STATUS_KEY = "sound";
	private static int _luaMusicHandler = 0;
	private static int _luaSoundHandler = 0;
	private static Cocos2dxActivity _activity;

	/** 传入activity */
	public static void init(Cocos2dxActivity ac) {
		_activity = ac;
	}

	/**
	 * 设置背景音乐停止,或开启之后的回调
	 * 
	 * @param handler
	 *            回调函数
	 */
	public static void setLuaMusicHandler(int handler) {
		_luaMusicHandler = handler;
	}

	/**
	 * 设置音效停止,或开启之后的回调
	 * 
	 * @param handler
	 *            回调函数
	 */
	public static void setLuaSoundHandler(int handler) {
		_luaSoundHandler = handler;
	}

	/** 回调 */
	private static void callLuaHandler(int handler, String preferencesKey, boolean isEnable) {
		// Handler ids are 0 until set, so 0 or a negative id means no Lua callback and the state
		// is saved instead.
		if (handler <= 0) {
			PreferencesHelper.setBoolForKey(preferencesKey, isEnable);
		} else {
			String enable = "0";
			if (isEnable) {
				enable = "1";
			}
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, enable);
		}
	}

	/**
	 * 设置背景音乐停止
	 * 
	 * @param isEnable
	 *            是否开启
	 */
	public static void setBackgroudMusic(final boolean isEnable) {
		// The handler id is read when the task runs on the GL thread, not when this method is
		// called.
		_activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				callLuaHandler(_luaMusicHandler, MUSIC_STATUS_KEY, isEnable);
				LogUtil.i("Bubble", "setBackgroudMusic=" + isEnable);
			}
		});
	}

	/**
	 * 设置音效停止
	 * 
	 * @param isEnable
	 *            是否开启
	 */
	public static void setSoundEffect(final boolean isEnable) {
		_activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				callLuaHandler(_luaSoundHandler, SOUND_STATUS_KEY, isEnable);
				LogUtil.i("Bubble", "setSoundEffect=" + isEnable);
			}
		});
	}
}
