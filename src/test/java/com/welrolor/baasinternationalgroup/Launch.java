package com.welrolor.baasinternationalgroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does (the README's start command, not a test): launches the activity
 * of the manifest's MAIN/LAUNCHER intent, runs the main looper past the splash delay and prints
 * which screen shows.
 */
public class Launch extends AppTest {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity screen = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        idle(2500);
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            screen = start(next);
            idle(500);
        }
        System.out.println("Showing: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }
}
