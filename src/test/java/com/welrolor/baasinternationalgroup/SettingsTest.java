/*
 * Tests the language menu, the login that guards the settings screen, and the API settings that
 * screen edits. signIn and openSettings are shared with ContainerTrackingTest, which uses them to
 * point the app at its own API before a search.
 */
package com.welrolor.baasinternationalgroup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welrolor.baasinternationalgroup.activity.LoginActivity;
import com.welrolor.baasinternationalgroup.activity.MainActivity;
import com.welrolor.baasinternationalgroup.activity.SettingsActivity;
import com.welrolor.baasinternationalgroup.utils.room.AppDatabase;
import com.welrolor.baasinternationalgroup.utils.room.Entity.SettingsEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Language, settings login and API settings. */
public class SettingsTest extends AppTest {

    @Test
    public void languageDialogRestartsInArabic() {
        MainActivity main = launchMain();
        shadowOf(main).clickMenuItem(R.id.it_change_language);
        idle(100);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());

        shadowOf(main).clickMenuItem(R.id.it_change_language);
        idle(100);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        RadioGroup group = dialog.findViewById(R.id.rg_language);
        assertEquals("English", ((TextView) group.getChildAt(0)).getText().toString());
        // The second radio button picks Arabic; confirming stores "ar" under "language" and
        // finishes MainActivity, which starts a fresh one.
        group.getChildAt(1).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);

        assertTrue(main.isFinishing());
        assertEquals("ar", main.getSharedPreferences(MainActivity.PREF_NAME, Context.MODE_PRIVATE).getString("language", null));
        MainActivity arabic = next(main, MainActivity.class);
        idle(500);
        RecyclerView grid = arabic.findViewById(R.id.dashboard_recycler_view);
        // The new activity reads the stored language, so both the first tile title and the
        // activity title come back in Arabic.
        assertEquals("تتبع الحاويات", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("ميناء بيج الجاف", arabic.getTitle().toString());
    }

    /**
     * Fills both fields, taps sign in and returns the SettingsActivity that the login started, and
     * fails if it started anything else.
     */
    static SettingsActivity signIn(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.ed_email_login)).setText(user);
        ((EditText) login.findViewById(R.id.ed_pass_login)).setText(password);
        login.findViewById(R.id.btn_signin).performClick();
        return next(login, SettingsActivity.class);
    }

    static SettingsActivity openSettings(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.it_settings);
        // Signs in with the accepted credentials, so callers land on SettingsActivity directly.
        return signIn(next(main, LoginActivity.class), "apiuser", "apiuser");
    }

    @Test
    public void loginChecksEachFieldThenOpensSettings() {
        MainActivity main = launchMain();
        shadowOf(main).clickMenuItem(R.id.it_settings);
        LoginActivity login = next(main, LoginActivity.class);
        EditText user = login.findViewById(R.id.ed_email_login);
        EditText password = login.findViewById(R.id.ed_pass_login);

        // The user name is reported first; the password error appears once a user name is given.
        login.findViewById(R.id.btn_signin).performClick();
        assertEquals("Enter user name", user.getError().toString());
        user.setText("apiuser");
        login.findViewById(R.id.btn_signin).performClick();
        assertEquals("Enter password", password.getError().toString());
        // The password comparison is case sensitive: the upper-case form is refused with a toast
        // and nothing is started.
        password.setText("APIUSER");
        login.findViewById(R.id.btn_signin).performClick();
        assertEquals("Invalid credential", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The failed attempts started nothing, so next() inside signIn finds the settings
        // activity.
        signIn(login, "apiuser", "apiuser");
        assertTrue(login.isFinishing());
        // A successful sign-in finishes the login and stores the user row with uid 2332.
        assertEquals(2332, AppDatabase.getAppDatabase(login).getUserDao().getCurrentUser().getUid());
    }

    @Test
    public void settingsSaveResetAndLogout() {
        SettingsActivity settings = openSettings(launchMain());
        EditText base = settings.findViewById(R.id.ed_base_url);
        EditText user = settings.findViewById(R.id.ed_api_user_name);
        EditText password = settings.findViewById(R.id.ed_api_password);
        // Settings open with a default base address when none has been saved.
        assertEquals("203.0.113.14", base.getText().toString());

        // Each empty field is caught in turn, first the base, then the user name, then the
        // password, each with its own error text.
        base.setText("");
        settings.findViewById(R.id.btn_save).performClick();
        assertEquals("Enter valid api base", base.getError().toString());
        base.setText("127.0.0.1");
        user.setText("");
        settings.findViewById(R.id.btn_save).performClick();
        assertEquals("Enter user name", user.getError().toString());
        user.setText("tracker");
        password.setText("");
        settings.findViewById(R.id.btn_save).performClick();
        assertEquals("Enter password", password.getError().toString());
        password.setText("secret");
        settings.findViewById(R.id.btn_save).performClick();
        SettingsEntity stored = AppDatabase.getAppDatabase(settings).getSettingsDao().getCurrentSettings();
        // A valid save stores a row with sid 1111 that holds the three values.
        assertEquals(1111, stored.getSid());
        assertEquals("127.0.0.1 tracker secret", stored.getApiBasePoint() + " " + stored.getApiUserName() + " " + stored.getApiPassword());

        // Reset puts the default base back both in the field and in the stored row.
        settings.findViewById(R.id.btn_reset).performClick();
        assertEquals("203.0.113.14", base.getText().toString());
        assertEquals("203.0.113.14", AppDatabase.getAppDatabase(settings).getSettingsDao().getCurrentSettings().getApiBasePoint());

        // Logout asks for confirmation, and accepting clears both tables.
        settings.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertNull(AppDatabase.getAppDatabase(settings).getUserDao().getCurrentUser());
        assertNull(AppDatabase.getAppDatabase(settings).getSettingsDao().getCurrentSettings());
        // peek leaves the intent queued, so next() below can still open it; the flags start the
        // login in a new task over a cleared one.
        Intent intent = shadowOf(settings).peekNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());

        SettingsActivity again = signIn(next(settings, LoginActivity.class), "apiuser", "apiuser");
        // With the settings row deleted, the next sign-in shows the default base again.
        assertEquals("203.0.113.14", ((EditText) again.findViewById(R.id.ed_base_url)).getText().toString());
    }
}
