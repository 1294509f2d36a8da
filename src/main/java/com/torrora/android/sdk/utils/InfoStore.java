/*
 * Stores string and int settings in a named SharedPreferences file and, when external storage is
 * mounted, mirrors them into a JSON section of a file on external storage, keyed by that
 * preference name. The constructor compares the update_time stamps of both copies and reads from
 * the file section only when its stamp is strictly newer. Writes need beginEdit first, because the
 * put methods and commit use the editor it creates. Puts change both copies in memory; commit
 * stamps both, commits the preferences and rewrites the whole file.
 */
package com.torrora.android.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class InfoStore {

	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private boolean externalStorageMounted;
	/**
	 * Set to false only when the file section's stamp is newer; decided once, in the constructor.
	 */
	private boolean useSharedPrefs = true;
	/**
	 * This store's section of fileJson. The same object sits inside fileJson, so edits to it are
	 * written out by commit.
	 */
	private JSONObject sectionJson;
	/**
	 * The whole parsed file, which may hold sections for other preference names; commit writes all
	 * of it back.
	 */
	private JSONObject fileJson;
	/**
	 * Path relative to the external storage root; the constructor appends the package name.
	 */
	private String cacheDir = "quickgame/linfo";

	public InfoStore(Context appContext, String sharedPreferenceName) {
		context = appContext;
		prefs = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
		cacheDir = cacheDir + "/" + context.getPackageName();
		// Defaults to 0 when the preferences were never committed, so any stamped file section
		// counts as newer.
		long lastUpdateTime = prefs.getLong("update_time", 0);
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			externalStorageMounted = true;
			fileJson = readJsonFile();
			if (fileJson.has(sharedPreferenceName)) {
				try {
					sectionJson = fileJson.getJSONObject(sharedPreferenceName);
					if (sectionJson.has("update_time")) {
						long fileUpdateTime = sectionJson.getLong("update_time");
						if (fileUpdateTime > lastUpdateTime) {
							useSharedPrefs = false;
						}
					}
				} catch (JSONException readException) {
					// A section that is not an object, or whose stamp can't be read, is replaced
					// by an empty one, and reads stay on the preferences.
					sectionJson = new JSONObject();
					try {
						fileJson.put(sharedPreferenceName, sectionJson);
					} catch (JSONException putException) {
						putException.printStackTrace();
					}
				}
			} else {
				sectionJson = new JSONObject();
				try {
					fileJson.put(sharedPreferenceName, sectionJson);
				} catch (JSONException j) {
					j.printStackTrace();
				}
			}
		}
	}

	public final void beginEdit() {
		editor = prefs.edit();
	}

	/**
	 * Reads and parses the whole file. A missing, empty or unparseable file gives an empty object,
	 * so the constructor gets an object to work with while storage is mounted.
	 */
	private JSONObject readJsonFile() {
		if (!externalStorageMounted) {
			return null;
		}
		File jsonInfoPath = new File(Environment.getExternalStorageDirectory(), cacheDir);
		if (!jsonInfoPath.exists()) {
			jsonInfoPath.mkdirs();
		}
		File jsonFile = new File(jsonInfoPath, "info.qg");
		if (!jsonFile.exists() || jsonFile.length() == 0) {
			return new JSONObject();
		}
		try (FileInputStream input = new FileInputStream(jsonFile)) {
			StringBuffer text = new StringBuffer();
			byte[] buffer = new byte[1024];
			int size = input.read(buffer);
			while (size != -1) {
				text.append(new String(buffer, 0, size));
				size = input.read(buffer);
			}
			return new JSONObject(text.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new JSONObject();
	}

	/**
	 * removeKey drops the pending editor entry and the JSON key before both are set again.
	 */
	public final void putString(String key, String value) {
		if (externalStorageMounted) {
			removeKey(key);
			try {
				sectionJson.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		editor.putString(key, value);
	}

	/**
	 * Reads the preferences when they are newer. Otherwise it takes the file section's value,
	 * falling back to the preferences for keys the section lacks. A section value that can't be
	 * read as a string leaves defValue.
	 */
	public final String getString(String key, String defValue) {
		String value = defValue;
		if (useSharedPrefs) {
			value = prefs.getString(key, defValue);
		} else {
			if (externalStorageMounted) {
				if (sectionJson.has(key)) {
					try {
						value = this.sectionJson.getString(key);
					} catch (JSONException je) {
						QGLog.LogException(je);
					}
				} else {
					value = prefs.getString(key, defValue);
				}
			}
		}
		return value;
	}

	public final void putInt(String key, int value) {
		if (externalStorageMounted) {
			removeKey(key);
			try {
				sectionJson.put(key, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		editor.putInt(key, value);
	}

	/**
	 * Same choice of source as getString; a section value that can't be read as an int leaves
	 * defValue.
	 */
	public final int getInt(String key, int defValue) {
		int value = defValue;
		if (useSharedPrefs) {
			value = prefs.getInt(key, defValue);
		} else {
			if (externalStorageMounted) {
				if (sectionJson.has(key)) {
					try {
						value = sectionJson.getInt(key);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					value = prefs.getInt(key, defValue);
				}
			}
		}
		return value;
	}

	/**
	 * Always touches the editor, so beginEdit must have run; the JSON key is removed only while
	 * storage is mounted.
	 */
	private void removeKey(String key) {
		editor.remove(key);
		if ((externalStorageMounted) && (sectionJson.has(key))) {
			sectionJson.remove(key);
		}
	}

	/**
	 * Both copies get the same stamp, so on the next construction neither is strictly newer and
	 * reads go to the preferences.
	 */
	public final void commit() {
		long cur_time = System.currentTimeMillis();
		if (externalStorageMounted) {
			removeKey("update_time");
			try {
				sectionJson.put("update_time", cur_time);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		editor.putLong("update_time", cur_time);
		editor.commit();
		if (externalStorageMounted && sectionJson.length() != 0) {
			File jsonPath = new File(Environment.getExternalStorageDirectory(), cacheDir);
			if (!jsonPath.exists()) {
				jsonPath.mkdirs();
			}
			File jsonInfoFile = new File(jsonPath, "info.qg");
			try (FileOutputStream output = new FileOutputStream(jsonInfoFile)) {
				// Overwrites the file with the whole fileJson, keeping other sections intact.
				output.write(fileJson.toString().getBytes());
				output.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
