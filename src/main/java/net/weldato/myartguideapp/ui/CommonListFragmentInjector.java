/*
 * Writes a CommonListFragment's shared preferences and ApiService straight into its fields, with
 * one static setter for each and no checks.
 */
package net.weldato.myartguideapp.ui;

import android.content.SharedPreferences;

import app.api.ApiService;

public final class CommonListFragmentInjector {
    public static void injectPreferences(CommonListFragment fragment, SharedPreferences sharedPreferences) {
        fragment.sharedPreferences = sharedPreferences;
    }

    public static void injectRepository(CommonListFragment fragment, ApiService service) {
        fragment.service = service;
    }
}
