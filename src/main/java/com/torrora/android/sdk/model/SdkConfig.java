package com.torrora.android.sdk.model;

import com.torrora.android.sdk.bean.PayChannel;

import java.util.List;

/**
 * The product's settings: account screens, the confirm screen and the pay channels.
 */
public class SdkConfig {
    /**
     * Each part stays null until it is set.
     */
    public AccountInfo accountInfo;
    public UserInfo userInfo;
    public List<PayChannel> payChannels;
}
