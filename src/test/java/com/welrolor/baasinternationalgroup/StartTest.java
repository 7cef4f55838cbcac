/*
 * Robolectric tests of app start-up: the splash screen opening MainActivity once after about two
 * seconds, its wait for a network when offline, the four-tile dashboard and the screens it opens,
 * those screens surviving recreation, and the alert shown when the network drops. setOnline fakes
 * connectivity for all of them, and the state it sets lasts for the rest of the test, so a test
 * that must start offline calls it before building the activity. idle, launchMain, current and
 * tapTile come from AppTest.
 */
package com.welrolor.baasinternationalgroup;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolor.baasinternationalgroup.activity.MainActivity;
import com.welrolor.baasinternationalgroup.activity.SplashScreen;
import com.welrolor.baasinternationalgroup.fragment.ComplaintAndSuggestions;
import com.welrolor.baasinternationalgroup.fragment.ContainerTracking;
import com.welrolor.baasinternationalgroup.fragment.Dashboard;
import com.welrolor.baasinternationalgroup.fragment.LocationOfDetails;
import com.welrolor.baasinternationalgroup.fragment.NewsFeedFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Start, dashboard and the offline alert. */
public class StartTest extends AppTest {

    /**
     * Installs a WiFi network whose state is CONNECTED or DISCONNECTED, marked available and
     * connected only when online is true.
     */
    static void setOnline(boolean online) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, online));
        // The broadcast reaches receivers registered for connectivity changes; without it, only
        // code that queries the ConnectivityManager itself would see the new state.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void onlineSplashOpensMainAfterTwoSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Nothing may start by 1500 ms, yet something must by 2100 ms, so the launch has to fall
        // between those two points.
        idle(1500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(600);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensMainOnceAndNotAfterBack() {
        SplashScreen left = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Leaving the splash before its delay ends must cancel the pending start.
        left.onBackPressed();
        idle(2100);
        assertNull(shadowOf(left).getNextStartedActivity());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Going offline and then online again sends two broadcasts. getNextStartedActivity removes
        // each intent it returns, so the null that follows proves MainActivity started only once.
        setOnline(false);
        setOnline(true);
        idle(2100);
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineSplashWaitsForTheNetwork() {
        // Goes offline before the activity is built, so the splash finds no network when it is
        // created.
        setOnline(false);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle(500);
        assertEquals("Sorry! your not connected to internet",
                ((TextView) splash.findViewById(R.id.snackbar_text)).getText().toString());
        // Staying offline for 3.5 s must not start MainActivity, so the splash has no timeout.
        idle(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        setOnline(true);
        // The two-second delay is counted from the reconnect, not from creation.
        idle(2100);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dashboardTilesPushTheirScreens() {
        MainActivity main = launchMain();
        idle(500);
        RecyclerView grid = main.findViewById(R.id.dashboard_recycler_view);
        // The grid has two columns, and all four tiles must be laid out as children.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getChildCount());

        String[] titles = {main.getString(R.string.container_tracking), main.getString(R.string.location_details_of_port),
                main.getString(R.string.news_updates), main.getString(R.string.complaints_and_suggestions)};
        // The first tile's screen is titled with the search string, while the others keep their
        // tile title.
        String[] screenTitles = {main.getString(R.string.search), titles[1], titles[2], titles[3]};
        for (int i = 0; i < 4; i++) {
            View tile = grid.getChildAt(i);
            assertEquals(titles[i], ((TextView) tile.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(64, ((ImageView) tile.findViewById(R.id.iv_icon)).getDrawable().getIntrinsicWidth());

            tile.performClick();
            idle(300);
            assertTrue(SCREENS[i].isInstance(current(main)));
            assertEquals(screenTitles[i], main.getTitle().toString());
            assertTrue((main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

            // Tiles 0 and 2 go back with the back button, and tiles 1 and 3 use the up (home)
            // item, so both ways back are covered.
            if (i % 2 == 0) {
                main.onBackPressed();
            } else {
                shadowOf(main).clickMenuItem(android.R.id.home);
            }
            idle(300);
            assertTrue(current(main) instanceof Dashboard);
            assertEquals(main.getString(R.string.app_name), main.getTitle().toString());
            assertEquals(0, main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
            // The grid is looked up again after returning, because the dashboard's views may have
            // been rebuilt and the old reference could be detached.
            grid = main.findViewById(R.id.dashboard_recycler_view);
        }
    }

    /**
     * The order must match the tile order in titles, since index i pairs a tile with its expected
     * screen.
     */
    private static final Class<?>[] SCREENS = {ContainerTracking.class, LocationOfDetails.class, NewsFeedFragment.class,
            ComplaintAndSuggestions.class};

    @Test
    public void eachScreenSurvivesRecreation() {
        for (int i = 0; i < 4; i++) {
            // Each tile gets a fresh activity, so state from one iteration cannot leak into the
            // next.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            tapTile(controller.get(), i);
            // Recreation saves and restores instance state; the restored screen must be the same
            // class and must have a view.
            controller.recreate();
            idle(300);
            assertTrue(SCREENS[i].isInstance(current(controller.get())));
            assertNotNull(current(controller.get()).getView());
            controller.get().onBackPressed();
            idle(300);
            // After going back, tapping the same tile again must still open its screen on the
            // recreated activity.
            tapTile(controller.get(), i);
            assertTrue(SCREENS[i].isInstance(current(controller.get())));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void lostNetworkShowsTheAlert() {
        MainActivity main = launchMain();
        // Going offline after MainActivity is running must raise a dialog titled with the alert
        // string.
        setOnline(false);
        idle(100);
        assertEquals(main.getString(R.string.alert),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
    }
}
