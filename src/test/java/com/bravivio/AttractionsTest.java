/*
 * Checks the attractions web screen opened from drawer menu 4. One test fetches the page URL to
 * check its content. It then confirms the screen stays open when the conference has attractions,
 * and closes with a toast when the list is empty. The other test opens the web view's file
 * chooser, pauses and resumes the screen, and counts how many times the picked image reaches the
 * callback.
 */
package com.bravivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.bravivio.URLs.ServerUrl;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The attractions screen from the Dashboard drawer (menu 4). */
public class AttractionsTest extends AppTest {

    @Test
    public void aConferenceWithAttractionsKeepsThePageOpenAndOneWithoutClosesIt() throws Exception {
        AttractionWebZViewOtherDemo screen = openFromDrawer(enterConference("101", "1"), "4", AttractionWebZViewOtherDemo.class);
        String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(ServerUrl.attractionsPage, url);
        // Fetches the page straight from the test server, including the image file input that the
        // chooser test depends on.
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("Fort Aguada") && page.contains("accept=\"image/*\""));
        }
        // Gives the attractions reply time to arrive. A screen still open after that means it did
        // not close itself.
        settle(1500);
        assertFalse(screen.isFinishing());

        // travel_attractions becomes an empty array for the rest of this test.
        server.data.add("travel_attractions", new JsonArray());
        AttractionWebZViewOtherDemo without = openFromDrawer(open(Dashboard.class), "4", AttractionWebZViewOtherDemo.class);
        waitFor("the screen to close", without::isFinishing);
        assertEquals("We will get back to you soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePickedImageReachesThePageOnceWhileTheChooserPausedTheScreen() {
        enterConference("101", "1");
        ActivityController<AttractionWebZViewOtherDemo> controller = Robolectric.buildActivity(
                AttractionWebZViewOtherDemo.class, new Intent(app, AttractionWebZViewOtherDemo.class).putExtra("name", "Attractions")).setup();
        AttractionWebZViewOtherDemo screen = controller.get();
        WebView webview = screen.findViewById(R.id.webview);
        List<Uri[]> delivered = new ArrayList<>();

        // Opens the chooser as a page's file input would, with a callback that records every
        // delivery. Returning true means the screen accepted the request.
        assertTrue(shadowOf(webview).getWebChromeClient().onShowFileChooser(webview, delivered::add, null));
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        controller.pause();
        assertFalse(screen.isFinishing());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // receiveResult delivers the result once and the explicit onActivityResult after resume
        // delivers it again. Two deliveries must still reach the callback just once.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        controller.resume();
        screen.onActivityResult(AttractionWebZViewOtherDemo.INPUT_FILE_REQUEST_CODE, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, delivered.size());
        assertEquals(picked, delivered.get(0)[0]);
    }
}
