package com.dorbenix.android.partners;

/**
 * One designer (partner) as the server lists it: name, bio, the page's url and name, photo url.
 */
public class PartnerModel {
    private String name;
    private String bio;
    private String pageUrl;
    private String pageName;
    private String photo;

    public PartnerModel(String name, String bio, String pageUrl, String pageName, String photo) {
        this.name = name;
        this.bio = bio;
        this.pageUrl = pageUrl;
        this.pageName = pageName;
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public String getBio() {
        return bio;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPhoto() {
        return photo;
    }
}
