package com.dalrito.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dalrito.sdk.device.Logger;
import com.dalrito.sdk.referral.ReferralHandler;
import com.dalrito.sdk.referral.ReferralStore;

/**
 * The EventTracker provides methods to track user interactions with your app,
 * such as organic events or ad click-throughs.
 */
public class EventTracker {
	
	/**
	 * Constructor.
	 * 
	 * @param context your application Context
	 */
	EventTracker(Context context) {
		this.context = context;
	}

	/**
	 * Send a revenue event to the server.
	 * 
	 * @param productId the product identifier
	 * @param price the per-unit price of the product
	 * @param currency the price currency
	 */
	public void sendRevenueEvent(String productId, float price, String currency) {
		// The currency travels in the label field of the transaction event.
		String payload = new EventBuilder().setType(EventType.TRANSACTION).setProductId(productId).setPrice(price).setLabel(currency).build();
		sendToReceiver(EventChannel.EVENTS, payload);
	}
	
	/**
	 * Send an accumulated event to the server.
	 * Each accumulated event is associated with a count.
	 * 
	 * @param eventName accumulation event name
	 * @param value integer value number
	 */
	public void sendEvent(String eventName, long value) {
		String payload = new EventBuilder().setType(EventType.ACCUMULATED).setLabel(eventName).setValue(value).build();
		sendToReceiver(EventChannel.EVENTS, payload);
	}

	/**
	 * Send a binary event to the servers.
	 *
	 * @param eventName the name of the event
	 */
	public void sendEvent(String eventName) {
		String payload = new EventBuilder().setType(EventType.BINARY).setLabel(eventName).build();
		sendToReceiver(EventChannel.EVENTS, payload);
	}
	
	/**
	 * Send a social event to the servers.
	 *
	 * @param eventName the name of the event
	 */
	public void sendSocialEvent(String eventName) {
		String payload = new EventBuilder().setType(EventType.SOCIAL).setLabel(eventName).build();
		sendToReceiver(EventChannel.EVENTS, payload);
	}
	
	/**
	 * Signal an ad-related event to the SDK.
	 * 
	 * @param queueName the ad zone identifier
	 * @param adFormat the format of the ad
	 * @param action the resulting action
	 */
	public void sendAdEvent(String queueName, AdFormat adFormat, AdAction action) {
		sendAdEventDetailed(queueName, adFormat, action, null, null);
	}
	
	/**
	 * Signal a full ad event, including size and policy.
	 * 
	 * @param queueName the ad zone identifier
	 * @param adFormat the format of the ad
	 * @param action the resulting action
	 * @param size the size
	 * @param policy the policy
	 */
	void sendAdEventDetailed(String queueName, AdFormat adFormat, AdAction action, Integer size, Character policy) {
		// Size and policy may be null, and sendAdEvent passes both as null.
		String payload = new EventBuilder().setType(EventType.AD).setQueue(queueName).setFormat(adFormat).setAction(action).setSize(size).setPolicy(policy).build();
		sendToReceiver(EventChannel.EVENTS, payload);
	}
	
	/**
	 * Signal a referral event.
	 * 
	 * @param referrer string representation of the referrer information
	 */
	void sendReferralEvent(String referrer) {
		String payload = new EventBuilder().setType(EventType.REFERRAL).setReferrer(referrer).build();
		Logger.log(TAG_EVTRACK, TAG_EVTRACK_PUT, payload);
		// The referral is handed to the service on the installs channel before it is stored and
		// handled locally.
		sendToReceiver(EventChannel.INSTALLS, payload);
		ReferralStore.save(referrer);
		ReferralHandler.handle(referrer);
	}
	
	/**
	 * Signal a first-install event, if it has not been sent before.
	 * 
	 * @throws StorageException if the sent state cannot be saved
	 */
	void sendFirstInstallEvent() throws StorageException {
		SharedPreferences stateStore = context.getSharedPreferences(SP_FIRST_INSTALL, Context.MODE_PRIVATE);
		// The flag is written only after the event has been handed on, so an interruption in
		// between leads to a repeat on the next call rather than a lost event.
		if (!stateStore.getBoolean(SP_KEY_FIRST_INSTALL_COMPLETE, false)) { 
			String payload = new EventBuilder().setType(EventType.FIRST_INSTALLATION).setDeviceInfo(context).setInstallInfo(context).build();
			Logger.log(TAG_EVTRACK, TAG_EVTRACK_PUT, payload);
			sendToReceiver(EventChannel.INSTALLS, payload);
			if (!stateStore.edit().putBoolean(SP_KEY_FIRST_INSTALL_COMPLETE, true).commit()) {
				// A failed commit leaves the flag unset, so the next call sends the first-install
				// event again.
				throw new StorageException();
			}
			
		}
	}

	/**
	 * Send an encoded event to the SDK service through the boot receiver.
	 */
	private void sendToReceiver(EventChannel channel, String json) {
		Bundle b = new Bundle();
		// The channel is passed by ordinal, so the order of the EventChannel constants must match
		// what the service expects.
		b.putInt(SdkService.EXTRA_EDB, channel.ordinal());
		b.putString(SdkService.EXTRA_ED, json);
		
		SdkBootReceiver.sendToService(context, b);
	}

	/**
	 * Application context.
	 */
	private Context context;
	
	/**
	 * Logging tags
	 */
	private static final int TAG_EVTRACK = 316;
	private static final int TAG_EVTRACK_PUT = 311;
	
	/**
	 * Preference file and key for the first-install flag. Changing their values makes existing
	 * installs send the event again.
	 */
	private static final String SP_FIRST_INSTALL = "fip";
	private static final String SP_KEY_FIRST_INSTALL_COMPLETE = "fic";

}
