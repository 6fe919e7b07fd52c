/*
 * Loads one packed image through libGDX and cuts it into named rectangles kept in public static
 * fields, so drawing code elsewhere can read them directly. The texture must be created before the
 * regions, because each region keeps a reference to it. Call load() once, on a thread with the
 * OpenGL context, before reading any field; until then every field is null.
 */
package com.lantelix.realpiano;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Assets {

    public static Texture Atlas1;
    public static TextureRegion WhiteKeyUp;
    public static TextureRegion WhiteKeyDown;
    public static TextureRegion BlackKeyUp;
    public static TextureRegion BlackKeyDown;
    public static TextureRegion BlackBar;
    public static TextureRegion Synth;
    public static TextureRegion Xylophone;
    public static TextureRegion Piano;
    public static TextureRegion Info;
    public static TextureRegion Grey;
    public static TextureRegion Interface;
    public static TextureRegion GreyButton;
    public static TextureRegion WhiteButton;
    public static TextureRegion Back;
    public static TextureRegion Rate;
    public static TextureRegion Ads;
    public static TextureRegion Share;
    public static TextureRegion Loader;

    /**
     * Resolves the path against the app's packaged internal assets and returns a new Texture,
     * which holds GPU memory until it is disposed.
     */
    public static Texture loadTexture(String file) {
        return new Texture(Gdx.files.internal(file));
    }

    public static void load() {

        Atlas1 = loadTexture("data/atlas1.png");
        // Linear filtering for both shrinking and enlarging makes the regions blend smoothly when
        // scaled to the screen, instead of showing blocky pixels.
        Atlas1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // The arguments are x, y, width and height in pixels, measured from the texture's top-left
        // corner; WhiteKeyDown starts at x=64, just right of the 64-wide WhiteKeyUp.
        WhiteKeyUp = new TextureRegion(Atlas1, 0, 0, 64, 300);
        WhiteKeyDown = new TextureRegion(Atlas1, 64, 0, 64, 300);
        BlackKeyUp = new TextureRegion(Atlas1, 128, 0, 48, 170);
        BlackKeyDown = new TextureRegion(Atlas1, 176, 0, 48, 170);
        // Starts at y=170, directly below the 170-tall BlackKeyUp at the same x=128.
        BlackBar = new TextureRegion(Atlas1, 128, 170, 48, 310);       
        Info = new TextureRegion(Atlas1, 225, 0, 400, 160);
        Grey = new TextureRegion(Atlas1, 830, 0, 194, 80);
        Interface = new TextureRegion(Atlas1, 175, 245, 848, 267);
        GreyButton = new TextureRegion(Atlas1, 0, 318, 80, 80);
        WhiteButton = new TextureRegion(Atlas1, 0, 400, 80, 80);   
        Back = new TextureRegion(Atlas1, 640, 0, 64, 64);
        Ads = new TextureRegion(Atlas1, 704, 0, 80, 96);
        Share = new TextureRegion(Atlas1, 640, 64, 64, 64);
        Piano = new TextureRegion(Atlas1, 640, 128, 64, 64);
        Xylophone = new TextureRegion(Atlas1, 704, 128, 64, 64);
        Synth = new TextureRegion(Atlas1, 768, 128, 64, 64);
        Rate = new TextureRegion(Atlas1, 576, 160, 64, 64);
        Loader = new TextureRegion(Atlas1, 830, 76, 194, 174);
        
    }
}
