/*
 * Checks that drawer entry "19" shows a "No browser application found" toast when no app can open
 * its link. It checks this first on the dashboard reached by entering a conference, then on each
 * listed screen, opened in turn.
 */
package com.bravivio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The drawer's link entry (menu 19, a partner site) on the screens that each keep their own drawer code. */
public class DrawerLinkTest extends AppTest {

    @Test
    public void aLinkThatNoAppCanOpenShowsAMessageOnEachScreen() {
        // With activity checking on, starting an intent that no registered activity resolves
        // fails, which is the case the toast reports.
        shadowOf(app).checkActivities(true);
        Dashboard dashboard = enterConference("101", "1");
        tapDrawer(dashboard, "19");
        assertEquals("Dashboard", "No browser application found", ShadowToast.getTextOfLatestToast());
        for (Class<? extends Activity> screen : Arrays.asList(Conferences.class, Programme.class,
                AttractionWebZViewOtherDemo.class, FlightHotel.class, Attendees.class, Notification.class, QAndA.class,
                ImageGallery.class, ContatcUs.class, Emergency.class, Feedback.class, Upcoming.class, VideoSection.class)) {
            Activity open = open(screen);
            // Cleared for each screen so a toast left by the previous screen cannot pass the
            // check.
            ShadowToast.reset();
            tapDrawer(open, "19");
            assertEquals(open.getLocalClassName(), "No browser application found", ShadowToast.getTextOfLatestToast());
        }
    }
}
