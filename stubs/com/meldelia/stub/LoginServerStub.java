/*
 * Stand-in for the game's login server, which YouAiSDKHelperBase.logincheck asks to verify a channel login.
 * Runs in-process on 127.0.0.1 (JDK HTTP server, a free port). GET /login?data=URL-encoded JSON payload:
 * with an openId and a sign it answers {"returnCode":1,"userType":1 first time else 0,"serverSign":md5 over
 * the game's openId and the request's timestamp,"openId":channelKey_openId}; without either it answers
 * {"returnCode":0,"message":...}. Keeps the last payload and answer.
 */
package com.meldelia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class LoginServerStub {
	private static final String KEY = "stub-login-key";
	private final HttpServer server;
	private final Set<String> known = new HashSet<String>();
	public volatile JSONObject lastPayload;
	public volatile String lastAnswer;

	public LoginServerStub() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/login", this::handle);
		server.start();
	}

	/** The loginUrl to hand logincheck, with the "$jsonData" marker it fills in. */
	public String loginUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/login?data=$jsonData";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String answer;
		try {
			String query = exchange.getRequestURI().getRawQuery();
			JSONObject payload = new JSONObject(URLDecoder.decode(query.substring(query.indexOf("data=") + 5), "UTF-8"));
			lastPayload = payload;
			String openId = payload.optString("openId"), sign = payload.optString("sign");
			if (openId.isEmpty() || sign.isEmpty()) {
				answer = new JSONObject().put("returnCode", 0).put("message", "openId and sign are required").toString();
			} else {
				String gameOpenId = payload.optString("channelKey") + "_" + openId;
				String serverSign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
						.digest((gameOpenId + payload.optString("timestamp") + KEY).getBytes("UTF-8"))));
				answer = new JSONObject().put("returnCode", 1).put("userType", known.add(gameOpenId) ? 1 : 0)
						.put("serverSign", serverSign).put("openId", gameOpenId).toString();
			}
		} catch (Exception e) {
			answer = "{\"returnCode\":-1,\"message\":\"bad payload\"}";
		}
		lastAnswer = answer;
		byte[] body = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
