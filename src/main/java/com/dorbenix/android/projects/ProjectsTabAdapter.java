/*
 * Supplies the projects pager with its tabs: position 0 creates a MyProjects fragment, position 1
 * a MyTemplates fragment, and the page count is whatever the caller passes in.
 */
package com.dorbenix.android.projects;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ProjectsTabAdapter extends FragmentStatePagerAdapter {
    int count;

    public ProjectsTabAdapter(FragmentManager fm,int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions other than 0 and 1 match no case, so getItem returns null for them.
        switch (position){
            case 0:
                fragment = new MyProjects();
                break;
            case 1:
                fragment = new MyTemplates();

                break;
        }
        return fragment;
    }
}
