package com.torrora.android.sdk.model;

/**
 * The confirm screen's settings: whether it is mandatory, and the name and uid it shows.
 */
public class UserInfo {
    /**
     * All three stay false or null until the settings set them.
     */
    public boolean mandatory;
    public String displayName;
    public String uid;
}
