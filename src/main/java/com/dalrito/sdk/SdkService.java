package com.dalrito.sdk;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;

import com.dalrito.sdk.device.Logger;
import com.dalrito.sdk.device.Reporter;
import com.dalrito.sdk.setup.ServiceSetup;

/**
 * The service that runs the SDK.
 */
public class SdkService extends Service implements Handler.Callback, StopCallback {
	
	/**
	 * Tells whether the current process is the process of the SDK service.
	 * @param cxt a suitable application Context
	 * @return true if the current process runs the SDK service
	 */
	public static boolean isServiceProcess(Context cxt) {
		// Finds this process by pid and compares its name with the service's manifest process
		// name, falling back to the suffix when none is given. Returns false if the pid is not
		// listed.
		final int pid = android.os.Process.myPid();
		final PackageManager pm = cxt.getPackageManager();
		final ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
		
		for (ActivityManager.RunningAppProcessInfo i : am.getRunningAppProcesses()) {
			if (i.pid == pid) {
				if (i.processName == null) {
					return false;
				}
				ServiceInfo si = null;
				try {
					si = pm.getServiceInfo(new ComponentName(cxt, SdkService.class), 0);
				} catch (PackageManager.NameNotFoundException e) {
					// Ignored
				}
				if (si != null && si.processName != null) {
					return i.processName.equals(si.processName);
				}
				return i.processName.endsWith(SERVICE_PROCESS_SUFFIX);
			}
		}
		
		return false;
	}
	
	/**
	 * Tells whether the consent flag has been stored.
	 * 
	 * @param cxt a suitable application Context
	 * @return true if the flag has been set
	 */
	public static boolean isConsentGiven(Context cxt) {
		SharedPreferences p = cxt.getSharedPreferences(SP_CONTEXT, Context.MODE_PRIVATE);
		return p.getBoolean(SP_KEY_CONSENT, false);
	}

	/**
	 * Called when the SDK service should start.
	 * @param intent the start intent
	 * @param flags system flags
	 * @param startId service-specific start ID
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			SdkConfig.init(this);
			// A config value of 0 turns wake locks off, and a missing WAKE_LOCK permission does
			// too.
			wakeLockDisabled = (Integer) SdkConfig.getInstance().useWakeLock.get() == 0;
			if (wakeLock == null && !wakeLockDisabled) {
			  wakeLockDisabled = (getPackageManager().checkPermission(
                                    android.Manifest.permission.WAKE_LOCK, 
                                    getPackageName()) !=
                        PackageManager.PERMISSION_GRANTED);
			  if (!wakeLockDisabled) {
				  PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				  wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, SdkService.class.getSimpleName());
				  // Reference counted, so each acquire below is matched by the release in this
				  // call's finally block.
				  wakeLock.setReferenceCounted(true);
			  }
			}
			if (wakeLock != null) {
			  wakeLock.acquire();
			}
			// The engine and handler are created once per service instance, and later start
			// commands reuse them.
			if (engine == null) {
				ServiceSetup.init(this);
				// The handler is bound to the thread running onStartCommand, so stop requests are
				// processed there.
				handler = new Handler(this);
				boolean fromBoot = SdkBootReceiver.isBootIntent(intent);
				engine = new SdkEngine(this, this, fromBoot);
				engine.start();
			}
			// A null intent, as after a sticky restart, only makes sure the engine is running.
			if (intent != null) {
				// Status intents take precedence over event bundles, and both over generic
				// intents.
				StatusCode stopReason = StatusIntentParser.parse(intent);
				if (stopReason != null) {
					engine.handleStatus(stopReason, intent.getExtras());
				} else if (intent.hasExtra(EXTRA_ED)) {
						engine.handleEvent(intent.getExtras());
				} else {
					engine.handleIntent(intent);
				}
				
				if (SdkBootReceiver.isAppStart(intent)) {
					// Consent is stored before the start event is queued. A failed commit ends in
					// reportError.
					setConsentGiven(this);
					new EventTracker(getApplicationContext()).sendEvent(APPLICATION_STARTED_EVENT);
				}
				
			}
		} catch (RuntimeException e) {
			reportError(intent, e);
		} catch (Error err) {
			reportError(intent, err);
		} catch(StorageException e) {
			reportError(intent, e);
		} finally {
			releaseWakeLock();
		}
		
		SdkConfig s = SdkConfig.getInstance();
		// Do not restart the service when a stop is requested
		if (s != null && (Integer) s.stopRequested.get() != 0) {
			Logger.trace(TAG_STARTCMD, TAG_STARTCMD_STOP);
			return START_NOT_STICKY;
		}
		
		Logger.trace(TAG_STARTCMD, TAG_STARTCMD_START);
		return START_STICKY;
	}

	/**
	 * Handle incoming messages.
	 * @param msg the message
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MESSAGE_STOP:
			// The stop is posted through the handler, so stopSelf runs later on the handler's
			// thread rather than inside requestStop's caller.
			stopSelf();
			break;
		default:
			Reporter.report(TAG_SDKSERVICE, TAG_SDKSERVICE_INVALIDMSG, new Object[]{Integer.valueOf(msg.what)});
			break;
		}
		return true;
	}

	@Override
	public void requestStop() {
		// Before the first start command there is no handler, and the request is dropped.
		if (handler != null) {
			handler.sendEmptyMessage(MESSAGE_STOP);
		}
	}

	/**
	 * Not used in this service
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Release the wake lock if held, so a start that failed before acquiring it releases nothing.
	 */
	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
	
	/**
	 * Handle and report an error.
	 * 
	 * @param e the error
	 */
	private void reportError(Intent intent, Throwable e) {
		// Each step is guarded separately so a failure in stopping or describing state does not
		// stop the report.
		try {
			if (engine != null) {
				engine.stop();
			}
		} catch (Throwable t) {
			// Ignored
		}
		String stateString = null;
		if (intent != null) {
			try {
				stateString = StateDescriber.describe(this); 
			} catch (Throwable t) {
				// Ignored
			}
		}
		try {
			ErrorReporter.report(this, this, e, stateString, SdkBootReceiver.readStartExtras(intent == null ? null : intent.getExtras()));
		} catch (Throwable t) {
			// Ignored
		}
	}
	
	private static void setConsentGiven(Context cxt) throws StorageException {
		SharedPreferences p = cxt.getSharedPreferences(SP_CONTEXT, Context.MODE_PRIVATE);
		// A failed commit is raised as StorageException so the caller's error path runs.
		if (!p.edit().putBoolean(SP_KEY_CONSENT, true).commit()) throw new StorageException();
	}

	private PowerManager.WakeLock wakeLock;
	private SdkEngine engine;
	private Handler handler;
	private boolean wakeLockDisabled;

	/**
	 * Extra keys of event bundles sent to the service.
	 */
	static final String EXTRA_ED = "ED";
	static final String EXTRA_EDB = "EDB";

	private static final String APPLICATION_STARTED_EVENT = "__APP_STARTED__"; 
	
	private static final String SP_CONTEXT = "ASC";
	private static final String SP_KEY_CONSENT = "C";

	/**
	 * Logging tags. 
	 */
	private static final int TAG_SDKSERVICE = 52;
	private static final int TAG_SDKSERVICE_INVALIDMSG = 53;
	private static final int TAG_STARTCMD = 52;
	private static final int TAG_STARTCMD_STOP = 426;
	private static final int TAG_STARTCMD_START = 427;

	/**
	 * Process name suffix of the service, checked when the service info
	 * gives no process name.
	 */
	private static final String SERVICE_PROCESS_SUFFIX = ":adienceservice";
	
	/**
	 * Handler message to request the service to stop itself.
	 */
	private static final int MESSAGE_STOP = 0;
	
}
