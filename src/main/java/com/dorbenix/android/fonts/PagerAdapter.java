/*
 * Supplies the pages of a tab pager: the page count comes from the constructor, and each request
 * builds a new fragment, TabFragment2 for position 0 and TabFragment1 for position 1.
 */
package com.dorbenix.android.fonts;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

//  Class to set different fragments for each tab

public class PagerAdapter extends FragmentStatePagerAdapter {
    int pageCount;
    public PagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns null, so pageCount should not exceed 2.
        Fragment fragment=null;
        switch (position) {
            case 0:
                fragment = new TabFragment2();
                break;
            case 1:
                fragment = new TabFragment1();
                break;
        }
        return fragment;
    }
}
