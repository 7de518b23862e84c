/*
 * Factory returning NetworkModule.getCacheMaxAge, boxed into a Long by get(). It needs no null
 * check, unlike the other factories, because a primitive long cannot be null.
 */
package app.di;

import dagger.internal.Factory;

public final class CacheMaxAgeFactory implements Factory<Long> {
    private final NetworkModule module;

    public CacheMaxAgeFactory(NetworkModule module) {
        this.module = module;
    }

    public static CacheMaxAgeFactory create(NetworkModule module) {
        return new CacheMaxAgeFactory(module);
    }

    public static long provideCacheMaxAge(NetworkModule instance) {
        return instance.getCacheMaxAge();
    }

    @Override
    public Long get() {
        return provideCacheMaxAge(this.module);
    }
}
