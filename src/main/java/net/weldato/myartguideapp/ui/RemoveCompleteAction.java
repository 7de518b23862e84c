/*
 * Shared completion callback for remove-from-agenda requests; a successful removal triggers
 * nothing else.
 */
package net.weldato.myartguideapp.ui;

import io.reactivex.functions.Action;

final class RemoveCompleteAction implements Action {
    public static final RemoveCompleteAction INSTANCE = new RemoveCompleteAction();

    RemoveCompleteAction() {
    }

    @Override
    public final void run() {
    }
}
