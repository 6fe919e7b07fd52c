package com.dalrito.network;

/**
 * Encodes bytes as lowercase hex text.
 */
public class HexEncoder {

	/**
	 * The hex digits.
	 */
	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * Encodes the bytes as lowercase hex.
	 * 
	 * @param bytes the bytes
	 * @return two hex digits for each byte
	 */
	public static String toHex(byte[] bytes) {
		char[] hex = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			hex[2 * i] = DIGITS[(bytes[i] >> 4) & 0xf];
			hex[2 * i + 1] = DIGITS[bytes[i] & 0xf];
		}
		return new String(hex);
	}

	/**
	 * Encodes the bytes as lowercase hex, as {@link #toHex(byte[])} does.
	 * 
	 * @param bytes the bytes
	 * @return two hex digits for each byte
	 */
	public static String encode(byte[] bytes) {
		return toHex(bytes);
	}

}
