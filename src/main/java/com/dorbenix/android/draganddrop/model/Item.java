package com.dorbenix.android.draganddrop.model;

import android.graphics.drawable.Drawable;

import com.dorbenix.android.sticker.DrawableSticker;
import com.dorbenix.android.sticker.ShapeSticker;
import com.dorbenix.android.sticker.TextSticker;

/**
 * Each constructor sets at most one sticker and leaves the other sticker fields null. The adapter
 * relies on this to tell item kinds apart.
 */
public class Item {

    private String name;
    private TextSticker tv;
    private Drawable image;
    DrawableSticker drawableSticker;
    ShapeSticker shapeSticker;

    /**
     * Constructor with a Text sticker and a name
     *
     * @param tv     Text sticker
     * @param name   name of the sticker
     * @param bitmap Drawable of the sticker
     */
    public Item(TextSticker tv, String name, Drawable bitmap) {
        // The image is kept for every kind of item, but the adapter shows it only when there is no
        // text sticker.
        this.image = bitmap;
        this.name = name;
        this.tv = tv;
    }

    /**
     * Constructor with a sticker title and a name
     *
     * @param name   name of the item
     * @param bitmap Drawable of the item
     */
    public Item(String name, Drawable bitmap) {
        // Title items carry no sticker, so getDs, getSs and getTv all return null.
        this.image = bitmap;
        this.name = name;

    }


    /**
     * Constructor with DrawableSticker and  name
     *
     * @param ds     drawable sticker
     * @param name   name of the sticker
     * @param bitmap Drawable of the sticker
     */
    public Item(DrawableSticker ds, String name, Drawable bitmap) {
        this.drawableSticker = ds;
        this.image = bitmap;
        this.name = name;
    }


    /**
     * Constructor with ShapeSticker and  name
     *
     * @param ss     shape sticker
     * @param name   name of the sticker
     * @param bitmap Drawable of the sticker
     */
    public Item(ShapeSticker ss, String name, Drawable bitmap) {
        this.shapeSticker = ss;
        this.image = bitmap;
        this.name = name;
    }

    public DrawableSticker getDs() {
        return drawableSticker;
    }

    public Drawable getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public ShapeSticker getSs() {
        return shapeSticker;
    }

    public TextSticker getTv() {
        return tv;
    }

    /**
     * Only the name can change after construction. The sticker and image stay fixed.
     */
    public void setName(String name) {
        this.name = name;
    }

}
