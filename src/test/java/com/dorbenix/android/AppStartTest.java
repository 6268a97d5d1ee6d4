package com.dorbenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ar")
public class AppStartTest {

    @Test
    public void launcherStartsThroughTypoGraphyWithTheDeviceLanguageMappedOnce() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TypoGraphy);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        assertEquals(SplashActivity.class, launcher);

        // The Arabic device locale was mapped to language 3 and stored as a custom choice.
        assertEquals(3, TypoGraphy.selectedLanguage);
        assertTrue(TypoGraphy.prefs.getBoolean("customLanguage", false));
        assertEquals(3, TypoGraphy.prefs.getInt("selectedLanguage", -1));

        Activity splash = Robolectric.buildActivity(launcher, main).setup().get();
        assertEquals("اللغة", ((Button) splash.findViewById(R.id.language)).getText().toString());

        // Once mapped, a later start keeps the stored choice whatever the device says.
        TypoGraphy.prefs.edit().putInt("selectedLanguage", 1).apply();
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(1, TypoGraphy.selectedLanguage);
    }

    @Test
    public void languageEntryOpensTheLanguageDialog() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.language).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.persian) != null);
    }
}
