package app.di;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import j.w.d.i_2;

public final class PreferencesModule {
    private final Application application;

    public PreferencesModule(Application application) {
        i_2.e(application, "application");
        this.application = application;
    }

    /**
     * Uses the Application rather than an Activity, so the returned preferences are the app-wide
     * default file and outlive any one screen.
     */
    public final SharedPreferences getPreferences() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.application);
        i_2.d(sharedPreferences, "PreferenceManager.getDef\u2026dPreferences(application)");
        return sharedPreferences;
    }
}
