/*
 * Tests conference screens reached from the Dashboard drawer: the conference details (menu 2) with
 * an HTML description and a slide pager, and the upcoming list (menu 13). One test builds two
 * Conferences screens, closes them at different points, and counts slide changes afterwards. The
 * last test also checks that every screen shares one Volley request queue.
 */
package com.bravivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ConferencesTest extends AppTest {

    @Test
    public void conferencesShowsTheDescriptionAndSlides() {
        Conferences conferences = openFromDrawer(enterConference("101", "1"), "2", Conferences.class);
        WebView description = conferences.findViewById(R.id.webView);
        waitFor("the description", () -> shadowOf(description).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("at the <b>Goa Marriott</b>"));
        ViewPager slides = conferences.findViewById(R.id.slider_view_pagger);
        waitFor("the slides", () -> slides.getAdapter() != null);
        assertEquals(2, slides.getAdapter().getCount());
    }

    @Test
    public void theSlidesStopTurningWhenTheScreenIsClosed() {
        enterConference("101", "1");
        ActivityController<Conferences> early = Robolectric.buildActivity(Conferences.class, new Intent(app, Conferences.class)).setup();
        ActivityController<Conferences> late = Robolectric.buildActivity(Conferences.class, new Intent(app, Conferences.class)).setup();
        ViewPager earlySlides = early.get().findViewById(R.id.slider_view_pagger);
        ViewPager lateSlides = late.get().findViewById(R.id.slider_view_pagger);
        // An array holder so the anonymous listener can change the count.
        int[] turnsAfterClosing = {0};
        ViewPager.OnPageChangeListener counter = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                turnsAfterClosing[0]++;
            }
        };
        waitFor("the slides", () -> earlySlides.getAdapter() != null);
        early.pause().stop().destroy(); // before the first turn, four seconds in
        // The counter is attached only after closing, so it counts only turns that come later.
        earlySlides.addOnPageChangeListener(counter);
        // The later screen closes only after its pager reaches slide 1, so a timer that has
        // already fired once is covered too.
        waitFor("the slides to turn", () -> lateSlides.getAdapter() != null && lateSlides.getCurrentItem() == 1);
        late.pause().stop().destroy();
        lateSlides.addOnPageChangeListener(counter);
        // Five seconds covers at least one more four-second turn on either screen.
        settle(5000);
        assertEquals(0, turnsAfterClosing[0]);
    }

    @Test
    public void upcomingListsOnlyTheAttendeesConferencesStillToCome() {
        Upcoming upcoming = openFromDrawer(enterConference("101", "1"), "13", Upcoming.class);
        GridView grid = upcoming.findViewById(R.id.grid_events);
        waitFor("the upcoming conferences", () -> grid.getChildCount() > 0);
        String text = screenText(upcoming);
        // The grid has exactly two entries, and Sales Summit 2026 must be absent from it.
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(text, text.contains("Dealers Meet 2027") && text.contains("Tech Forum 2027"));
        assertFalse(text, text.contains("Sales Summit 2026"));
        // Each Volley queue starts four network dispatchers, so four threads mean one queue.
        // Screens making their own queues would raise the count.
        assertEquals("one request queue for every screen", 4, volleyThreads());
    }
}
