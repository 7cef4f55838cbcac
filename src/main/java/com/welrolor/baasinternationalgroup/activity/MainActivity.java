/*
 * Hosts the Dashboard fragment and the toolbar actions: language switching, opening the login
 * screen for settings, and back navigation. On creation it opens the SharedPreferences file that
 * holds the chosen language. It also writes the default API settings through the Room SettingsDao.
 * showBackNavigation and hideBackNavigation swap the background image, title and up arrow
 * together. Connectivity changes arrive through the listener registered with AppController in
 * onResume, and a lost connection brings up an alert dialog.
 */
package com.welrolor.baasinternationalgroup.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.welrolor.baasinternationalgroup.R;
import com.welrolor.baasinternationalgroup.app.AppController;
import com.welrolor.baasinternationalgroup.fragment.Dashboard;
import com.welrolor.baasinternationalgroup.utils.ConnectivityReceiver;
import com.welrolor.baasinternationalgroup.utils.room.AppDatabase;
import com.welrolor.baasinternationalgroup.utils.room.Dao.SettingsDao;
import com.welrolor.baasinternationalgroup.utils.room.Entity.SettingsEntity;

import java.util.Locale;

public class MainActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private ImageView imageView;

    public static final String PREF_NAME="ProjectBIG";
    int PRIVATE_MODE=Context.MODE_PRIVATE;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Preference key under which changeLanguage stores the chosen language code, "en" or "ar".
     */
    private static final String KEY_LANGUAGE = "language";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pref = getSharedPreferences(PREF_NAME,PRIVATE_MODE);

        setContentView(R.layout.activity_main);

        imageView=findViewById(R.id.iv_background);
        // The Dashboard is added only when there is no saved state. After a rotation the fragment
        // manager restores the earlier fragment, and adding another would stack a second copy.
        if(savedInstanceState==null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new Dashboard(this)).commit();
        }

        setSettings();
    }

    private void setSettings()
    {
        // Runs on every creation and writes an entity with the fixed sid 1111 and the default API
        // values, without reading the current row first. What happens to a row already saved from
        // SettingsActivity is decided by the DAO's insert.
        SettingsDao settingsDao = AppDatabase.getAppDatabase(this).getSettingsDao();
        SettingsEntity settingsEntity =new SettingsEntity();

        settingsEntity.setSid(1111);
        settingsEntity.setApiBasePoint("203.0.113.14");
        settingsEntity.setApiUserName("apiuser");
        settingsEntity.setApiPassword("API_PASSWORD_PLACEHOLDER");

        settingsDao.insertSettings(settingsEntity);

    }

    /**
     * Loads the background drawable into the shared background view and shows the up arrow with
     * the given title. hideBackNavigation reverses this, using the app name as the title.
     */
    public void showBackNavigation(String title,int background) {
        Glide.with(this).load(background).into(imageView);
        setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void hideBackNavigation(int background) {
        Glide.with(this).load(background).into(imageView);
        setTitle(R.string.app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        getFragmentManager().popBackStack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu options from the XML
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==R.id.it_change_language)
        {

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_view, null);

            RadioGroup rg_language =view.findViewById(R.id.rg_language);
            final RadioButton rb_english=view.findViewById(R.id.rb_english);
            final RadioButton rb_arabic=view.findViewById(R.id.rb_arabic);

            // A one-element array lets the anonymous listener and the lambda both write the chosen
            // code, because captured locals must be effectively final.
            final String[] setlanguage = {""};
            String language = pref.getString(KEY_LANGUAGE, "en");

            rg_language.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // find which radio button is selected
                    if (group.indexOfChild(group.findViewById(checkedId)) == 0) {
                        setlanguage[0] = "en";


                    } else if (group.indexOfChild(group.findViewById(checkedId)) == 1) {
                        setlanguage[0] = "ar";
                    }
                }

            });

            builder.setView(view);

            builder.setTitle(R.string.select_language)
                    .setIcon(R.mipmap.ic_change_language)
                    .setPositiveButton(R.string.change, (dialog, id1) -> {

                        // The checked state is read again on confirmation, so the result holds
                        // even when no change event fired. If neither button is checked, the array
                        // keeps its initial value and that value is passed on.
                        if (rb_english.isChecked()) {
                            setlanguage[0] = "en";
                        } else if (rb_arabic.isChecked()) {
                            setlanguage[0] = "ar";
                        }

                        changeLanguage(setlanguage[0]);
                        dialog.dismiss();


                    }).setNegativeButton(R.string.cancel, (dialog, id12) -> {
                // User cancelled the dialog
                dialog.dismiss();
            });

            builder.create().show();

            return true;
        } else if (id == android.R.id.home) {

            // Pops one framework back-stack entry when there is one; otherwise it hands the press
            // to the activity's default back handling. This branch then falls through to the super
            // call at the end.
            FragmentManager fm = getFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                Log.i("MainActivity", "popping backstack");
                fm.popBackStack();
            } else {
                Log.i("MainActivity", "nothing on backstack, calling super");
                super.onBackPressed();
            }

        }

        else  if(id==R.id.it_settings)
        {
            // Settings are reached only through the login screen.
            startLoginActivity();
        }

        return super.onOptionsItemSelected(item);
    }

    private void startLoginActivity() {
        Intent intent=new Intent(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    private void initUI() {

    }



    /**
     * Applies the language code to the resources' configuration, then stores it in preferences
     * under KEY_LANGUAGE. Finally it relaunches the activity with its own intent, so every view is
     * inflated again with the new locale's strings.
     */
    @SuppressLint("CommitPrefEdits")
    public void changeLanguage(String setlanguage)  {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        Locale locale = new Locale(setlanguage);
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, displayMetrics);

        // save data to shared preference
        editor = pref.edit();
        editor.putString(KEY_LANGUAGE, setlanguage);
        // commit writes synchronously, so the value is stored before the activity is finished and
        // restarted.
        editor.commit();
        Intent i = getIntent();
        // finish followed by startActivity with the same intent creates a fresh instance. That
        // instance has no saved state, so onCreate adds a new Dashboard.
        finish();
        startActivity(i);
    }


    /**
     * The legacy pair reads or writes the single locale field. The annotated pair uses the locale
     * list available from Nougat, where the first entry is the primary locale.
     */
    public Locale getSystemLocaleLegacy(Configuration config){
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public Locale getSystemLocale(Configuration config){
        return config.getLocales().get(0);
    }


    public void setSystemLocaleLegacy(Configuration config, Locale locale){
        config.locale = locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public void setSystemLocale(Configuration config, Locale locale){
        config.setLocale(locale);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining the connection shows nothing.
        if(!isConnected)
        {
            showSnack();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection at all, so the check short-circuits to false
        // before isConnected is called.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    public void showSnack()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert);
        builder.setMessage(getString(R.string.sorry_your_not_connected_to_internet));
        builder.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registering in onResume makes this activity the receiver of connectivity callbacks each
        // time it returns to the foreground.
        AppController.getInstance().setConnectivityListener(this);
    }
}
