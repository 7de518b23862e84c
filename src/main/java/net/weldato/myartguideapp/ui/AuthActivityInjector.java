/*
 * Writes the given SharedPreferences straight into AuthActivity's field, replacing any value
 * already there.
 */
package net.weldato.myartguideapp.ui;

import android.content.SharedPreferences;

public final class AuthActivityInjector {
    public static void injectPreferences(AuthActivity activity, SharedPreferences sharedPreferences) {
        activity.sharedPreferences = sharedPreferences;
    }
}
