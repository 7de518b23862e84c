// Stand-in for the Google Maps SDK class, keeping only the members the app calls, for running under Robolectric.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A map that draws nothing: it only records the markers, ground overlays, camera position and
 * marker click listener it is given, so tests can inspect them.
 */
public final class GoogleMap {

    /** Called when a marker is tapped. Returning true consumes the tap. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<GroundOverlay> groundOverlays = new ArrayList<>();
    private LatLng cameraTarget;
    private float cameraZoom;
    private OnMarkerClickListener onMarkerClickListener;

    public GoogleMap() {
    }

    /** Removes all markers and ground overlays. The camera and listener are kept. */
    public void clear() {
        markers.clear();
        groundOverlays.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.getTarget();
        cameraZoom = update.getZoom();
    }

    /** Adds a new marker built from the options' current values and returns it. */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Adds a new ground overlay built from the options' current values and returns it. */
    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(options);
        groundOverlays.add(overlay);
        return overlay;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    // ---- For tests ----

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** The ground overlays on the map, in the order they were added. */
    public List<GroundOverlay> getGroundOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(groundOverlays));
    }

    /** The target of the last camera move, or null if the camera was never moved. */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    /** The zoom of the last camera move, or 0 if the camera was never moved. */
    public float getCameraZoom() {
        return cameraZoom;
    }

    /**
     * Acts as a tap on the marker: calls the click listener and returns its answer, or false if
     * no listener is set.
     */
    public boolean clickMarker(Marker marker) {
        OnMarkerClickListener listener = onMarkerClickListener;
        return listener != null && listener.onMarkerClick(marker);
    }
}
