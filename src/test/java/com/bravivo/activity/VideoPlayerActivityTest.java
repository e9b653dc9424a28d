/*
 * Starts the video player screen with a bare intent and checks that the video view and its
 * play/pause control are laid out and shown.
 */
package com.bravivo.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bravivo.AppTest;
import com.bravivo.R;

import org.junit.Test;

public class VideoPlayerActivityTest extends AppTest {

    @Test
    public void opensPlayerLayout() {
        VideoPlayerActivity screen = start(VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class));
        assertTrue(screen.findViewById(R.id.video_view).isShown());
        assertTrue(screen.findViewById(R.id.media_play_pause).isShown());
    }
}
