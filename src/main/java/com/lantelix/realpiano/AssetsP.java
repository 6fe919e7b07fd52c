/*
 * Loads 73 sound clips from the packaged assets into public static fields and plays a given clip
 * at full volume. Each field's number matches its file, so pN holds data/Np.ogg. load() must run
 * before playSound or any field is read, because every field stays null until it is assigned. The
 * loaded clips are kept in the fields for as long as the class is in use, so any part of the
 * program can play one by passing the field to playSound.
 */
package com.lantelix.realpiano;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class AssetsP {

	/**
	 * Each Sound is one clip, p1 through p73. No array or loop links a number to its field, so
	 * code that chooses a clip must name the field itself, for example p40 for data/40p.ogg.
	 */
	public static Sound p1, p2, p3, p4, p5, p6 ,p7, p8 ,p9 ,p10 ,
	 p11, p12, p13, p14, p15 ,p16 ,p17 ,p18 ,p19 , p20 ,
	p21 ,p22, p23, p24, p25, p26, p27, p28, p29, p30,
	p31,p32, p33, p34, p35, p36, p37, p38, p39, p40,
	p41, p42, p43, p44, p45, p46, p47, p48, p49, p50,
	p51, p52, p53, p54, p55, p56, p57, p58, p59, p60,
	p61, p62, p63, p64, p65, p66, p67, p68, p69, p70,
	p71, p72, p73;

    /**
     * libGDX Sound reads each clip fully into memory, so this call blocks until all 73 files are
     * loaded. If a file cannot be loaded, newSound throws GdxRuntimeException; the fields assigned
     * before it keep their sounds and all later fields stay null.
     */
    public static void load() {
       

        // Files load in number order, and the paths are resolved as internal assets packaged with
        // the app, not as files on device storage.
        p1 = Gdx.audio.newSound(Gdx.files.internal("data/1p.ogg"));
        p2 = Gdx.audio.newSound(Gdx.files.internal("data/2p.ogg"));
        p3 = Gdx.audio.newSound(Gdx.files.internal("data/3p.ogg"));
        p4 = Gdx.audio.newSound(Gdx.files.internal("data/4p.ogg"));
        p5 = Gdx.audio.newSound(Gdx.files.internal("data/5p.ogg"));
        p6 = Gdx.audio.newSound(Gdx.files.internal("data/6p.ogg"));
        p7 = Gdx.audio.newSound(Gdx.files.internal("data/7p.ogg"));
        p8 = Gdx.audio.newSound(Gdx.files.internal("data/8p.ogg"));
        p9 = Gdx.audio.newSound(Gdx.files.internal("data/9p.ogg"));
        p10 = Gdx.audio.newSound(Gdx.files.internal("data/10p.ogg"));
        p11 = Gdx.audio.newSound(Gdx.files.internal("data/11p.ogg"));
        p12 = Gdx.audio.newSound(Gdx.files.internal("data/12p.ogg"));
        p13 = Gdx.audio.newSound(Gdx.files.internal("data/13p.ogg"));
        p14 = Gdx.audio.newSound(Gdx.files.internal("data/14p.ogg"));
        p15 = Gdx.audio.newSound(Gdx.files.internal("data/15p.ogg"));
        p16 = Gdx.audio.newSound(Gdx.files.internal("data/16p.ogg"));
        p17 = Gdx.audio.newSound(Gdx.files.internal("data/17p.ogg"));
        p18 = Gdx.audio.newSound(Gdx.files.internal("data/18p.ogg"));
        p19 = Gdx.audio.newSound(Gdx.files.internal("data/19p.ogg"));
        p20 = Gdx.audio.newSound(Gdx.files.internal("data/20p.ogg"));
        p21 = Gdx.audio.newSound(Gdx.files.internal("data/21p.ogg"));
        p22 = Gdx.audio.newSound(Gdx.files.internal("data/22p.ogg"));
        p23 = Gdx.audio.newSound(Gdx.files.internal("data/23p.ogg"));
        p24 = Gdx.audio.newSound(Gdx.files.internal("data/24p.ogg"));
        p25 = Gdx.audio.newSound(Gdx.files.internal("data/25p.ogg"));
        p26 = Gdx.audio.newSound(Gdx.files.internal("data/26p.ogg"));
        p27 = Gdx.audio.newSound(Gdx.files.internal("data/27p.ogg"));
        p28 = Gdx.audio.newSound(Gdx.files.internal("data/28p.ogg"));
        p29 = Gdx.audio.newSound(Gdx.files.internal("data/29p.ogg"));
        p30 = Gdx.audio.newSound(Gdx.files.internal("data/30p.ogg"));
        p31 = Gdx.audio.newSound(Gdx.files.internal("data/31p.ogg"));
        p32 = Gdx.audio.newSound(Gdx.files.internal("data/32p.ogg"));
        p33 = Gdx.audio.newSound(Gdx.files.internal("data/33p.ogg"));
        p34 = Gdx.audio.newSound(Gdx.files.internal("data/34p.ogg"));
        p35 = Gdx.audio.newSound(Gdx.files.internal("data/35p.ogg"));
        p36 = Gdx.audio.newSound(Gdx.files.internal("data/36p.ogg"));
        p37 = Gdx.audio.newSound(Gdx.files.internal("data/37p.ogg"));
        p38 = Gdx.audio.newSound(Gdx.files.internal("data/38p.ogg"));
        p39 = Gdx.audio.newSound(Gdx.files.internal("data/39p.ogg"));
        p40 = Gdx.audio.newSound(Gdx.files.internal("data/40p.ogg"));
        p41 = Gdx.audio.newSound(Gdx.files.internal("data/41p.ogg"));
        p42 = Gdx.audio.newSound(Gdx.files.internal("data/42p.ogg"));
        p43 = Gdx.audio.newSound(Gdx.files.internal("data/43p.ogg"));
        p44 = Gdx.audio.newSound(Gdx.files.internal("data/44p.ogg"));
        p45 = Gdx.audio.newSound(Gdx.files.internal("data/45p.ogg"));
        p46 = Gdx.audio.newSound(Gdx.files.internal("data/46p.ogg"));
        p47 = Gdx.audio.newSound(Gdx.files.internal("data/47p.ogg"));
        p48 = Gdx.audio.newSound(Gdx.files.internal("data/48p.ogg"));
        p49 = Gdx.audio.newSound(Gdx.files.internal("data/49p.ogg"));
        p50 = Gdx.audio.newSound(Gdx.files.internal("data/50p.ogg"));
        p51 = Gdx.audio.newSound(Gdx.files.internal("data/51p.ogg"));
        p52 = Gdx.audio.newSound(Gdx.files.internal("data/52p.ogg"));
        p53 = Gdx.audio.newSound(Gdx.files.internal("data/53p.ogg"));
        p54 = Gdx.audio.newSound(Gdx.files.internal("data/54p.ogg"));
        p55 = Gdx.audio.newSound(Gdx.files.internal("data/55p.ogg"));
        p56 = Gdx.audio.newSound(Gdx.files.internal("data/56p.ogg"));
        p57 = Gdx.audio.newSound(Gdx.files.internal("data/57p.ogg"));
        p58 = Gdx.audio.newSound(Gdx.files.internal("data/58p.ogg"));
        p59 = Gdx.audio.newSound(Gdx.files.internal("data/59p.ogg"));
        p60 = Gdx.audio.newSound(Gdx.files.internal("data/60p.ogg"));
        p61 = Gdx.audio.newSound(Gdx.files.internal("data/61p.ogg"));
        p62 = Gdx.audio.newSound(Gdx.files.internal("data/62p.ogg"));
        p63 = Gdx.audio.newSound(Gdx.files.internal("data/63p.ogg"));
        p64 = Gdx.audio.newSound(Gdx.files.internal("data/64p.ogg"));
        p65 = Gdx.audio.newSound(Gdx.files.internal("data/65p.ogg"));
        p66 = Gdx.audio.newSound(Gdx.files.internal("data/66p.ogg"));
        p67 = Gdx.audio.newSound(Gdx.files.internal("data/67p.ogg"));
        p68 = Gdx.audio.newSound(Gdx.files.internal("data/68p.ogg"));
        p69 = Gdx.audio.newSound(Gdx.files.internal("data/69p.ogg"));
        p70 = Gdx.audio.newSound(Gdx.files.internal("data/70p.ogg"));
        p71 = Gdx.audio.newSound(Gdx.files.internal("data/71p.ogg"));
        p72 = Gdx.audio.newSound(Gdx.files.internal("data/72p.ogg"));
        // p73 is the last clip. A 74th clip needs both a new field above and a new line here,
        // because the fields and the file names are matched only by hand.
        p73 = Gdx.audio.newSound(Gdx.files.internal("data/73p.ogg"));
  
    }
    
    /**
     * The sound must not be null, so load() has to run first, or the call throws
     * NullPointerException. A volume of 1.0f is the top of libGDX's 0 to 1 range. play returns an
     * id for this playing instance, which is dropped here, so callers cannot later stop or change
     * that one playback.
     */
    public static void playSound(Sound sound) {
        sound.play(1.0f);
    }
}
