/*
 * Activity that shows two tabs over a ViewPager whose pages come from PagerAdapter, sized by the
 * tab count. Selecting a tab moves the pager, and swiping the pager moves the tabs through
 * TabLayoutOnPageChangeListener, so the two stay in step both ways. Its context is wrapped by
 * Calligraphy before anything is inflated. Once the tabs exist, changeTabsFont restyles their
 * labels, and the up button closes the screen.
 */
package com.dorbenix.android.utils;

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
import android.widget.TextView;

import com.dorbenix.android.R;
import com.dorbenix.android.SplashActivity;
import com.dorbenix.android.fonts.PagerAdapter;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FontsDownloader extends AppCompatActivity {

    /**
     * Static, so every instance shares it and each onCreate overwrites it; changeTabsFont uses
     * whichever value was assigned last.
     */
    private static TabLayout tabLayout;

    /**
     * Treats the TabLayout's first child as the strip of tabs and sets a bundled bold asset
     * typeface on every TextView inside each tab. It must run after the tabs are added, and both
     * levels must be ViewGroups or the casts throw.
     */
    private void changeTabsFont() {

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), "fontper/IRANYekanMobileBold.ttf"));
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrap happens here, before super receives the context, so views inflated later go
        // through Calligraphy's font handling.
        CalligraphyContextWrapper cal = (CalligraphyContextWrapper) CalligraphyContextWrapper.wrap(newBase);
        super.attachBaseContext(cal);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fonts_main_activity);
        // Incremented on every onCreate, including each time the activity is recreated.
        SplashActivity.clickForShowAds += 1;
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.fonts);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        /**
         * Inflate tab_layout and setup Views.
         */
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        tabLayout.addTab(tabLayout.newTab().setText(R.string.farsiarabifonts));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.englishturkishfonts));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        /**
         * Inflate view_pager and PagerAdapter.
         */
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The page count is read from the tabs added just above, so this must stay after the
        // addTab calls.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.setCurrentItem(0);
        changeTabsFont();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes this activity; any other item goes to the default handling.
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

}
