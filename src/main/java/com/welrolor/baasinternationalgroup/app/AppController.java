/*
 * Application subclass that keeps the process-wide Volley request queue and routes connectivity
 * broadcasts: onCreate records the instance and registers the receiver, and screens then hand
 * their listener over through setConnectivityListener.
 */
package com.welrolor.baasinternationalgroup.app;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.welrolor.baasinternationalgroup.utils.ConnectivityReceiver;

/**
 * The application: holds the Volley request queue and the connectivity receiver, which is
 * registered here because a receiver declared only in the manifest gets no CONNECTIVITY_ACTION
 * from Android 7 on.
 */
public class AppController extends Application {

    /**
     * Fallback tag for requests queued without one, so they can still be cancelled together by
     * tag.
     */
    public static final String TAG = AppController.class.getSimpleName();

    private static AppController mInstance;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        mInstance = this;
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Built lazily on first use with the application context, so the queue never holds on to
        // an activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // The receiver's field is static, so each call replaces the previous listener and passing
        // null stops notifications.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
