/*
 * Holds one template entry parsed from the server: id, thumbnail URL, archive URL, category id,
 * and count, which selects the type icon.
 */
package com.dorbenix.android.templates;

public class TemplatesModel {
    int id ;
    String thumb ;
    String url;
    int cat;
    int count;

    /**
     * Arguments run in the order id, thumb, url, cat, count, which is the order parsTags uses.
     */
    public TemplatesModel(int id,String thumb , String url,int cat,int count) {
        this.id =id;
        this.cat =cat;
        this.count =count;
        this.thumb =thumb;
        this.url = url;
    }

    public int getCat() {
        return cat;
    }

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }
}
