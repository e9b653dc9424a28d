/*
 * Tests the custom ad dialog the home screen shows when about_us has customAdsEnabled and
 * custom_ads holds a playable entry. showAd seeds both before starting the home screen, then
 * checks that the dialog is up and IS_CUSTOM_AD_PLAYED was saved. pass moves the main looper's
 * fake clock, so the countdowns run without real waiting.
 */
package com.bravivo.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.bravivo.AppTest;
import com.bravivo.R;
import com.bravivo.activity.HomeActivity;
import com.bravivo.preferences.PrefUtils;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class CustomAdDialogTest extends AppTest {

    private Dialog showAd(String ads) throws Exception {
        seed("kisan_portal/about_us", "{customAdsEnabled:true}");
        seed("kisan_portal/custom_ads", ads);
        start(HomeActivity.class, new Intent(app, HomeActivity.class));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof CustomAdDialog && d.isShowing());
        // The saved flag is checked here because the first test later shows that a clear flag in
        // the database makes the ad show again.
        assertTrue(PrefUtils.getBoolean(app, "IS_CUSTOM_AD_PLAYED"));
        return d;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void pass(int seconds) {
        // idleFor runs every task that falls due within that many seconds of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void imageAdSkipsAfterCountdownAndClearFlagShowsItAgain() throws Exception {
        // Entry 1 has allow_to_play false, so the image entry 2 is shown. After 10 seconds the
        // dialog closes by itself.
        Dialog d = showAd("{'1':{adType:'VIDEO',allow_to_play:false},'2':{adType:'IMAGE',adUrl:'https://example.com/a.png',allow_to_play:true}}");
        assertEquals(View.VISIBLE, d.findViewById(R.id.rl_image_ad).getVisibility());
        assertTrue(text(d, R.id.tv_ad_skip_time_info).startsWith("Skip in "));
        pass(10);
        assertFalse(d.isShowing());
        // Setting allow_clear_to_custom_pref on the shown ad's node makes the screen open a new ad
        // dialog, a different instance from the first.
        FirebaseDatabase.getInstance().getReference("kisan_portal/custom_ads/2/allow_clear_to_custom_pref").setValue(true);
        idle();
        assertNotSame(d, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void videoAdPlaysWithTimeAndSkip() throws Exception {
        Dialog d = showAd("{'1':{adType:'VIDEO',adUrl:'https://example.com/v.mp4',allow_to_play:true}}");
        ShadowVideoView video = shadowOf((VideoView) d.findViewById(R.id.video_view));
        assertEquals("https://example.com/v.mp4", video.getVideoURIString());
        // A 30000 ms media info is registered for source "v", so a real MediaPlayer prepares with
        // a 30-second length. It is then handed to the video view's prepared listener as if the
        // URL had loaded.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("v"), new ShadowMediaPlayer.MediaInfo(30000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("v");
        player.prepare();
        video.getOnPreparedListener().onPrepared(player);
        idle();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // 30000 ms shows as "00:30". The dialog cannot be cancelled until the skip countdown ends.
        assertEquals("00:30", text(d, R.id.tv_ad_time));
        assertTrue(text(d, R.id.tv_ad_skip_time_info).startsWith("Skip in "));
        assertFalse(shadowOf(d).isCancelable());
        pass(10);
        // After 10 seconds the time reads "00:20", the skip button appears, and the dialog becomes
        // cancelable.
        assertEquals("00:20", text(d, R.id.tv_ad_time));
        assertEquals(View.VISIBLE, d.findViewById(R.id.rl_fab).getVisibility());
        assertTrue(shadowOf(d).isCancelable());
        // Another 20 seconds reaches the full 30 seconds, and the ad closes.
        pass(20);
        assertFalse(d.isShowing());
    }
}
