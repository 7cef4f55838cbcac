/*
 * Exercises the complaints form, reached as dashboard tile 3, against a local HTTPS mail server
 * that writes each received message to an outbox file. The tests cover a good submission,
 * validation of each field, and a send that fails after the user has left the screen.
 */
package com.welrolor.baasinternationalgroup;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;
import com.sun.net.httpserver.HttpsServer;
import com.welrolor.baasinternationalgroup.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import standin.MailServer;

import static org.junit.Assert.*;

/** Complaints and suggestions, sent to the stand-in of the mail web service. */
public class ComplaintsTest extends AppTest {

    /**
     * Deleted before each test, so its absence proves that no mail was sent.
     */
    private final File outbox = new File("target/outbox.txt");
    private HttpsServer server;
    private MainActivity main;
    private View screen;

    @Before
    public void openForm() throws Exception {
        outbox.delete();
        // Listens on port 443 with the given keystore and password, and writes each message to the
        // outbox path.
        server = MailServer.start(443, "target/standin-keys.p12", "standin", outbox.getPath());
        main = launchMain();
        screen = tapTile(main, 3);
    }

    @After
    public void stopMail() {
        server.stop(0);
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    /**
     * Fills all four fields and taps send in one step, so every call validates the whole form.
     */
    private void fill(String name, String email, String phone, String comments) {
        field(R.id.et_name).setText(name);
        field(R.id.et_email).setText(email);
        field(R.id.et_phone_number).setText(phone);
        field(R.id.et_comments).setText(comments);
        screen.findViewById(R.id.bt_send).performClick();
    }

    private String snackbar() {
        TextView text = main.findViewById(R.id.snackbar_text);
        // Null until a snackbar has been shown.
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void goodFormIsMailedAndCleared() throws Exception {
        fill("Amal", "amal@example.com", "501234567", "The queue at gate 3 is long");
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog must already be showing right after the tap, before the answer
        // arrives.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        waitFor(() -> snackbar() != null);

        String mail = new String(Files.readAllBytes(outbox.toPath()), "UTF-8");
        // The phone number gains the picker's default country code: 501234567 becomes
        // 966501234567.
        assertTrue(mail, mail.contains("From: Amal <amal@example.com>\nPhone: 966501234567\n"));
        assertTrue(mail.contains("The queue at gate 3 is long"));
        assertFalse(progress.isShowing());
        assertEquals("Thank you Amal, your message has been sent.", snackbar());
        // Concatenating both fields gives the empty string only when both were cleared.
        assertEquals("", field(R.id.et_name).getText().toString() + field(R.id.et_comments).getText());
    }

    @Test
    public void eachBadFieldShowsItsErrorAndNothingIsSent() {
        // An empty form sets all four errors at once rather than stopping at the first.
        fill("", "", "", "");
        assertEquals(main.getString(R.string.you_cant_leave_this_empty), field(R.id.et_name).getError().toString());
        assertEquals(main.getString(R.string.enter_valid_mail_id), field(R.id.et_email).getError().toString());
        assertEquals(main.getString(R.string.enter_valid_phone_number), field(R.id.et_phone_number).getError().toString());
        assertEquals(main.getString(R.string.you_cant_leave_this_empty), field(R.id.et_comments).getError().toString());

        // An address without a dotted domain fails, while the name now passes and loses its error.
        fill("Amal", "amal@example", "501234567", "Hello");
        assertEquals(main.getString(R.string.enter_valid_mail_id), field(R.id.et_email).getError().toString());
        assertNull(field(R.id.et_name).getError());

        ((CountryCodePicker) screen.findViewById(R.id.ccp)).setCountryForNameCode("US");
        // Under the US code the same nine digits no longer count as a valid number.
        fill("Amal", "amal@example.com", "501234567", "Hello");
        assertEquals(main.getString(R.string.enter_valid_phone_number), field(R.id.et_phone_number).getError().toString());
        assertNull(field(R.id.et_email).getError());

        // No progress dialog and no outbox file mean that no send was started.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(outbox.exists());
    }

    @Test
    public void failingServiceKeepsTheFields() throws Exception {
        server.stop(0);
        // Takes the connection and answers nothing until closed, so the send fails after the user has left.
        ServerSocket silent = new ServerSocket(443);
        // The send starts while the socket holds the connection, and the user then goes back
        // during it.
        fill("Amal", "amal@example.com", "501234567", "Hello");
        Dialog progress = ShadowDialog.getLatestDialog();
        main.onBackPressed();
        idle(500);
        // Closing the socket makes the pending request fail while the form is no longer shown.
        silent.close();
        // The progress dialog must be dismissed even though its screen is gone.
        waitFor(() -> !progress.isShowing());
        idle(500);
        assertFalse(progress.isShowing());

        // The old view is gone, so the form is opened again and screen is rebound.
        screen = tapTile(main, 3);
        fill("Amal", "amal@example.com", "501234567", "Hello");
        // With nothing listening on 443 now, the send fails; the error snackbar shows and the
        // fields keep their text.
        waitFor(() -> snackbar() != null);
        assertEquals(main.getString(R.string.oops_something_went_wrong), snackbar());
        assertEquals("Amal", field(R.id.et_name).getText().toString());
    }
}
