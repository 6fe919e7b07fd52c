package com.dalrito.sdk;

import android.content.Context;

import com.dalrito.network.DynamicValue;

/**
 * One named setting of the SDK with a default. An entry of that name in the SDK's preferences
 * replaces the default, and a value set at run time replaces both.
 */
public class ConfigValue implements DynamicValue {

	/**
	 * Constructor.
	 *
	 * @param context the application context whose preferences are read
	 * @param name the name of the preference entry
	 * @param defaultValue the value when no entry is there
	 */
	ConfigValue(Context context, String name, Object defaultValue) {
		this.context = context;
		this.name = name;
		this.defaultValue = defaultValue;
	}

	/**
	 * Gives the current value: the one set, else the stored entry, else the default.
	 *
	 * @return the value
	 */
	@Override
	public Object get() {
		if (value != null) {
			return value;
		}
		Object stored = context.getSharedPreferences(SdkConfig.PREFERENCES, Context.MODE_PRIVATE).getAll().get(name);
		return stored != null ? stored : defaultValue;
	}

	/**
	 * Sets the value for the rest of this process.
	 *
	 * @param value the new value
	 */
	public void set(Object value) {
		this.value = value;
	}

	/**
	 * Describes the setting.
	 *
	 * @return name=value
	 */
	@Override
	public String toString() {
		return name + "=" + get();
	}

	/**
	 * The application context.
	 */
	private final Context context;

	/**
	 * The name of the preference entry.
	 */
	private final String name;

	/**
	 * The default value.
	 */
	private final Object defaultValue;

	/**
	 * The value set at run time, or null.
	 */
	private volatile Object value;

}
