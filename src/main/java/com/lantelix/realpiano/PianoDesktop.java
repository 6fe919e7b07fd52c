/*
 * Runs the piano game in an 800×480 desktop window with a null dialog listener.
 */
package com.lantelix.realpiano;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;

public class PianoDesktop {

	public static void main (String[] args) {
		new LwjglApplication(new Piano(null), "Piano", 800, 480);
	}
}
