/*
 * Holds one app's icon, display name and package name behind getters and setters, and is marked
 * Serializable; the three package-private fields start as null until their setters are called.
 */
package com.dorbenix.android.utils;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppListMain implements Serializable {
    public Drawable getAppIcon() {
        return appIcon;
    }

    public CharSequence getAppName() {
        return appName;
    }

    public CharSequence getAppPackage() {
        return appPackage;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }


    public void setAppName(CharSequence appName) {
        this.appName = appName;
    }

    public void setAppPackage(CharSequence appPackage) {
        this.appPackage = appPackage;
    }

    Drawable appIcon;
    CharSequence appName;
    CharSequence appPackage;
}
