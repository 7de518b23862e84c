/*
 * Two static setters assign an ApiService and a SharedPreferences to CommonDetailsActivity's
 * fields. They are independent, so call order does not matter.
 */
package net.weldato.myartguideapp.ui;

import android.content.SharedPreferences;

import app.api.ApiService;

public final class CommonDetailsActivityInjector {
    public static void injectRepository(CommonDetailsActivity activity, ApiService service) {
        activity.service = service;
    }

    public static void injectPreferences(CommonDetailsActivity activity, SharedPreferences sharedPreferences) {
        activity.sharedPreferences = sharedPreferences;
    }
}
