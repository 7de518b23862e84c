// Stand-in for the Google Maps SDK class, keeping only the members the app calls, for running under Robolectric.
package com.google.android.gms.maps;

/** Told when a map is ready to use. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
