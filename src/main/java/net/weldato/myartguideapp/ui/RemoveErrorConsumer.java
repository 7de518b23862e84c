/*
 * Shared error callback for remove-from-agenda requests; it logs the throwable with Timber and
 * does nothing else.
 */
package net.weldato.myartguideapp.ui;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class RemoveErrorConsumer<T> implements Consumer<Throwable> {
    public static final RemoveErrorConsumer INSTANCE = new RemoveErrorConsumer();

    RemoveErrorConsumer() {
    }

    @Override
    public final void accept(Throwable throwable) {
        Timber.e(throwable);
    }
}
