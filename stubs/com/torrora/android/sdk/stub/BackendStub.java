/*
 * Stand-in for the SDK's backend server (the host in net/ApiClient), which cannot be had. It runs on the JDK's
 * HTTP server at the address of the system property qg.api.host, decodes the envelope net/RequestSigner sends
 * (form fields "data" = Base64 of AES/ECB over the params JSON, "sign" = md5 of the sorted params and the sign
 * key), refuses a wrong sign, and does the work of every endpoint the SDK calls on in-memory state: users with
 * md5 passwords, visitors, tokens, SMS codes (readable by tests), phone binding, profile, real name, agreement,
 * pay-card types and orders. Answers {"result":true,"data":...} or {"result":false,"error":{"message":...}}.
 * It also answers the token path of WeChat's sign-in server (see WXAPIFactory).
 */
package com.torrora.android.sdk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendStub {
    private static final String AES_KEY = "YOUR_16_BYTE_KEY";
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    // HTML, as the agreement page (Html.fromHtml) and the user centre's web view read it.
    private static final String AGREEMENT = "User agreement<br><br>1. The account is yours; keep your password safe.<br>"
            + "2. Payments made in games are final once the order is paid.<br>3. We keep your data only to run the service.";
    private static final String CARDS = "[{\"id\":\"1\",\"name\":\"Mobile card\",\"rules\":[{\"pattern\":\"^\\\\d{17}$\","
            + "\"amounts\":[10,20,30,50,100]},{\"pattern\":\"^\\\\d{18}$\",\"amounts\":[5]}]},"
            + "{\"id\":\"2\",\"name\":\"Unicom card\",\"rules\":[{\"pattern\":"
            + "\"^\\\\d{15}$\",\"amounts\":[20,30,50,100]}]},{\"id\":\"3\",\"name\":\"Telecom card\",\"rules\":"
            + "[{\"pattern\":\"^\\\\d{19}$\",\"amounts\":[50,100]}]}]";

    /** The real-name status sent with a login while the stand-in holds no real name for the user: by default
     *  "", which asks nothing; a test sets one that asks, such as "1". */
    public static volatile String realNameStatus = "";
    private static HttpServer server;
    private static String base;
    private static int lastUid = 10000;
    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, User> users = new LinkedHashMap<>();          // uid -> user
    private static final Map<String, String> tokens = new HashMap<>();            // token -> uid
    private static final Map<String, String> codes = new HashMap<>();             // phone -> last code
    private static final Map<String, String> openIds = new HashMap<>();           // openType:openId -> uid
    private static final Map<String, List<JSONObject>> orders = new HashMap<>();  // uid -> order params

    private static final class User {
        String uid, username, password = "", nickName = "", mobile = "", realName = "", peopleId = "";
        int sex;

        JSONObject info() throws JSONException {
            return new JSONObject().put("nickName", nickName).put("sex", sex).put("mobile", mobile);
        }
    }

    private static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private BackendStub() {
    }

    /** Starts the stand-in once, on the port of qg.api.host, and returns its base URL. */
    public static synchronized String start() {
        if (server != null)
            return base;
        base = System.getProperty("qg.api.host", "http://127.0.0.1:18080");
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(base).getPort()), 0);
            s.createContext("/", BackendStub::handle);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in cannot listen on " + base, e);
        }
        return base;
    }

    /** The last code sent to this phone, or null. */
    public static synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The stored fields of the user with this username (uid, username, password, nickName, sex, mobile,
     *  realName, peopleId), or null. */
    public static synchronized Map<String, String> user(String username) {
        User u = byName(username);
        if (u == null)
            return null;
        Map<String, String> m = new HashMap<>();
        m.put("uid", u.uid);
        m.put("username", u.username);
        m.put("password", u.password);
        m.put("nickName", u.nickName);
        m.put("sex", String.valueOf(u.sex));
        m.put("mobile", u.mobile);
        m.put("realName", u.realName);
        m.put("peopleId", u.peopleId);
        return m;
    }

    /** The params of this user's orders as received (plus "orderId"), oldest first. */
    public static synchronized List<JSONObject> orders(String uid) {
        return new ArrayList<>(orders.getOrDefault(uid, new ArrayList<>()));
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getQuery();
            String orderId = query != null && query.startsWith("orderId=") ? query.substring(8) : "";
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Web pay's page: its links lead to the addresses QGPayActivity watches for, which end the pay screen.
            if (path.equals("/pay/web"))
                reply(ex, "text/html", page("Order " + orderId, "<a href=\"http://www.pay-success.example/?orderId="
                        + orderId + "\">Pay</a> <a href=\"http://www.pay-stop.example/\">Cancel</a>"));
            // WeChat's sign-in server (qg.wechat.host): the code WeChat's stand-in handed out buys a token and open id.
            else if (path.equals("/sns/oauth2/access_token"))
                reply(ex, "application/json", weChatToken(WXAPIFactory.redeem(form(query).get("code"))).toString());
            else if (path.equals("/card/help"))
                reply(ex, "text/html", page("Pay cards", "Enter the card number and password printed on the card."));
            else
                reply(ex, "application/json", answer(path, form(body)).toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /**
     * Only the code is read from the query. appid, secret and grant_type are ignored, unlike
     * WeChat's server, which rejects a wrong app secret. A successful answer here carries only
     * access_token, expires_in and openid, whereas WeChat's also includes refresh_token and scope.
     */
    private static JSONObject weChatToken(String openId) throws Exception {
        if (openId == null)
            return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code");
        return new JSONObject().put("access_token", md5(openId + ":" + random.nextLong())).put("expires_in", 7200).put("openid", openId);
    }

    private static String page(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + body
                + "</p></body></html>";
    }

    private static void reply(HttpExchange ex, String type, String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static synchronized JSONObject answer(String path, Map<String, String> form) throws Exception {
        JSONObject p;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(), "AES"));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(form.get("data")));
            p = new JSONObject(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return error("bad request");
        }
        if (!sign(p).equals(form.get("sign")))
            return error("sign error");
        String token = p.optString("authToken");
        User u = users.get(p.optString("uid"));
        if (path.startsWith("/v1/auth/") && (u == null || !u.uid.equals(tokens.get(token))))
            return error("please log in again");
        try {
            return new JSONObject().put("result", true).put("data", endpoint(path, p, u, token));
        } catch (Refused | IllegalArgumentException r) {
            return error(r.getMessage());
        } catch (Exception e) {
            return error("server error: " + e);
        }
    }

    private static Object endpoint(String path, JSONObject p, User u, String token) throws Exception {
        String phone = p.optString("phone");
        User x;
        switch (path) {
            case "/v1/user/loginByName":
                x = byName(p.optString("username"));
                if (x == null || !x.password.equals(p.optString("password")))
                    throw new Refused("wrong username or password");
                return login(x);
            case "/v1/user/registerUser":
                if (byName(p.optString("username")) != null)
                    throw new Refused("username already exists");
                x = newUser("user");
                x.username = p.optString("username");
                x.password = p.optString("password");
                return login(x);
            case "/v1/user/registerVisitor":
                return login(newUser("guest"));
            case "/v1/user/loginByToken":
                x = users.get(tokens.get(token));
                if (x == null)
                    throw new Refused("login expired, please log in again");
                return session(x, token);
            case "/v1/user/sendCode":
                codes.put(phone, String.format("%06d", random.nextInt(1000000)));
                return new JSONObject().put("phone", phone);
            case "/v1/user/loginByPhone":
                checkCode(phone, p);
                x = byMobile(phone);
                if (x == null) {
                    x = newUser("user");
                    x.mobile = phone;
                }
                return login(x);
            case "/v1/user/findPassByPhone":
                checkCode(phone, p);
                x = byMobile(phone);
                if (x == null)
                    throw new Refused("no account is bound to this phone");
                x.password = p.optString("newPassword");
                return login(x);
            case "/v1/user/userLoginByOtherSdk":
                String key = p.optString("openType") + ":" + p.optString("userOpenId");
                x = users.get(openIds.get(key));
                if (x == null) {
                    x = newUser("user");
                    openIds.put(key, x.uid);
                }
                return login(x);
            case "/v1/auth/bindUsername":
                x = byName(p.optString("username"));
                if (x != null && x != u)
                    throw new Refused("username already exists");
                u.username = p.optString("username");
                u.password = p.optString("password");
                return session(u, token);
            case "/v1/auth/bindPhone":
                checkCode(phone, p);
                x = byMobile(phone);
                if (x != null && x != u)
                    throw new Refused("this phone is bound to another account");
                u.mobile = phone;
                return session(u, token);
            case "/v1/auth/unBindPhone":
                if (u.mobile.isEmpty())
                    throw new Refused("no phone is bound to this account");
                checkCode(u.mobile, p);
                u.mobile = "";
                return new JSONObject();
            case "/v1/auth/changePassword":
                if (!u.password.equals(p.optString("oldPassword")))
                    throw new Refused("the old password is wrong");
                u.password = p.optString("newPassword");
                return new JSONObject();
            case "/v1/auth/getUserInfo":
                return u.info();
            case "/v1/auth/modifyUserInfo":
                if (p.has("sexType"))
                    u.sex = p.getInt("sexType");
                if (p.has("nickName"))
                    u.nickName = p.getString("nickName");
                return new JSONObject();
            case "/v1/auth/userOnLine":
                return new JSONObject().put("url", "");
            case "/v1/auth/checkRealName":
                if (p.optString("realName").isEmpty() || p.optString("peopleId").length() != 18)
                    throw new Refused("real-name check failed");
                u.realName = p.getString("realName");
                u.peopleId = p.getString("peopleId");
                return new JSONObject();
            case "/v1/system/getAgreement":
                return new JSONObject().put("agreement", AGREEMENT);
            case "/v1/system/getPayCardDetail":
                return new JSONObject().put("payUrl", base + "/card/help").put("cardTypes", new JSONArray(CARDS));
            case "/v1/auth/createOrder":
                List<JSONObject> list = orders.computeIfAbsent(u.uid, k -> new ArrayList<>());
                String orderId = u.uid + "-" + (list.size() + 1);
                list.add(new JSONObject(p.toString()).put("orderId", orderId));
                return new JSONObject().put("orderId", orderId).put("orderInfo", payment(p.optInt("payType"), orderId, p.optString("amount")));
            default:
                return CustomerServiceStub.handle(path, p, u == null ? null : u.uid);
        }
    }

    /** What the pay channel of the type needs to pay the order: Alipay's order string, UnionPay's transaction
     *  number, the IPayNow or PayEco request, web pay's page; card orders (6) need none, the card data came along. */
    private static String payment(int payType, String orderId, String amount) throws JSONException {
        switch (payType) {
            case 1:
                return "app_id=2021000000000000&method=alipay.trade.app.pay&biz_content=" + new JSONObject()
                        .put("out_trade_no", orderId).put("total_amount", amount) + "&sign=stand-in";
            case 3:
                return String.format("%021d", Math.abs((long) orderId.hashCode()));
            case 7:
                return "appId=stand-in&mhtOrderNo=" + orderId + "&mhtOrderAmt=" + amount + "&payChannelType=13";
            case 9:
                return new JSONObject().put("MerchOrderId", orderId).put("Amount", amount).toString();
            case 2:
            case 5:
                return base + "/pay/web?orderId=" + orderId;
            default:
                return "";
        }
    }

    private static void checkCode(String phone, JSONObject p) throws Refused {
        String code = codes.get(phone);
        if (code == null || !code.equals(p.optString("code")))
            throw new Refused("wrong verification code");
    }

    private static User newUser(String prefix) {
        User u = new User();
        u.uid = String.valueOf(++lastUid);
        u.username = prefix + u.uid;
        users.put(u.uid, u);
        return u;
    }

    private static User byName(String username) {
        for (User u : users.values())
            if (u.username.equals(username))
                return u;
        return null;
    }

    private static User byMobile(String phone) {
        for (User u : users.values())
            if (u.mobile.equals(phone) && !phone.isEmpty())
                return u;
        return null;
    }

    private static JSONObject login(User u) throws Exception {
        String token = md5(u.uid + ":" + System.nanoTime() + ":" + random.nextLong());
        tokens.put(token, u.uid);
        return session(u, token);
    }

    private static JSONObject session(User u, String token) throws JSONException {
        return new JSONObject().put("authToken", token).put("realNameStatus", u.realName.isEmpty() ? realNameStatus : "")
                .put("userData", new JSONObject().put("uid", u.uid).put("username", u.username))
                .put("userInfo", u.info());
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("result", false).put("error", new JSONObject().put("message", message));
    }

    private static String sign(JSONObject p) throws Exception {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Iterator<String> keys = p.keys(); keys.hasNext(); ) {
            String k = keys.next();
            sorted.put(k, p.get(k).toString());
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet())
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        return md5(sb.append(SIGN_KEY).toString());
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
