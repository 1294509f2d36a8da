package com.torrora.android.sdk.service.tasks;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestSigner;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Calls one customer-service endpoint and broadcasts the answer under the given action: a list as
 * data (FAQ_LIST gets the whole answer, whose "data" is the list), anything else as result true,
 * a refusal as error_data.
 */
final class CustomerServiceTask implements Runnable {
    private TaskBinder binder;
    private final String path;
    private final HashMap<String, String> params;
    private final String action;

    CustomerServiceTask(TaskBinder binder, String path, HashMap<String, String> params, String action) {
        this.binder = binder;
        this.path = path;
        this.params = params;
        this.action = action;
    }

    @Override
    public final void run() {
        try {
            JSONObject response = ApiClient.getInstance().request(this.path, RequestSigner.buildParams(this.binder.service, this.params));
            if (!response.getBoolean("result")) {
                // error may be an object with a message or a plain value; either becomes the text
                // that is sent.
                Object error = response.get("error");
                this.binder.service.sendError(this.action, error instanceof JSONObject ? ((JSONObject) error).getString("message") : error.toString());
            } else if (response.get("data") instanceof JSONArray) {
                // FAQ_LIST gets the whole answer as text, e.g. {"result":true,"data":[...]}; other
                // actions get only the array.
                this.binder.service.sendResult(this.action, "com.torrora.android.sdk.FAQ_LIST".equals(this.action) ? response.toString() : response.getString("data"));
            } else {
                this.binder.service.sendResult(this.action, true);
            }
        } catch (Exception e) {
            this.binder.service.sendError(this.action, this.binder.service.getString(QGMainActivity.StringIds.ERROR_UNKNOWN));
        }
    }
}
