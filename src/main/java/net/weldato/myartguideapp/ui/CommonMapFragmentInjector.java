/*
 * Writes a CommonMapFragment's shared preferences and ApiService straight into its fields, with
 * one static setter for each and no null checks.
 */
package net.weldato.myartguideapp.ui;

import android.content.SharedPreferences;

import app.api.ApiService;

public final class CommonMapFragmentInjector {
    public static void injectPreferences(CommonMapFragment fragment, SharedPreferences sharedPreferences) {
        fragment.sharedPreferences = sharedPreferences;
    }

    public static void injectRepository(CommonMapFragment fragment, ApiService service) {
        fragment.service = service;
    }
}
