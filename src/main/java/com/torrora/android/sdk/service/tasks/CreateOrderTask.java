/*
 * Creates a payment order on the server for the signed-in user and reports the outcome under the
 * PAY_ORDER action. The task reads the uid from the shared session and merges it with order and
 * role fields into one parameter map. It signs the map through the binder's service and posts it
 * to the create-order endpoint. A true "result" sends the whole response JSON, as a string,
 * through the service; every other outcome goes to the binder's broadcastError.
 */
package com.torrora.android.sdk.service.tasks;

import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestSigner;
import com.torrora.android.sdk.service.session.SessionHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class CreateOrderTask implements Runnable {
    /**
     * Supplies both the service used for signing and delivering results and the broadcastError
     * path used on every failure.
     */
    private PaymentBinder dispatcher;
    private final QGOrderInfo orderInfo;
    private final QGRoleInfo roleInfo;

    CreateOrderTask(PaymentBinder binder, QGOrderInfo order, QGRoleInfo roleInfo) {
        this.dispatcher = binder;
        this.orderInfo = order;
        this.roleInfo = roleInfo;
    }

    @Override
    public final void run() {
        JSONObject result;
        // The session and its user data must both exist, because the uid comes from them; if
        // either is missing the error is reported without any server JSON.
        if (SessionHolder.getInstance().session == null ||
                SessionHolder.getInstance().session.userData == null) {
            dispatcher.broadcastError("com.torrora.android.sdk.PAY_ORDER", null);
            return;
        }
        try {
            QGUserData user = SessionHolder.getInstance().session.userData;
            HashMap params = new HashMap();
            params.put("uid", user.getUid());
            params.put("payType", orderInfo.getPayType());
            params.put("orderSubject", orderInfo.getOrderSubject());
            params.put("productOrderNo", orderInfo.getProductOrderId());
            // Concatenating with an empty string stores the amount as a String, like the other
            // values in the map.
            params.put("amount", "" + orderInfo.getAmount());
            params.put("extrasParams", orderInfo.getExtrasParams());
            params.put("payParam", orderInfo.getPayParam());
            params.put("serverName", roleInfo.getServerName());
            params.put("roleName", roleInfo.getRoleName());
            params.put("roleLevel", roleInfo.getRoleLevel());
            Map signedParams = RequestSigner.buildParams(this.dispatcher.service, params);
            result = ApiClient.getInstance().request("/v1/auth/createOrder", signedParams);
            // Checking has() first makes a response without "result" count as a failure instead of
            // throwing; the response is passed on so any server error text can be shown.
            if (result.has("result") && result.getBoolean("result")) {
                dispatcher.service.sendResult("com.torrora.android.sdk.PAY_ORDER", result.toString());
            } else {
                dispatcher.broadcastError("com.torrora.android.sdk.PAY_ORDER", result);
            }
        } catch (Exception e) {
            // Any exception from signing, the request or reading the JSON is reported without
            // response data.
            dispatcher.broadcastError("com.torrora.android.sdk.PAY_ORDER", null);
        }
    }
}
