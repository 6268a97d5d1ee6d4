/*
 * Holds one tutorial's id, title, text, thumbnail and link, all set once by the constructor; of
 * these, the link (read as getUrl), the thumbnail and the title can be read back.
 */
package com.dorbenix.android.tutorials;

/**
 * One tutorial as the server lists it; getUrl() is its link.
 */
public class TutorialsModel {
    private int id;
    private String title;
    private String text;
    private String thumb;
    private String link;

    public TutorialsModel(int id, String title, String text, String thumb, String link) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.thumb = thumb;
        this.link = link;
    }

    public String getUrl() {
        return link;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }
}
