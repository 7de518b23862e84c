/*
 * Factory whose get() returns PreferencesModule.getPreferences and throws NullPointerException
 * with the @Provides message if that is null. AppComponentImpl wraps it in DoubleCheck, so one
 * SharedPreferences reference is shared by every injected screen.
 */
package app.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesFactory implements Factory<SharedPreferences> {
    private final PreferencesModule module;

    public PreferencesFactory(PreferencesModule module) {
        this.module = module;
    }

    public static PreferencesFactory create(PreferencesModule module) {
        return new PreferencesFactory(module);
    }

    public static SharedPreferences providePreferences(PreferencesModule instance) {
        return Preconditions.checkNotNull(instance.getPreferences(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SharedPreferences get() {
        return providePreferences(this.module);
    }
}
