/*
 * Loads the saved accounts once from the "account_history" InfoStore into a single shared
 * AccountRecord. Callers edit that record's fields in place, and save() writes all of them back,
 * so edits stay in memory until save runs.
 */
package com.torrora.android.sdk.model;

import android.content.Context;

import com.torrora.android.sdk.utils.InfoStore;

/**
 * The saved accounts of the login page, kept in an InfoStore.
 */
public class SearchHistory {
    private static SearchHistory instance;
    private final InfoStore store;
    public final AccountRecord state = new AccountRecord();

    private SearchHistory(Context context) {
        store = new InfoStore(context.getApplicationContext(), "account_history");
        state.username = store.getString("username", null);
        state.password = store.getString("password", null);
        // A missing loginType reads as 0, and each missing string reads as null.
        state.loginType = store.getInt("loginType", 0);
        state.token = store.getString("token", null);
        state.recent1 = store.getString("recent1", null);
        state.recent2 = store.getString("recent2", null);
        state.recent3 = store.getString("recent3", null);
    }

    /**
     * Synchronized so two first calls on different threads cannot build two instances with
     * separate records; the context passed to any later call is ignored.
     */
    public static synchronized SearchHistory getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistory(context);
        }
        return instance;
    }

    public AccountRecord getAccountRecord() {
        return state;
    }

    /**
     * Writes all seven fields in one edit between beginEdit and commit, whether or not they
     * changed, so the store always mirrors the whole record.
     */
    public void save() {
        store.beginEdit();
        store.putString("username", state.username);
        store.putString("password", state.password);
        store.putInt("loginType", state.loginType);
        store.putString("token", state.token);
        store.putString("recent1", state.recent1);
        store.putString("recent2", state.recent2);
        store.putString("recent3", state.recent3);
        store.commit();
    }
}
