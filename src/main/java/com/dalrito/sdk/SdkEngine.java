package com.dalrito.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.dalrito.network.CertificateConfig;
import com.dalrito.network.CertificateSetupException;
import com.dalrito.network.HttpException;
import com.dalrito.network.RetryingHttpClient;
import com.dalrito.sdk.device.Logger;
import com.dalrito.sdk.device.Reporter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The engine of the SDK service: it queues events in its store and uploads them on a worker
 * thread, oldest first.
 */
class SdkEngine {

	/**
	 * Constructor.
	 *
	 * @param context the service
	 * @param stopCallback asked to stop the service on a stop status
	 * @param fromBoot true when the service was started at boot
	 */
	SdkEngine(Context context, StopCallback stopCallback, boolean fromBoot) {
		this.context = context.getApplicationContext();
		this.stopCallback = stopCallback;
		this.fromBoot = fromBoot;
	}

	/**
	 * Opens the event store and the worker, and sends the first-install event unless started at
	 * boot.
	 */
	void start() {
		store = new EventStore(context);
		worker = new HandlerThread(SdkEngine.class.getSimpleName());
		worker.start();
		handler = new Handler(worker.getLooper());
		if (!fromBoot) {
			// Reading the advertising id blocks, so the event is built on the worker.
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						new EventTracker(context).sendFirstInstallEvent();
					} catch (StorageException e) {
						Reporter.reportException(TAG_ENGINE, e, TAG_ENGINE_FIRST_INSTALL, new Object[0]);
					}
				}
			});
		}
	}

	/**
	 * Stores an event bundle's payload under its channel and uploads the queue.
	 *
	 * @param extras the bundle with SdkService.EXTRA_ED and SdkService.EXTRA_EDB
	 */
	void handleEvent(Bundle extras) {
		final int channel = extras.getInt(SdkService.EXTRA_EDB);
		final String payload = extras.getString(SdkService.EXTRA_ED);
		handler.post(new Runnable() {
			@Override
			public void run() {
				store.add(channel, payload);
				upload();
			}
		});
	}

	/**
	 * Uploads the queue, and passes on an install referrer that the intent carries.
	 *
	 * @param intent the start intent
	 */
	void handleIntent(Intent intent) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				upload();
			}
		});
		String referrer = intent.getStringExtra(EXTRA_REFERRER);
		if (referrer != null) {
			new EventTracker(context).sendReferralEvent(referrer);
		}
	}

	/**
	 * Stops the SDK for a status that asks for it.
	 *
	 * @param code the status
	 * @param extras the extras of the status intent
	 */
	void handleStatus(StatusCode code, Bundle extras) {
		Logger.log(TAG_ENGINE, TAG_ENGINE_STATUS, code.getLabel());
		SdkConfig.getInstance().stopRequested.set(Integer.valueOf(1));
		stop();
		stopCallback.requestStop();
	}

	/**
	 * Ends the worker after the tasks it holds, then closes the store.
	 */
	void stop() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				store.close();
			}
		});
		worker.quitSafely();
	}

	/**
	 * Posts each stored event, oldest first, and deletes it once the server took it. An event the
	 * server refuses is dropped; an I/O failure, or a bad pinned certificate, ends the round and
	 * leaves the rest queued.
	 */
	private void upload() {
		SdkConfig config = SdkConfig.getInstance();
		String certificate = (String) config.certificate.get();
		RetryingHttpClient client = new RetryingHttpClient((String) config.serverUrl.get(), config.retryCount,
				config.retryDelay, null, null, certificate == null ? null : new CertificateConfig(certificate));
		for (EventStore.Event event : store.readAll()) {
			try {
				client.postJson(EventChannel.values()[event.channel].getPath(), new JSONObject(event.payload), true);
				store.delete(event.id);
			} catch (IOException | CertificateSetupException e) {
				Logger.log(TAG_ENGINE, TAG_ENGINE_UPLOAD_FAILED, String.valueOf(e));
				return;
			} catch (HttpException | JSONException e) {
				Reporter.reportException(TAG_ENGINE, e, TAG_ENGINE_UPLOAD_DROPPED, new Object[]{event.payload});
				store.delete(event.id);
			}
		}
	}

	/**
	 * The application context.
	 */
	private final Context context;

	/**
	 * Asked to stop the service.
	 */
	private final StopCallback stopCallback;

	/**
	 * True when the service was started at boot.
	 */
	private final boolean fromBoot;

	/**
	 * The queued events.
	 */
	private EventStore store;

	/**
	 * The worker thread.
	 */
	private HandlerThread worker;

	/**
	 * Runs tasks on the worker.
	 */
	private Handler handler;

	/**
	 * The extra of an install referrer broadcast.
	 */
	static final String EXTRA_REFERRER = "referrer";

	/**
	 * Logging tags.
	 */
	private static final int TAG_ENGINE = 610;
	private static final int TAG_ENGINE_FIRST_INSTALL = 611;
	private static final int TAG_ENGINE_STATUS = 612;
	private static final int TAG_ENGINE_UPLOAD_FAILED = 613;
	private static final int TAG_ENGINE_UPLOAD_DROPPED = 614;

}
