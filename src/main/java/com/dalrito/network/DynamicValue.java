package com.dalrito.network;

/**
 * A setting whose value is read anew each time it is needed.
 */
public interface DynamicValue {

	/**
	 * Returns the current value.
	 * 
	 * @return the value
	 */
	Object get();

}
