/*
 * Builds the app-wide dependency component at process start from the preference and network
 * modules, stores it in AppComponentHolder, and then injects the application context.
 */
package net.weldato.myartguidesapp.myartguidezurich;

import android.app.Application;

import app.di.AppComponentHolder;
import app.di.AppComponentImpl;
import app.di.NetworkModule;
import app.di.PreferencesModule;

public final class MyArtGuidesAppApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppComponentHolder.Companion.setAppComponent(
                AppComponentImpl.builder()
                        .preferencesModule(new PreferencesModule(this))
                        .networkModule(new NetworkModule(this))
                        .build());
        // Reads back the component stored just above, so it has to come after setAppComponent.
        AppComponentHolder.Companion.getAppComponent()
                .injectContext(this);
        initDependencies();
    }

    private final void initDependencies() {
    }
}
