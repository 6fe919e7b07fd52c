package com.dalrito.sdk;

import android.util.SparseArray;

import com.dalrito.sdk.device.Reporter;

/**
 * A status code of the SDK, with an integer code and a numeric label.
 * Each code is registered once.
 */
public class StatusCode {
	
	/**
	 * The registry to enforce singleton behaviour for this class.
	 */
	private static final SparseArray<StatusCode> registry = new SparseArray<>();
	
	/**
	 * The registry must stay declared above these constants: static fields initialise in text
	 * order, and each constructor below uses it. Example label: 191 gives "[191]".
	 */
	public static final StatusCode CODE_1 = new StatusCode(1, 191);
	
	public static final StatusCode CODE_2 = new StatusCode(2, 192);
	
	public static final StatusCode CODE_3 = new StatusCode(3, 193);
	
	public static final StatusCode CODE_4 = new StatusCode(4, 194);
	
	public static final StatusCode CODE_5 = new StatusCode(5, 195);

	public static final StatusCode CODE_6 = new StatusCode(6, 196);

	public static final StatusCode CODE_7 = new StatusCode(7, 197);

	public static final StatusCode CODE_8 = new StatusCode(8, 198);

	public static final StatusCode CODE_9 = new StatusCode(9, 302);

	public static final StatusCode CODE_10 = new StatusCode(10, 309);

	public static final StatusCode CODE_11 = new StatusCode(11, 363);

	public static final StatusCode CODE_12 = new StatusCode(12, 365);
	
	public static final StatusCode CODE_13 = new StatusCode(13, 432);
	
	public static final StatusCode CODE_14 = new StatusCode(14, 433);
	
	public static final StatusCode CODE_1000 = new StatusCode(1000, 199);

	public static final StatusCode CODE_1001 = new StatusCode(1001, 200);
	
	public static final StatusCode CODE_1002 = new StatusCode(1002, 292);

	public static final StatusCode CODE_10001 = new StatusCode(10001, 201);

	public static final StatusCode CODE_10002 = new StatusCode(10002, 202);
	
	public static final StatusCode CODE_10003 = new StatusCode(10003, 203);
	
	public static final StatusCode CODE_10004 = new StatusCode(10004, 204);
	
	public static final StatusCode CODE_10005 = new StatusCode(10005, 205);
	
	public static final StatusCode CODE_10006 = new StatusCode(10006, 206);
	
	public static final StatusCode CODE_10007 = new StatusCode(10007, 369);
	
	public static final StatusCode CODE_10008 = new StatusCode(10008, 370);
	
	public static final StatusCode CODE_10009 = new StatusCode(10009, 423);
	
	public static final StatusCode CODE_10010 = new StatusCode(10010, 424);
	
	public static final StatusCode CODE_10011 = new StatusCode(10011, 425);

	/**
	 * Checks if this code is the same instance as the other object.
	 * 
	 * @param o the other one
	 * @return true if both are the same instance
	 */
	@Override
	public boolean equals(Object o) {
		// Equality is identity because each code has one registered instance. hashCode stays the
		// identity hash, which agrees with this.
		return (o == this);
	}

	/**
	 * Gets a status code based on the corresponding integer.
	 * 
	 * @param code the code
	 * @return a StatusCode
	 * @throws IllegalArgumentException if there is no code corresponding to the
	 * integer passed
	 */
	public static StatusCode fromCode(int code) {
		StatusCode c = registry.get(code);
		if (c == null) {
			// Unknown codes throw, with label 189 and the code in the message.
			throw new IllegalArgumentException("[189] " + code);
		}
		return c;
	}

	/**
	 * Gets the integer representation of this status code.
	 * 
	 * @return the code
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Returns the label (tag) corresponding to this status code,
	 * in the form "[xxx]".
	 * 
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Private constructor to ensure there are no other instances of this class.
	 * 
	 * @param code the integer code
	 * @param tag the tag in numeric format
	 */
	private StatusCode(int code, int tag) {
		this.code = code;
		label = "[" + tag + "]";
		// On a duplicate code the first instance stays registered and fromCode keeps returning it.
		// The later instance is only reported.
		if (registry.get(code) != null) {
			Reporter.report(TAG_STATUSCODE, TAG_STATUSCODE_DUPLICATE, new Object[]{Integer.valueOf(code)});
		} else {
			registry.put(code, this);
		}
	}

	/**
	 * The integer code.
	 */
	private final int code;
	
	/**
	 * The corresponding numeric tag.
	 */
	private final String label;
	
	/**
	 * Logging identifiers.
	 */
	private static final int TAG_STATUSCODE = 47;
	private static final int TAG_STATUSCODE_DUPLICATE = 48;
	
}
