package com.lantelix.realpiano;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * The game screen: a keyboard of 73 keys at the bottom and a panel above it with the instrument
 * buttons and the buttons that reach the DialogListener. Everything is laid out on an 800x480
 * virtual screen, with y going up, that the camera stretches over the window.
 */
public class MainScreen extends InputAdapter implements Screen {

	/** Width of the virtual screen. */
	static final float WIDTH = 800;
	/** Height of the virtual screen. */
	static final float HEIGHT = 480;
	/** Number of keys, notes 1 to 73 from a C, one semitone apart. */
	static final int KEYS = 73;
	/** Size of a white key, which stands on the bottom of the screen. */
	static final float WHITE_WIDTH = 64, WHITE_HEIGHT = 300;
	/** Size of a black key, which lies over the join of two white keys, flush with their top. */
	static final float BLACK_WIDTH = 48, BLACK_HEIGHT = 170;
	/** The farthest scroll: the width of the 43 white keys less one screen. */
	static final float MAX_SCROLL = 43 * WHITE_WIDTH - WIDTH;
	/** Instrument numbers; NONE means no set is waiting to be loaded. */
	static final int NONE = 0, PIANO = 1, XYLOPHONE = 2, SYNTH = 3;
	/** Pointers followed at once, as many as libGDX reports. */
	static final int POINTERS = 20;

	/** Where the Loader image is drawn, in the middle of the screen. */
	static final float LOADER_X = 303, LOADER_Y = 153;

	/** Receives the calls for ads, rating and sharing; null on desktop, where every call is skipped. */
	final Piano.DialogListener callback;
	/** Shows the 800x480 virtual screen and turns touch points into its coordinates. */
	final OrthographicCamera camera = new OrthographicCamera();
	/** Draws the Assets regions. */
	final SpriteBatch batch = new SpriteBatch();
	/** Reused for each touch point passed through the camera. */
	final Vector3 touch = new Vector3();

	/** The button that calls showExitWall and leaves the game. */
	final Rectangle backButton = new Rectangle(16, 363, 64, 64);
	/** The button that calls rate. */
	final Rectangle rateButton = new Rectangle(96, 363, 64, 64);
	/** The button that calls share. */
	final Rectangle shareButton = new Rectangle(176, 363, 64, 64);
	/** The button that calls moreAppsButton. */
	final Rectangle adsButton = new Rectangle(256, 347, 80, 96);
	/** The strip behind the three instrument buttons. */
	final Rectangle instrumentStrip = new Rectangle(348, 347, 264, 96);
	/** The button that chooses the piano. */
	final Rectangle pianoButton = new Rectangle(352, 355, 80, 80);
	/** The button that chooses the xylophone. */
	final Rectangle xylophoneButton = new Rectangle(440, 355, 80, 80);
	/** The button that chooses the synth. */
	final Rectangle synthButton = new Rectangle(528, 355, 80, 80);
	/** The button that calls moreApps; the 400x160 Info region drawn at 160x64. */
	final Rectangle infoButton = new Rectangle(624, 363, 160, 64);

	/** Left edge of each key on the keyboard before scrolling; index 0 holds note 1. */
	final float[] keyX = new float[KEYS];
	/** Whether each key is black; index 0 holds note 1. */
	final boolean[] black = new boolean[KEYS];
	/** The note (1 to 73) each pointer holds down, 0 for none. */
	final int[] held = new int[POINTERS];

	/** How far the keyboard is scrolled to the left, 0 to MAX_SCROLL. */
	float scroll;
	/** The pointer dragging the panel, -1 for none. */
	int dragPointer = -1;
	/** Last x of the dragging pointer on the virtual screen. */
	float dragX;
	/** The instrument whose set waits to be loaded, NONE if none. */
	int loading = NONE;
	/** Whether Loader has been drawn for the set that waits, so the next frame may load it. */
	boolean loaderDrawn;
	/** Which interstitial comes next: 0 for showInt up to 7 for showInt8. */
	int nextInt;

	/**
	 * Lays out the keys in semitone order from a C: in each octave white, black, white, black,
	 * white, white, black, white, black, white, black, white.
	 *
	 * @param game the game that shows this screen
	 * @param callback the dialog calls, or null to skip them all
	 */
	public MainScreen(Piano game, Piano.DialogListener callback) {
		this.callback = callback;
		camera.setToOrtho(false, WIDTH, HEIGHT);
		int whites = 0;
		for (int i = 0; i < KEYS; i++) {
			int step = i % 12;
			black[i] = step == 1 || step == 3 || step == 6 || step == 8 || step == 10;
			if (black[i])
				keyX[i] = whites * WHITE_WIDTH - BLACK_WIDTH / 2;
			else
				keyX[i] = whites++ * WHITE_WIDTH;
		}
	}

	/**
	 * Takes the input and keeps the Android back key from closing the activity, so keyDown sees it.
	 */
	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchKey(Keys.BACK, true);
	}

	/**
	 * Loads a chosen set once Loader has been on the screen for a frame, then draws the keyboard,
	 * the panel and, while a set waits, Loader.
	 */
	@Override
	public void render(float delta) {
		if (loading != NONE && loaderDrawn)
			finishLoading();

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		for (int i = 0; i < KEYS; i++)
			if (!black[i])
				drawKey(i, Assets.WhiteKeyUp, Assets.WhiteKeyDown, 0, WHITE_WIDTH, WHITE_HEIGHT);
		for (int i = 0; i < KEYS; i++)
			if (black[i])
				drawKey(i, Assets.BlackKeyUp, Assets.BlackKeyDown, WHITE_HEIGHT - BLACK_HEIGHT,
						BLACK_WIDTH, BLACK_HEIGHT);

		batch.draw(Assets.Interface, 0, WHITE_HEIGHT, WIDTH, HEIGHT - WHITE_HEIGHT);
		batch.draw(Assets.BlackBar, 0, WHITE_HEIGHT, WIDTH, 10);
		draw(Assets.Back, backButton);
		draw(Assets.Rate, rateButton);
		draw(Assets.Share, shareButton);
		draw(Assets.Ads, adsButton);
		draw(Assets.Grey, instrumentStrip);
		drawInstrument(Assets.Piano, pianoButton, Settings.Piano);
		drawInstrument(Assets.Xylophone, xylophoneButton, Settings.Xylophone);
		drawInstrument(Assets.Synth, synthButton, Settings.Synth);
		draw(Assets.Info, infoButton);

		if (loading != NONE) {
			batch.draw(Assets.Loader, LOADER_X, LOADER_Y);
			loaderDrawn = true;
		}
		batch.end();
	}

	/**
	 * Draws key index i at its scrolled place, with the down region while a pointer holds it.
	 */
	void drawKey(int i, TextureRegion up, TextureRegion down, float y, float width, float height) {
		batch.draw(isHeld(i + 1) ? down : up, keyX[i] - scroll, y, width, height);
	}

	/**
	 * Whether any pointer holds the note down.
	 */
	boolean isHeld(int note) {
		for (int n : held)
			if (n == note)
				return true;
		return false;
	}

	/**
	 * Draws a region over a button's whole area.
	 */
	void draw(TextureRegion region, Rectangle area) {
		batch.draw(region, area.x, area.y, area.width, area.height);
	}

	/**
	 * Draws an instrument's icon in the middle of its button, WhiteButton if it is chosen, else
	 * GreyButton.
	 */
	void drawInstrument(TextureRegion icon, Rectangle button, boolean chosen) {
		draw(chosen ? Assets.WhiteButton : Assets.GreyButton, button);
		batch.draw(icon, button.x + 8, button.y + 8, 64, 64);
	}

	/**
	 * A touch on a key plays its note and holds it down; a touch on a button does its job; a touch
	 * anywhere else on the panel starts a drag. While a set waits to be loaded, touches are ignored.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (loading != NONE)
			return true;
		camera.unproject(touch.set(screenX, screenY, 0));
		float x = touch.x, y = touch.y;
		if (y < WHITE_HEIGHT) {
			int note = noteAt(x + scroll, y);
			held[pointer] = note;
			if (note != 0)
				play(note);
		} else if (backButton.contains(x, y))
			exit();
		else if (rateButton.contains(x, y)) {
			if (callback != null)
				callback.rate();
		} else if (shareButton.contains(x, y)) {
			if (callback != null)
				callback.share();
		} else if (adsButton.contains(x, y)) {
			if (callback != null)
				callback.moreAppsButton();
		} else if (infoButton.contains(x, y)) {
			if (callback != null)
				callback.moreApps();
		} else if (pianoButton.contains(x, y))
			choose(PIANO);
		else if (xylophoneButton.contains(x, y))
			choose(XYLOPHONE);
		else if (synthButton.contains(x, y))
			choose(SYNTH);
		else {
			dragPointer = pointer;
			dragX = x;
		}
		return true;
	}

	/**
	 * Scrolls the keyboard with the pointer that drags the panel, stopping at both ends.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (pointer == dragPointer) {
			camera.unproject(touch.set(screenX, screenY, 0));
			scroll = MathUtils.clamp(scroll - (touch.x - dragX), 0, MAX_SCROLL);
			dragX = touch.x;
		}
		return true;
	}

	/**
	 * Releases the key the pointer held and ends its drag.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		held[pointer] = 0;
		if (pointer == dragPointer)
			dragPointer = -1;
		return true;
	}

	/**
	 * The Android back key and Escape leave the game like the Back button.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if (keycode != Keys.BACK && keycode != Keys.ESCAPE)
			return false;
		exit();
		return true;
	}

	/**
	 * The note (1 to 73) under a point of the keyboard before scrolling, 0 if none. Black keys lie
	 * on top, so they are tried first.
	 */
	int noteAt(float x, float y) {
		for (int i = 0; i < KEYS; i++)
			if (black[i] && y >= WHITE_HEIGHT - BLACK_HEIGHT && x >= keyX[i] && x < keyX[i] + BLACK_WIDTH)
				return i + 1;
		for (int i = 0; i < KEYS; i++)
			if (!black[i] && x >= keyX[i] && x < keyX[i] + WHITE_WIDTH)
				return i + 1;
		return 0;
	}

	/**
	 * Plays note N (1 to 73) of the chosen instrument.
	 */
	void play(int note) {
		if (Settings.Piano)
			AssetsP.playSound(pianoSounds()[note - 1]);
		else if (Settings.Xylophone)
			AssetsX.playSound(xylophoneSounds()[note - 1]);
		else if (Settings.Synth)
			AssetsS.playSound(synthSounds()[note - 1]);
	}

	/**
	 * Stores the instrument as the chosen one. A set already loaded gets the next interstitial at
	 * once; otherwise it waits for render to show Loader and load it.
	 */
	void choose(int instrument) {
		Settings.setPiano(instrument == PIANO);
		Settings.setXylophone(instrument == XYLOPHONE);
		Settings.setSynth(instrument == SYNTH);
		boolean loaded = instrument == PIANO ? Settings.PianoLoaded
				: instrument == XYLOPHONE ? Settings.XylophoneLoaded : Settings.SynthLoaded;
		if (loaded)
			showNextInt();
		else {
			loading = instrument;
			loaderDrawn = false;
		}
	}

	/**
	 * Loads the set that waits, marks it loaded and shows the next interstitial.
	 */
	void finishLoading() {
		if (loading == PIANO) {
			AssetsP.load();
			Settings.setPianoLoaded(true);
		} else if (loading == XYLOPHONE) {
			AssetsX.load();
			Settings.setXylophoneLoaded(true);
		} else {
			AssetsS.load();
			Settings.setSynthLoaded(true);
		}
		loading = NONE;
		showNextInt();
	}

	/**
	 * Shows the next of the eight interstitials, showInt to showInt8, then showInt again.
	 */
	void showNextInt() {
		if (callback != null) {
			switch (nextInt) {
			case 0: callback.showInt(); break;
			case 1: callback.showInt2(); break;
			case 2: callback.showInt3(); break;
			case 3: callback.showInt4(); break;
			case 4: callback.showInt5(); break;
			case 5: callback.showInt6(); break;
			case 6: callback.showInt7(); break;
			default: callback.showInt8(); break;
			}
		}
		nextInt = (nextInt + 1) % 8;
	}

	/**
	 * Calls showExitWall and leaves the game.
	 */
	void exit() {
		if (callback != null)
			callback.showExitWall();
		Gdx.app.exit();
	}

	/**
	 * The piano's sounds as they are now, index 0 holding note 1.
	 */
	static Sound[] pianoSounds() {
		return new Sound[] {
				AssetsP.p1, AssetsP.p2, AssetsP.p3, AssetsP.p4, AssetsP.p5, AssetsP.p6,
				AssetsP.p7, AssetsP.p8, AssetsP.p9, AssetsP.p10, AssetsP.p11, AssetsP.p12,
				AssetsP.p13, AssetsP.p14, AssetsP.p15, AssetsP.p16, AssetsP.p17, AssetsP.p18,
				AssetsP.p19, AssetsP.p20, AssetsP.p21, AssetsP.p22, AssetsP.p23, AssetsP.p24,
				AssetsP.p25, AssetsP.p26, AssetsP.p27, AssetsP.p28, AssetsP.p29, AssetsP.p30,
				AssetsP.p31, AssetsP.p32, AssetsP.p33, AssetsP.p34, AssetsP.p35, AssetsP.p36,
				AssetsP.p37, AssetsP.p38, AssetsP.p39, AssetsP.p40, AssetsP.p41, AssetsP.p42,
				AssetsP.p43, AssetsP.p44, AssetsP.p45, AssetsP.p46, AssetsP.p47, AssetsP.p48,
				AssetsP.p49, AssetsP.p50, AssetsP.p51, AssetsP.p52, AssetsP.p53, AssetsP.p54,
				AssetsP.p55, AssetsP.p56, AssetsP.p57, AssetsP.p58, AssetsP.p59, AssetsP.p60,
				AssetsP.p61, AssetsP.p62, AssetsP.p63, AssetsP.p64, AssetsP.p65, AssetsP.p66,
				AssetsP.p67, AssetsP.p68, AssetsP.p69, AssetsP.p70, AssetsP.p71, AssetsP.p72,
				AssetsP.p73
		};
	}

	/**
	 * The xylophone's sounds as they are now, index 0 holding note 1.
	 */
	static Sound[] xylophoneSounds() {
		return new Sound[] {
				AssetsX.x1, AssetsX.x2, AssetsX.x3, AssetsX.x4, AssetsX.x5, AssetsX.x6,
				AssetsX.x7, AssetsX.x8, AssetsX.x9, AssetsX.x10, AssetsX.x11, AssetsX.x12,
				AssetsX.x13, AssetsX.x14, AssetsX.x15, AssetsX.x16, AssetsX.x17, AssetsX.x18,
				AssetsX.x19, AssetsX.x20, AssetsX.x21, AssetsX.x22, AssetsX.x23, AssetsX.x24,
				AssetsX.x25, AssetsX.x26, AssetsX.x27, AssetsX.x28, AssetsX.x29, AssetsX.x30,
				AssetsX.x31, AssetsX.x32, AssetsX.x33, AssetsX.x34, AssetsX.x35, AssetsX.x36,
				AssetsX.x37, AssetsX.x38, AssetsX.x39, AssetsX.x40, AssetsX.x41, AssetsX.x42,
				AssetsX.x43, AssetsX.x44, AssetsX.x45, AssetsX.x46, AssetsX.x47, AssetsX.x48,
				AssetsX.x49, AssetsX.x50, AssetsX.x51, AssetsX.x52, AssetsX.x53, AssetsX.x54,
				AssetsX.x55, AssetsX.x56, AssetsX.x57, AssetsX.x58, AssetsX.x59, AssetsX.x60,
				AssetsX.x61, AssetsX.x62, AssetsX.x63, AssetsX.x64, AssetsX.x65, AssetsX.x66,
				AssetsX.x67, AssetsX.x68, AssetsX.x69, AssetsX.x70, AssetsX.x71, AssetsX.x72,
				AssetsX.x73
		};
	}

	/**
	 * The synth's sounds as they are now, index 0 holding note 1.
	 */
	static Sound[] synthSounds() {
		return new Sound[] {
				AssetsS.s1, AssetsS.s2, AssetsS.s3, AssetsS.s4, AssetsS.s5, AssetsS.s6,
				AssetsS.s7, AssetsS.s8, AssetsS.s9, AssetsS.s10, AssetsS.s11, AssetsS.s12,
				AssetsS.s13, AssetsS.s14, AssetsS.s15, AssetsS.s16, AssetsS.s17, AssetsS.s18,
				AssetsS.s19, AssetsS.s20, AssetsS.s21, AssetsS.s22, AssetsS.s23, AssetsS.s24,
				AssetsS.s25, AssetsS.s26, AssetsS.s27, AssetsS.s28, AssetsS.s29, AssetsS.s30,
				AssetsS.s31, AssetsS.s32, AssetsS.s33, AssetsS.s34, AssetsS.s35, AssetsS.s36,
				AssetsS.s37, AssetsS.s38, AssetsS.s39, AssetsS.s40, AssetsS.s41, AssetsS.s42,
				AssetsS.s43, AssetsS.s44, AssetsS.s45, AssetsS.s46, AssetsS.s47, AssetsS.s48,
				AssetsS.s49, AssetsS.s50, AssetsS.s51, AssetsS.s52, AssetsS.s53, AssetsS.s54,
				AssetsS.s55, AssetsS.s56, AssetsS.s57, AssetsS.s58, AssetsS.s59, AssetsS.s60,
				AssetsS.s61, AssetsS.s62, AssetsS.s63, AssetsS.s64, AssetsS.s65, AssetsS.s66,
				AssetsS.s67, AssetsS.s68, AssetsS.s69, AssetsS.s70, AssetsS.s71, AssetsS.s72,
				AssetsS.s73
		};
	}

	/**
	 * Nothing to do: the camera's 800x480 view is stretched over any window size.
	 */
	@Override
	public void resize(int width, int height) {
	}

	/**
	 * Nothing to do when the game is paused.
	 */
	@Override
	public void pause() {
	}

	/**
	 * Nothing to do when the game resumes.
	 */
	@Override
	public void resume() {
	}

	/**
	 * Nothing to do when another screen is set.
	 */
	@Override
	public void hide() {
	}

	/**
	 * Frees the sprite batch.
	 */
	@Override
	public void dispose() {
		batch.dispose();
	}
}
