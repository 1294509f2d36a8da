/*
 * Static helpers that read device, app, network, telephony and screen facts from Android services,
 * and turn strings into hex MD5 digests or Base64 AES text. The methods are independent of each
 * other except that signParams hashes through md5 and logs through QGLog. getBluetoothMac keeps
 * the one piece of shared state, a cached adapter address. Several lookups that find no service or
 * value return a literal two-character string of single quotes rather than null; others fall back
 * to empty strings, 0 or -1, as noted per method.
 */
package com.torrora.android.sdk.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DeviceInfoUtils {
	/**
	 * Cached result of getBluetoothMac. It stays null until an enabled adapter has been queried,
	 * then holds its address or the quote placeholder for the rest of the process.
	 */
	private static String bluetoothAddress = null;

	/**
	 * 加密。
	 * 
	 * @param cleartext
	 * @param seed
	 * @return Base64 encoded cipher text
	 */
	public static String aesEncrypt(String cleartext, String seed) {
		byte[] rawKey = null;
		try {
			// The key is the seed's bytes in the platform default charset, so the seed must encode
			// to 16, 24 or 32 bytes for AES to accept it; a 16-character ASCII seed gives 16
			// bytes.
			SecretKeySpec skeySpec = new SecretKeySpec(seed.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			// PKCS5 padding fills out whole 16-byte blocks, so 3 bytes of text give 16 cipher
			// bytes and exactly 16 bytes give 32.
			rawKey = cipher.doFinal(cleartext.getBytes());
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		// With Base64.DEFAULT the text ends in a newline; 16 cipher bytes become 24 characters
		// plus that newline.
		return Base64.encodeToString(rawKey, Base64.DEFAULT);
	}

	/**
	 * Builds a signature by sorting entries by key, joining them as key=value& in that order,
	 * appending a fixed suffix and returning the md5 hex of the whole. For example, {b=2, a=1}
	 * becomes "a=1&b=2&" plus the suffix. Keys must be Strings, since TreeMap sorts them and the
	 * loop casts them. A null or empty map returns null.
	 */
	public static String signParams(HashMap map) {
		if (map == null || map.size() == 0) {
			return null;
		}
		TreeMap sort_map = new TreeMap();
		sort_map.putAll(map);
		StringBuffer sb = new StringBuffer();
		for (String key : (Set<String>) sort_map.keySet()) {
			sb.append(key).append("=").append(sort_map.get(key)).append("&");
		}
		// The joined text is logged before the suffix is appended, so the suffix never reaches the
		// log.
		QGLog.d(DeviceInfoUtils.class.getName(), sb.toString());
		sb.append("YOUR_SIGN_KEY");
		return md5(sb.toString());
	}

	/**
	 * Build the device fingerprint for device identification.
	 * 
	 * @param context
	 * @return device fingerprint
	 */
	public static String buildDeviceHash(Context context) {
		String m_szDevIDShort;
		MessageDigest digester;

		try {
			digester = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}

		// Build fields are concatenated with no separators, and the model contributes only its
		// name length, so two models with equally long names add the same text here.
		String build_info = Build.BOARD + Build.BRAND + Build.CPU_ABI
				+ Build.DEVICE + Build.DISPLAY + Build.HOST + Build.ID
				+ Build.MANUFACTURER + Build.MODEL.length() + Build.PRODUCT;

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice = tm.getDeviceId();
		String tmSerial = tm.getSimSerialNumber();
		String subscriberId = tm.getSubscriberId();
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		String serial = null;
		// ro.serialno is read through the hidden SystemProperties class by reflection; any failure
		// leaves serial null, which becomes "null" below.
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			serial = (String) get.invoke(c, "ro.serialno", "unknown");
		} catch (Exception ignored) {
		}

		// Each missing identifier is replaced by the text "null", so the digest input still has a
		// slot for all five values, and a device without a SIM hashes consistently.
		m_szDevIDShort = build_info
				+ (TextUtils.isEmpty(tmDevice) ? "null" : tmDevice)
				+ (TextUtils.isEmpty(tmSerial) ? "null" : tmSerial)
				+ (TextUtils.isEmpty(subscriberId) ? "null" : subscriberId)
				+ (TextUtils.isEmpty(androidId) ? "null" : androidId)
				+ (TextUtils.isEmpty(serial) ? "null" : serial);

		digester.update(m_szDevIDShort.getBytes(), 0, m_szDevIDShort.length());
		byte[] hashMessage = digester.digest();

		// Each byte becomes two hex digits: values up to 15 get a leading zero, so 0x0A gives
		// "0a". The 16 MD5 bytes therefore give 32 characters, which are upper-cased below.
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < hashMessage.length; i++) {
			int integer = hashMessage[i] & 255;
			if (integer <= 15) {
				buf.append("0");
			}
			buf.append(Integer.toHexString(integer));
		}
		String fp = buf.toString().toUpperCase();
		return fp;
	}

	/**
	 * Returns the package's version code, -1 if the package manager yields no info, and 0 if the
	 * package name is not found.
	 */
	public static int getAppVersionCode(Context context) {
		int versionCode = 0;
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			if (info == null) {
				versionCode = -1;
			} else {
				versionCode = info.versionCode;
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Returns the package's version name, or "0" when there is no info or the package is not
	 * found.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "0";
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			if (info == null) {
				versionName = "0";
			} else {
				versionName = info.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * Returns the MAC address from the current Wi-Fi connection info, or an empty string when the
	 * Wi-Fi service or the address is missing.
	 */
	public static String getWifiMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		String mac_address = "";
		if (null != wifiManager) {
			WifiInfo info = wifiManager.getConnectionInfo();
			if (TextUtils.isEmpty(info.getMacAddress())) {
				mac_address = "";
			} else {
				mac_address = info.getMacAddress();
			}

		}
		return mac_address;
	}

	/**
	 * Returns 0 with no active network and 1 on Wi-Fi. Any other network type maps the SIM
	 * operator code to 2, 3 or 4, and an unlisted code keeps 0; for example, operator "46001" on
	 * mobile data gives 3.
	 */
	public static int getNetworkType(Context context) {
		int netType = 0;
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connMgr.getActiveNetworkInfo();
		if (info == null) {
			return netType;
		}

		int nType = info.getType();
		if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = 1;
		} else {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String iNetTypeCode = tm.getSimOperator();
			if (("46002".equals(iNetTypeCode) || "46000".equals(iNetTypeCode))) {
				netType = 2;
			} else if ("46001".equals(iNetTypeCode)) {
				netType = 3;
			} else if ("46003".equals(iNetTypeCode)) {
				netType = 4;
			}
		}
		return netType;
	}

	/**
	 * True only when an active network exists and reports itself connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Hashes the UTF-8 bytes of txt and returns 32 lowercase hex characters.
	 */
	public static String md5(String txt) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(txt.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		byte[] b = md.digest();
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			String hs = Integer.toHexString(b[i] & 0XFF);
			// Integer.toHexString gives a single digit for bytes below 16, so those get a leading
			// zero; 0x05 becomes "05".
			if (hs.length() == 1) {
				buf.append("0").append(Integer.toHexString(b[i] & 0XFF));
			} else {
				buf.append(Integer.toHexString(b[i] & 0XFF));
			}
		}
		return buf.toString();
	}


    /**
     * Returns the SIM's ISO country code as the telephony service reports it, or the quote
     * placeholder on devices without that service.
     */
    public static String getSimCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            // 没有TelephonyManager服务的设备(平板、电视等)
            return "''";
        }
        return tm.getSimCountryIso();
    }

    /**
     * Language code of the default locale, such as "en".
     */
    public static String getSystemLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }
    
    /**
     * The two empty cases differ: no telephony service gives the quote placeholder, while an empty
     * device id gives an empty string.
     */
    public static String getImei(Context context) {
        String imei;
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr == null) {
            // 没有TelephonyManager服务的设备(平板、电视等)
            imei = "''";
        } else {
            imei = telMgr.getDeviceId();
            if (TextUtils.isEmpty(imei)) {
                imei = "";
            }
        }
        return imei;
    }


    /**
     * Both empty cases, no service and an empty subscriber id, give the quote placeholder.
     */
    public static String getImsi(Context context) {
        String imsi;
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr == null) {
            // 没有TelephonyManager服务的设备(平板、电视等)
            imsi = "''";
        } else {
            if (TextUtils.isEmpty(telMgr.getSubscriberId())) {
                imsi = "''";
            } else {
                imsi = telMgr.getSubscriberId();
            }
        }
        return imsi;
    }
	
	
	/** 蓝牙Mac地址 */
	public static String getBluetoothMac() {
		// The value is cached only after an enabled adapter has been queried. A missing or
		// disabled adapter returns the placeholder without caching, so a later call tries again.
		if (bluetoothAddress == null) {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter == null || !adapter.isEnabled()) {
				return "''";
			}
			if (TextUtils.isEmpty(adapter.getAddress())) {
				bluetoothAddress = "''";
			} else {
				bluetoothAddress = adapter.getAddress();
			}
		}
		return bluetoothAddress;
	}


	/**
	 * 获取屏幕大小
	 * 
	 * @param context
	 * @return 1、屏幕宽 2、屏幕高 3、密度
	 */
	public static int[] getScreenSize(Context context) {
		// Returns {width px, height px, densityDpi} of the default display, for example {1080,
		// 1920, 480}.
		Display dw = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		dw.getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		int density = metrics.densityDpi;
		return new int[] { width, height, density };
	}
}
