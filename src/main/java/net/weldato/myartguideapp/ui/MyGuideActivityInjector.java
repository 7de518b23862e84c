/*
 * Puts shared preferences and the ApiService into a MyGuideActivity's fields through two
 * independent static setters, neither of which checks its argument.
 */
package net.weldato.myartguideapp.ui;

import android.content.SharedPreferences;

import app.api.ApiService;

public final class MyGuideActivityInjector {
    public static void injectPreferences(MyGuideActivity activity, SharedPreferences sharedPreferences) {
        activity.sharedPreferences = sharedPreferences;
    }

    public static void injectRepository(MyGuideActivity activity, ApiService service) {
        activity.service = service;
    }
}
