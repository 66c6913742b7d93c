/*
 * Routes game purchases through PaySdk. initPurchase stores the context and sends the PublicKey
 * request with no callback; it must come before purchaseItem, whose error path reads that context.
 * Success marks the item finished before the success tip; a failure shows a toast with the message
 * and then the fail tip; closing shows only the fail tip.
 */
package com.game.cn.derived.mhswz.egame;

import android.app.Activity;
import android.widget.Toast;

import com.fentenix.PaySdk;
import com.fentenix.interfaces.PayListener;
import com.fentenix.request.RequestSender;
import com.fentenix.request.protocol.requests.OneClickPayRequestC;
import com.game.billing.IPurchaseHandler;
import com.game.billing.PurchaseHelper;

/**
 * 作用：本渠道通过 fentenix 支付 SDK 购买
 */
public class EgamePurchaseHandler implements IPurchaseHandler {
    private final Activity activity;

    public EgamePurchaseHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void initPurchase() {
        PaySdk.getInstance().init(activity);
        // 取服务器公钥并保存
        RequestSender.getInstance().sendRequest(new OneClickPayRequestC(), null);
    }

    @Override
    public void purchaseItem(final String itemId) {
        PaySdk.getInstance().pay(activity, itemId, new PayListener() {
            @Override
            public void onPaySuccess() {
                PurchaseHelper.purchaseItemFinished(itemId);
                PurchaseHelper.showPaySuccessTip();
            }

            @Override
            public void onPayFail(String errorMsg) {
                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                PurchaseHelper.showPayFailTip();
            }

            @Override
            public void onPayFailWithExtra(String errorMsg, String extraMessage) {
                // The extra text appears on a second line of the same toast.
                onPayFail(errorMsg + "\n" + extraMessage);
            }

            @Override
            public void onPayClosed() {
                PurchaseHelper.showPayFailTip();
            }
        });
    }
}
