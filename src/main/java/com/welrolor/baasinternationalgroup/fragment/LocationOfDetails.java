/*
 * Shows a fixed address, a styled map with one marker, and a directions button that opens a maps
 * intent. The inflated view is kept in a static field and detached from its old parent before the
 * layout is inflated again. initilizeMap finds the map fragment by id through the activity's
 * framework FragmentManager and requests the map asynchronously. onMapReady then applies the
 * style, marker, zoom controls, camera and button listener, so the button does nothing until the
 * map is ready.
 */
package com.welrolor.baasinternationalgroup.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.welrolor.baasinternationalgroup.R;
import com.welrolor.baasinternationalgroup.activity.MainActivity;

import java.util.Locale;

@SuppressLint("ValidFragment")
public class LocationOfDetails extends Fragment implements OnMapReadyCallback {

    private Context mContext;
    @SuppressLint("StaticFieldLeak")
    private static View view;

    public LocationOfDetails() {
    }

    /**
     * Only stores a context; onCreateView replaces mContext with the host activity.
     */
    public LocationOfDetails(Context context) {

        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();

        // Inflate the layout for this fragment
        if (view != null) {
            // Detaches the view kept from an earlier creation. If inflation then throws
            // InflateException, the empty catch leaves view pointing at that earlier view, which
            // is what gets returned.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        try {
            view = inflater.inflate(R.layout.fragment_location_of_details, container, false);

            ((TextView) view.findViewById(R.id.tv_address)).setText(getString(R.string.riyadh_shipping_company) + "\n" + getString(R.string.omar_ibn_khattab_road) + "\n" + getString(R.string.al_riyadh_saudi_arabia));

        } catch (InflateException e) {

        }

        initilizeMap();

        return view;
    }

    @SuppressLint("ObsoleteSdkInt")
    private void initilizeMap() {

        MapFragment mapFragment = null;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {

            // MapFragment is a framework fragment, so it is looked up in the activity's platform
            // FragmentManager rather than the support one this fragment belongs to.
            mapFragment = (MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.map);
        }

        assert mapFragment != null;
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        LatLng latLng = new LatLng(24.645691, 46.744423);

        try {

            // If the raw style resource is missing, the NotFoundException is ignored and the map
            // keeps its default style.
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mContext, R.raw.style_json));

        } catch (Resources.NotFoundException ignored) {
        }

        googleMap.addMarker(new MarkerOptions().title("Riyadh Dry port").snippet("Riyadh Shipping Company Omar Ibn Khattab Road Al-Riyadh\nSaudi Arabia").position(latLng));
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        // Centers the camera on the marker's position at zoom level 14.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));

        final float latitude = 24.64569F;
        final float longitude = 46.744423F;

        view.findViewById(R.id.bt_direction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a directions URL with daddr=latitude,longitude and a label in
                // parentheses. Locale.ENGLISH keeps "." as the decimal separator, which a locale
                // that uses a decimal comma would otherwise replace.
                String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", latitude, longitude, "Where the party is at");

                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));

                // setClassName sends the intent to the Google Maps app's activity instead of
                // letting the system pick a handler.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        // Assumes the host is MainActivity; shows back navigation with the location title and
        // background each time the fragment comes to the front.
        super.onResume();
        ((MainActivity) getActivity()).showBackNavigation(getString(R.string.location_details_of_port), R.drawable.bg1);
    }
}
