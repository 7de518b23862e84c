package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggerFactory implements Factory<l.l0.a> {
    private final NetworkModule module;

    public LoggerFactory(NetworkModule module) {
        this.module = module;
    }

    public static LoggerFactory create(NetworkModule module) {
        return new LoggerFactory(module);
    }

    /**
     * A null from createLogger throws here with the message below.
     */
    public static l.l0.a provideLogger(NetworkModule instance) {
        return Preconditions.checkNotNull(instance.createLogger(), "Cannot return null from a non-@Nullable @Provides method");
    }


    @Override
    public l.l0.a get() {
        return provideLogger(module);
    }
}
