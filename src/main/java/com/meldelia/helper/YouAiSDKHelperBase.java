/*
 * Bridges a game's script layer to a login-verification server, a statistics listener and the
 * WeChat share SDK. A login check runs an HTTP GET on a worker thread while a progress dialog
 * shows, then reports to a LoginCheckListner on the UI thread. The stat helpers and callSDKFunc
 * all take a flat JSON string, turn it into a Bundle with parseParams and read named keys from it.
 * Static state ties the calls together: logincheck stores the Activity and setWeiXinApi the API
 * that callSDKFunc later uses, and setShareSDKCallback stores the Lua handle that finishShare
 * reports to.
 */
package com.meldelia.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.meldelia.lua.Cocos2dxLuaJavaBridgeEx;
import com.meldelia.sdkstat.SdkStatListener;
import com.meldelia.sdkstat.SdkStatRoleInfo;
import com.meldelia.utils.HttpHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YouAiSDKHelperBase {

	/**
	 * Title and message of the progress dialog that logincheck shows while the request runs.
	 */
	public static String 	sLoadTipTitle = "verify account";
	public static String 	sLoadTip = "Data loading...Please wait";
	/**
	 * Set by logincheck; callSDKFunc resolves share image files against this Activity, so a login
	 * check has to run before any share.
	 */
	public static Activity sActivity_ = null;
	/**
	 * Lua function handle given to Cocos2dxLuaJavaBridgeEx when a share result is reported; it
	 * stays 0 until setShareSDKCallback runs.
	 */
	public static int shareCallback = 0;
	/**
	 * Holds the type of the most recent callSDKFunc request, so finishShare can tag its result
	 * with it.
	 */
	public static String shareType = "";
	
	/**
	 * Must be set through setWeiXinApi before callSDKFunc, which calls it without a null check.
	 */
	public static IWXAPI api;
	
	//openId   	用户id
	//channelId 渠道id
	//ver    	渠道id和ver构建服务器url 
	//userType 老用户和新用户标志
	public static void logincheck(final Activity sActivity, final String loginUrl, final String openId, final String sign, 
			final String other, final String channelId, final int userType, final String ver, final LoginCheckListner listner)
	{
		// Returns at once; the result reaches listner later, on the UI thread, through exactly one
		// of onFinish or onFailed.
		Log.d("youaisdk", "logincheck");
		sActivity_ = sActivity;
		// The dialog is created here on the caller's thread and dismissed by the worker once the
		// request ends.
		final ProgressDialog proDialog= 
		   ProgressDialog.show(sActivity, sLoadTipTitle, sLoadTip);
		new Thread(new Runnable() {
			public void run()
			{
				// Unix time in seconds. The same value is sent to the server and handed back
				// through onFinish.
				String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
				JSONObject jsonObj = new JSONObject();
				try {
					// The channel id is sent under two keys, channelSimpleName and channelKey.
					jsonObj.put("channelSimpleName", channelId);
					jsonObj.put("channelKey", channelId);
					jsonObj.put("timestamp",timestamp);
					jsonObj.put("var",ver);
					jsonObj.put("userType",userType);
					jsonObj.put("sign", sign);
				    jsonObj.put("openId", openId);
				    jsonObj.put("other", other);
					// The JSON text is URL-encoded so that it can sit inside a query string.
					String jsondata = java.net.URLEncoder.encode(jsonObj.toString(),"UTF-8"); 
					// loginUrl must contain the literal placeholder $jsonData. Without it the URL
					// is sent unchanged and the payload is lost.
					String urlPath = loginUrl.replace("$jsonData",jsondata);
					JSONObject json = new JSONObject(HttpHelper.doGet(urlPath));
					// Only a returnCode of 1 counts as success; any other code passes the whole
					// response text to onFailed.
					if ( json.getInt("returnCode")==1 ) {
						// These locals shadow the request parameters, so onFinish gets the
						// server's userType, serverSign and openId rather than the caller's.
						int userType = json.getInt("userType");
						String serverSign = json.getString("serverSign");
						String openId = json.getString("openId");
						sActivity.runOnUiThread(new Runnable() {
							public void run() {
								listner.onFinish(openId,serverSign,userType,timestamp);
							}
						});
					} else {
						sActivity.runOnUiThread(new Runnable() {
							public void run() {
								listner.onFailed(json.toString());
							}
						});
					}
				} catch (Exception e) {
					// Network, encoding and JSON errors, including a missing field in a success
					// response, all end here with an empty error string.
					sActivity.runOnUiThread(new Runnable() {
						public void run() {
							listner.onFailed("");
						}
					});
				}
				proDialog.dismiss();
			}
		}).start();
	}

	/**
	 * Copies each top-level key of a JSON object into a Bundle as a string. Nested values become
	 * their JSON text, so {"a":1,"b":{"x":2}} gives a="1" and b="{\"x\":2}". Malformed JSON
	 * returns null.
	 */
	public static Bundle parseParams(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);

			Bundle bundle = new Bundle();
			JSONArray names = jsonObject.names();
			// names() gives null for an empty object, which gives an empty bundle.
			int j = names == null ? 0 : names.length();
			for (int i = 0; i < j; i += 1) {
				String name = names.getString(i);
				String value = jsonObject.getString(name);
				bundle.putString(name, value);
			}
			return bundle;
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Callbacks for logincheck; both run on the UI thread.
	 */
	public interface LoginCheckListner {
		public void onFinish(String openId, String sign, int userType, String timestamp);
		public void onFailed(String err);
	}

	
	/**
	 * Reads orderId and payAmount from data. The listener is called only when role info is
	 * present; without it the event is only logged.
	 */
	public static void paySuccessHelper(Activity activity, SdkStatListener sSdkStatListener, SdkStatRoleInfo sSdkStatRoleInfo,
			String data) {
		Log.d("youaisdk", "paySuccess");
		Bundle bundle = parseParams(data);
		String orderId = bundle.getString("orderId");
		String payAmount = bundle.getString("payAmount");
		if (null != sSdkStatRoleInfo) {
			Log.d("youaisdk", "sSdkStatListener  paySuccess start  ");
			sSdkStatListener.paySuccess(activity, sSdkStatRoleInfo, orderId, payAmount);
		} else {
			Log.d("youaisdk", "sSdkStatRoleInfo is null ");
		}
	}

	/**
	 * Forwards amount, coinType and number as strings. A key that is absent arrives as null.
	 */
	public static void submitPayForCoinsHelper(SdkStatListener sSdkStatListener, SdkStatRoleInfo sSdkStatRoleInfo,
			String data) {
		Log.d("youaisdk", "submitPayForCoinsHelper");
		Bundle bundle = parseParams(data);
		String amount = bundle.getString("amount");
		String coinType = bundle.getString("coinType");
		String number = bundle.getString("number");

		if (null != sSdkStatRoleInfo) {
			sSdkStatListener.payForCoins(sSdkStatRoleInfo, amount, coinType, number);
		} else {
			Log.d("youaisdk", "sSdkStatRoleInfo is null ");
		}

	}

	/**
	 * Same pattern as the coin purchase helper, with destination in place of amount.
	 */
	public static void submitConsumeCoinsHelper(SdkStatListener sSdkStatListener, SdkStatRoleInfo sSdkStatRoleInfo,
			String data) {
		Log.d("youaisdk", "submitConsumeCoinsHelper");
		Bundle bundle = parseParams(data);
		String destination = bundle.getString("destination");
		String coinType = bundle.getString("coinType");
		String number = bundle.getString("number");
		if (null != sSdkStatRoleInfo) {
			sSdkStatListener.consumeCoins(sSdkStatRoleInfo, destination, coinType, number);
		} else {
			Log.d("youaisdk", "sSdkStatRoleInfo is null ");
		}
	}

	/**
	 * Same pattern, with source describing where the coins came from.
	 */
	public static void submitGainCoinsHelper(SdkStatListener sSdkStatListener, SdkStatRoleInfo sSdkStatRoleInfo,
			String data) {
		Log.d("youaisdk", "submitGainCoinsHelper");
		Bundle bundle = parseParams(data);
		String source = bundle.getString("source");
		String coinType = bundle.getString("coinType");
		String number = bundle.getString("number");

		if (null != sSdkStatRoleInfo) {
			sSdkStatListener.gainCoins(sSdkStatRoleInfo, source, coinType, number);
		} else {
			Log.d("youaisdk", "sSdkStatRoleInfo is null ");
		}
	}

	/**
	 * itemList is itself a JSON object of item to count, so it goes through parseParams again.
	 * {"sword":"2","potion":"5"} makes two gainItems calls, in the bundle's key order and not the
	 * JSON order.
	 */
	public static void submitGainItemsHelper(SdkStatListener sSdkStatListener, SdkStatRoleInfo sSdkStatRoleInfo,
			String data) {
		Log.d("youaisdk", "submitGainItemsHelper");
		Bundle bundle = parseParams(data);
		String source = bundle.getString("source");
		String itemList = bundle.getString("itemList");
		if (null != sSdkStatRoleInfo) {

			bundle = parseParams(itemList);
			for (String key : bundle.keySet()) {
				Object value = bundle.get(key);
				sSdkStatListener.gainItems(sSdkStatRoleInfo, source, key, String.valueOf(value));
			}

		} else {
			Log.d("youaisdk", "sSdkStatRoleInfo is null ");
		}
	}

	/**
	 * Same per-item expansion as submitGainItemsHelper, with destination in place of source.
	 */
	public static void submitUseItemsHelper(SdkStatListener sSdkStatListener, SdkStatRoleInfo sSdkStatRoleInfo,
			String data) {
		Log.d("youaisdk", "submitUseItemsHelper");
		Bundle bundle = parseParams(data);
		String destination = bundle.getString("destination");
		String itemList = bundle.getString("itemList");

		if (null != sSdkStatRoleInfo) {
			bundle = parseParams(itemList);

			for (String key : bundle.keySet()) {
				Object value = bundle.get(key);
				sSdkStatListener.useItems(sSdkStatRoleInfo, destination, key, String.valueOf(value));
			}

		} else {
			Log.d("youaisdk", "sSdkStatRoleInfo is null ");
		}
	}

	/**
	 * Reports the start of a mission; only the mission key is read.
	 */
	public static void submitStartActivityHelper(SdkStatListener sSdkStatListener, SdkStatRoleInfo sSdkStatRoleInfo,
			String data) {
		Log.d("youaisdk", "submitStartActivityHelper");
		Bundle bundle = parseParams(data);
		String mission = bundle.getString("mission");
		if (null != sSdkStatRoleInfo) {
			sSdkStatListener.startActivity(sSdkStatRoleInfo, mission);
		} else {
			Log.d("youaisdk", "sSdkStatRoleInfo is null ");
		}
	}

	/**
	 * passed and duration are forwarded as strings exactly as the script sent them.
	 */
	public static void submitFinishActivityHelper(SdkStatListener sSdkStatListener, SdkStatRoleInfo sSdkStatRoleInfo,
			String data) {
		Log.d("youaisdk", "submitFinishActivityHelper");
		Bundle bundle = parseParams(data);
		String mission = bundle.getString("mission");
	    String passed = bundle.getString("passed");
		String duration = bundle.getString("duration");
	
		if (null != sSdkStatRoleInfo) {
			sSdkStatListener.finishActivity(sSdkStatRoleInfo, mission, passed, duration);
		} else {
			Log.d("youaisdk", "sSdkStatRoleInfo is null ");
		}
	}
	
	
	/**
	 * Reports the share result to the Lua callback registered through setShareSDKCallback, tagged
	 * with the type of the last callSDKFunc request. Here "2" is sent when the app is not
	 * installed, and WeChat's ERR_COMM ("-1") when the image file is missing.
	 */
	public static void finishShare(String res) {
		
		// The Lua side gets a table with the keys shareType and errCode.
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("shareType", shareType);
		data.put("errCode", res);		
		Cocos2dxLuaJavaBridgeEx.callLuaFunctionWithSet(shareCallback, data, false);
	}
	
	
	public static void setWeiXinApi(IWXAPI api_) {
		api = api_;
	}
	
	public static void setShareSDKCallback(int callback) {
		shareCallback = callback;
	}
    /**
     * A null type gives the bare millisecond count; "img" gives "img" followed by that count.
     */
    private static String buildTransaction(final String type) {
    	return (type == null) ? String.valueOf(System.currentTimeMillis()) : 
    		 (type + String.valueOf(System.currentTimeMillis()));  
    }
	/**
	 * Encodes at JPEG quality 100. With needRecycle true the bitmap is recycled and must not be
	 * used after the call.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp,
			final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Dispatches on the type key of data_. Types other than the two WeChat ones, and share_weibo,
	 * do nothing and report nothing.
	 */
	public static void callSDKFunc(String data_)
	{	
		Bundle bundle = parseParams(data_);
		String type = bundle.getString("type");
		// Stored before branching, so every finishShare call made for this request carries this
		// type.
		shareType = type;
		// Shares the image to the WeChat timeline scene.
		if (type.equals("share_weixin_pyq")) {
			 if (!api.isWXAppInstalled()) {    
				 finishShare("2");
			 } else {
				String path = bundle.getString("fileName");
				// The image is read with openFileInput from internal files storage, so that is
				// where its existence is checked.
				File imageFile = sActivity_.getFileStreamPath(path);
				if(imageFile.exists()) 
				{
					// try-with-resources closes the file stream on both success and failure.
					try (FileInputStream localStream = sActivity_.openFileInput(path)) {
						Bitmap  bmp = BitmapFactory.decodeStream(localStream);
						WXImageObject imgObj = new WXImageObject(bmp);
						WXMediaMessage msg = new WXMediaMessage();
						msg.mediaObject = imgObj;
						// The thumbnail is scaled to exactly 142 by 80, whatever the source's
						// aspect ratio. The full bitmap is recycled once the thumbnail exists.
						Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 142, 80, true);
						bmp.recycle();
						msg.thumbData = bmpToByteArray(thumbBmp, true);
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("img");
						req.message = msg;
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
						// This method does not call finishShare after a send, so a successful send
						// reports nothing here.
						api.sendReq(req);
					} catch (IOException e) {
						e.printStackTrace();
					} 	
				} else {
					finishShare(String.valueOf(BaseResp.ErrCode.ERR_COMM));
				}
			 }
		} else if (type.equals("share_weixin")) {
			 if (!api.isWXAppInstalled()) {    
				 finishShare("2");
			 } else {
				 String path = bundle.getString("fileName");
				 File imageFile = sActivity_.getFileStreamPath(path);
				 if(imageFile.exists()) 
				 {
						try (FileInputStream localStream = sActivity_.openFileInput(path)) {
							Bitmap  bmp = BitmapFactory.decodeStream(localStream);
							WXImageObject imgObj = new WXImageObject(bmp);
							WXMediaMessage msg = new WXMediaMessage();
							msg.mediaObject = imgObj;
							Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 142, 80, true);
							bmp.recycle();
							msg.thumbData = bmpToByteArray(thumbBmp, true);
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction = buildTransaction("img");
							req.message = msg;
							req.scene = SendMessageToWX.Req.WXSceneSession;
							api.sendReq(req);
						} catch (IOException e) {
							e.printStackTrace();
						} 
				 } else {
					 finishShare(String.valueOf(BaseResp.ErrCode.ERR_COMM));
				 }
			 }
		
		} else if (type.equals("share_weibo")) {	
			
		}
	}	
	
}
