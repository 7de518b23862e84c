// Stand-in for the Google Maps SDK class, keeping only the members the app calls, for running under Robolectric.
package com.google.android.gms.maps.model;

/** Settings for a new ground overlay: an image laid flat on the map. */
public final class GroundOverlayOptions {
    private BitmapDescriptor image;
    private float anchorU = 0.5f;
    private float anchorV = 0.5f;
    private LatLng location;
    private float width;
    private float height;
    private float transparency;

    public GroundOverlayOptions() {
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    /** The point of the image, as fractions of its width (u) and height (v), placed at the location. */
    public GroundOverlayOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    /** Where the anchor goes, and the image size in meters. */
    public GroundOverlayOptions position(LatLng location, float width, float height) {
        this.location = location;
        this.width = width;
        this.height = height;
        return this;
    }

    /** 0 is opaque, 1 is fully transparent. */
    public GroundOverlayOptions transparency(float transparency) {
        this.transparency = transparency;
        return this;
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

    /** The position given to {@link #position(LatLng, float, float)}. */
    public LatLng getLocation() {
        return location;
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
