/*
 * Factory whose get() asks NetworkModule.createLogger for an HttpLoggingInterceptor and rejects a
 * null result. AppComponentImpl does not wrap it in DoubleCheck, so every get() builds a fresh
 * interceptor wrapping a new LogPrinter.
 */
package app.di;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggerFactory implements Factory<HttpLoggingInterceptor> {
    private final NetworkModule module;

    public LoggerFactory(NetworkModule module) {
        this.module = module;
    }

    public static LoggerFactory create(NetworkModule module) {
        return new LoggerFactory(module);
    }

    public static HttpLoggingInterceptor provideLogger(NetworkModule instance) {
        return Preconditions.checkNotNull(instance.createLogger(), "Cannot return null from a non-@Nullable @Provides method");
    }


    @Override
    public HttpLoggingInterceptor get() {
        return provideLogger(module);
    }
}
