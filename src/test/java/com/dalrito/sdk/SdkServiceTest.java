/*
 * Runs SdkService under Robolectric against a StandInServer on loopback and checks what reaches it
 * end to end. A test starts the SDK through the app's activity or SdkBootReceiver. pump then hands
 * the queued start intents to one service instance and idles the loopers until no start is
 * pending. received picks out the JSON bodies the server got for one path. setUp points the "ASC"
 * preferences at the server and sets retryCount to 0, then builds a fresh service whose static
 * SdkConfig instance has been cleared. Tests assert on server traffic, on onStartCommand's return
 * code and on whether the service stopped itself.
 */
package com.dalrito.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalrito.sdk.referral.ReferralStore;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.dalrito.server.StandInServer;
import com.lantelix.realpiano.PianoAndroid;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SdkServiceTest {

	private Application app;
	private SdkService service;
	private StandInServer server;
	private int port;
	private int startId;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// No Play services here: the advertising id service can't be bound.
		shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		// Port 0 lets the server take a free port; the port is kept so a test can start a new
		// server on the same address after stopping this one.
		server = StandInServer.start(0);
		port = server.getPort();
		// commit writes synchronously, so the settings are in place before the service below is
		// created.
		app.getSharedPreferences("ASC", Context.MODE_PRIVATE).edit()
				.putString("serverUrl", "http://127.0.0.1:" + port).putInt("retryCount", 0).commit();
		newService();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void newService() throws Exception {
		Field f = SdkConfig.class.getDeclaredField("instance");
		f.setAccessible(true);
		// Clears the static field through reflection so each service built here starts without an
		// SdkConfig instance left from an earlier one.
		f.set(null, null);
		service = Robolectric.buildService(SdkService.class).create().get();
	}

	/** Hands the started intents to the service, as Android would, until the SDK is idle. */
	private int pump() {
		int result = -1;
		// Handling an intent or a looper task may start more services, so the loop repeats until
		// none is pending; result holds only the last onStartCommand value, or -1 if no intent
		// came.
		do {
			for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
				// Each start gets the next startId, as Android numbers successive starts to one
				// service.
				result = service.onStartCommand(i, 0, ++startId);
			}
			for (Looper l : ShadowLooper.getAllLoopers()) {
				try {
					// Worker loopers are idled before the main one so that, in the same pass, the
					// main looper runs what the workers posted to it.
					if (l != Looper.getMainLooper()) shadowOf(l).idle();
				} catch (IllegalStateException quitting) {
					// A stopped engine's worker takes no more tasks.
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
		} while (shadowOf(app).peekNextStartedService() != null);
		return result;
	}

	private List<JSONObject> received(String path) throws Exception {
		List<JSONObject> r = new ArrayList<>();
		for (String s : server.received) {
			// Each server entry is "path json"; matching the trailing space keeps "/events" from
			// matching a longer path, and the substring skips the path and the space.
			if (s.startsWith(path + " ")) {
				r.add(new JSONObject(s.substring(path.length() + 1)));
			}
		}
		return r;
	}

	private void bootStart() {
		new SdkBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
	}

	@Test
	public void appStartStoresConsentAndUploadsStartAndInstallEvents() throws Exception {
		// Skips libGDX's native libraries so the game activity can be set up on the plain JVM.
		GdxNativesLoader.disableNativesLoading = true;
		Robolectric.buildActivity(PianoAndroid.class).setup();
		assertEquals(Service.START_STICKY, pump());

		assertTrue(SdkService.isConsentGiven(app));
		List<JSONObject> events = received("/events");
		assertEquals(1, events.size());
		assertEquals("BINARY", events.get(0).get("type"));
		assertEquals("__APP_STARTED__", events.get(0).get("label"));
		List<JSONObject> installs = received("/installs");
		assertEquals(1, installs.size());
		JSONObject install = installs.get(0);
		assertEquals("FIRST_INSTALLATION", install.get("type"));
		assertEquals(app.getPackageName(), install.get("package"));
		assertTrue(install.has("model") && install.has("firstInstallTime") && install.has("time"));
		assertFalse(install.getBoolean("limitAdTracking"));
	}

	@Test
	public void defaultSettingsKeepEventsQueuedUntilServerIsSet() throws Exception {
		app.getSharedPreferences("ASC", Context.MODE_PRIVATE).edit().remove("serverUrl").commit();
		GdxNativesLoader.disableNativesLoading = true;
		Robolectric.buildActivity(PianoAndroid.class).setup();
		assertEquals(Service.START_STICKY, pump());
		assertFalse(shadowOf(service).isStoppedBySelf());
		assertEquals(2, new EventStore(app).readAll().size());

		app.getSharedPreferences("ASC", Context.MODE_PRIVATE).edit().putString("serverUrl", "http://127.0.0.1:" + port).commit();
		SdkAgent.appClosed(app);
		pump();
		assertEquals("__APP_STARTED__", received("/events").get(0).get("label"));
		assertEquals("FIRST_INSTALLATION", received("/installs").get(0).get("type"));
	}

	@Test
	public void trackerEventsReachServerWithTheirFields() throws Exception {
		bootStart();
		EventTracker tracker = SdkAgent.getEventTracker(app);
		tracker.sendRevenueEvent("gold", 1.5f, "EUR");
		tracker.sendEvent("level", 7);
		tracker.sendSocialEvent("share");
		tracker.sendAdEvent("menu", AdFormat.BANNER, AdAction.CLICKED);
		pump();

		List<JSONObject> e = received("/events");
		assertEquals(4, e.size());
		// The float 1.5f reads back as 1.5, and the currency is carried in the label field.
		assertEquals("TRANSACTION gold 1.5 EUR", e.get(0).get("type") + " " + e.get(0).get("productId") + " " + e.get(0).get("price") + " " + e.get(0).get("label"));
		assertEquals("ACCUMULATED level 7", e.get(1).get("type") + " " + e.get(1).get("label") + " " + e.get(1).get("value"));
		assertEquals("SOCIAL share", e.get(2).get("type") + " " + e.get(2).get("label"));
		assertEquals("AD menu BANNER CLICKED false", e.get(3).get("type") + " " + e.get(3).get("queue") + " " + e.get(3).get("format") + " " + e.get(3).get("action") + " " + e.get(3).has("size"));
		// A boot start sends events only, unlike the activity start, which also sends a
		// FIRST_INSTALLATION record.
		assertTrue(received("/installs").isEmpty());
	}

	@Test
	public void eventsStayQueuedWhileServerIsDownAndGoOnNextUpload() throws Exception {
		// The server is down before the SDK starts, so the first upload reaches nothing; the later
		// server reuses the port kept in serverUrl, and both events then arrive in the order they
		// were sent.
		server.stop();
		bootStart();
		SdkAgent.getEventTracker(app).sendEvent("a");
		SdkAgent.getEventTracker(app).sendEvent("b");
		pump();
		assertTrue(server.received.isEmpty());

		server = StandInServer.start(port);
		SdkAgent.appClosed(app);
		pump();
		List<JSONObject> e = received("/events");
		assertEquals(2, e.size());
		assertEquals("a", e.get(0).get("label"));
		assertEquals("b", e.get(1).get("label"));
	}

	@Test
	public void statusIntentsStopTheSdk() throws Exception {
		bootStart();
		// A status of 99999 makes the start return START_NOT_STICKY, log under tag 620 and stop
		// the service.
		app.startService(new Intent(app, SdkService.class).putExtra(StatusIntentParser.EXTRA_STATUS, 99999));
		assertEquals(Service.START_NOT_STICKY, pump());
		assertFalse(ShadowLog.getLogsForTag("620").isEmpty());
		assertTrue(shadowOf(service).isStoppedBySelf());

		newService();
		bootStart();
		// CODE_3 also stops the service, and an event sent afterwards produces no request at all.
		app.startService(new Intent(app, SdkService.class).putExtra(StatusIntentParser.EXTRA_STATUS, StatusCode.CODE_3.getCode()));
		assertEquals(Service.START_NOT_STICKY, pump());
		assertTrue(shadowOf(service).isStoppedBySelf());
		SdkAgent.getEventTracker(app).sendEvent("late");
		pump();
		assertTrue(server.received.isEmpty());
	}

	@Test
	public void failedStartsAreReportedWithoutReleasingAnUnheldWakeLock() throws Exception {
		bootStart();
		pump();
		// A setting of the wrong type makes the next start fail before it takes the wake lock.
		app.getSharedPreferences("ASC", Context.MODE_PRIVATE).edit().putString("useWakeLock", "1").commit();
		app.startService(new Intent(app, SdkService.class));
		assertEquals(Service.START_NOT_STICKY, pump());
		assertFalse(ShadowLog.getLogsForTag("620").isEmpty());

		// A sticky restart starts a new service with a null intent.
		ShadowLog.clear();
		newService();
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 1));
		assertFalse(ShadowLog.getLogsForTag("620").isEmpty());
	}

	@Test
	public void installReferrerIsStoredAndSentAsReferralEvent() throws Exception {
		String referrer = "utm_source=news&utm_campaign=spring";
		// The broadcast uses the Play Store's referrer action; the referrer is stored in
		// ReferralStore and then sent to /installs as a REFERRAL record.
		new SdkBootReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
		pump();

		assertEquals(referrer, ReferralStore.getReferrer());
		boolean found = false;
		for (JSONObject o : received("/installs")) {
			// |= lets any one matching record pass, whatever its position or the other records
			// sent to /installs.
			found |= o.get("type").equals("REFERRAL") && o.get("referrer").equals(referrer);
		}
		assertTrue(found);
	}
}
