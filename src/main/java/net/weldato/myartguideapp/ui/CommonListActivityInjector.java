/*
 * Assigns the given ApiService directly to CommonListActivity's service field, overwriting any
 * previous value.
 */
package net.weldato.myartguideapp.ui;

import app.api.ApiService;

public final class CommonListActivityInjector {
    public static void injectRepository(CommonListActivity activity, ApiService service) {
        activity.service = service;
    }
}
