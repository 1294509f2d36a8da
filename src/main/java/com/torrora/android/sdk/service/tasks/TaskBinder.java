package com.torrora.android.sdk.service.tasks;

import android.os.Binder;

import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.service.QuickGameSdkService;

import java.util.HashMap;

/**
 * The customer-service screen's binder: it loads the FAQ and the user's questions and sends the
 * questions asked, each answered as a broadcast (FAQ_LIST, MY_PROBLEM, AUTH_PROBLEM, GUEST_PROBLEM).
 */
public final class TaskBinder extends Binder {
    public QuickGameSdkService service;

    public TaskBinder(QuickGameSdkService service) {
        this.service = service;
    }

    /**
     * Loads the FAQ and, for a logged-in user, that user's questions.
     */
    public final void startTask() {
        this.service.execute(new CustomerServiceTask(this, "/v1/system/getFaqList", new HashMap<String, String>(), "com.torrora.android.sdk.FAQ_LIST"));
        QGUserData user = UserBinder.getUserData();
        if (user != null) {
            loadQuestions(user);
        }
    }

    private void loadQuestions(QGUserData user) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", user.getUid());
        this.service.execute(new CustomerServiceTask(this, "/v1/auth/getQuestionList", params, "com.torrora.android.sdk.MY_PROBLEM"));
    }

    /**
     * Sends a question (type, content, contact, serverName, roleName): a logged-in user's as
     * AUTH_PROBLEM, after which the user's questions are loaded again, a guest's as GUEST_PROBLEM.
     */
    public final void sendQuestion(HashMap<String, String> form) {
        QGUserData user = UserBinder.getUserData();
        if (user == null) {
            this.service.execute(new CustomerServiceTask(this, "/v1/user/commitQuestion", form, "com.torrora.android.sdk.GUEST_PROBLEM"));
            return;
        }
        form.put("uid", user.getUid());
        this.service.execute(new CustomerServiceTask(this, "/v1/auth/commitQuestion", form, "com.torrora.android.sdk.AUTH_PROBLEM"));
        loadQuestions(user);
    }
}
