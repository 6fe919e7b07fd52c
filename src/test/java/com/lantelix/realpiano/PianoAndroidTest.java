/*
 * Starts PianoAndroid through its lifecycle under Robolectric, then checks that its layout holds
 * the game surface below a banner and that rate, moreApps and share each start the expected store
 * or share intent.
 */
package com.lantelix.realpiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.startapp.android.publish.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PianoAndroidTest {

	@Test
	public void startsWithGameAndBannerAndOpensStoreLinks() {
		// Keeps libGDX from loading its native libraries, which the JVM lacks.
		GdxNativesLoader.disableNativesLoading = true;
		PianoAndroid activity = Robolectric.buildActivity(PianoAndroid.class).setup().get();

		RelativeLayout layout = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Children in order: the game's GL surface first, then the banner, which a RelativeLayout
		// draws over it.
		assertEquals(2, layout.getChildCount());
		assertTrue(layout.getChildAt(0) instanceof GLSurfaceView20);
		assertTrue(layout.getChildAt(1) instanceof Banner);

		activity.rate();
		// getNextStartedActivity takes the oldest unread intent, so each check sees the one
		// started by the call just before it.
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.example.piano", rate.getDataString());

		activity.moreApps();
		assertEquals("market://search?q=examplepublisher", shadowOf(activity).getNextStartedActivity().getDataString());

		activity.share();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// share wraps its ACTION_SEND in a chooser, and the send intent rides in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.piano", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
