/*
 * Single entry point to the pay SDK. init stores the application context, which the server URL
 * lookup and fallback error text both read, so it must run before pay; pay sends an order for one
 * item and on success hands the reply's OrderId to a PayStatusPoller, while on error the listener
 * gets ErrMsg or the local fail string.
 */
package com.fentenix;

import android.app.Activity;
import android.content.Context;

import com.fentenix.http.PayCallback;
import com.fentenix.interfaces.PayListener;
import com.fentenix.request.PayStatusPoller;
import com.fentenix.request.RequestSender;
import com.fentenix.request.protocol.requests.OneClickPayRequest;
import com.fentenix.ui.resource.ResourceUtil;

import org.json.JSONObject;

/**
 * 作用：支付 SDK 入口
 */
public final class PaySdk {
    private static final PaySdk instance = new PaySdk();
    private Context context;

    public static PaySdk getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is kept, so this shared instance never holds on to the Activity
        // it was given.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /** 下单，成功后轮询订单的支付状态 */
    public void pay(final Activity activity, String itemId, final PayListener listener) {
        RequestSender.getInstance().sendRequest(new OneClickPayRequest(itemId), new PayCallback() {
            @Override
            public void onPostExeute(JSONObject response) {
                // A reply without OrderId gives an empty string, and polling still starts with it.
                new PayStatusPoller(activity, response.optString("OrderId"), listener).start();
            }

            @Override
            public void onError(JSONObject response) {
                listener.onPayFail(response.optString("ErrMsg", ResourceUtil.getString(context, "aipay_pay_fail")));
            }
        });
    }
}
