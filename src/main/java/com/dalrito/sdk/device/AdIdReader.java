package com.dalrito.sdk.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from Google Play services' advertising-id service, bound directly
 * without the Play services client library.
 */
public class AdIdReader {

	/**
	 * Binds the advertising-id service and asks it for the id and the limit-tracking flag.
	 * Blocks until the service answers, so it must not run on the main thread.
	 *
	 * @param context the context
	 * @return the advertising info
	 * @throws IllegalStateException if called on the main thread
	 * @throws IOException if the service cannot be bound or is not connected in time
	 * @throws InterruptedException if interrupted while waiting for the service
	 * @throws RemoteException if a call to the service fails
	 */
	public static AdvertisingInfo read(Context context) throws IOException, InterruptedException, RemoteException {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException("[" + TAG_ADID_MAIN_THREAD + "]");
		}
		final BlockingQueue<IBinder> binders = new LinkedBlockingQueue<>();
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				binders.offer(service);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Nothing to do: the binder is used once.
			}
		};
		Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
		try {
			if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
				throw new IOException("[" + TAG_ADID_UNBOUND + "]");
			}
			IBinder binder = binders.poll(TIMEOUT_MS, TimeUnit.MILLISECONDS);
			if (binder == null) {
				throw new IOException("[" + TAG_ADID_TIMEOUT + "]");
			}
			Parcel idReply = Parcel.obtain();
			Parcel flagReply = Parcel.obtain();
			try {
				call(binder, CALL_GET_ID, idReply);
				call(binder, CALL_IS_LIMIT_AD_TRACKING_ENABLED, flagReply);
				return new AdvertisingInfo(idReply.readString(), flagReply.readInt() != 0);
			} finally {
				idReply.recycle();
				flagReply.recycle();
			}
		} finally {
			// Android asks for an unbind even when bindService returned false.
			context.unbindService(connection);
		}
	}

	/**
	 * Calls one method of the service's interface.
	 *
	 * @param binder the service's binder
	 * @param code the method's transaction code
	 * @param reply receives the answer, positioned at the returned value
	 * @throws RemoteException if the call fails
	 */
	private static void call(IBinder binder, int code, Parcel reply) throws RemoteException {
		Parcel data = Parcel.obtain();
		try {
			data.writeInterfaceToken(SERVICE_INTERFACE);
			if (code == CALL_IS_LIMIT_AD_TRACKING_ENABLED) {
				// The method's boolean argument, true.
				data.writeInt(1);
			}
			binder.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			data.recycle();
		}
	}

	/**
	 * The advertising-id service.
	 */
	private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
	private static final String SERVICE_PACKAGE = "com.google.android.gms";
	private static final String SERVICE_INTERFACE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

	/**
	 * Transaction codes of the service's methods.
	 */
	private static final int CALL_GET_ID = 1;
	private static final int CALL_IS_LIMIT_AD_TRACKING_ENABLED = 2;

	/**
	 * How long to wait for the service to connect.
	 */
	private static final long TIMEOUT_MS = 10000;

	/**
	 * Logging tags.
	 */
	private static final int TAG_ADID_MAIN_THREAD = 231;
	private static final int TAG_ADID_UNBOUND = 232;
	private static final int TAG_ADID_TIMEOUT = 233;

}
