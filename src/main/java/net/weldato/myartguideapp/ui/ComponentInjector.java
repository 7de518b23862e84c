package net.weldato.myartguideapp.ui;

import android.content.SharedPreferences;

import app.api.ApiService;

public final class ComponentInjector {
    public static void injectPreferences(ArticleMapFragment fragment, SharedPreferences sharedPreferences) {
        fragment.sharedPreferences = sharedPreferences;
    }

    public static void injectRepository(ArticleMapFragment fragment, ApiService service) {
        fragment.service = service;
    }
}
