// Stand-in for the Google Maps SDK class, keeping only the members the app calls, for running under Robolectric.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * An image for a marker or overlay: either a bitmap or a drawable resource id. Two descriptors
 * are equal when they hold the same bitmap object or the same resource id.
 */
public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The bitmap, or null if this descriptor was made from a resource id. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The drawable resource id, or 0 if this descriptor was made from a bitmap. */
    public int getResourceId() {
        return resourceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BitmapDescriptor)) {
            return false;
        }
        BitmapDescriptor other = (BitmapDescriptor) o;
        return bitmap == other.bitmap && resourceId == other.resourceId;
    }

    @Override
    public int hashCode() {
        return 31 * System.identityHashCode(bitmap) + resourceId;
    }

    @Override
    public String toString() {
        return bitmap != null ? "BitmapDescriptor(bitmap=" + bitmap + ")"
                : "BitmapDescriptor(resourceId=" + resourceId + ")";
    }
}
