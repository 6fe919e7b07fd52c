/*
 * Holds 73 libGDX Sound objects in static fields and fills them from the packaged files
 * data/1s.ogg through data/73s.ogg. Piano.create calls load only when Settings.Synth is set, so
 * until then every field is null and nothing may play them. playSound is a small helper that
 * starts one of these sounds at full volume. This class frees none of the sounds; Piano.dispose
 * disposes the arrays MainScreen hands it.
 */
package com.lantelix.realpiano;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class AssetsS {
    /**
     * Field sN is bound to file data/Ns.ogg, so the number in a name is its only index. This class
     * keeps no array, so a caller that picks a sound by number must name the field directly. Each
     * field is public, static and writable, shared across the process, and stays null until load
     * runs.
     */
    public static Sound s1, s2, s3, s4, s5, s6, s7, s8, s9, s10,
            s11, s12, s13, s14, s15, s16, s17, s18, s19, s20,
            s21, s22, s23, s24, s25, s26, s27, s28, s29, s30,
            s31, s32, s33, s34, s35, s36, s37, s38, s39, s40,
            s41, s42, s43, s44, s45, s46, s47, s48, s49, s50,
            s51, s52, s53, s54, s55, s56, s57, s58, s59, s60,
            s61, s62, s63, s64, s65, s66, s67, s68, s69, s70,
            s71, s72, s73;

    /**
     * Must run after the libGDX application has started, because Gdx.audio and Gdx.files are only
     * set up then; Piano.create meets this. Each newSound loads a whole file into memory, so the
     * call is slow and its cost grows with all 73 files. If a file is missing or cannot be
     * decoded, libGDX throws a GdxRuntimeException and the fields after that line keep their
     * previous values.
     */
    public static void load(){
        // Paths resolve against the internal (packaged assets) location: for example, s18 reads
        // data/18s.ogg. Renaming a file means changing the literal on its line.
        s1 = Gdx.audio.newSound(Gdx.files.internal("data/1s.ogg"));
        s2 = Gdx.audio.newSound(Gdx.files.internal("data/2s.ogg"));
        s3 = Gdx.audio.newSound(Gdx.files.internal("data/3s.ogg"));
        s4 = Gdx.audio.newSound(Gdx.files.internal("data/4s.ogg"));
        s5 = Gdx.audio.newSound(Gdx.files.internal("data/5s.ogg"));
        s6 = Gdx.audio.newSound(Gdx.files.internal("data/6s.ogg"));
        s7 = Gdx.audio.newSound(Gdx.files.internal("data/7s.ogg"));
        s8 = Gdx.audio.newSound(Gdx.files.internal("data/8s.ogg"));
        s9 = Gdx.audio.newSound(Gdx.files.internal("data/9s.ogg"));
        s10 = Gdx.audio.newSound(Gdx.files.internal("data/10s.ogg"));

        s11 = Gdx.audio.newSound(Gdx.files.internal("data/11s.ogg"));
        s12 = Gdx.audio.newSound(Gdx.files.internal("data/12s.ogg"));
        s13 = Gdx.audio.newSound(Gdx.files.internal("data/13s.ogg"));
        s14 = Gdx.audio.newSound(Gdx.files.internal("data/14s.ogg"));
        s15 = Gdx.audio.newSound(Gdx.files.internal("data/15s.ogg"));
        s16 = Gdx.audio.newSound(Gdx.files.internal("data/16s.ogg"));
        s17 = Gdx.audio.newSound(Gdx.files.internal("data/17s.ogg"));
        s18 = Gdx.audio.newSound(Gdx.files.internal("data/18s.ogg"));
        s19 = Gdx.audio.newSound(Gdx.files.internal("data/19s.ogg"));
        s20 = Gdx.audio.newSound(Gdx.files.internal("data/20s.ogg"));

        s21 = Gdx.audio.newSound(Gdx.files.internal("data/21s.ogg"));
        s22 = Gdx.audio.newSound(Gdx.files.internal("data/22s.ogg"));
        s23 = Gdx.audio.newSound(Gdx.files.internal("data/23s.ogg"));
        s24 = Gdx.audio.newSound(Gdx.files.internal("data/24s.ogg"));
        s25 = Gdx.audio.newSound(Gdx.files.internal("data/25s.ogg"));
        s26 = Gdx.audio.newSound(Gdx.files.internal("data/26s.ogg"));
        s27 = Gdx.audio.newSound(Gdx.files.internal("data/27s.ogg"));
        s28 = Gdx.audio.newSound(Gdx.files.internal("data/28s.ogg"));
        s29 = Gdx.audio.newSound(Gdx.files.internal("data/29s.ogg"));
        s30 = Gdx.audio.newSound(Gdx.files.internal("data/30s.ogg"));

        s31 = Gdx.audio.newSound(Gdx.files.internal("data/31s.ogg"));
        s32 = Gdx.audio.newSound(Gdx.files.internal("data/32s.ogg"));
        s33 = Gdx.audio.newSound(Gdx.files.internal("data/33s.ogg"));
        s34 = Gdx.audio.newSound(Gdx.files.internal("data/34s.ogg"));
        s35 = Gdx.audio.newSound(Gdx.files.internal("data/35s.ogg"));
        s36 = Gdx.audio.newSound(Gdx.files.internal("data/36s.ogg"));
        s37 = Gdx.audio.newSound(Gdx.files.internal("data/37s.ogg"));
        s38 = Gdx.audio.newSound(Gdx.files.internal("data/38s.ogg"));
        s39 = Gdx.audio.newSound(Gdx.files.internal("data/39s.ogg"));
        s40 = Gdx.audio.newSound(Gdx.files.internal("data/40s.ogg"));

        s41 = Gdx.audio.newSound(Gdx.files.internal("data/41s.ogg"));
        s42 = Gdx.audio.newSound(Gdx.files.internal("data/42s.ogg"));
        s43 = Gdx.audio.newSound(Gdx.files.internal("data/43s.ogg"));
        s44 = Gdx.audio.newSound(Gdx.files.internal("data/44s.ogg"));
        s45 = Gdx.audio.newSound(Gdx.files.internal("data/45s.ogg"));
        s46 = Gdx.audio.newSound(Gdx.files.internal("data/46s.ogg"));
        s47 = Gdx.audio.newSound(Gdx.files.internal("data/47s.ogg"));
        s48 = Gdx.audio.newSound(Gdx.files.internal("data/48s.ogg"));
        s49 = Gdx.audio.newSound(Gdx.files.internal("data/49s.ogg"));
        s50 = Gdx.audio.newSound(Gdx.files.internal("data/50s.ogg"));

        s51 = Gdx.audio.newSound(Gdx.files.internal("data/51s.ogg"));
        s52 = Gdx.audio.newSound(Gdx.files.internal("data/52s.ogg"));
        s53 = Gdx.audio.newSound(Gdx.files.internal("data/53s.ogg"));
        s54 = Gdx.audio.newSound(Gdx.files.internal("data/54s.ogg"));
        s55 = Gdx.audio.newSound(Gdx.files.internal("data/55s.ogg"));
        s56 = Gdx.audio.newSound(Gdx.files.internal("data/56s.ogg"));
        s57 = Gdx.audio.newSound(Gdx.files.internal("data/57s.ogg"));
        s58 = Gdx.audio.newSound(Gdx.files.internal("data/58s.ogg"));
        s59 = Gdx.audio.newSound(Gdx.files.internal("data/59s.ogg"));
        s60 = Gdx.audio.newSound(Gdx.files.internal("data/60s.ogg"));

        s61 = Gdx.audio.newSound(Gdx.files.internal("data/61s.ogg"));
        s62 = Gdx.audio.newSound(Gdx.files.internal("data/62s.ogg"));
        s63 = Gdx.audio.newSound(Gdx.files.internal("data/63s.ogg"));
        s64 = Gdx.audio.newSound(Gdx.files.internal("data/64s.ogg"));
        s65 = Gdx.audio.newSound(Gdx.files.internal("data/65s.ogg"));
        s66 = Gdx.audio.newSound(Gdx.files.internal("data/66s.ogg"));
        s67 = Gdx.audio.newSound(Gdx.files.internal("data/67s.ogg"));
        s68 = Gdx.audio.newSound(Gdx.files.internal("data/68s.ogg"));
        s69 = Gdx.audio.newSound(Gdx.files.internal("data/69s.ogg"));
        s70 = Gdx.audio.newSound(Gdx.files.internal("data/70s.ogg"));

        s71 = Gdx.audio.newSound(Gdx.files.internal("data/71s.ogg"));
        s72 = Gdx.audio.newSound(Gdx.files.internal("data/72s.ogg"));
        // s73 is the last sound; a 74th would need both a new field in the declaration and a
        // matching line here.
        s73 = Gdx.audio.newSound(Gdx.files.internal("data/73s.ogg"));

    }

    /**
     * Plays at volume 1, the top of libGDX's 0 to 1 range. The id that play returns is dropped, so
     * that instance cannot later be stopped or changed through this helper. Each call starts a new
     * instance that overlaps any already playing. Passing a field before load has run passes null
     * and throws a NullPointerException.
     */
    public static void playSound(Sound sound) {
        sound.play(1);
    }


}
