/*
 * Opens the details screen for news 7, whose only paragraph has a video, and taps its play row.
 * The popup's player must cue and play v9 once ready, and closing the popup must detach the
 * player's web view. When offline, the same tap creates no dialog and shows a no-internet snackbar
 * instead.
 */
package com.bravivo.dialogs;

import static com.bravivo.activity.YouTubePlayerActivityTest.ready;
import static com.bravivo.activity.YouTubePlayerActivityTest.web;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravivo.AppTest;
import com.bravivo.R;
import com.bravivo.activity.LatestInfoDetailsActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class YouTubePlayerPopupTest extends AppTest {

    @Test
    public void paragraphPlayRowOpensThePlayerPopupOrOfflineASnackbar() throws Exception {
        // The single paragraph sits two levels under the news node, with a video path of v9.
        seed("kisan_portal/latest_information_details/7", "{p:{q:{paragraphId:1,displayOrder:1,paragraphHeading:'H',paragraph:'P',videoPath:'v9'}}}");
        LatestInfoDetailsActivity a = start(LatestInfoDetailsActivity.class, new Intent(app, LatestInfoDetailsActivity.class).putExtra("ID", "7"));
        View playRow = a.findViewById(R.id.ll_play_yt_video);
        playRow.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        YouTubePlayerView player = popup.findViewById(R.id.yt_player_view);
        WebView web = web(player);
        assertTrue(popup.isShowing());
        assertEquals(List.of("javascript:cueVideo('v9', 0.0)", "javascript:playVideo()"), ready(player));
        popup.findViewById(R.id.tv_close_dialog).performClick();
        assertFalse(popup.isShowing());
        // The WebView has no parent after closing, so the popup detaches the player's view when it
        // is dismissed.
        assertNull(web.getParent());
        offline();
        playRow.performClick();
        idle();
        // The latest dialog is still the closed popup, so the offline tap created no new dialog.
        assertSame(popup, ShadowDialog.getLatestDialog());
        assertEquals(a.getString(R.string.no_internet_avail), ((TextView) a.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }
}
