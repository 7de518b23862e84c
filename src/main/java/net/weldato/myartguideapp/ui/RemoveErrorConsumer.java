package net.weldato.myartguideapp.ui;

import io.reactivex.functions.Consumer;

/**
 * Supplying an error consumer keeps remove failures out of RxJava's global handler.
 */
final class RemoveErrorConsumer<T> implements Consumer<Throwable> {
    public static final RemoveErrorConsumer INSTANCE = new RemoveErrorConsumer();

    RemoveErrorConsumer() {
    }

    @Override
    public final void accept(Throwable throwable) {
        p.a.a.b(throwable);
    }
}
