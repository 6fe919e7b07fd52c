/*
 * Keeps the instrument choice and per-instrument loaded flags as static fields backed by a libGDX
 * Preferences store. load copies the stored values into the fields, using the same defaults as the
 * field initialisers. Each setter updates its field and writes and flushes its key, so field and
 * store stay in step.
 */
package com.lantelix.realpiano;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {

	/**
	 * Gdx.app is read when the class is initialised, so the class must not be touched before the
	 * libGDX application exists.
	 */
	static Preferences prefs = Gdx.app.getPreferences(".piano_data");

	public static boolean Piano = true;
	public static boolean Xylophone = false;
	public static boolean Synth = false;
	
	public static boolean PianoLoaded = false;
	public static boolean SynthLoaded = false;
	public static boolean XylophoneLoaded = false;
	
	/**
	 * Until this runs, the fields hold only their initial defaults, whatever was saved earlier.
	 */
	public static void load () {
		Piano = prefs.getBoolean("Piano", true);
		Xylophone = prefs.getBoolean("Xylophone", false);
		Synth = prefs.getBoolean("Synth", false);
		PianoLoaded = prefs.getBoolean("PianoLoaded", false);
		SynthLoaded = prefs.getBoolean("SynthLoaded", false);
		XylophoneLoaded = prefs.getBoolean("XylophoneLoaded", false);
	}
	
	public static void setPiano (boolean setting) {
		Piano = setting;
		prefs.putBoolean("Piano", setting);
		// Flushing on every change persists the value at once, so it survives if the app is killed
		// afterwards.
		prefs.flush();
	}
	
	public static void setXylophone (boolean setting) {
		Xylophone = setting;
		prefs.putBoolean("Xylophone", setting);
		prefs.flush();
	}
	
	public static void setSynth (boolean setting) {
		Synth = setting;
		prefs.putBoolean("Synth", setting);
		prefs.flush();
	}
	
	public static void setPianoLoaded (boolean setting) {
		PianoLoaded = setting;
		prefs.putBoolean("PianoLoaded", setting);
		prefs.flush();
	}

	public static void setSynthLoaded (boolean setting) {
		SynthLoaded = setting;
		prefs.putBoolean("SynthLoaded", setting);
		prefs.flush();
	}
	
	public static void setXylophoneLoaded (boolean setting) {
		XylophoneLoaded = setting;
		prefs.putBoolean("XylophoneLoaded", setting);
		prefs.flush();
	}
}
