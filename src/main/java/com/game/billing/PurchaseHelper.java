/*
 * Links purchases between Lua and a platform IPurchaseHandler. init stores the activity and
 * handler, and purchase requests go straight to that handler. Results return to Lua through two
 * handler ids. purchaseItemFinished sends the item id to the id set by registerLuaHandler, on the
 * GL thread. The pay tips send "1" or "0" to the id from setOnPayHandler, on the calling thread.
 */
package com.game.billing;

import android.util.Log;

import com.game.util.LogUtil;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class PurchaseHelper {
    private static int _luaHandler;
    private static IPurchaseHandler _handler;
    private static Cocos2dxActivity _activity;
    private static int _onPayHandler;

    public static void init(Cocos2dxActivity ac, IPurchaseHandler handler){
        _handler = handler;
        _activity = ac;
    }

    public static void registerLuaHandler(int luaHandler){
        _luaHandler = luaHandler;
    }

    public static void initPurchase(){
        _handler.initPurchase();
    }

    public static void purchaseItem(String itemId){
        _handler.purchaseItem(itemId);
    }

    public static void purchaseItemFinished(final String itemId){
        _activity.runOnGLThread(new Runnable(){
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaHandler, itemId);
                LogUtil.i("Bubble", "purchase item " + itemId);
            }
        });
    }

    public static void setOnPayHandler(int payHandler){
        _onPayHandler = payHandler;
    }

    public static void showPaySuccessTip(){
        callLuaHandler(_onPayHandler, true);
    }

    public static void showPayFailTip(){
    	callLuaHandler(_onPayHandler, false);
    }
    private static void callLuaHandler(int onPayHandler, boolean isSuccess){
    	// An id of zero or less, the default before setOnPayHandler, only logs, and no Lua call is
    	// made.
    	if (onPayHandler <= 0) {
			Log.v("cocos","no payHandler");
		}else{
			String result = "0";
			if (isSuccess) {
				result = "1";
			}
			
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(onPayHandler, result);
		}
    }
}
