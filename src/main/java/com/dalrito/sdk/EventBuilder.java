package com.dalrito.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dalrito.sdk.device.AdvertisingInfo;
import com.dalrito.sdk.device.DeviceUtils;
import com.dalrito.sdk.referral.ReferralStore;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds an event as JSON text. Null values are left out.
 */
class EventBuilder {

	/**
	 * Sets the event type.
	 *
	 * @param type the type
	 * @return this builder
	 */
	EventBuilder setType(EventType type) {
		return put(KEY_TYPE, type.name());
	}

	/**
	 * Sets the product identifier.
	 *
	 * @param productId the product identifier
	 * @return this builder
	 */
	EventBuilder setProductId(String productId) {
		return put(KEY_PRODUCT_ID, productId);
	}

	/**
	 * Sets the per-unit price.
	 *
	 * @param price the price
	 * @return this builder
	 */
	EventBuilder setPrice(float price) {
		return put(KEY_PRICE, Float.valueOf(price));
	}

	/**
	 * Sets the label, such as an event name or a currency.
	 *
	 * @param label the label
	 * @return this builder
	 */
	EventBuilder setLabel(String label) {
		return put(KEY_LABEL, label);
	}

	/**
	 * Sets the count of an accumulated event.
	 *
	 * @param value the count
	 * @return this builder
	 */
	EventBuilder setValue(long value) {
		return put(KEY_VALUE, Long.valueOf(value));
	}

	/**
	 * Sets the ad zone identifier.
	 *
	 * @param queue the ad zone identifier
	 * @return this builder
	 */
	EventBuilder setQueue(String queue) {
		return put(KEY_QUEUE, queue);
	}

	/**
	 * Sets the ad format.
	 *
	 * @param format the format
	 * @return this builder
	 */
	EventBuilder setFormat(AdFormat format) {
		return put(KEY_FORMAT, format == null ? null : format.name());
	}

	/**
	 * Sets the ad action.
	 *
	 * @param action the action
	 * @return this builder
	 */
	EventBuilder setAction(AdAction action) {
		return put(KEY_ACTION, action == null ? null : action.name());
	}

	/**
	 * Sets the ad size.
	 *
	 * @param size the size, or null
	 * @return this builder
	 */
	EventBuilder setSize(Integer size) {
		return put(KEY_SIZE, size);
	}

	/**
	 * Sets the ad policy.
	 *
	 * @param policy the policy, or null
	 * @return this builder
	 */
	EventBuilder setPolicy(Character policy) {
		return put(KEY_POLICY, policy == null ? null : policy.toString());
	}

	/**
	 * Sets the install referrer.
	 *
	 * @param referrer the referrer
	 * @return this builder
	 */
	EventBuilder setReferrer(String referrer) {
		return put(KEY_REFERRER, referrer);
	}

	/**
	 * Adds the device model, OS version, advertising id and limit-tracking flag. Reading the
	 * advertising id blocks, so this must not be called on the main thread.
	 *
	 * @param context the context
	 * @return this builder
	 */
	EventBuilder setDeviceInfo(Context context) {
		AdvertisingInfo info = DeviceUtils.getAdvertisingInfo(context);
		put(KEY_MODEL, Build.MODEL);
		put(KEY_OS_VERSION, Build.VERSION.RELEASE);
		put(KEY_AD_ID, info.getId());
		return put(KEY_LIMIT_AD_TRACKING, Boolean.valueOf(info.isLimitAdTrackingEnabled()));
	}

	/**
	 * Adds the package name, app version, first-install time and the stored referrer.
	 *
	 * @param context the context
	 * @return this builder
	 */
	EventBuilder setInstallInfo(Context context) {
		put(KEY_PACKAGE, context.getPackageName());
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			put(KEY_APP_VERSION, info.versionName);
			put(KEY_FIRST_INSTALL_TIME, Long.valueOf(info.firstInstallTime));
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always installed; without it the fields are left out.
		}
		return put(KEY_REFERRER, ReferralStore.getReferrer());
	}

	/**
	 * Gives the event as JSON text, with its time.
	 *
	 * @return the event
	 */
	String build() {
		put(KEY_TIME, Long.valueOf(Clock.currentTimeSeconds()));
		return new JSONObject(fields).toString();
	}

	/**
	 * Keeps a field unless its value is null.
	 *
	 * @param key the field name
	 * @param value the value
	 * @return this builder
	 */
	private EventBuilder put(String key, Object value) {
		if (value != null) {
			fields.put(key, value);
		}
		return this;
	}

	/**
	 * The fields of the event, in the order they were set.
	 */
	private final Map<String, Object> fields = new LinkedHashMap<>();

	/**
	 * Field names.
	 */
	private static final String KEY_TYPE = "type";
	private static final String KEY_TIME = "time";
	private static final String KEY_PRODUCT_ID = "productId";
	private static final String KEY_PRICE = "price";
	private static final String KEY_LABEL = "label";
	private static final String KEY_VALUE = "value";
	private static final String KEY_QUEUE = "queue";
	private static final String KEY_FORMAT = "format";
	private static final String KEY_ACTION = "action";
	private static final String KEY_SIZE = "size";
	private static final String KEY_POLICY = "policy";
	private static final String KEY_REFERRER = "referrer";
	private static final String KEY_MODEL = "model";
	private static final String KEY_OS_VERSION = "osVersion";
	private static final String KEY_AD_ID = "adId";
	private static final String KEY_LIMIT_AD_TRACKING = "limitAdTracking";
	private static final String KEY_PACKAGE = "package";
	private static final String KEY_APP_VERSION = "appVersion";
	private static final String KEY_FIRST_INSTALL_TIME = "firstInstallTime";

}
