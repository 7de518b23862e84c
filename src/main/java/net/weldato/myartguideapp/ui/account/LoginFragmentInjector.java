/*
 * Sets the two public dependency fields of LoginFragment, one per static method; both must run
 * before its getService and getSharedPrefs are used.
 */
package net.weldato.myartguideapp.ui.account;

import android.content.SharedPreferences;

import app.api.ApiService;

public final class LoginFragmentInjector {
    public static void injectService(LoginFragment loginFragment, ApiService service) {
        loginFragment.service = service;
    }

    public static void injectSharedPrefs(LoginFragment loginFragment, SharedPreferences sharedPreferences) {
        loginFragment.sharedPrefs = sharedPreferences;
    }
}
