/*
 * Static entry point that forwards banner and interstitial calls to a pluggable IAdsHelper. init
 * stores the activity and helper and sets enabled; each later call is posted to that activity's UI
 * thread, and exceptions from the helper are printed rather than thrown.
 */
package com.game.pop.ads;

import android.app.Activity;

public class AdsManager {

	public static Activity context;
	public static IAdsHelper helper;
	
	public static boolean enabled = false;
	
	/**
	 * Must run before any show or hide call: those dereference context straight away, so a call
	 * before init throws NullPointerException on the caller's thread.
	 */
	public static void init(Activity ctx, IAdsHelper ah){
		context = ctx;
		helper = ah;
		enabled = true;
	}
	
	/**
	 * True only after init; nothing here sets it back to false.
	 */
	public static boolean isAdsEnabled(){
		return enabled;
	}
	
	public static void showAdBanner(final String posType_str){
		context.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				try{
					IAdsHelper.PosType posType = getPosTypeFromString(posType_str);
					helper.showAdBanner(posType,context);
				} catch(Exception e){
					e.printStackTrace();
				}
				
			}
		});
	}
	
	public static void hideAdBanner(){
		context.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				try{
					helper.hideAdBanner(context);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	public static void showInterstitial(){
		context.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				try{
					helper.showInterstitial(context);
				} catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Maps a lower-case name to a PosType; unknown text, other casing or null fall back to BOTTOM,
	 * so "Top" gives BOTTOM. Putting the literal first in equals keeps null from throwing.
	 */
	private static IAdsHelper.PosType getPosTypeFromString(String str){
		IAdsHelper.PosType pt = IAdsHelper.PosType.BOTTOM;
		
		if ("top".equals(str)){
			pt = IAdsHelper.PosType.TOP;
		}else if ("bottom".equals(str)){
			pt = IAdsHelper.PosType.BOTTOM;
		}else if ("left".equals(str)){
			pt = IAdsHelper.PosType.LEFT;
		}else if ("right".equals(str)){
			pt = IAdsHelper.PosType.RIGHT;
		}else if ("top_left".equals(str)){
			pt = IAdsHelper.PosType.TOP_LEFT;
		}else if ("top_right".equals(str)){
			pt = IAdsHelper.PosType.TOP_RIGHT;
		}else if ("bottom_left".equals(str)){
			pt = IAdsHelper.PosType.BOTTOM_LEFT;
		}else if ("bottom_right".equals(str)){
			pt = IAdsHelper.PosType.BOTTOM_RIGHT;
		}
		return pt;
	}
}
