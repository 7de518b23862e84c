// Stand-in for the Google Maps SDK class, keeping only the members the app calls, for running under Robolectric.
package com.google.android.gms.maps.model;

/**
 * A ground overlay on a map, made from the options it was added with.
 */
public final class GroundOverlay {
    private final GroundOverlayOptions options;

    public GroundOverlay(GroundOverlayOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getLocation();
    }

    public float getTransparency() {
        return options.getTransparency();
    }
}
