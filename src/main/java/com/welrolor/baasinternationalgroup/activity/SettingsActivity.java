/*
 * Edits the stored API base, user name and password, and offers logout. onCreate loads the current
 * settings row and fills the fields, or restores the defaults when there is none. The Save, Reset
 * and Logout buttons all route through one click handler. Save and Reset both call
 * deleteAllSettings before inserting a new entity with sid 1111.
 */
package com.welrolor.baasinternationalgroup.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welrolor.baasinternationalgroup.R;
import com.welrolor.baasinternationalgroup.utils.room.AppDatabase;
import com.welrolor.baasinternationalgroup.utils.room.Dao.SettingsDao;
import com.welrolor.baasinternationalgroup.utils.room.Dao.UserDao;
import com.welrolor.baasinternationalgroup.utils.room.Entity.SettingsEntity;

import java.util.Objects;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText ed_base_url,ed_api_user_name,ed_api_password;
    private SettingsDao settingsDao;
    /**
     * Holds the row shown in the fields; saveChanges and resetValues replace it with the entity
     * they insert.
     */
    private SettingsEntity settingsEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        settingsDao = AppDatabase.getAppDatabase(this).getSettingsDao();
        // setSettingsValues reads from this entity; when Logout has deleted the row, the
        // defaults are restored first.
        settingsEntity=settingsDao.getCurrentSettings();

        // Views must be bound before either branch, because both resetValues and setSettingsValues
        // write into the text fields.
        initiateView();
        if (settingsEntity == null) {
            resetValues();
        } else {
            setSettingsValues();
        }
    }

    private void initiateView() {

        ed_base_url=findViewById(R.id.ed_base_url);
        ed_api_user_name=findViewById(R.id.ed_api_user_name);
        ed_api_password=findViewById(R.id.ed_api_password);

        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.btn_reset).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

    }

    private void setSettingsValues() {
        // Clearing errors first removes messages left by a failed save once Reset refills the
        // fields.
        ed_base_url.setError(null);
        ed_api_user_name.setError(null);
        ed_api_password.setError(null);

        ed_base_url.setText(settingsEntity.getApiBasePoint());
        ed_api_user_name.setText(settingsEntity.getApiUserName());
        ed_api_password.setText(settingsEntity.getApiPassword());

        ed_base_url.clearFocus();
        ed_api_user_name.clearFocus();
        ed_api_password.clearFocus();

    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id to the three buttons registered in initiateView; any other id does
        // nothing.
        switch (v.getId())
        {
            case R.id.btn_logout:
                callLogout();
                break;
            case R.id.btn_reset:
                resetValues();
                break;
            case R.id.btn_save:
                saveChanges();
                break;
        }

    }

    private void saveChanges() {

        String baseUrl=ed_base_url.getText().toString();
        String user_name=ed_api_user_name.getText().toString();
        String password=ed_api_password.getText().toString();

        // Comparing with an empty string only tests for emptiness, so a field holding just spaces
        // passes. The first empty field, in order, gets the error and nothing is saved.
        if(baseUrl.equalsIgnoreCase(""))
        {
            ed_base_url.setError("Enter valid api base");
        }else if(user_name.equalsIgnoreCase(""))
        {
            ed_api_user_name.setError("Enter user name");
        }else if(password.equalsIgnoreCase(""))
        {
            ed_api_password.setError("Enter password");
        }else {

            // The old settings are deleted before the new entity is inserted with the same sid
            // 1111.
            settingsDao.deleteAllSettings();

            settingsEntity=new SettingsEntity();
            settingsEntity.setSid(1111);
            settingsEntity.setApiBasePoint(baseUrl);
            settingsEntity.setApiUserName(user_name);
            settingsEntity.setApiPassword(password);

            settingsDao.insertSettings(settingsEntity);

            Toast.makeText(this, "Settings changed successfully", Toast.LENGTH_SHORT).show();
        }

    }

    private void resetValues() {

        // Writes the same fixed defaults that MainActivity stores at startup, then shows them.
        // This also runs from onCreate when no row was found, so that case ends with the "Settings
        // reset" toast.
        settingsDao.deleteAllSettings();
        settingsEntity=new SettingsEntity();

        settingsEntity.setSid(1111);
        settingsEntity.setApiBasePoint("203.0.113.14");
        settingsEntity.setApiUserName("apiuser");
        settingsEntity.setApiPassword("API_PASSWORD_PLACEHOLDER");

        settingsDao.insertSettings(settingsEntity);
        setSettingsValues();

        Toast.makeText(this, "Settings reset", Toast.LENGTH_SHORT).show();

    }

    private void callLogout() {
        // Nothing is removed until the user confirms; Cancel passes a null listener, which only
        // closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Logout")
                .setMessage("Are you sure want to logout?")
                .setPositiveButton("Logout", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        UserDao userDao = AppDatabase.getAppDatabase(SettingsActivity.this).getUserDao();
                        userDao.deleteAll();

                        // Both the user rows and the settings rows are deleted. The next time
                        // SettingsActivity opens after a login, it finds no row and restores the
                        // defaults.
                        settingsDao.deleteAllSettings();

                        Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
                        // setFlags replaces the flags added before it, leaving NEW_TASK with
                        // CLEAR_TASK. LoginActivity therefore starts in a new task with the
                        // existing activities cleared, so back cannot return to MainActivity or
                        // this screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();

                    }
                })
                .setNegativeButton("cancel", null).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow acts as the system back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
