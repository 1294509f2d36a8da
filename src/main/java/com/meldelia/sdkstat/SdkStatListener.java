/*
 * Interface with one method per stats event: payments, buying, spending and gaining coins, gaining
 * and using items, and starting and finishing a mission. Each method takes the role info, and
 * every amount, count, key and duration arrives as a String.
 */
package com.meldelia.sdkstat;

import android.app.Activity;

/** The game's stats receiver; YouAiSDKHelperBase forwards the parsed values of each event to it. */
public interface SdkStatListener {
	/**
	 * The only event that also receives the Activity.
	 */
	void paySuccess(Activity activity, SdkStatRoleInfo roleInfo, String orderId, String payAmount);

	void payForCoins(SdkStatRoleInfo roleInfo, String amount, String coinType, String number);

	void consumeCoins(SdkStatRoleInfo roleInfo, String destination, String coinType, String number);

	void gainCoins(SdkStatRoleInfo roleInfo, String source, String coinType, String number);

	void gainItems(SdkStatRoleInfo roleInfo, String source, String itemKey, String count);

	void useItems(SdkStatRoleInfo roleInfo, String destination, String itemKey, String count);

	void startActivity(SdkStatRoleInfo roleInfo, String mission);

	void finishActivity(SdkStatRoleInfo roleInfo, String mission, String passed, String duration);
}
