/*
 * Factory whose get() reads NetworkModule.getBaseUrl on each call and throws NullPointerException
 * with the @Provides message if it is null; AppComponentImpl wraps it in DoubleCheck, so the URL
 * is read once.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseUrlFactory implements Factory<String> {
    private final NetworkModule module;

    public BaseUrlFactory(NetworkModule module) {
        this.module = module;
    }

    public static BaseUrlFactory create(NetworkModule module) {
        return new BaseUrlFactory(module);
    }

    public static String provideBaseUrl(NetworkModule instance) {
        return Preconditions.checkNotNull(instance.getBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        return provideBaseUrl(module);
    }
}
