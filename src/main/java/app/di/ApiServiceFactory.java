/*
 * Factory for the ApiService. get() pulls the base URL, cache max age and logging interceptor from
 * their providers on each call and passes them to NetworkModule.createApiService.
 * provideApiService throws NullPointerException with the @Provides message when the module returns
 * null. Nothing is cached here; AppComponentImpl wraps this factory in DoubleCheck so the service
 * is built once per component.
 */
package app.di;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.api.ApiService;

public final class ApiServiceFactory implements Factory<ApiService> {
    private final NetworkModule module;
    private final Provider<String> baseUrlProvider;
    private final Provider<Long> cacheMaxAgeProvider;
    private final Provider<HttpLoggingInterceptor> loggerProvider;

    public ApiServiceFactory(NetworkModule module, Provider<String> baseUrlProvider, Provider<Long> cacheMaxAgeProvider, Provider<HttpLoggingInterceptor> loggerProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.cacheMaxAgeProvider = cacheMaxAgeProvider;
        this.loggerProvider = loggerProvider;
    }

    public static ApiServiceFactory create(NetworkModule module, Provider<String> baseUrlProvider, Provider<Long> cacheMaxAgeProvider, Provider<HttpLoggingInterceptor> loggerProvider) {
        return new ApiServiceFactory(module, baseUrlProvider, cacheMaxAgeProvider, loggerProvider);
    }

    public static ApiService provideApiService(NetworkModule instance, String baseUrl, long cacheMaxAge, HttpLoggingInterceptor logger) {
        return Preconditions.checkNotNull(instance.createApiService(baseUrl, cacheMaxAge, logger), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ApiService get() {
        // The Long from cacheMaxAgeProvider is unboxed into a long, which throws
        // NullPointerException if that provider ever yields null.
        return provideApiService(this.module, this.baseUrlProvider.get(), this.cacheMaxAgeProvider.get(), this.loggerProvider.get());
    }
}
