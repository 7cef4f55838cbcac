/*
 * Tests container tracking, dashboard tile 0, against a local HTTP query API on port 9080 that
 * accepts one user name and password and answers from a units table file. Before each test,
 * openTracking saves the API settings through the login and settings screens and then opens the
 * tile. search waits until the card shows the searched number or a toast appears.
 */
package com.welrolor.baasinternationalgroup;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welrolor.baasinternationalgroup.activity.MainActivity;
import com.welrolor.baasinternationalgroup.activity.SettingsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.QueryApiServer;

import static org.junit.Assert.*;

/** Container tracking against the stand-in of the terminal's query API. */
public class ContainerTrackingTest extends AppTest {

    /**
     * Shared by all tests in the class: started once before them and stopped after them.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startQueryApi() throws Exception {
        server = QueryApiServer.start(9080, "tracker", "secret", "stubs/standin/units.tsv");
    }

    @AfterClass
    public static void stopQueryApi() {
        server.stop(0);
    }

    /** Points the app's settings at the stand-in, then opens the container tracking tile. */
    private static View openTracking(MainActivity main, String password) {
        SettingsActivity settings = SettingsTest.openSettings(main);
        ((EditText) settings.findViewById(R.id.ed_base_url)).setText("127.0.0.1");
        ((EditText) settings.findViewById(R.id.ed_api_user_name)).setText("tracker");
        ((EditText) settings.findViewById(R.id.ed_api_password)).setText(password);
        // Saves the host and credentials that the searches below go through, so a wrong password
        // here makes the queries fail.
        settings.findViewById(R.id.btn_save).performClick();
        return tapTile(main, 0);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void search(View screen, String number) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.et_container_number)).setText(number);
        // Reset first so that the wait below reacts only to toasts from this search.
        ShadowToast.reset();
        screen.findViewById(R.id.bt_search).performClick();
        // Stops waiting on either outcome: the card showing the number, or any toast.
        waitFor(() -> text(screen, R.id.tv_container_number).equals(number) || ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void searchFillsTheCardFromTheFirstRow() throws Exception {
        MainActivity main = launchMain();
        View screen = openTracking(main, "secret");
        TextInputLayout layout = screen.findViewById(R.id.tl_edit);

        screen.findViewById(R.id.bt_search).performClick();
        // Searching with an empty field puts the error on the TextInputLayout, not on the
        // EditText.
        assertEquals(main.getString(R.string.you_cant_leave_this_empty), layout.getError().toString());

        // While offline, a search started from the keyboard's search action shows an alert dialog
        // instead of sending a request.
        StartTest.setOnline(false);
        idle(100);
        ((EditText) screen.findViewById(R.id.et_container_number)).setText("MSCU1000001");
        ((EditText) screen.findViewById(R.id.et_container_number)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(main.getString(R.string.alert),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
        StartTest.setOnline(true);

        search(screen, "MSCU7000007");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_card_view).getVisibility());
        // The card's fields are joined in this order: number, type, status, location, category,
        // freight kind, weight in kg, line operator.
        assertEquals("MSCU7000007 40DV Auction Yard WH3.01 Import Full 23000 MSC",
                String.join(" ", text(screen, R.id.tv_container_number), text(screen, R.id.tv_container_type),
                        text(screen, R.id.tv_current_status), text(screen, R.id.tv_current_location),
                        text(screen, R.id.tv_category), text(screen, R.id.tv_freight_kind),
                        text(screen, R.id.tv_weight_kg), text(screen, R.id.tv_line_operator)));

        search(screen, "XXXU0000000");
        // An unknown number hides the card with INVISIBLE, which keeps its space, and flags the
        // input.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.container_card_view).getVisibility());
        assertEquals(main.getString(R.string.please_enter_valid_container_number),
                ((EditText) screen.findViewById(R.id.et_container_number)).getError().toString());

        search(screen, "MSCU1000001");
        screen.findViewById(R.id.bt_clear).performClick();
        assertEquals("", text(screen, R.id.et_container_number) + text(screen, R.id.tv_current_status));
        // Clear empties the input and the status, and removes the response block with GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_response).getVisibility());
    }

    @Test
    public void statusIsWorkedOutFromStateAndSlot() throws Exception {
        View screen = openTracking(launchMain(), "secret");
        // Each container in the units file has a state and a slot that the app turns into the
        // paired status text.
        String[][] cases = {{"MSCU1000001", "Storage Area"}, {"MAEU2000002", "Loaded on Rail"},
                {"CMAU3000003", "Container on Delivery Truck"}, {"HLXU4000004", "Delivered to Shipper"},
                {"OOLU5000005", "Empty Container on Truck"}, {"EGLV6000006", "Truck in to Collect Delivery"},
                {"TGHU8000008", "Inbound"}, {"TCLU9000009", "Inspection Area"}};
        for (String[] c : cases) {
            search(screen, c[0]);
            // The container number is the failure message, so it names the case that broke.
            assertEquals(c[0], c[1], text(screen, R.id.tv_current_status));
        }
    }

    @Test
    public void rejectedCredentialsShowTheErrorAndClear() throws Exception {
        MainActivity main = launchMain();
        // A wrong password in the saved settings makes the API reject the query.
        View screen = openTracking(main, "wrong");
        search(screen, "MSCU1000001");
        assertTrue(ShadowToast.showedToast(main.getString(R.string.oops_something_went_wrong)));
        // After the rejection the input is emptied and the card stays hidden.
        assertEquals("", text(screen, R.id.et_container_number));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.container_card_view).getVisibility());
    }
}
