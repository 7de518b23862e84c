/*
 * Shared error callback for add-to-agenda requests that logs the failure through Timber and does
 * nothing else.
 */
package net.weldato.myartguideapp.ui;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class AddErrorConsumer<T> implements Consumer<Throwable> {
    public static final AddErrorConsumer INSTANCE = new AddErrorConsumer();

    AddErrorConsumer() {
    }

    @Override
    public final void accept(Throwable throwable) {
        Timber.e(throwable);
    }
}
