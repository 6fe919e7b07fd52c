/*
 * Keeps 73 libGDX Sound objects in static fields, loaded from the packaged files data/1x.ogg
 * through data/73x.ogg. Piano.create runs load only when Settings.Xylophone is on, so before that
 * every field is null and must not be played. playSound starts one sound at full volume. This
 * class releases none of the sounds; Piano.dispose disposes the arrays that MainScreen returns.
 */
package com.lantelix.realpiano;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class AssetsX {
    /**
     * Field xN always maps to file data/Nx.ogg, and the number in a name is the only index. This
     * class has no array to look sounds up by number, so callers reference each field by name. The
     * fields are public, static and reassignable, shared by the whole process, and null until load
     * completes.
     */
    public static Sound x1, x2, x3, x4, x5, x6, x7, x8, x9, x10,
            x11, x12, x13, x14, x15, x16, x17, x18, x19, x20,
            x21, x22, x23, x24, x25, x26, x27, x28, x29, x30,
            x31, x32, x33, x34, x35, x36, x37, x38, x39, x40,
            x41, x42, x43, x44, x45, x46, x47, x48, x49, x50,
            x51, x52, x53, x54, x55, x56, x57, x58, x59, x60,
            x61, x62, x63, x64, x65, x66, x67, x68, x69, x70,
            x71, x72, x73;


    /**
     * Can only be called once libGDX is running, since Gdx.audio and Gdx.files are initialised by
     * the backend at startup; Piano.create satisfies this. newSound reads and decodes each file
     * fully into memory, so this blocks for the time needed to load all 73 files. A missing or
     * unreadable file makes libGDX throw a GdxRuntimeException, which leaves later fields at their
     * previous values.
     */
    public static void load(){
        // Gdx.files.internal looks in the packaged assets; for example, x25 is read from
        // data/25x.ogg. Renaming an asset requires editing the literal on its line.
        x1 = Gdx.audio.newSound(Gdx.files.internal("data/1x.ogg"));
        x2 = Gdx.audio.newSound(Gdx.files.internal("data/2x.ogg"));
        x3 = Gdx.audio.newSound(Gdx.files.internal("data/3x.ogg"));
        x4 = Gdx.audio.newSound(Gdx.files.internal("data/4x.ogg"));
        x5 = Gdx.audio.newSound(Gdx.files.internal("data/5x.ogg"));
        x6 = Gdx.audio.newSound(Gdx.files.internal("data/6x.ogg"));
        x7 = Gdx.audio.newSound(Gdx.files.internal("data/7x.ogg"));
        x8 = Gdx.audio.newSound(Gdx.files.internal("data/8x.ogg"));
        x9 = Gdx.audio.newSound(Gdx.files.internal("data/9x.ogg"));
        x10 = Gdx.audio.newSound(Gdx.files.internal("data/10x.ogg"));

        x11 = Gdx.audio.newSound(Gdx.files.internal("data/11x.ogg"));
        x12 = Gdx.audio.newSound(Gdx.files.internal("data/12x.ogg"));
        x13 = Gdx.audio.newSound(Gdx.files.internal("data/13x.ogg"));
        x14 = Gdx.audio.newSound(Gdx.files.internal("data/14x.ogg"));
        x15 = Gdx.audio.newSound(Gdx.files.internal("data/15x.ogg"));
        x16 = Gdx.audio.newSound(Gdx.files.internal("data/16x.ogg"));
        x17 = Gdx.audio.newSound(Gdx.files.internal("data/17x.ogg"));
        x18 = Gdx.audio.newSound(Gdx.files.internal("data/18x.ogg"));
        x19 = Gdx.audio.newSound(Gdx.files.internal("data/19x.ogg"));
        x20 = Gdx.audio.newSound(Gdx.files.internal("data/20x.ogg"));

        x21 = Gdx.audio.newSound(Gdx.files.internal("data/21x.ogg"));
        x22 = Gdx.audio.newSound(Gdx.files.internal("data/22x.ogg"));
        x23 = Gdx.audio.newSound(Gdx.files.internal("data/23x.ogg"));
        x24 = Gdx.audio.newSound(Gdx.files.internal("data/24x.ogg"));
        x25 = Gdx.audio.newSound(Gdx.files.internal("data/25x.ogg"));
        x26 = Gdx.audio.newSound(Gdx.files.internal("data/26x.ogg"));
        x27 = Gdx.audio.newSound(Gdx.files.internal("data/27x.ogg"));
        x28 = Gdx.audio.newSound(Gdx.files.internal("data/28x.ogg"));
        x29 = Gdx.audio.newSound(Gdx.files.internal("data/29x.ogg"));
        x30 = Gdx.audio.newSound(Gdx.files.internal("data/30x.ogg"));

        x31 = Gdx.audio.newSound(Gdx.files.internal("data/31x.ogg"));
        x32 = Gdx.audio.newSound(Gdx.files.internal("data/32x.ogg"));
        x33 = Gdx.audio.newSound(Gdx.files.internal("data/33x.ogg"));
        x34 = Gdx.audio.newSound(Gdx.files.internal("data/34x.ogg"));
        x35 = Gdx.audio.newSound(Gdx.files.internal("data/35x.ogg"));
        x36 = Gdx.audio.newSound(Gdx.files.internal("data/36x.ogg"));
        x37 = Gdx.audio.newSound(Gdx.files.internal("data/37x.ogg"));
        x38 = Gdx.audio.newSound(Gdx.files.internal("data/38x.ogg"));
        x39 = Gdx.audio.newSound(Gdx.files.internal("data/39x.ogg"));
        x40 = Gdx.audio.newSound(Gdx.files.internal("data/40x.ogg"));

        x41 = Gdx.audio.newSound(Gdx.files.internal("data/41x.ogg"));
        x42 = Gdx.audio.newSound(Gdx.files.internal("data/42x.ogg"));
        x43 = Gdx.audio.newSound(Gdx.files.internal("data/43x.ogg"));
        x44 = Gdx.audio.newSound(Gdx.files.internal("data/44x.ogg"));
        x45 = Gdx.audio.newSound(Gdx.files.internal("data/45x.ogg"));
        x46 = Gdx.audio.newSound(Gdx.files.internal("data/46x.ogg"));
        x47 = Gdx.audio.newSound(Gdx.files.internal("data/47x.ogg"));
        x48 = Gdx.audio.newSound(Gdx.files.internal("data/48x.ogg"));
        x49 = Gdx.audio.newSound(Gdx.files.internal("data/49x.ogg"));
        x50 = Gdx.audio.newSound(Gdx.files.internal("data/50x.ogg"));

        x51 = Gdx.audio.newSound(Gdx.files.internal("data/51x.ogg"));
        x52 = Gdx.audio.newSound(Gdx.files.internal("data/52x.ogg"));
        x53 = Gdx.audio.newSound(Gdx.files.internal("data/53x.ogg"));
        x54 = Gdx.audio.newSound(Gdx.files.internal("data/54x.ogg"));
        x55 = Gdx.audio.newSound(Gdx.files.internal("data/55x.ogg"));
        x56 = Gdx.audio.newSound(Gdx.files.internal("data/56x.ogg"));
        x57 = Gdx.audio.newSound(Gdx.files.internal("data/57x.ogg"));
        x58 = Gdx.audio.newSound(Gdx.files.internal("data/58x.ogg"));
        x59 = Gdx.audio.newSound(Gdx.files.internal("data/59x.ogg"));
        x60 = Gdx.audio.newSound(Gdx.files.internal("data/60x.ogg"));

        x61 = Gdx.audio.newSound(Gdx.files.internal("data/61x.ogg"));
        x62 = Gdx.audio.newSound(Gdx.files.internal("data/62x.ogg"));
        x63 = Gdx.audio.newSound(Gdx.files.internal("data/63x.ogg"));
        x64 = Gdx.audio.newSound(Gdx.files.internal("data/64x.ogg"));
        x65 = Gdx.audio.newSound(Gdx.files.internal("data/65x.ogg"));
        x66 = Gdx.audio.newSound(Gdx.files.internal("data/66x.ogg"));
        x67 = Gdx.audio.newSound(Gdx.files.internal("data/67x.ogg"));
        x68 = Gdx.audio.newSound(Gdx.files.internal("data/68x.ogg"));
        x69 = Gdx.audio.newSound(Gdx.files.internal("data/69x.ogg"));
        x70 = Gdx.audio.newSound(Gdx.files.internal("data/70x.ogg"));

        x71 = Gdx.audio.newSound(Gdx.files.internal("data/71x.ogg"));
        x72 = Gdx.audio.newSound(Gdx.files.internal("data/72x.ogg"));
        // x73 ends the set; adding another sound means adding a field to the declaration and a
        // load line here.
        x73 = Gdx.audio.newSound(Gdx.files.internal("data/73x.ogg"));

    }

    /**
     * Passes volume 1, the maximum of libGDX's 0 to 1 scale, and ignores the id that play returns,
     * so the started instance cannot be stopped or adjusted from here. Repeated calls layer new
     * instances over any still sounding. A field that load has not yet set is null, and passing it
     * raises a NullPointerException.
     */
    public static void playSound(Sound sound) {
        sound.play(1);
    }


}
