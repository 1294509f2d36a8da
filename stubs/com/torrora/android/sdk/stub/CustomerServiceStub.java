/*
 * Stand-in for the customer-service part of the SDK's backend server (the host in net/ApiClient), which cannot be
 * had: the FAQ entries it holds and the questions that users and guests send with their pictures, kept in memory
 * per uid (a guest's under the device id of the request). BackendStub answers these paths through handle().
 */
package com.torrora.android.sdk.stub;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomerServiceStub {
    private static final String[][] FAQ = {
            {"How do I bind my phone?", "Open the user centre, tap Phone and enter the code we send to it."},
            {"I forgot my password", "On the login page tap Forgot password and set a new one with your bound phone."},
            {"I paid but got nothing", "Send us the order number under Ask; paid items arrive within ten minutes."}};
    private static final Map<String, List<JSONObject>> questions = new HashMap<>();  // uid or device id -> questions

    private CustomerServiceStub() {
    }

    /** The questions sent under this uid (a guest's: device id), oldest first: type, content, contact,
     *  serverName, roleName, pictures (Base64, as sent in picture1, picture2, ...) and answer. */
    public static synchronized List<JSONObject> questions(String owner) {
        return new ArrayList<>(questions.getOrDefault(owner, new ArrayList<>()));
    }

    /** The data of a customer-service path for the user uid (null for a guest); an IllegalArgumentException's
     *  message is the error to answer. */
    static synchronized Object handle(String path, JSONObject params, String uid) throws JSONException {
        String owner = uid != null ? uid : params.optString("deviceId");
        switch (path) {
            case "/v1/system/getFaqList":
                JSONArray faq = new JSONArray();
                for (String[] entry : FAQ)
                    faq.put(new JSONObject().put("title", entry[0]).put("content", entry[1]));
                return faq;
            case "/v1/user/commitQuestion":
            case "/v1/auth/commitQuestion":
                if (params.optString("content").trim().isEmpty())
                    throw new IllegalArgumentException("please describe your question");
                List<JSONObject> list = questions.computeIfAbsent(owner, k -> new ArrayList<>());
                JSONArray pictures = new JSONArray();
                for (int i = 1; params.has("picture" + i); i++)
                    pictures.put(params.getString("picture" + i));
                list.add(new JSONObject().put("type", params.optString("type")).put("content", params.optString("content"))
                        .put("contact", params.optString("contact")).put("serverName", params.optString("serverName"))
                        .put("roleName", params.optString("roleName")).put("pictures", pictures).put("answer", ""));
                return new JSONObject().put("id", list.size());
            case "/v1/auth/getQuestionList":
                JSONArray mine = new JSONArray();
                for (JSONObject q : questions(owner))
                    mine.put(new JSONObject()
                            .put("user_service_question", URLEncoder.encode(q.getString("content"), StandardCharsets.UTF_8))
                            .put("user_service_answer", URLEncoder.encode(q.getString("answer"), StandardCharsets.UTF_8)));
                return mine;
            default:
                throw new IllegalArgumentException("unknown path " + path);
        }
    }
}
