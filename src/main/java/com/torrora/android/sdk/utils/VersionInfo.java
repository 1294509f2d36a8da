package com.torrora.android.sdk.utils;

public final class VersionInfo {
	public int status;
	public int level;
	public String filePath;
	public int code;
	public String md5;
	public String message;
	public String url;
	public long size;
}
