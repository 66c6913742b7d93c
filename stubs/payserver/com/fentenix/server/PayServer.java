/*
 * Stand-in for the fentenix pay server, a billing service that can't be had here; the tests start it.
 * An HTTP server on the loopback address, speaking the protocol that RequestSender reads: it keeps
 * the orders it opens and answers their status unpaid (RetCode 106) until a test's own call settles
 * them; it answers the key request with the public half of an RSA key pair it generates; it encrypts
 * and signs its replies with the shared key; a request it can't read gets a plain error.
 */
package com.fentenix.server;

import com.fentenix.interfaces.Cryptor.RSAConfig;
import com.fentenix.utils.CryptUtil;
import com.fentenix.utils.Md5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PayServer implements HttpHandler {
    private final HttpServer server;
    private final RSAPublicKey publicKey;
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<String, JSONObject>();
    private volatile String lastOrderId;
    /** set by a test: replies are signed with a digest that doesn't match */
    public volatile boolean forgeSignatures;

    public PayServer(int port) throws IOException, GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        publicKey = (RSAPublicKey) generator.generateKeyPair().getPublic();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public RSAPublicKey publicKey() {
        return publicKey;
    }

    public String lastOrderId() {
        return lastOrderId;
    }

    /**
     * A test's own call: a status query of the order answers this status from now on.
     * A status without ErrCode is answered as a plain error.
     */
    public void settle(String orderId, JSONObject status) {
        orders.put(orderId, status);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject answer = answer(request);
            reply = answer.has("ErrCode") || answer.has("Body") ? seal(answer.toString()) : answer.toString();
        } catch (JSONException e) {
            reply = "{\"RetCode\":101,\"ErrMsg\":\"无法识别的请求\"}";
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JSONObject answer(JSONObject request) throws JSONException {
        switch (field(request, "Command")) {
            case "Order":
                field(request, "ItemId");
                String orderId = UUID.randomUUID().toString();
                orders.put(orderId, status(106, "订单尚未支付"));
                lastOrderId = orderId;
                return status(0, "").put("OrderId", orderId);
            case "Query":
                JSONObject status = orders.get(field(request, "OrderId"));
                return status != null ? status : status(104, "订单不存在");
            case "PublicKey":
                return new JSONObject().put("Body", new JSONObject()
                        .put(RSAConfig.PUBLIC_KEY_abs, publicKey.getPublicExponent().toString())
                        .put(RSAConfig.PUBLIC_KEY_NUM, publicKey.getModulus().toString()));
            default:
                throw new JSONException("unknown command");
        }
    }

    private static String field(JSONObject request, String name) throws JSONException {
        if (request.isNull(name)) throw new JSONException("no " + name);
        return request.getString(name);
    }

    private static JSONObject status(int retCode, String errMsg) throws JSONException {
        return new JSONObject().put("RetCode", retCode).put("ErrCode", retCode).put("ErrMsg", errMsg);
    }

    /** {"data": Base64(AES(md5(json) + "#" + json))} */
    private String seal(String json) throws GeneralSecurityException, JSONException {
        String signed = Md5Util.md5(forgeSignatures ? json + " " : json) + "#" + json;
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CryptUtil.getKey().getBytes(), "AES"));
        byte[] data = cipher.doFinal(signed.getBytes(StandardCharsets.UTF_8));
        return new JSONObject().put("data", Base64.getEncoder().encodeToString(data)).toString();
    }
}
