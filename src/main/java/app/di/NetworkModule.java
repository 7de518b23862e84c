package app.di;

import android.content.Context;

import j.w.d.i_2;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.api.ApiService;
import k.a.a.n.ApiConverterFactory;

import l.c0;
import l.e0;
import l.g0;
import l.z;

import o.u;

public final class NetworkModule {
    private final long cacheMaxAge;
    private Context context;

    public NetworkModule(Context context) {
        i_2.e(context, "context");
        this.context = context;
        // 240 is handed to createApiService as maxAge and reused there for three builder settings.
        cacheMaxAge = 240L;
    }

    /**
     * Retrofit requires a base URL to end with a slash; keep the trailing slash when changing it.
     */
    public final String getBaseUrl() {
        return "https://service.example/";
    }

    public final l.l0.a createLogger() {
        return new l.l0.a(new LogPrinter());
    }

    /**
     * Adds the device language as Accept-Language and a fixed Content-Type to each request passed
     * through it.
     */
    public final class HeaderInterceptor implements z {
        @Override
        public g0 a(z.a chain) {
            i_2.e(chain, "chain");
            e0.a requestBuilder = chain.i().i();
            // The locale is read on every request, so a language change applies to the next call
            // without rebuilding the client.
            Locale locale = Locale.getDefault();
            i_2.d(locale, "Locale.getDefault()");
            String language = locale.getLanguage();
            i_2.d(language, "Locale.getDefault().language");
            requestBuilder.a("Accept-Language", language);
            requestBuilder.a("Content-Type", "text/html; charset=UTF-8");
            return chain.a(requestBuilder.b());
        }
    }

    public final ApiService createApiService(String baseUrl, long maxAge, l.l0.a logger) {
        i_2.e(baseUrl, "baseUrl");
        i_2.e(logger, "logger");
        c0.a builder = new c0.a();
        long timeout = maxAge;
        TimeUnit tu = TimeUnit.MILLISECONDS;
        builder.K(timeout, tu);
        timeout = maxAge;
        tu = TimeUnit.SECONDS;
        builder.J(timeout, tu);
        timeout = maxAge;
        tu = TimeUnit.SECONDS;
        builder.e(timeout, tu);
        // The cache directory sits under the app cache dir in http-cache; 5242880 is 5 * 1024 *
        // 1024.
        File cacheDir = new File(context.getCacheDir(), "http-cache");
        builder.c(new l.d_2(cacheDir, 5242880L));
        builder.a(new HeaderInterceptor());
        Object service = (new u.b())
                .c(baseUrl)
                .b(new ApiConverterFactory())
                .a(o.z.a.h_2.d())
                .g(builder.b())
                .e().b(ApiService.class);
        i_2.d(service, "Retrofit.Builder().baseU\u2026esAppService::class.java)");
        return (ApiService) service;
    }

    public final long getCacheMaxAge() {
        return cacheMaxAge;
    }
}
