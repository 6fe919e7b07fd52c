/*
 * Starts the app: create reads the settings, clears the three loaded flags, loads the shared
 * assets, and then loads only the sound sets whose Settings switch is on. It then signals the host
 * through the callback and opens MainScreen. Game forwards render to the current screen, and
 * dispose frees the screen, the atlas and the sounds.
 */
package com.lantelix.realpiano;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.audio.Sound;

public class Piano extends Game implements ApplicationListener {

    public static interface DialogListener {
        public void dismissPd ();
        public void showInt ();
        public void showInt2 ();
        public void showInt3 ();
        public void showInt4 ();
        public void showInt5 ();
        public void showInt6 ();
        public void showInt7 ();
        public void showInt8 ();

        public void showExitWall ();
        public void showWall ();

        public void moreApps();

        public void moreAppsButton ();
        public void rate ();
        public void share ();
        public void removeAds ();
    }

    boolean firstTimeCreate = true;

    /**
     * May be null; create checks it before each call and passes it to MainScreen unchanged.
     */
    DialogListener callback;

    public Piano(DialogListener callback) {
        this.callback = callback;
    }

    @Override
    public void create() {
            Settings.load();
            // Each of these checks turns a true loaded flag to false through its setter, so a
            // launch starts with the flags cleared, whatever Settings.load read.
            if (Settings.PianoLoaded)
                Settings.setPianoLoaded(!Settings.PianoLoaded);

            if (Settings.XylophoneLoaded)
                Settings.setXylophoneLoaded(!Settings.XylophoneLoaded);

            if (Settings.SynthLoaded)
                Settings.setSynthLoaded(!Settings.SynthLoaded);

        Assets.load();

        if (Settings.Piano) {
            AssetsP.load();
            // Once the flag has been cleared above, the negation passes true. The set is marked
            // loaded only after its load returns without throwing.
            Settings.setPianoLoaded(!Settings.PianoLoaded);
        }
        if (Settings.Synth) {
            AssetsS.load();
            Settings.setSynthLoaded(!Settings.SynthLoaded);
        }
        if (Settings.Xylophone) {
            AssetsX.load();
            Settings.setXylophoneLoaded(!Settings.XylophoneLoaded);
        }

        // dismissPd runs before showWall, and both run only after all the loading above has
        // finished.
        if (callback != null)
            callback.dismissPd();

        if (callback != null)
            callback.showWall();


            setScreen(new MainScreen(this, callback));


    }



    @Override
    public void render() {
        super.render();


    }

    @Override
    public void dispose() {
        // Hides and frees the screen, and frees the atlas and sounds, which create loads again when
        // the app is launched anew in the same process.
        super.dispose();
        // Game.dispose only hides the screen, so it is disposed here. This line throws if create
        // never reached setScreen, because getScreen is then null.
        getScreen().dispose();
        Assets.Atlas1.dispose();
        for (Sound[] set : new Sound[][] {MainScreen.pianoSounds(), MainScreen.xylophoneSounds(), MainScreen.synthSounds()})
            for (Sound sound : set)
                if (sound != null)
                    sound.dispose();
    }


}
