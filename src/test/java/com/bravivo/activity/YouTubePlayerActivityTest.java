/*
 * Tests the YouTube player screen and the home screen's video rows by driving the player library's
 * web view directly. web digs out the library's WebView, ready fakes the iframe page's ready call
 * through YouTubePlayerBridge, and sent drains the main looper while recording each javascript:
 * URL loaded. videos seeds four entries and fills a list from a value listener, so the list
 * follows key order a to d. The tests compare the javascript sent and the row titles after a tall
 * layout. They also cover fullscreen, share, list changes and destroy.
 */
package com.bravivo.activity;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravivo.AppTest;
import com.bravivo.R;
import com.bravivo.model.YouTubeModel;
import com.bravivo.preferences.PrefUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class YouTubePlayerActivityTest extends AppTest {

    /**
     * This is the expected pair for starting v4: cue it at 0.0 seconds, then play.
     */
    static final List<String> PLAY_V4 = List.of("javascript:cueVideo('v4', 0.0)", "javascript:playVideo()");

    /** The library's player inside the view: the WebView that runs the iframe page. */
    public static WebViewYouTubePlayer web(YouTubePlayerView view) {
        // The cast relies on the library placing the WebView as the first child of the view's
        // first child.
        return (WebViewYouTubePlayer) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
    }

    /** Readies the view's player as the iframe page does; returns the javascript then sent to it. */
    public static List<String> ready(YouTubePlayerView view) {
        // Once the page reports ready, the player's listeners send their commands as loads on the
        // main thread, which sent then drains and records.
        new YouTubePlayerBridge(web(view)).sendReady();
        return sent(web(view));
    }

    /** Runs the main looper, collecting each javascript call loaded into the web view. */
    public static List<String> sent(WebView web) {
        List<String> js = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        String last = shadowOf(web).getLastLoadedUrl();
        // Tasks run one at a time, and the URL is recorded only when it changes, so every call is
        // caught even when several queue up. Two identical calls in a row count once.
        while (!looper.isIdle()) {
            looper.runOneTask();
            if (!Objects.equals(last, shadowOf(web).getLastLoadedUrl())) js.add(last = shadowOf(web).getLastLoadedUrl());
        }
        return js;
    }

    /** Seeds four videos, one with status 0, and returns them in key order. */
    private static ArrayList<YouTubeModel> videos() throws JSONException {
        // Entry b has status 0. The screens list the other three by displayOrder, highest first:
        // Three (5), Four (3), One (1).
        seed("kisan_portal/youtube_videos", "{a:{id:1,status:1,displayOrder:1,videoPath:'v1',name:'One'},b:{id:2,status:0,displayOrder:9,videoPath:'v2',name:'Two'},"
                + "c:{id:3,status:1,displayOrder:5,videoPath:'v3',name:'Three'},d:{id:4,status:1,displayOrder:3,videoPath:'v4',name:'Four'}}");
        ArrayList<YouTubeModel> list = new ArrayList<>();
        // homeRow reads index 3 right after this returns, so the listener must already have
        // delivered the seeded children by then.
        FirebaseDatabase.getInstance().getReference("kisan_portal/youtube_videos").addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { for (DataSnapshot c : s.getChildren()) list.add(c.getValue(YouTubeModel.class)); }
            public void onCancelled(DatabaseError e) { }
        });
        return list;
    }

    /** What HomeActivity's video row puts when "Four" is tapped. */
    private Intent homeRow() throws JSONException {
        ArrayList<YouTubeModel> list = videos();
        // Index 3 is key d, "Four" with path v4. The full list, including the status 0 entry, goes
        // along as youTubeModelList.
        return new Intent(app, YouTubePlayerActivity.class).putExtra("youTubeModel", list.get(3)).putExtra("youTubeModelList", list);
    }

    /** Titles of the video rows after laying all out; "*" marks the current one. */
    private static List<String> titles(RecyclerView rv) {
        // A 20000-pixel height makes every row a laid-out child. Children without a title view,
        // such as ad rows, are skipped below.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.tv_current_vdo_title);
            if (title != null) titles.add(title.getText() + (rv.getChildAt(i).findViewById(R.id.tv_current_video_status).isShown() ? "*" : ""));
        }
        return titles;
    }

    private static String title(YouTubePlayerActivity a) {
        return ((TextView) a.findViewById(R.id.tv_current_vdo_title)).getText().toString();
    }

    @Test
    public void homeRowOpensOnItsVideoAndPlaysItWhenReady() throws Exception {
        YouTubePlayerActivity a = start(YouTubePlayerActivity.class, homeRow());
        // Opened on Four, the header shows Four, and the list drops Two, orders by displayOrder
        // and marks Four as current. Readying the player then cues and plays v4.
        assertEquals("Four", title(a));
        assertEquals(List.of("Three", "Four*", "One"), titles(a.findViewById(R.id.recycler_view)));
        assertEquals(PLAY_V4, ready(a.findViewById(R.id.yt_player_view)));
    }

    @Test
    public void fromMoreThePlayerShowsOnlyOnceARowIsTapped() throws Exception {
        // Opened from "more" with no chosen video, the player stays GONE, readying it sends
        // nothing, and no row is marked.
        YouTubePlayerActivity a = start(YouTubePlayerActivity.class, new Intent(app, YouTubePlayerActivity.class)
                .putExtra("fromMoreClick", true).putExtra("youTubeModelList", videos()));
        YouTubePlayerView player = a.findViewById(R.id.yt_player_view);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(List.of(), ready(player));
        assertEquals(List.of("Three", "Four", "One"), titles(rv));
        // Child 1 is Four in that order, so tapping it must play v4, show the player and mark that
        // row.
        rv.getChildAt(1).findViewById(R.id.rl_yt_player_onclick).performClick();
        assertEquals(PLAY_V4, sent(web(player)));
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("Four", title(a));
        assertEquals(List.of("Three", "Four*", "One"), titles(rv));
    }

    @Test
    public void shareSendsTheVideoLinkAndAppText() throws Exception {
        YouTubePlayerActivity a = start(YouTubePlayerActivity.class, homeRow());
        a.findViewById(R.id.iv_share).performClick();
        // Sharing opens a chooser wrapping a text intent. Its text starts with the short link for
        // v4 and a newline, and it contains the app download message.
        Intent chooser = nextStarted();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://youtu.be/v4\n"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(a.getString(R.string.app_download_message)));
    }

    @Test
    public void fullscreenTurnsLandscapeHidesTheRestAndBackLeavesItFirst() throws Exception {
        // The controller is kept so a configuration change can be delivered later.
        ActivityController<YouTubePlayerActivity> controller = Robolectric.buildActivity(YouTubePlayerActivity.class, homeRow()).setup();
        YouTubePlayerActivity a = controller.get();
        YouTubePlayerView player = a.findViewById(R.id.yt_player_view);
        ready(player);
        player.findViewById(com.pierfrancescosoffritti.androidyoutubeplayer.R.id.fullscreen_button).performClick();
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        Configuration landscape = new Configuration(a.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        landscape.screenWidthDp = 640;
        landscape.screenHeightDp = 360;
        // assertSame shows the screen handles the rotation itself rather than being recreated. The
        // player is then fullscreen and the list and bottom bar are hidden.
        controller.configurationChange(landscape);
        assertSame(a, controller.get());
        assertTrue(player.isFullScreen());
        assertFalse(a.findViewById(R.id.recycler_view).isShown());
        assertFalse(a.findViewById(R.id.ll_bottom_view).isShown());
        // The first back leaves fullscreen and asks for portrait without finishing; only the
        // second back finishes the screen.
        a.onBackPressed();
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertTrue(a.findViewById(R.id.recycler_view).isShown());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void homeVideoRowsFollowTheActivityAndCueTheirOwnVideo() throws Exception {
        // The videos are seeded before the home screen starts, and the home video rows are
        // switched on.
        videos();
        PrefUtils.putBoolean(app, "_home_yt_view_enable", true);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        RecyclerView rows = ((RecyclerView) controller.get().findViewById(R.id.recycler_view_parent)).getChildAt(0).findViewById(R.id.recycler_view);
        YouTubePlayerView first = rows.getChildAt(0).findViewById(R.id.yt_player_view);
        // Each home row cues its own video, the first v3 and the second v4, without a playVideo
        // call.
        assertEquals(List.of("javascript:cueVideo('v3', 0.0)"), ready(first));
        assertEquals(List.of("javascript:cueVideo('v4', 0.0)"), ready(rows.getChildAt(1).findViewById(R.id.yt_player_view)));
        // Pausing and stopping the activity sends pauseVideo to the first row's player, so the
        // rows follow the activity's lifecycle.
        controller.pause().stop();
        assertEquals(List.of("javascript:pauseVideo()"), sent(web(first)));
    }

    /**
     * TWO is entry b again but with status 1, so writing it makes Two eligible.
     */
    private static final String TWO = "{id:2,status:1,displayOrder:9,videoPath:'v2',name:'Two'}";

    @Test
    public void aChangedVideoListShowsEachVideoOnce() throws Exception {
        YouTubePlayerActivity a = start(YouTubePlayerActivity.class, homeRow());
        seed("kisan_portal/youtube_videos/b", TWO);
        idle();
        // Two, with displayOrder 9, goes first, and every video appears once, so the update does
        // not duplicate the rows already there.
        assertEquals(List.of("Two", "Three", "Four*", "One"), titles(a.findViewById(R.id.recycler_view)));
    }

    @Test
    public void adsLoadedBeforeTheVideosAreShownWithThem() throws Exception {
        // One native ad is configured, and the screen starts with no extras; the videos arrive
        // only afterwards.
        PrefUtils.putInt(app, "_number_of_native_ads_for_all", 1);
        YouTubePlayerActivity a = start(YouTubePlayerActivity.class, new Intent(app, YouTubePlayerActivity.class));
        videos();
        idle();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        assertEquals(List.of("Three", "Four", "One"), titles(rv));
        // There are four items but three titles: the three active videos plus the one ad row.
        assertEquals(4, rv.getAdapter().getItemCount());
    }

    @Test
    public void aClosedScreenStopsListeningToTheVideos() throws Exception {
        ActivityController<YouTubePlayerActivity> controller = Robolectric.buildActivity(YouTubePlayerActivity.class, homeRow()).setup();
        idle();
        RecyclerView rv = controller.get().findViewById(R.id.recycler_view);
        // After destroy, making b active must leave the adapter at 4 items, which shows the
        // screen's database listener was removed.
        controller.pause().stop().destroy();
        seed("kisan_portal/youtube_videos/b", TWO);
        idle();
        assertEquals(4, rv.getAdapter().getItemCount());
    }
}
