/*
 * Robolectric tests of the attendee notification screen and the image gallery, each reached from a
 * Dashboard drawer entry after entering a conference. Each test waits on the grid adapter's count
 * before it reads screen text. The lists only fill in after the stub server answers, so reading
 * earlier would see an empty grid.
 */
package com.bravivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;

public class NotificationGalleryTest extends AppTest {

    @Test
    public void notificationsOfTheAttendeeAndAGalleryTapOpensTheImage() {
        Notification notes = openFromDrawer(enterConference("101", "1"), "7", Notification.class);
        GridView grid = notes.findViewById(R.id.news_grid);
        // Exactly two rows are expected for this attendee, so a notification addressed to another
        // attendee must be left out of the list.
        waitFor("the notifications", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        String text = screenText(notes);
        assertTrue(text, text.contains("Welcome to Goa") && text.contains("Your cab waits at gate 2 after landing."));
        assertFalse("another attendee's notification", text.contains("Your room"));

        ImageGallery gallery = openFromDrawer(notes, "9", ImageGallery.class);
        GridView images = gallery.findViewById(R.id.gallery_grid);
        waitFor("the gallery", () -> images.getAdapter() != null && images.getAdapter().getCount() == 2);
        // Clicking position 1 picks the second gallery image, so BigImage must receive that
        // image's file name in its "image" extra, not the first one's.
        images.performItemClick(images.getAdapter().getView(1, null, images), 1, 1);
        BigImage big = next(gallery, BigImage.class);
        assertEquals("beach_dinner.png", big.getIntent().getStringExtra("image"));
    }

    @Test
    public void withNoNameColourAndASecondScreenTheNotificationsStayAsLoaded() {
        server.find("signin_colors", "conference_id", "1").addProperty("users_name_color", "");
        Notification notes = openFromDrawer(enterConference("101", "1"), "7", Notification.class);
        GridView grid = notes.findViewById(R.id.news_grid);
        waitFor("the notifications", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        String text = screenText(notes);
        assertTrue(text, text.contains("Welcome to Goa") && text.contains("Your pickup"));

        // The first travel notification is dropped on the server and a second screen is opened,
        // which then shows one row. The first screen's grid must still hold two, so the screens do
        // not share one list.
        server.list("travel_notifications").remove(0);
        Notification again = open(Notification.class, new Intent(app, Notification.class));
        GridView second = again.findViewById(R.id.news_grid);
        waitFor("the second list", () -> second.getAdapter() != null && second.getAdapter().getCount() == 1);
        assertEquals(2, grid.getAdapter().getCount());
    }
}
