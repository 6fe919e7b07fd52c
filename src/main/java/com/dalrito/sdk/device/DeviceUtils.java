package com.dalrito.sdk.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;

import com.dalrito.network.HexEncoder;
import com.dalrito.sdk.Clock;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {

	/**
	 * Creates and returns an {@link MessageDigest} utilising the MD5 algorithm.<br>
	 * If {@link NoSuchAlgorithmException} is caught, the error is reported, at
	 * most once weekly.
	 * 
	 * @param context
	 *            Context to store error submission date.
	 * @return An {@link MessageDigest} if the device supports MD5, else
	 *         <code>null</code>.
	 */
	public static MessageDigest getMd5Digest(Context context)
	{
		MessageDigest md5Digest = null;
		try
		{
			md5Digest = MessageDigest.getInstance("MD5");
		}
		catch (NoSuchAlgorithmException e)
		{
			SharedPreferences settings = context.getSharedPreferences(
					"Us", Context.MODE_PRIVATE);
			long lastErrorSentDate = settings.getLong("LEODKN", 0);
			long currentTimeSeconds = Clock.currentTimeSeconds();
			// 604800 seconds is 7 × 86400, one week. With no stored time the default of 0 makes
			// the first failure report at once.
			if (currentTimeSeconds - lastErrorSentDate > 604800) // 1 week
			{
				Reporter.reportError(229, 63);
				// The time is stored only after a report, so further failures within the following
				// week are not reported. commit() writes synchronously before returning.
				settings.edit().putLong("LEODKN", currentTimeSeconds).commit();
			}
		}
		// Null when MD5 is unavailable. hashFile accepts that null and returns null in turn.
		return md5Digest;
	}

	/**
	 * Hashes the first <code>size</code> bytes of the specified file using the
	 * given digest and returns the result.
	 * 
	 * @param context
	 *            Not used.
	 * @param digest
	 *            {@link MessageDigest} to use.
	 * @param file
	 *            {@link File} to hash.
	 * @param size
	 *            Number of bytes to read from the file.
	 * @return The hashed value as a {@link String}, or <code>null</code> if
	 *         no digest was given.
	 * @throws IOException
	 */
	public static String hashFile(Context context, MessageDigest digest,
			File file, int size) throws IOException
	{
		String fileHashed = null;
		if (digest != null)
		{
			DigestInputStream digestInputStream = null;
			try
			{
				/*
				 * Hash the file.
				 */
				digestInputStream = new DigestInputStream(
						new BufferedInputStream(new FileInputStream(file)),
						digest);

				/*
				 * Update the digest input stream with the contents of the
				 * file.
				 */
				final byte[] buffer = new byte[10240];
				// Reads are capped at size bytes, in chunks of at most 10240. For example, size
				// 25000 asks for 10240, 10240, then 4520 bytes. A size of zero or less reads
				// nothing and yields the digest of no data.
				int remain = size;
				while (remain > 0)
				{
					final int fillSize = Math.min(buffer.length, remain);
					digestInputStream.read(buffer, 0, fillSize);
					remain = remain - fillSize;
				}

				/*
				 * Fetch the calculated hash of the file.
				 */
				fileHashed = HexEncoder.toHex(digest.digest());
			}
			finally
			{
				if (digestInputStream != null)
				{
					try
					{
						digestInputStream.close();
					}
					catch (IOException e)
					{
					}
				}
				/* Reset the state of the digest so we can use it again */
				digest.reset();
			}
		}
		return fileHashed;
	}

	/**
	 * Tries Play Services first, then AdIdReader. If both throw, returns info with a null id and
	 * limit tracking false, so no Exception escapes.
	 */
	public static AdvertisingInfo getAdvertisingInfo(Context context)
	{
		AdvertisingInfo advertisingInfo;
		try
		{
			advertisingInfo = fetchPlayServicesAdInfo(context);
		}
		catch (Exception e1)
		{
			// Exceptions without a message are not logged.
			if (e1.getMessage() != null)
			{
				Logger.log(229, 0, e1.getMessage());
			}
			try
			{
				advertisingInfo = AdIdReader.read(context);
			}
			catch (Exception e2)
			{
				if (e2.getMessage() != null)
				{
					Logger.log(229, 0, e2.getMessage());
				}
				advertisingInfo = new AdvertisingInfo(null, false);
			}
		}
		return advertisingInfo;
	}
	
	/**
	 * Throws if the Play Services classes or methods are absent, which getAdvertisingInfo catches
	 * to fall back to AdIdReader.
	 */
	private static AdvertisingInfo fetchPlayServicesAdInfo(Context context) 
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, 
			InvocationTargetException {
		
		// These use reflection in case Google Play Services is not installed
		
		final String advertisingClientClassName = "com.google.android.gms.ads.identifier.AdvertisingIdClient";
		AdvertisingInfo advertisingInfo;
		try
		{
			Class<?> advertisingClientClass = Class.forName(advertisingClientClassName);
			Method getAdvertisingIdInfo = advertisingClientClass.getMethod("getAdvertisingIdInfo", Context.class);
			Object advertisingIdInfo = getAdvertisingIdInfo.invoke(null, context);
			
			Class<?> infoClass = Class.forName(advertisingClientClassName + "$Info");
			Method getId = infoClass.getMethod("getId");
			Method isLimitAdTrackingEnabled = infoClass.getMethod("isLimitAdTrackingEnabled");
			
			String id = (String) getId.invoke(advertisingIdInfo);
			boolean limitAdTracking = (Boolean) isLimitAdTrackingEnabled.invoke(advertisingIdInfo);
			advertisingInfo = new AdvertisingInfo(id, limitAdTracking);
		}
		catch (InvocationTargetException e)
		{
			Throwable ex = e.getCause();
			// Errors from Play Services are reported and yield empty info;
			// any other error is rethrown.
			if (ex.getClass().getName().startsWith("com.google.android.gms."))
			{
				Reporter.reportException(229, ex);
				advertisingInfo = new AdvertisingInfo(null, false);
			}
			else
			{
				throw e;
			}
		}
		
		return advertisingInfo;
	}

	/**
	 * Hashes the UTF-8 bytes of the string and returns lowercase or uppercase hex as HexEncoder
	 * produces it. Returns null if SHA-1 is unavailable. A null string throws
	 * NullPointerException.
	 */
	public static String sha1Hex(String string)
	{
		String sha1 = null;
		try
		{
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			digest.reset();
			byte[] bytes = null;
			try
			{
				bytes = digest.digest(string.getBytes("UTF-8"));
			}
			catch (UnsupportedEncodingException e)
			{
				// Extremely unlikely to happen. Silently ignore.
			}
			digest.reset();
			sha1 = HexEncoder.toHex(bytes);
		}
		catch (NoSuchAlgorithmException e)
		{
			// Extremely unlikely to happen. Silently ignore.
		}
		
		return sha1;
	}
	
	/**
	 * isInteractive exists from API 20. Older devices use isScreenOn instead.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
	public static boolean isScreenInteractive(PowerManager powerManager)
	{
		final boolean screenOn;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
		{
			screenOn = powerManager.isInteractive();
		}
		else
		{
			screenOn = powerManager.isScreenOn();
		}
		return screenOn;
	}
	
	/**
	 * getUsableSpace exists from API 9. Below that getFreeSpace is used, which may count bytes the
	 * app cannot write.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static long getUsableStorageBytes(Context context)
	{
		final long usableBytes;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			usableBytes = context.getFilesDir().getUsableSpace();
		}
		else
		{
			usableBytes = context.getFilesDir().getFreeSpace();
		}
		return usableBytes;
	}
}
