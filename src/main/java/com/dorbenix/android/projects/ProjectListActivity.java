/*
 * Hosts two tabs, projects and templates, in a ViewPager kept in step with a TabLayout. onCreate
 * stores the activity in a static field that the tab fragments and ProjectAdapter use as their
 * context, then calls refresh. refresh rebuilds the tabs, a new ProjectsTabAdapter and the two-way
 * tab and pager listeners, then jumps to selectedPage. After a delete, ProjectAdapter sets
 * selectedPage and calls refresh, so both lists reload and the same tab stays open.
 */
package com.dorbenix.android.projects;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorbenix.android.R;
import com.dorbenix.android.SplashActivity;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ProjectListActivity extends AppCompatActivity
{
    /**
     * Set in onCreate. It is static so the fragments and the adapter can reach the current
     * activity without being handed a reference.
     */
    static AppCompatActivity activityInstance;
    private static ListView listView;
    private static String PROJECTSFOLDER = "projects";
    private static TextView noWifi;
    private static ArrayList<ProjectModel> dataModels;

    private static ProjectsTabAdapter adapter;
    private static TabLayout tabLayout;
    private static ViewPager viewPager;

    /**
     * The tab to show after refresh: 0 for projects, 1 for templates.
     */
    public static int selectedPage = 0;

    /**
     * Walks the TabLayout's first child, whose children are the tab views, and sets the bundled
     * typeface on each TextView inside them. It must run after the tabs are added, because each
     * new tab view starts with the default font.
     */
    private static void changeTabsFont()
    {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++)
        {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++)
            {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView)
                {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(activityInstance.getAssets(), "fontper/IRANYekanMobileBold.ttf"));
                }
            }
        }
    }

    public static void refresh()
    {
        // Removing the existing tabs first keeps repeated calls from piling up extra tabs.
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText(R.string.myprojects));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.templateslist));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The tab count, 2 here, tells the adapter how many pages to build. A fresh adapter
        // recreates the fragments, so their lists load again.
        adapter = new ProjectsTabAdapter(activityInstance.getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Old listeners are cleared before new ones are added, so each refresh leaves exactly one
        // pager listener and one tab listener from this method.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
        // Comes after setAdapter, because the pager needs its pages before it can move to one.
        viewPager.setCurrentItem(selectedPage);
        changeTabsFont();
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Calligraphy wraps the base context so inflated views get its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_list_activity);

        // Bumps SplashActivity's static counter once each time this screen opens.
        SplashActivity.clickForShowAds++;
        activityInstance = this;
        // Reset so each opening starts on the projects tab, even if a delete from templates left
        // it at 1.
        selectedPage = 0;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setTitle(R.string.projectslist);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        refresh();

        changeTabsFont();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            // Frees Glide's in-memory cache. Any exception here is swallowed so destruction
            // carries on.
            Glide.get(this).clearMemory();
        }
        catch (Exception ignored)
        {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = false;
        switch (item.getItemId())
        {
            // The action bar's up arrow closes the activity.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
