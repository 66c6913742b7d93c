/*
 * Turns the outcome of a pay-status request into calls on the owning PayStatusPoller's listener. A
 * retCode of 106 either uses up one unit of requestCount and schedules handler message 2 again
 * after queryInterval, or, once the count is spent, replaces the loading view with a modal dialog
 * whose buttons go to WaitClickListener and CancelClickListener. Every final outcome first removes
 * pending message 2 and calls PayStatusPoller.access$1400, except a failure that carries extra
 * text.
 */
package com.fentenix.request;

import android.text.TextUtils;

import com.fentenix.PaySdk;
import com.fentenix.http.PayCallback;
import com.fentenix.request.protocol.responses.PayResponse;
import com.fentenix.ui.resource.ResourceUtil;
import com.fentenix.ui.widget.CommonDialog;
import com.fentenix.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class PayResultCallback implements PayCallback {
    final PayStatusPoller owner;

    PayResultCallback(PayStatusPoller owner) {
        this.owner = owner;
    }


    public final void onPreExecute() {
    }

	public final void dismissPD() {
	}

    /**
     * Receives errorResponse from RequestSender, such as its RetCode -1 object; the message starts
     * as the aipay_pay_fail resource text and is replaced by ErrMsg only when that key holds a
     * non-null value.
     */
    public final void onError(JSONObject response) {
        this.owner.handler.removeMessages(2);
        PayStatusPoller.access$1400(this.owner);
        String message = ResourceUtil.getString(PaySdk.getInstance().getContext(), "aipay_pay_fail");
        if(!response.isNull("ErrMsg")) {
            try {
                message = response.getString("ErrMsg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            response.getInt("RetCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.owner.payListener.onPayFail(message);
    }

    public final void onPostExeute(JSONObject response) {
        PayResponse payResponse = (PayResponse)PayResponse.fromJson(PayResponse.class, response);
        if(106 == payResponse.getResult().retCode) {
            // Example: with requestCount 3, the next three 106 replies each reschedule message 2
            // and count down to 0; the fourth 106 reply shows the dialog.
            if(owner.requestCount > 0) {
            	owner.requestCount--;
                Logger.info("requestCount ======= " + owner.requestCount);
                this.owner.handler.sendEmptyMessageDelayed(2, this.owner.queryInterval);
            } else {
                LoadingDialogHelper.dismissLoading();
                // setCancelable(false) keeps the dialog open until one of its two buttons is
                // pressed.
                CommonDialog.Builder builder = new CommonDialog.Builder(owner.activity);
                builder.setTitle("提示").setMessage("您的交易正在进行中，点击确定继续等待交易结果，如有疑问请联系客服400-000-0000。")
                        .setCancelable(false).setPositiveButton("等待交易", new WaitClickListener(this));
                builder.setNeutralButton("关闭", new CancelClickListener(this));
                builder.show();

            }
        } else if(payResponse.getResult().retCode == 0) {
            this.owner.handler.removeMessages(2);
            PayStatusPoller.access$1400(this.owner);
            this.owner.payListener.onPaySuccess();
        } else {
            // With extra text the listener gets both messages, while any queued message 2 is left
            // in the handler and access$1400 is not called.
            if(!TextUtils.isEmpty(payResponse.getExtraMessage())) {
                this.owner.payListener.onPayFailWithExtra(payResponse.getResult().errorMsg, payResponse.getExtraMessage());
            } else {
                this.owner.handler.removeMessages(2);
                PayStatusPoller.access$1400(this.owner);
                String errorMsg = payResponse.getResult().errorMsg;
                // An empty server errorMsg falls back to a fixed "order payment failed" text.
                if(TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "订单支付失败";
                }

                this.owner.payListener.onPayFail(errorMsg);
            }

        }
    }
}
