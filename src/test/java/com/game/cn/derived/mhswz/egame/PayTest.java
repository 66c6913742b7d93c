/*
 * Drives purchases through PurchaseHelper, the way the Lua scripts call them, against a PayServer
 * on the loopback port taken from the fentenix_pay_url string. Each test gets a fresh activity and
 * server. Lua handler 1 is expected to receive the delivered item id, and handler 2 the pay
 * result, "1" for paid and "0" for failed. Outcomes are read from bridge log lines, toasts,
 * dialogs and "requestCount" lines under the fentenix tag. runUntil advances the main looper's
 * clock while the server answers on its own threads, so the game's delayed polls actually happen.
 */
package com.game.cn.derived.mhswz.egame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fentenix.http.PayCallback;
import com.fentenix.interfaces.Cryptor.RSAConfig;
import com.fentenix.request.RequestSender;
import com.fentenix.request.protocol.requests.OneClickPayRequest;
import com.fentenix.server.PayServer;
import com.fentenix.ui.resource.ResourceUtil;
import com.game.billing.PurchaseHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Purchases from the started game against the pay server stand-in, as the Lua scripts call them. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The log tag under which the Lua bridge writes each "lua handler N gets V" line.
     */
    private static final String LUA = "Cocos2dxLuaJavaBridge";
    private AppActivity activity;
    private PayServer server;

    @Before
    public void startGameAndServer() throws Exception {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The port comes from the very URL the game sends requests to, so both sides meet. The
        // constructor starts the server, and @After stops it.
        server = new PayServer(URI.create(ResourceUtil.getString(activity, "fentenix_pay_url")).getPort());
        // initPurchase is called before any test body; the public-key test relies on this call to
        // start the key fetch.
        PurchaseHelper.initPurchase();
        PurchaseHelper.registerLuaHandler(1);
        PurchaseHelper.setOnPayHandler(2);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the game's main thread, its clock going on, until done. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Runs at most 1000 rounds. Each round sleeps 10 ms of real time so the server and network
        // threads can make progress, then moves the main looper's clock on by 500 ms so delayed
        // posts such as poll timers fire. That caps a wait at about 10 s real time and 500 s of
        // game time; the final assert turns a timeout into a failure.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns false when no dialog exists or the latest one is hidden. String.valueOf guards
     * against a null message.
     */
    private static boolean dialogSays(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && String.valueOf(shadowOf(dialog).getMessage()).contains(text);
    }

    /**
     * A showing ProgressDialog is taken as the sign that the order was placed. The server's most
     * recent order id is then returned, which assumes only one purchase is in flight.
     */
    private String purchaseUntilOrdered(String itemId) throws InterruptedException {
        PurchaseHelper.purchaseItem(itemId);
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        return server.lastOrderId();
    }

    /**
     * Waits for the first Lua line. Exactly one line may exist, handler 2 receiving "0", and the
     * latest toast must equal the message. Tests that fail twice clear ShadowLog in between, so
     * the first failure's line doesn't count.
     */
    private void assertPayFails(String message) throws InterruptedException {
        runUntil(() -> !AppActivityTest.logs(LUA).isEmpty());
        assertEquals(Collections.singletonList("lua handler 2 gets 0"), AppActivityTest.logs(LUA));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initPurchaseStoresTheServersPublicKey() throws Exception {
        // The server sends its key as decimal strings: the modulus under PUBLIC_KEY_NUM and the
        // exponent under PUBLIC_KEY_abs. The wait ends once the modulus has been stored.
        SharedPreferences key = activity.getSharedPreferences(RSAConfig.PUBLIC_KEY_FILE, Context.MODE_PRIVATE);
        runUntil(() -> key.contains(RSAConfig.PUBLIC_KEY_NUM));
        assertEquals(server.publicKey().getModulus().toString(), key.getString(RSAConfig.PUBLIC_KEY_NUM, null));
        assertEquals(server.publicKey().getPublicExponent().toString(), key.getString(RSAConfig.PUBLIC_KEY_abs, null));
    }

    @Test
    public void unpaidOrderIsPolledThenWaitPollsAgainAndCloseFails() throws Exception {
        // The order is never settled, so every query answers RetCode 106 unpaid. The count logged
        // down from 4 to 0 means five queries are expected before the waiting dialog appears.
        purchaseUntilOrdered("vip");
        runUntil(() -> dialogSays("交易正在进行中"));
        assertEquals(Arrays.asList("requestCount ======= 4", "requestCount ======= 3", "requestCount ======= 2",
                "requestCount ======= 1", "requestCount ======= 0"), polls());

        // The positive button must start a second round of five queries, ten in all, and show the
        // same dialog again without sending any result to Lua.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runUntil(() -> polls().size() == 10 && dialogSays("交易正在进行中"));
        assertTrue(AppActivityTest.logs(LUA).isEmpty());

        // The neutral button must give up at once, sending the fail result "0" to handler 2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("lua handler 2 gets 0"), AppActivityTest.logs(LUA));
    }

    /**
     * Keeps only the "requestCount" lines written under Logger's "fentenix" tag; each such line is
     * one status query.
     */
    private static List<String> polls() {
        List<String> polls = AppActivityTest.logs("fentenix");
        polls.removeIf(message -> !message.startsWith("requestCount"));
        return polls;
    }

    @Test
    public void paidOrderFinishesTheItem() throws Exception {
        // The loading dialog is captured before settling so the final check is on that same
        // dialog. RetCode 0 with ErrCode 0 must deliver the item to handler 1 first, then "1" to
        // handler 2.
        String orderId = purchaseUntilOrdered("crystal_pack");
        Dialog loading = ShadowDialog.getLatestDialog();
        server.settle(orderId, new JSONObject().put("RetCode", 0).put("ErrCode", 0));
        runUntil(() -> AppActivityTest.logs(LUA).size() == 2);
        assertEquals(Arrays.asList("lua handler 1 gets crystal_pack", "lua handler 2 gets 1"), AppActivityTest.logs(LUA));
        assertFalse(loading.isShowing());
    }

    @Test
    public void failedStatusFailsWithTheServersMessageOrTheDefaultOne() throws Exception {
        // A failed status (104) must toast the server's ErrMsg. Without ErrMsg it must toast the
        // default text, and with ExtraMsg as well it must toast both joined by a newline, as in
        // "余额不足\n请充值后重试".
        server.settle(purchaseUntilOrdered("newbie"), new JSONObject().put("RetCode", 104).put("ErrCode", 104).put("ErrMsg", "余额不足"));
        assertPayFails("余额不足");

        ShadowLog.clear();
        server.settle(purchaseUntilOrdered("newbie"), new JSONObject().put("RetCode", 104).put("ErrCode", 104));
        assertPayFails("订单支付失败");

        ShadowLog.clear();
        server.settle(purchaseUntilOrdered("newbie"), new JSONObject().put("RetCode", 104).put("ErrCode", 104)
                .put("ErrMsg", "余额不足").put("ExtraMsg", "请充值后重试"));
        assertPayFails("余额不足\n请充值后重试");
    }

    @Test
    public void errorWhilePollingFailsWithItsMessageOrTheSdksOne() throws Exception {
        // A status without ErrCode is sent back unsealed as a plain error, and its ErrMsg must
        // still reach the toast.
        server.settle(purchaseUntilOrdered("vip"), new JSONObject().put("RetCode", 105).put("ErrMsg", "系统繁忙"));
        assertPayFails("系统繁忙");

        ShadowLog.clear();
        purchaseUntilOrdered("vip");
        // Waiting for the first poll makes sure the stop hits the polling stage rather than
        // placing the order; the failure must then use the app's aipay_pay_fail string.
        runUntil(() -> !polls().isEmpty());
        server.stop();
        assertPayFails(activity.getString(R.string.aipay_pay_fail));
    }

    /** Records what RequestSender hands its callback. */
    private static class Reply implements PayCallback {
        JSONObject error;

        @Override
        public void onError(JSONObject response) {
            error = response;
        }

        @Override
        public void onPostExeute(JSONObject response) {
        }
    }

    /**
     * Sends one request straight through the RequestSender singleton, bypassing PurchaseHelper,
     * and waits until the callback sees an error; runUntil fails the test if none comes.
     */
    private static JSONObject errorOf(OneClickPayRequest request) throws InterruptedException {
        Reply reply = new Reply();
        RequestSender.getInstance().sendRequest(request, reply);
        runUntil(() -> reply.error != null);
        return reply.error;
    }

    @Test
    public void requestSenderErrorsReachTheCallback() throws Exception {
        // Expects the server's plain reply with RetCode 101, the one handle sends for a request it
        // cannot read.
        JSONObject plain = errorOf(new OneClickPayRequest(null));
        assertEquals(101, plain.getInt("RetCode"));
        assertEquals("无法识别的请求", plain.getString("ErrMsg"));

        // With forged signatures the digest is taken over the JSON plus a space, so it cannot
        // match the reply; RetCode 102 is expected.
        server.forgeSignatures = true;
        assertEquals(102, errorOf(new OneClickPayRequest("vip")).getInt("RetCode"));

        // With the server stopped, RetCode -1 is expected.
        server.stop();
        assertEquals(-1, errorOf(new OneClickPayRequest("vip")).getInt("RetCode"));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, which NetworkUtil reports as unavailable, RetCode -1 is also
        // expected.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, errorOf(new OneClickPayRequest("vip")).getInt("RetCode"));
    }
}
