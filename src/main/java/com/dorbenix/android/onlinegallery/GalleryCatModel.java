/*
 * Holds one gallery category: a numeric id, the tag text used as the row label, the image location
 * loaded by the adapter, and an active flag that only `setActive` changes.
 */
package com.dorbenix.android.onlinegallery;

public class GalleryCatModel {

    boolean active;
    int id;
    String tag;
    String img;

    public GalleryCatModel(int id , String name , String img) {
        this.id = id;
        this.tag = name;
        this.img = img;

    }
    public boolean getActive() {
        return active;
    }
    public int getId() {
        return id;
    }
    public String getImg() {
        return img;
    }
    public String getTag() {
        return tag;
    }

    public void setActive(boolean value){
        this.active = value;
    }

}
