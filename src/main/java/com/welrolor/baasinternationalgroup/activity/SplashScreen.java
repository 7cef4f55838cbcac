/*
 * Shows a logo for a fixed delay and then opens MainActivity, but only while a network connection
 * is present. onCreate loads the logo and either schedules the delayed start or, when offline,
 * shows a Snackbar. From onResume the activity is AppController's connectivity listener, so each
 * later change shows the Snackbar again or schedules another delayed start. The delayed task
 * checks connectivity and isFinishing() again before opening the home screen.
 */
package com.welrolor.baasinternationalgroup.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welrolor.baasinternationalgroup.R;
import com.welrolor.baasinternationalgroup.app.AppController;
import com.welrolor.baasinternationalgroup.utils.ConnectivityReceiver;
import com.welrolor.baasinternationalgroup.utils.room.AppDatabase;
import com.welrolor.baasinternationalgroup.utils.room.Entity.UserEntity;

public class SplashScreen extends Activity implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Delay in milliseconds between scheduling and opening the home screen; 2000 ms is two
     * seconds.
     */
    private static int SPLASH_TIME_OUT = 2000;

    private ImageView imageView, imageView2;

    private UserEntity userEntity;

    @SuppressLint("InlinedApi")
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why these calls come
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);    //hide the title bar
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //enable full screen
        }
        setContentView(R.layout.layout_splash_screen);

        init();

        if (isNetworkAvailable()) {
            StartActivity();
        } else {
            showSnack();
        }
    }

    private void init() {

        // Reads the current user from the Room database during onCreate, on the main thread.
        userEntity = AppDatabase.getAppDatabase(this).getUserDao().getCurrentUser();
        imageView = findViewById(R.id.imageView);

        GlideImageViewbg(R.drawable.logo, imageView);

    }

    public void GlideImageViewbg(int img, ImageView imageView) {

        Glide.with(this)
                .load(img)
                .into(imageView);
    }

    public void StartActivity() {

        // The network is checked again when the delay ends, so a connection lost during the 2000
        // ms keeps the splash on screen until onNetworkConnectionChanged posts a new start. A
        // splash that is already finishing (left with Back, or started home) starts nothing.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isNetworkAvailable() && !isFinishing()) {
                    startHomeActivity();
                }
            }
        }, SPLASH_TIME_OUT);

    }

    private void startHomeActivity() {
        Intent homeIntent = new Intent(this, MainActivity.class);
        // These flags ask for the task, and any activities above MainActivity, to be cleared;
        // finish() then removes the splash so Back cannot return to it.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        // Swaps the default transition for a fade; it takes effect because it directly follows
        // startActivity.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        finish();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, and isConnected is
        // false while a link is still connecting, so both cases count as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void showSnack() {
        Snackbar.make(findViewById(R.id.splash_screen), "Sorry! your not connected to internet", Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered on every resume so that connectivity callbacks reach this instance.
        AppController.getInstance().setConnectivityListener(this);

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            showSnack();
        } else {
            // Each reconnect posts another delayed run, but once the first run calls finish(), the
            // later ones see isFinishing() and start nothing.
            StartActivity();
        }
    }
}
