/*
 * Full-screen dialog for choosing the app language from four options. The choice is stored in
 * TypoGraphy.selectedLanguage and turned into a locale. That locale is applied to the process
 * default and to the host activity's resources, then saved to TypoGraphy.prefs together with a
 * flag marking a custom choice. Finally the host activity is finished and SplashActivity is
 * started, so the screens are rebuilt in the new language.
 */
package com.dorbenix.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.dorbenix.android.R;
import com.dorbenix.android.SplashActivity;
import com.dorbenix.android.TypoGraphy;

import java.util.Locale;

public class LanguageDialog extends Dialog implements android.view.View.OnClickListener {
    public LinearLayout arabic, persian, english, turkish;
    public LinearLayout container;
    /**
     * The host activity: its resources receive the new locale, and it is finished after a choice.
     */
    public Activity c;

    private void init() {

    }

    public LanguageDialog(Activity a) {
        super(a, R.style.full_screen_dialog);
        this.c = a;
    }


    @Override
    public void onClick(View v) {
        // Both switches share one index mapping: 0 Persian, 1 English, 2 Turkish, 3 Arabic. An
        // unmatched view id keeps the previous index, but the locale is still reapplied and the
        // app still restarts.
        switch (v.getId()) {
            case R.id.arabic:
                TypoGraphy.selectedLanguage = 3;
                break;
            case R.id.english:
                TypoGraphy.selectedLanguage = 1;
                break;
            case R.id.turkish:
                TypoGraphy.selectedLanguage = 2;
                break;
            case R.id.persian:
                TypoGraphy.selectedLanguage = 0;
                break;
            default:
                break;
        }
        // Falls back to "en" when the stored index is outside 0 to 3.
        String language = "en";
        switch (TypoGraphy.selectedLanguage) {
            case 0: {
                language = "fa";
                break;
            }
            case 1: {
                language = "en";
                break;
            }
            case 2: {
                language = "tr";
                break;
            }
            case 3: {
                language = "ar";
                break;
            }
        }
        Locale locale = new Locale(language);
        // Setting the default covers code that formats with Locale.getDefault(), while
        // updateConfiguration changes which resource strings the host activity resolves.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        c.getResources().updateConfiguration(config, c.getResources().getDisplayMetrics());
        TypoGraphy.prefs.edit().putInt("selectedLanguage", TypoGraphy.selectedLanguage).apply();
        // Setting this flag to true is what later allows a background tap to close the dialog.
        TypoGraphy.customLanguage = true;
        TypoGraphy.prefs.edit().putBoolean("customLanguage", TypoGraphy.customLanguage).apply();
        // finish does not end this method, so the splash screen is still started from the
        // finishing activity.
        this.c.finish();
        Intent splash = new Intent(c, SplashActivity.class);
        this.c.startActivity(splash);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.language_dialog);
        setCancelable(true);
        // A null window is caught and logged, so setup continues with the default background and
        // size.
        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        container = (LinearLayout) findViewById(R.id.container);
        arabic = (LinearLayout) findViewById(R.id.arabic);
        persian = (LinearLayout) findViewById(R.id.persian);
        english = (LinearLayout) findViewById(R.id.english);
        turkish = (LinearLayout) findViewById(R.id.turkish);

        // A background tap closes the dialog only after a language has been chosen at least once;
        // before that, only Back can close it, because setCancelable allows it.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TypoGraphy.customLanguage) {
                    dismiss();
                }
            }
        });
        arabic.setOnClickListener(this);
        persian.setOnClickListener(this);
        english.setOnClickListener(this);
        turkish.setOnClickListener(this);
        init();
    }

}
