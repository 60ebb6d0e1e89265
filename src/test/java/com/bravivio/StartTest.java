package com.bravivio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/**
 * The start of the app: with the stand-in server running, launches the launcher activity
 * (Updateapplication) on a fresh install, follows the screens it starts and prints each one
 * reached with its visible text. With no saved session that ends at Login.
 * Run: mvn -q -B test -Dtest=StartTest
 */
public class StartTest extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = open(Updateapplication.class);
        print(screen);
        for (Activity next = nextStarted(screen); next != null; next = nextStarted(screen)) {
            screen = next;
            print(screen);
        }
        assertTrue(screen instanceof Login);
    }

    /** The screen that from starts within 5 s, opened; null when it starts none. */
    private Activity nextStarted(Activity from) throws ClassNotFoundException {
        long deadline = System.currentTimeMillis() + 5_000;
        while (System.currentTimeMillis() < deadline) {
            settle(100);
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return open(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
            }
        }
        return null;
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        System.out.print(screenText(screen));
        System.out.flush();
    }
}
