/*
 * Robolectric tests of the app's start. They check the launcher entry and how the device locale
 * becomes a stored language choice in TypoGraphy's static prefs and selectedLanguage. They also
 * check the splash screen's language dialog, which saves the choice and restarts the splash.
 */
package com.dorbenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The runner creates the manifest's application before each test, so TypoGraphy's onCreate has
 * already run with the test's locale.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The ar qualifier runs this test with an Arabic locale.
     */
    @Test
    @Config(qualifiers = "ar")
    public void launcherStartsThroughTypoGraphyAndOpensEachEntry() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TypoGraphy);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Exactly one activity answers this package's launcher intent.
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        assertEquals(SplashActivity.class, launcher);

        // The Arabic device locale was mapped to language 3 and stored as a custom choice.
        assertEquals(3, TypoGraphy.selectedLanguage);
        assertTrue(TypoGraphy.prefs.getBoolean("customLanguage", false));
        assertEquals(3, TypoGraphy.prefs.getInt("selectedLanguage", -1));

        Activity splash = Robolectric.buildActivity(launcher, main).setup().get();
        // The language button shows its Arabic label.
        assertEquals("اللغة", ((Button) splash.findViewById(R.id.language)).getText().toString());

        // Every entry opens its screen: an activity the manifest declares, or a dialog.
        ViewGroup entries = splash.findViewById(R.id.entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            View entry = entries.getChildAt(i);
            entry.performClick();
            // Taking the next started intent consumes it, so each entry is judged only by what its
            // own click started.
            Intent started = shadowOf(splash).getNextStartedActivity();
            if (started != null) {
                // A non-null resolve means the manifest declares the target; the entry's toString
                // serves as the failure message.
                assertNotNull(entry.toString(), splash.getPackageManager().resolveActivity(started, 0));
            } else {
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(entry.toString(), dialog != null && dialog.isShowing());
                // Dismissed so that a later entry which opens nothing fails, since the latest
                // dialog would no longer be showing.
                dialog.dismiss();
            }
        }

        // Once mapped, a later start keeps the stored choice whatever the device says.
        TypoGraphy.prefs.edit().putInt("selectedLanguage", 1).apply();
        // Running onCreate again replays the start while the Arabic locale is still in place.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(1, TypoGraphy.selectedLanguage);
    }

    @Test
    public void languageChoiceIsSavedAndRestartsInThatLanguage() {
        // An English device is not mapped: the app starts in its default, Persian.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("زبان", ((Button) splash.findViewById(R.id.language)).getText().toString());

        splash.findViewById(R.id.language).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.english).performClick();

        assertEquals(1, TypoGraphy.prefs.getInt("selectedLanguage", -1));
        assertTrue(TypoGraphy.prefs.getBoolean("customLanguage", false));
        // The choice finishes the splash and starts a new one, which is built below from that
        // intent.
        assertTrue(splash.isFinishing());
        Intent restart = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        Activity restarted = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        assertEquals("Language", ((Button) restarted.findViewById(R.id.language)).getText().toString());
    }
}
