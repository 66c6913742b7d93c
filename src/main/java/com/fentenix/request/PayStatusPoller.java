/*
 * Polls the server for one order's payment status. start shows the shared loading dialog and posts
 * message 2 to a handler on the main looper; each message 2 sends one status query for orderId,
 * and the reply goes to a PayResultCallback that is given this poller. access$1300 restores
 * requestCount to 5, and access$1400 closes the dialog.
 */
package com.fentenix.request;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fentenix.interfaces.PayListener;
import com.fentenix.request.protocol.requests.OneClickPayRequestB;

/**
 * 作用：轮询订单的支付状态（消息 2 发出一次查询）
 */
public class PayStatusPoller {
    private static final int REQUEST_COUNT = 5;
    final Activity activity;
    final PayListener payListener;
    final String orderId;
    int requestCount = REQUEST_COUNT;
    final long queryInterval = 3000;
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            if (msg.what == 2) {
                RequestSender.getInstance().sendRequest(new OneClickPayRequestB(orderId), new PayResultCallback(PayStatusPoller.this));
            }
        }
    };

    public PayStatusPoller(Activity activity, String orderId, PayListener payListener) {
        this.activity = activity;
        this.orderId = orderId;
        this.payListener = payListener;
    }

    public void start() {
        LoadingDialogHelper.showLoading(activity);
        handler.sendEmptyMessage(2);
    }

    /** 用户选择继续等待：重新计数 */
    static void access$1300(PayStatusPoller poller) {
        poller.requestCount = REQUEST_COUNT;
    }

    /** 轮询结束 */
    static void access$1400(PayStatusPoller poller) {
        // Only the dialog is closed; the handler and the counter are left as they are.
        LoadingDialogHelper.dismissLoading();
    }
}
