/*
 * Static setters write a SharedPreferences and an ApiService straight into AgendaActivity's
 * fields. Each overwrites the current value, so they work in either order.
 */
package net.weldato.myartguideapp.ui;

import android.content.SharedPreferences;

import app.api.ApiService;

public final class AgendaActivityInjector {
    public static void injectPreferences(AgendaActivity activity, SharedPreferences sharedPreferences) {
        activity.sharedPreferences = sharedPreferences;
    }

    public static void injectRepository(AgendaActivity activity, ApiService service) {
        activity.service = service;
    }
}
