/*
 * Assigns the given preferences to HomeActivity's public sharedPreferences field, without any
 * check.
 */
package net.weldato.myartguideapp.ui;

import android.content.SharedPreferences;

public final class HomeActivityInjector {
    public static void injectPreferences(HomeActivity activity, SharedPreferences sharedPreferences) {
        activity.sharedPreferences = sharedPreferences;
    }
}
