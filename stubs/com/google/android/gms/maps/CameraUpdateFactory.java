/* Stand-in for Google Maps' CameraUpdateFactory (see MapFragment). */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {

    /**
     * Unlike the real CameraUpdate, this one exposes its target and zoom as fields.
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static class CameraUpdate {

        public final LatLng target;
        public final float zoom;

        CameraUpdate(LatLng target, float zoom) {
            this.target = target;
            this.zoom = zoom;
        }
    }
}
