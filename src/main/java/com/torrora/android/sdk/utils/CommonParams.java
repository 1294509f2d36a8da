package com.torrora.android.sdk.utils;

/** The parameters RequestSigner adds to every request. */
public final class CommonParams {
	/**
	 * Every field stays zero or null until it is set.
	 */
	public int gameVersion;
	public int platform;
	public String channelCode;
	public int sdkVersion;
	public String authToken;
	public String deviceId;
	public String productCode;
	public long time;
}
