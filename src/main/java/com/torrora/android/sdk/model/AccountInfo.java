package com.torrora.android.sdk.model;

/**
 * The account screens' settings: logo, title, switches and the account-centre page.
 */
public class AccountInfo {
    /**
     * Every field but serviceSwitch starts as false or null until the settings fill it.
     */
    public String logoUrl;
    public String title;
    public boolean showExtraLink;
    public boolean showBack;
    public boolean enabled;
    public String content;
    public boolean noticeEnabled;
    public boolean showSecondButton;
    // "0" turns the customer-service link off; never null.
    public String serviceSwitch = "0";
    public boolean phoneEnabled;
    public boolean avatarEnabled;
    public boolean customerServiceEnabled;
}
