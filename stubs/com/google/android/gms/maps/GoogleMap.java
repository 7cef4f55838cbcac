/* Stand-in for Google Maps' GoogleMap (see MapFragment): it keeps what it is given. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public MapStyleOptions style;
    public final List<MarkerOptions> markers = new ArrayList<>();
    public CameraUpdateFactory.CameraUpdate camera;
    private final UiSettings uiSettings = new UiSettings();

    /**
     * Returns true without parsing, unlike the real map, which returns false for a style it cannot
     * parse.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        return true;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdateFactory.CameraUpdate update) {
        camera = update;
    }

    public static class UiSettings {

        public boolean zoomControlsEnabled;

        public void setZoomControlsEnabled(boolean enabled) {
            zoomControlsEnabled = enabled;
        }
    }
}
