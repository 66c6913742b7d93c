/*
 * Sends one-click pay requests over HTTP on an AsyncTask and hands the decoded reply to a
 * PayCallback on the main thread. Each sendRequest overload wraps the request, the fixed action
 * "oneclickpay" and the callback in a RequestParams that RequestTask fills in: onPreExecute checks
 * the network, requestInBackground sends, decrypts and verifies the reply into response or
 * errorResponse, and onPostExecute picks onPostExeute or onError. The singleton's connectMode is
 * shared by every task, so the first request that gets a reply decides how later requests connect.
 */
package com.fentenix.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.fentenix.PaySdk;
import com.fentenix.core.ContextHolder;
import com.fentenix.core.proxy.ProxyChecker;
import com.fentenix.http.HttpClient;
import com.fentenix.http.PayCallback;
import com.fentenix.interfaces.Cryptor.RSAConfig;
import com.fentenix.network.connection.proxy.ConnectMode;
import com.fentenix.network.connection.proxy.ProxyConfig;
import com.fentenix.request.protocol.ProtocolKeys;
import com.fentenix.request.protocol.requests.BaseRequest;
import com.fentenix.request.protocol.requests.OneClickPayRequest;
import com.fentenix.request.protocol.requests.OneClickPayRequestB;
import com.fentenix.request.protocol.requests.OneClickPayRequestC;
import com.fentenix.utils.CryptUtil;
import com.fentenix.utils.Logger;
import com.fentenix.utils.Md5Util;
import com.fentenix.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSender {

    private static final String TAG = RequestSender.class.getSimpleName();
    private static RequestSender instance;
    /**
     * Starts as NeverTry; the first request that gets a non-null reply sets it to Direct or
     * ViaProxy, after which each request uses only that route with no fallback.
     */
    private ConnectMode connectMode;
    /**
     * 最后一次支付请求发起的时间
     */
    public long lastRequestTime;

    private RequestSender() {
        connectMode = ConnectMode.NeverTry;
    }

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized RequestSender getInstance() {
        if (instance == null) instance = new RequestSender();
        return instance;
    }

    /**
     * The three overloads differ only in request type; each starts its own RequestTask and returns
     * at once, and the outcome arrives later on the callback.
     */
    public final void sendRequest(OneClickPayRequest action, PayCallback callback) {
        RequestParams param = new RequestParams("oneclickpay", action, callback);
        new RequestTask(param).execute();
    }
    public final void sendRequest(OneClickPayRequestB action, PayCallback callback) {
        RequestParams param = new RequestParams("oneclickpay", action, callback);
        new RequestTask(param).execute();
    }
    public final void sendRequest(OneClickPayRequestC action, PayCallback callback) {
        RequestParams param = new RequestParams("oneclickpay", action, callback);
        new RequestTask(param).execute();
    }

    /**
     * One-shot task: AsyncTask runs onPreExecute, then doInBackground on a worker thread, then
     * onPostExecute on the main thread, and an instance can execute only once.
     */
    final class RequestTask extends AsyncTask<Void, Void, Void> {

        private RequestParams params;
        /**
         * Written in onPreExecute and read by requestInBackground; stays false when the device
         * reports no network.
         */
        private boolean networkAvailable;

        public RequestTask(RequestParams params) {
            networkAvailable = false;
            this.params = params;
        }

        /**
         * Leaves its outcome in params rather than returning it. With no network it returns at
         * once with response and errorResponse still null, which onPostExecute turns into the
         * RetCode -1 error.
         */
        private Void requestInBackground() {
            if (!networkAvailable) return null;
            try {
                HttpClient httpClient = new HttpClient();
                String sendContent = params.request.buildContent();
                BaseRequest request = params.request;
                String responseContent = null;
                // Stamped before sending so the elapsed time computed further down covers the
                // network round trip.
                lastRequestTime = System.currentTimeMillis();
                // 首次请求先直连，失败且代理可用时改用代理，并记住成功的方式
                switch (connectMode) {
                    case Direct:
                        responseContent = httpClient.send(params.action,
                                sendContent, null);
                        break;
                    case ViaProxy:
                        responseContent = httpClient.send(params.action,
                                sendContent, ProxyConfig.proxy);
                        break;
                    // If both the direct and proxy attempts return null, the mode stays NeverTry
                    // and the next request repeats the probe. A non-null but empty reply still
                    // fixes the mode, yet is treated below as no response.
                    case NeverTry:
                        responseContent = httpClient.send(params.action, sendContent, null);
                        if (responseContent != null)
                        	connectMode = ConnectMode.Direct;
                        else if (ProxyChecker.isProxyAvailable()) {
                            responseContent = httpClient.send(params.action, sendContent, ProxyConfig.proxy);
                            if (responseContent != null)
                                connectMode = ConnectMode.ViaProxy;
                        }
                        break;
                    default:
                        break;
                }

                // An empty reply is handled exactly like a missing one.
                if (!TextUtils.isEmpty(responseContent)) {
                    Logger.debug("doInBackground()有响应数据,http resp=" + responseContent);
                    JSONObject jsonObj = new JSONObject(responseContent);
                    // Envelope: "data" holds Base64 (NO_WRAP) ciphertext; a reply without "data"
                    // but with "RetCode" is passed on unchanged as the error, and one with neither
                    // leaves params empty.
                    if (jsonObj.has("data")) {
                        String datastring = (String) jsonObj.get("data");
                        byte[] rst = Base64.decode(datastring, Base64.NO_WRAP);
                        // The key string is turned into bytes, and the plaintext into a String,
                        // with the platform default charset.
                        byte[] deret = CryptUtil.decrypt(rst, CryptUtil.getKey().getBytes());
                        String srcresp = new String(deret);
                        // Plaintext is digest#json: the text before the first '#' must equal
                        // Md5Util.md5 of everything after it, ignoring case. Example: "AB#{}"
                        // gives index 2, prefix "AB", temp "{}". With no '#', index is -1,
                        // substring(0, -1) throws, and the outer catch reports RetCode -1.
                        int index = srcresp.indexOf('#', 0);
                        String temp = srcresp.substring(index + 1);
                        if (srcresp.substring(0, index).equalsIgnoreCase(Md5Util.md5(temp))) {
                            Logger.debug("resp:src" + temp);
                            JSONObject resp = new JSONObject(temp);
                            // A Body carrying RSAConfig.PUBLIC_KEY_abs is saved with
                            // PUBLIC_KEY_NUM in the private preferences file PUBLIC_KEY_FILE; this
                            // branch sets neither response nor errorResponse, so the callback then
                            // gets the RetCode -1 error, as it does when PUBLIC_KEY_NUM is absent
                            // and get throws.
                            if (resp.has("Body") && resp.getJSONObject("Body").has(RSAConfig.PUBLIC_KEY_abs)) {
                                JSONObject body = resp.getJSONObject("Body");
                                String abs = (String) body.get(RSAConfig.PUBLIC_KEY_abs);
                                String num = (String) body.get(RSAConfig.PUBLIC_KEY_NUM);
                                SharedPreferences sf_pay = ContextHolder.getContext()
                                        .getSharedPreferences(RSAConfig.PUBLIC_KEY_FILE, Context.MODE_PRIVATE);
                                SharedPreferences.Editor edt = sf_pay.edit();
                                edt.putString(RSAConfig.PUBLIC_KEY_abs, abs);
                                edt.putString(RSAConfig.PUBLIC_KEY_NUM, num);
                                // commit() writes to storage synchronously, here on the worker
                                // thread.
                                edt.commit();
                            } else {
                                try {
                                    // The casts expect both codes to be JSON integers; any other
                                    // type throws ClassCastException, which this catch does not
                                    // take, so it reaches the outer catch and becomes RetCode -1.
                                    if (resp.has(ProtocolKeys.RET_CODE) && resp.has(ProtocolKeys.ERR_CODE)) {
                                        Integer RetCode = (Integer) resp.get(ProtocolKeys.RET_CODE);
                                        Integer ErrCode = (Integer) resp.get(ProtocolKeys.ERR_CODE);
                                        if (ErrCode != null && RetCode != null)
                                            if (RetCode == 0) {
                                                int code = ErrCode;
                                                Map<String, String> pageStatics = new HashMap<String, String>();
                                                pageStatics.put("msg", code + "");
                                                pageStatics.put("code", (System.currentTimeMillis() - lastRequestTime) + "");
                                            }
                                    }
                                } catch (JSONException e) {
                                }
                                // Any verified reply without that Body key becomes the success
                                // response whatever its RetCode; the callback decides what the
                                // codes mean.
                                params.response = resp;
                            }
                        } else {
                            // A digest mismatch yields a locally built error with RetCode 102 and
                            // a signature-verification-failed message.
                            JSONObject resp = new JSONObject();
                            resp.put("RetCode", 102);
                            resp.put("ErrMsg", "消息签名验证错误");
                            params.errorResponse = resp;
                        }
                    } else if (jsonObj.has("RetCode")) {
                        Logger.debug("resp:src" + jsonObj.toString());
                        params.errorResponse = jsonObj;
                    } 
                } else {
                    Logger.error("doInBackground() --- no response!!");
                    params.response = null;
                    JSONObject obj = buildErrorJson();
                    params.errorResponse = obj;
                }
            } catch (Exception e) {
                params.response = null;
                JSONObject obj = buildErrorJson();
                params.errorResponse = obj;
            }
            return null;
        }

        /**
         * Generic failure object with RetCode -1 and an empty ErrorMsg, built fresh on each call
         * so no caller shares one instance.
         */
        private JSONObject buildErrorJson() {
            JSONObject obj = null;
            try {
                obj = new JSONObject();
                obj.put("RetCode", -1);
                obj.put("ErrorMsg", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return obj;
        }

        @Override
        protected final Void doInBackground(Void... arg0) {
            return requestInBackground();
        }

        @Override
        protected final void onPostExecute(Void result) {
            super.onPostExecute(result);
            Logger.debug("netConnect = " + this.networkAvailable);
            if (params == null) {
                return;
            }
            if (params.callback != null) {
                if (params.response != null) {
                    try {
                        params.callback.onPostExeute(params.response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (params.errorResponse != null) {
                    params.callback.onError(params.errorResponse);
                } else {
                    params.response = null;
                    JSONObject obj = buildErrorJson();
                    params.callback.onError(obj);
                }
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // 判断网络是否可用
            this.networkAvailable = NetworkUtil
                    .isNetworkAvailable(PaySdk.getInstance().getContext());
        }

    }

    /**
     * Carries one request through its task: the constructor sets the inputs, then the worker sets
     * at most one of response and errorResponse, which onPostExecute reads.
     */
    static final class RequestParams {
        public  String          action;
        public  BaseRequest     request;
        public  PayCallback     callback;
        public  JSONObject      response;
        public  JSONObject      errorResponse;
        public  int             retryCount;

        public RequestParams(String action, BaseRequest request, PayCallback callback) {
            this.retryCount = 0;
            this.action = action;
            this.request = request;
            this.callback = callback;
        }
    }

}
