/*
 * BroadcastReceiver that, on each connectivity broadcast, works out whether an active network is
 * connected and passes that flag to a single static listener, if one is set.
 */
package com.welrolor.baasinternationalgroup.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the screen that AppController.setConnectivityListener named whether the active network is
 * connected, on each connectivity broadcast.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Static and shared by every receiver instance; AppController.setConnectivityListener writes
     * it, and while it is null the broadcasts are read but reported to no one.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Having no active network counts as disconnected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected);
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
