package net.weldato.myartguideapp.ui;

import io.reactivex.functions.Consumer;

/**
 * Supplying an error consumer keeps add failures out of RxJava's global handler.
 */
final class AddErrorConsumer<T> implements Consumer<Throwable> {
    public static final AddErrorConsumer INSTANCE = new AddErrorConsumer();

    AddErrorConsumer() {
    }

    @Override
    public final void accept(Throwable throwable) {
        p.a.a.b(throwable);
    }
}
