package com.bravivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

public class VideoSectionTest extends AppTest {

    @Test
    public void theGridShowsTheVideosAndTwoSelectedAreShared() {
        VideoSection videos = openFromDrawer(enterConference("101", "1"), "20", VideoSection.class);
        RecyclerView grid = videos.findViewById(R.id.videolist);
        // The grid fills only after the server answers, so the test polls until three rows exist;
        // a check made at once would see none.
        waitFor("the videos", () -> grid.getChildCount() == 3);
        String text = screenText(videos);
        assertTrue(text, text.contains("Opening keynote") && text.contains("Product launch") && text.contains("Awards night"));
        assertFalse("another conference's video", text.contains("Forum highlights"));

        // The long press starts selection with the first video. Settling first makes the following
        // tap add the second video to the selection instead of playing it.
        cell(grid, 0).performLongClick();
        settle(100);
        cell(grid, 1).performClick();
        assertTrue(videos.findViewById(R.id.selectall).isShown());
        videos.findViewById(R.id.shareimage).performClick();
        Intent chooser = shadowOf(videos).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text gives each selected video as its title, a newline, its address and a
        // blank line, in grid order.
        assertEquals("Opening keynote\nhttps://media.example/videos/keynote.mp4\n\n"
                + "Product launch\nhttps://www.youtube.com/watch?v=dQw4w9WgXcQ\n\n", share.getStringExtra(Intent.EXTRA_TEXT));

        videos.onBackPressed();
        settle(400);
        assertFalse("still selecting", videos.findViewById(R.id.sharelayout).isShown());
        cell(grid, 2).performClick();
        PlayUrlVideo_Activity player = next(videos, PlayUrlVideo_Activity.class);
        assertEquals("https://media.example/videos/awards.mp4", player.getIntent().getStringExtra("url"));
        assertEquals("Awards night", player.player.getToolbar().getTitle().toString());
    }

    private static View cell(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // works only for rows already on screen.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
