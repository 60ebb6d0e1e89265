/*
 * Stand-in for BetterVideoPlayer (com.halilibo.bettervideoplayer, Java 1.x), which the Maven
 * registry does not serve: the video view with its own toolbar that PlayUrlVideo_Activity plays
 * its address in. Here a plain VideoView under a Toolbar that plays the source it is given.
 */
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class BetterVideoPlayer extends FrameLayout {

    private final VideoView video;
    private final Toolbar toolbar;

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        toolbar = new Toolbar(context);
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setSource(Uri source) {
        video.setVideoURI(source);
        video.start();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void pause() {
        video.pause();
    }
}
