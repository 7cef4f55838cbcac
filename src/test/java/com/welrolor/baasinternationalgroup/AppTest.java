package com.welrolor.baasinternationalgroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welrolor.baasinternationalgroup.activity.MainActivity;
import com.welrolor.baasinternationalgroup.activity.SplashScreen;
import com.welrolor.baasinternationalgroup.utils.room.AppDatabase;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app from its launcher activity, as a user would, and runs its main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Runs the main looper in small steps, so that image loaders and network answers land. */
    protected static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the main looper while real time passes, until the condition holds or 10 s are over. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(50);
        }
    }

    /** Taps a dashboard tile and returns the screen that it pushed. */
    protected static View tapTile(MainActivity main, int index) {
        RecyclerView grid = main.findViewById(R.id.dashboard_recycler_view);
        grid.getChildAt(index).performClick();
        idle(300);
        return current(main).getView();
    }

    /** The screen that MainActivity shows. */
    protected static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** Opens the activity that the given one started last. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static MainActivity launchMain() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle(2100);
        return next(splash, MainActivity.class);
    }

    @After
    public void closeDatabase() throws Exception {
        Field instance = AppDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        AppDatabase database = (AppDatabase) instance.get(null);
        if (database != null) {
            database.close();
        }
        instance.set(null, null);
    }
}
