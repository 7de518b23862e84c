/*
 * Supplies the networking pieces. It gives a base URL and a fixed cacheMaxAge of 240, plus an
 * HttpLoggingInterceptor that writes through LogPrinter. createApiService combines them into an
 * OkHttpClient with timeouts, a disk cache under the app cache directory and HeaderInterceptor. It
 * then builds a Retrofit instance with Gson conversion and RxJava2 call adapters that implements
 * ApiService. The constructor rejects a null Context by throwing, and the Context is used only to
 * find the cache directory.
 */
package app.di;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.api.ApiService;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule {
    private final long cacheMaxAge;
    private Context context;

    public NetworkModule(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        cacheMaxAge = 240L;
    }

    /**
     * Retrofit requires a base URL to end with a slash; keep the trailing slash when changing it.
     * The system property api.base.url, when set, points the app at another server.
     */
    public final String getBaseUrl() {
        return System.getProperty("api.base.url", "https://service.example/");
    }

    public final HttpLoggingInterceptor createLogger() {
        return new HttpLoggingInterceptor(new LogPrinter());
    }

    /**
     * Non-static inner class, so each instance holds a reference to its NetworkModule and can only
     * be created from one.
     */
    public final class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Intrinsics.checkNotNullParameter(chain, "chain");
            Request.Builder requestBuilder = chain.request().newBuilder();
            // The locale is read on every request, so a change of default locale applies from the
            // next request; with an English default locale the header value is en.
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            String language = locale.getLanguage();
            Intrinsics.checkNotNullExpressionValue(language, "Locale.getDefault().language");
            // addHeader appends rather than replaces, so a request that already carries either
            // header is sent with both values.
            requestBuilder.addHeader("Accept-Language", language);
            requestBuilder.addHeader("Content-Type", "text/html; charset=UTF-8");
            return chain.proceed(requestBuilder.build());
        }
    }

    public final ApiService createApiService(String baseUrl, long maxAge, HttpLoggingInterceptor logger) {
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(logger, "logger");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.writeTimeout(maxAge, TimeUnit.MILLISECONDS);
        builder.readTimeout(maxAge, TimeUnit.SECONDS);
        builder.connectTimeout(maxAge, TimeUnit.SECONDS);
        File cacheDir = new File(context.getCacheDir(), "http-cache");
        // 5242880 bytes is 5 × 1024 × 1024, a 5 MiB limit for the cache kept in the http-cache
        // subdirectory.
        builder.cache(new Cache(cacheDir, 5242880L));
        builder.addInterceptor(new HeaderInterceptor());
        // create returns a proxy implementing ApiService whose calls go through the client built
        // above.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build().create(ApiService.class);
    }

    public final long getCacheMaxAge() {
        return cacheMaxAge;
    }
}
