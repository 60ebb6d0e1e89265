package com.bravivio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.bravivio.Models.ConferencesMenus;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.stub.StubServer;
import com.google.gson.JsonObject;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * What every job test needs: the stand-in server with its seed data, the app's address setting
 * pointed at it, the permissions a user grants, and the main looper run until replies and
 * started screens have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        server.reset();
        SoLoader.setInTestMode();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app.registerActivityLifecycleCallbacks(new TickerStopper());
    }

    /**
     * Dashboard's news ticker is a marquee of the news repeated 20 times. Once it runs, each idle()
     * of the main looper draws it frame after frame without end, so every Dashboard's ticker is
     * stopped as soon as its onCreate has selected it, before the looper runs.
     */
    private static class TickerStopper implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof Dashboard) {
                activity.findViewById(R.id.txt_dash_news).setSelected(false);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Signs the attendee in as OtpVerify does and picks the conference as EventsList does, then
     * runs the splash (MainActivity) until it opens Dashboard with that conference's menus.
     */
    protected Dashboard enterConference(String attendeeId, String conferenceId) {
        JsonObject a = server.find("attendees", "id", attendeeId);
        SP sp = SP.getInstance();
        sp.setId(attendeeId, app);
        sp.setFirstname(a.get("firstname").getAsString(), app);
        sp.setLastname(a.get("lastname").getAsString(), app);
        sp.setBadge_name(a.get("badge_name").getAsString(), app);
        sp.setMobile(a.get("mobile").getAsString(), app);
        sp.setImage(a.get("image").getAsString(), app);
        sp.setUser_type(a.get("user_type").getAsString(), app);
        sp.setTshirtSize(a.get("tshirt_size").getAsString(), app);
        sp.setMeal(a.get("meal_preferance").getAsString(), app);
        sp.setDesignation(a.get("designation").getAsString(), app);
        sp.setConference_id(conferenceId, app);
        sp.setConferanceName(server.find("conferences", "id", conferenceId).get("conference_name").getAsString(), app);
        return next(open(MainActivity.class), Dashboard.class);
    }

    /** Taps the drawer row of the given menu_id on a drawer screen and opens the screen it starts. */
    protected <T extends Activity> T openFromDrawer(Activity screen, String menuId, Class<T> target) {
        tapDrawer(screen, menuId);
        return next(screen, target);
    }

    /** Taps the drawer row of the given menu_id on a drawer screen. */
    protected void tapDrawer(Activity screen, String menuId) {
        ArrayList<ConferencesMenus> menus = new DatabaseHandler(app).getMenusData();
        int position = -1;
        for (int i = 0; i < menus.size() && position < 0; i++) {
            if (menus.get(i).getMenu_id().equals(menuId)) {
                position = i + 1; // the header is row 0
            }
        }
        assertTrue("no drawer row for menu " + menuId, position > 0);
        ListView list = screen.findViewById(R.id.navigation_list);
        list.performItemClick(null, position, position);
    }

    /** Runs the main looper, a little time at once, until the condition holds; fails after 20 s. */
    protected void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a while, for replies that should change nothing. */
    protected void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Makes the server answer the endpoint with an HTTP error, until the next test's reset. */
    protected void failing(String endpoint) {
        server.on(endpoint, req -> {
            throw new IllegalStateException(endpoint + " is down");
        });
    }

    /** The Volley network threads alive: one queue's four, however many requests were sent. */
    protected static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Waits for the screen that from starts next, and opens it as the system would. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        waitFor(screen.getSimpleName() + " to start", () -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                started[0] = i;
            }
            return started[0] != null;
        });
        return open(screen, started[0]);
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertNotNull(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen));
    }

    /** The text of every shown text view under the screen's content, one per line. */
    protected static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
