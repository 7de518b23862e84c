/*
 * Logger for OkHttp's HttpLoggingInterceptor that forwards each message line to Timber at debug
 * level.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

public final class LogPrinter implements HttpLoggingInterceptor.Logger {
    LogPrinter() {
    }

    @Override
    public void log(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Timber.d(message);
    }
}
