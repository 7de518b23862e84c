/*
 * Sets a CommonListTabActivity's service field to the given ApiService, unchecked.
 */
package net.weldato.myartguideapp.ui;

import app.api.ApiService;

public final class CommonListTabActivityInjector {
    public static void injectRepository(CommonListTabActivity activity, ApiService service) {
        activity.service = service;
    }
}
