package com.torrora.android.sdk.model;

/**
 * The saved accounts: the remembered login with its token, and the three most recent names,
 * packed from recent1.
 */
public class AccountRecord {
    public String username;
    public String password;
    /**
     * Set by setLoginState to 12, 13 or 14; 0 when nothing was saved.
     */
    public int loginType;
    public String token;
    public String recent1;
    public String recent2;
    public String recent3;
}
