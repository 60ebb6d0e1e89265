/*
 * Plays the video given by the "url" extra full screen in a BetterVideoPlayer, with the "name"
 * extra as the player's toolbar title.
 */
package com.bravivio;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.halilibo.bettervideoplayer.BetterVideoPlayer;

public class PlayUrlVideo_Activity extends AppCompatActivity
{
    BetterVideoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_url_video);

        player = (BetterVideoPlayer) findViewById(R.id.player);
        player.setSystemUiVisibility( View.SYSTEM_UI_FLAG_FULLSCREEN );
        // The "" + prefix turns a missing extra into the text "null" instead of a null argument.
        player.setSource(Uri.parse(""+getIntent().getStringExtra("url")));
        player.getToolbar().setTitle(""+getIntent().getStringExtra("name"));
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback when the screen leaves the foreground.
        player.pause();
    }
}
