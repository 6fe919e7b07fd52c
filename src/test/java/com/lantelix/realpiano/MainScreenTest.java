package com.lantelix.realpiano;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Piano.create and MainScreen on libGDX's headless backend with a stand-in GL, on the app's thread.
 * Touches go to the screen in pixels of a 1600x960 window; helpers take 800x480 screen points.
 */
public class MainScreenTest {

	/** Steps run on the app's thread. */
	interface Step {
		void run() throws Exception;
	}

	/** The running headless app; its dispose counts exited down. */
	HeadlessApplication app;
	/** The game and its screen, made by create. */
	Piano piano;
	MainScreen screen;
	/** Names of the listener's calls and of the recording sounds played. */
	final List<String> calls = new ArrayList<>(), played = new ArrayList<>();
	final CountDownLatch exited = new CountDownLatch(1);
	/** Records each call by name. */
	final Piano.DialogListener listener = (Piano.DialogListener) Proxy.newProxyInstance(
			getClass().getClassLoader(), new Class<?>[] {Piano.DialogListener.class},
			(p, m, a) -> {
				calls.add(m.getName());
				return null;
			});

	@Before
	public void start() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
				.relativize(Paths.get("target/prefs").toAbsolutePath()).toString();
		app = new HeadlessApplication(new ApplicationAdapter() {
			public void dispose() {
				exited.countDown();
			}
		}, config);
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {GL20.class}, (p, m, a) -> {
					if (m.getName().matches("glGet(Shader|Program)iv")
							&& ((int) a[1] == GL20.GL_COMPILE_STATUS || (int) a[1] == GL20.GL_LINK_STATUS))
						((IntBuffer) a[2]).put(0, 1);
					Class<?> r = m.getReturnType();
					return r == int.class ? (Object) 1 : r == boolean.class ? (Object) false : null;
				});
		Gdx.graphics = new MockGraphics() {
			public int getWidth() {
				return 1600;
			}

			public int getHeight() {
				return 960;
			}
		};
	}

	@After
	public void stop() {
		app.exit();
	}

	/** Runs the step on the app's thread and waits for it. */
	void onApp(Step step) throws Exception {
		FutureTask<Void> task = new FutureTask<>(() -> {
			step.run();
			return null;
		});
		Gdx.app.postRunnable(task);
		task.get(20, TimeUnit.SECONDS);
	}

	/** Starts the game with the piano chosen. */
	void create(Piano.DialogListener callback) {
		Settings.setPiano(true);
		Settings.setXylophone(false);
		Settings.setSynth(false);
		piano = new Piano(callback);
		piano.create();
		screen = (MainScreen) piano.getScreen();
	}

	/** Puts a finger down on a point of the 800x480 screen. */
	void touch(int pointer, float x, float y) {
		screen.touchDown((int) (x * 2), (int) ((480 - y) * 2), pointer, 0);
	}

	/** Touches a point with pointer 0 and lets go. */
	void tap(float x, float y) {
		touch(0, x, y);
		screen.touchUp(0, 0, 0, 0);
	}

	/** Drags the panel from x to x + by. */
	void drag(float x, float by) {
		touch(0, x, 460);
		screen.touchDragged((int) ((x + by) * 2), 40, 0);
		screen.touchUp(0, 0, 0, 0);
	}

	/** Puts recording sounds in the 73 fields prefix1..prefix73. */
	void record(Class<?> assets, String prefix) throws Exception {
		for (int n = 1; n <= 73; n++) {
			String name = prefix + n;
			assets.getField(name).set(null, Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] {Sound.class}, (p, m, a) -> {
						played.add(name);
						return 0L;
					}));
		}
	}

	@Test
	public void createSetsTheScreenAndEachKeyPlaysItsOwnNote() throws Exception {
		onApp(() -> {
			create(listener);
			assertEquals(asList("dismissPd", "showWall"), calls);
			assertNotNull(Assets.Loader);
			assertNotNull(AssetsP.p73);
			assertTrue(Settings.PianoLoaded);
			record(AssetsP.class, "p");
			touch(0, 32, 50); // white C, held
			touch(1, 64, 250); // black C# over the join, a second finger
			touch(2, 96, 50); // white D under the black keys' height
			drag(790, -3000); // past the right end
			touch(0, 790, 50);
			touch(0, 672, 250);
			drag(10, 3000); // past the left end
			touch(0, 32, 50);
			assertEquals(asList("p1", "p2", "p3", "p73", "p71", "p1"), played);
		});
	}

	@Test
	public void anInstrumentIsStoredLoadedOnceAndBringsTheNextInterstitial() throws Exception {
		onApp(() -> {
			create(listener);
			for (int n = 1; n <= 73; n++)
				AssetsX.class.getField("x" + n).set(null, null);
			calls.clear();
			tap(480, 395); // Xylophone
			assertTrue(Gdx.app.getPreferences(".piano_data").getBoolean("Xylophone"));
			assertFalse(Gdx.app.getPreferences(".piano_data").getBoolean("Piano"));
			assertEquals(asList(), calls);
			piano.render(); // Loader
			piano.render(); // loads
			assertNotNull(AssetsX.x73);
			assertTrue(Settings.XylophoneLoaded);
			record(AssetsX.class, "x");
			tap(392, 395); // Piano, loaded
			tap(480, 395);
			piano.render();
			piano.render();
			tap(32, 50);
			assertEquals(asList("x1"), played);
			tap(568, 395); // Synth
			piano.render();
			piano.render();
			for (int i = 0; i < 5; i++)
				tap(568, 395);
			assertEquals(asList("showInt", "showInt2", "showInt3", "showInt4", "showInt5", "showInt6",
					"showInt7", "showInt8", "showInt"), calls);
		});
	}

	@Test
	public void buttonsReachTheListenerAndBackLeaves() throws Exception {
		onApp(() -> {
			create(listener);
			calls.clear();
			for (float x : new float[] {128, 208, 296, 704, 48})
				tap(x, 395);
			screen.keyDown(Keys.ESCAPE);
			screen.keyDown(Keys.BACK);
		});
		assertTrue(exited.await(20, TimeUnit.SECONDS));
		assertEquals(asList("rate", "share", "moreAppsButton", "moreApps", "showExitWall", "showExitWall",
				"showExitWall"), calls);
	}

	@Test
	public void aNullCallbackIsSkipped() throws Exception {
		onApp(() -> {
			create(null);
			for (float x : new float[] {128, 208, 296, 704, 392, 480})
				tap(x, 395);
			piano.render();
			piano.render();
			tap(32, 50);
			tap(48, 395);
		});
		assertTrue(exited.await(20, TimeUnit.SECONDS));
	}
}
