/*
 * Shared completion callback for add-to-agenda requests that does nothing on success.
 */
package net.weldato.myartguideapp.ui;

import io.reactivex.functions.Action;

final class AddCompleteAction implements Action {
    public static final AddCompleteAction INSTANCE = new AddCompleteAction();

    AddCompleteAction() {
    }

    @Override
    public final void run() {
    }
}
