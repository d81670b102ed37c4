package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play Services' GoogleMap: keeps the markers and the camera position it is
 * given, and draws nothing; the host drags a marker as the user would (dragMarker).
 */
public class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition;
    private OnMarkerDragListener onMarkerDragListener;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.cameraPosition;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        onMarkerDragListener = listener;
    }

    /**
     * The user's gesture on the map: drags the shown marker at this index, if it is draggable, to
     * a new place; the drag listener hears the start, the move and the end.
     */
    public void dragMarker(int index, LatLng to) {
        Marker marker = markers.get(index);
        if (marker.isDraggable()) {
            if (onMarkerDragListener != null) {
                onMarkerDragListener.onMarkerDragStart(marker);
            }
            marker.setPosition(to);
            if (onMarkerDragListener != null) {
                onMarkerDragListener.onMarkerDrag(marker);
                onMarkerDragListener.onMarkerDragEnd(marker);
            }
        }
    }

    /** The markers that the map shows, in the order they were added, as the host sees them. */
    public List<Marker> markers() {
        return markers;
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }
}
