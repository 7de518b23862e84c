/*
 * Sets the two public dependency fields of RegisterFragment, one per static method; both must run
 * before the fragment's getters are called, since those throw on null.
 */
package net.weldato.myartguideapp.ui.account;

import android.content.SharedPreferences;

import app.api.ApiService;

public final class RegisterFragmentInjector {
    public static void injectService(RegisterFragment registerFragment, ApiService service) {
        registerFragment.service = service;
    }

    public static void injectSharedPrefs(RegisterFragment registerFragment, SharedPreferences sharedPreferences) {
        registerFragment.sharedPrefs = sharedPreferences;
    }
}
