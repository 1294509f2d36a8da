/*
 * Wraps android.util.Log so that messages are dropped unless debug mode was switched on through
 * setDebugMod. The flag is static, shared by all callers and starts off.
 */
package com.torrora.android.sdk.utils;

import android.util.Log;

public class QGLog {

	private static boolean debugMode = false;

	/**
	 * The Boolean is unboxed on assignment, so passing null throws NullPointerException.
	 */
	public static void setDebugMod(Boolean flag) {
		debugMode = flag;
	}

	/**
	 * Each overload forwards its arguments unchanged to the Log method of the same name, but only
	 * while debug mode is on.
	 */
	public static void d(String tag, String msg) {
		if (debugMode) {
			Log.d(tag, msg);
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (debugMode) {
			Log.d(tag, msg, tr);
		}
	}

	public static void e(String tag, String msg) {
		if (debugMode) {
			Log.e(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (debugMode) {
			Log.e(tag, msg, tr);
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (debugMode) {
			Log.i(tag, msg, tr);
		}
	}

	public static void i(String tag, String msg) {
		if (debugMode) {
			Log.i(tag, msg);
		}
	}

	public static void v(String tag, String msg, Throwable tr) {
		if (debugMode) {
			Log.v(tag, msg, tr);
		}
	}

	public static void v(String tag, String msg) {
		if (debugMode) {
			Log.v(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (debugMode) {
			Log.w(tag, msg);
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (debugMode) {
			Log.w(tag, msg, tr);
		}
	}

	/**
	 * Handling Exceptions
	 * 
	 * @param throwable
	 */
	public static void LogException(Throwable throwable) {
		if (debugMode) {
			throwable.getLocalizedMessage();
		}
	}
}
