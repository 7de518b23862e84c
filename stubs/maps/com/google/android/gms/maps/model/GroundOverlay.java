// Stand-in for the Google Maps SDK class, keeping only the members the app calls, for running under Robolectric.
package com.google.android.gms.maps.model;

/**
 * A ground overlay on a map. It copies the options' values when created, so later changes to
 * the options do not affect it.
 */
public final class GroundOverlay {
    private final BitmapDescriptor image;
    private final float anchorU;
    private final float anchorV;
    private final LatLng position;
    private final float width;
    private final float height;
    private final float transparency;

    public GroundOverlay(GroundOverlayOptions options) {
        this.image = options.getImage();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.position = options.getLocation();
        this.width = options.getWidth();
        this.height = options.getHeight();
        this.transparency = options.getTransparency();
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    /** The position given to {@link GroundOverlayOptions#position(LatLng, float, float)}. */
    public LatLng getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getTransparency() {
        return transparency;
    }
}
