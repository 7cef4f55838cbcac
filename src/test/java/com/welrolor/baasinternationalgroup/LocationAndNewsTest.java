/*
 * Tests the location screen, tile 1, with its address, map marker and directions button, and the
 * news list, tile 2, with its images and the full-screen view of a tapped item.
 */
package com.welrolor.baasinternationalgroup;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.welrolor.baasinternationalgroup.activity.FullScreenViewActivity;
import com.welrolor.baasinternationalgroup.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The port's location and the news. */
public class LocationAndNewsTest extends AppTest {

    @Test
    public void locationShowsAddressMarkerAndDirections() {
        MainActivity main = launchMain();
        // Two visits check that the screen and its map are set up again after going back.
        for (int visit = 0; visit < 2; visit++) {
            View screen = tapTile(main, 1);
            assertEquals("Riyadh Shipping Company\nOmar Ibn Khattab Road\nAl-Riyadh, Saudi Arabia",
                    ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
            // One-element array so that the callback lambda can hand the map out; the read on the
            // next lines expects the callback to have run already.
            GoogleMap[] map = new GoogleMap[1];
            ((MapFragment) main.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap -> map[0] = googleMap);
            MarkerOptions marker = map[0].markers.get(0);
            assertEquals("Riyadh Dry port", marker.title);
            assertEquals(24.645691, marker.position.latitude, 1e-9);
            assertEquals(46.744423, map[0].camera.target.longitude, 1e-9);

            screen.findViewById(R.id.bt_direction).performClick();
            // Directions launch an ACTION_VIEW intent aimed at the maps app's package.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("com.google.android.apps.maps", intent.getComponent().getPackageName());
            main.onBackPressed();
            idle(300);
        }
    }

    @Test
    public void newsListOpensTheTappedItem() throws Exception {
        MainActivity main = launchMain();
        RecyclerView list = tapTile(main, 2).findViewById(R.id.news_recycler_view);
        String[] titles = main.getResources().getStringArray(R.array.news_titles);
        // The expected image width is a quarter of the screen width, so 1080 pixels gives 270.
        int side = main.getResources().getDisplayMetrics().widthPixels / 4;
        assertEquals(titles.length, list.getAdapter().getItemCount());
        ImageView image = list.getChildAt(0).findViewById(R.id.image);
        // Images load asynchronously, so the test waits until the first one is drawn at that
        // width.
        waitFor(() -> image.getDrawable().getIntrinsicWidth() == side);
        assertEquals(side, image.getDrawable().getIntrinsicWidth());
        assertEquals(titles[0], ((TextView) list.getChildAt(0).findViewById(R.id.tv_descp)).getText().toString());

        list.getChildAt(1).performClick();
        FullScreenViewActivity full = next(main, FullScreenViewActivity.class);
        // The second item's image is passed on as a drawable id, not a link.
        assertEquals(R.drawable.news2, full.getIntent().getIntExtra("image_link", 0));
        assertEquals(titles[1], ((TextView) full.findViewById(R.id.tv_decrp)).getText().toString());
        assertNotNull(((ImageView) full.findViewById(R.id.tv_image_view)).getDrawable());
    }
}
