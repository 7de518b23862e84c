/*
 * Supplies the app's default SharedPreferences, obtained through androidx PreferenceManager from
 * the Application given to the constructor. The constructor rejects a null Application by
 * throwing, and the preferences are looked up again on every getPreferences call.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public final class PreferencesModule {
    private final Application application;

    public PreferencesModule(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    public final SharedPreferences getPreferences() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.application);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "PreferenceManager.getDef\u2026dPreferences(application)");
        return sharedPreferences;
    }
}
