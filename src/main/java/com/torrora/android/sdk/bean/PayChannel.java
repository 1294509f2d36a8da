package com.torrora.android.sdk.bean;

/**
 * One pay channel of the settings: its pay type and the title shown for it.
 */
public class PayChannel {
    /**
     * Bare fields. An unset payType stays 0 and title null.
     */
    public int payType;
    public String title;
}
