/*
 * Covers the crop detail screen, reached with the ID, NAME, CODE and DESCRIPTION extras. It reads
 * the paragraph groups under node/ID and shows a header row with the description, then a second
 * row holding an inner paragraph list. It reads the paragraphs aloud in Hindi, plays video
 * paragraphs in a dialog, offers a retry when offline and inserts ads according to preference
 * flags.
 */
package com.bravivo.activity;

import static com.bravivo.activity.CropsActivityTest.layout;
import static com.bravivo.activity.CropsActivityTest.row;
import static com.bravivo.activity.CropsActivityTest.rows;
import static com.bravivo.activity.CropsActivityTest.text;
import static com.bravivo.activity.CropsActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.bravivo.AppTest;
import com.bravivo.R;
import com.bravivo.preferences.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

/** Crop details; GovtSchemeDetailsActivityTest runs the same jobs on the scheme screen's own code. */
public class CropsDetailsActivityTest extends AppTest {

    /**
     * Not final, so another test class can point the same tests at a different screen, node and
     * view ids.
     */
    Class<? extends Activity> screenClass = CropsDetailsActivity.class;
    String node = "crops_details";
    int listId = R.id.recycler_view_crops_details, titleId = R.id.tv_crops_details_name;

    private Activity open() throws Exception {
        // One group of three paragraphs: one with a heading and an image, one with a heading and a
        // video, and one with only text.
        seed("kisan_portal/" + node + "/101", "{'1':{'1':{'paragraphHeading':'Sowing','paragraph':'Sow in November','imagePath':'https://x/f.png'},"
                + "'2':{'paragraphHeading':'Water','paragraph':'Irrigate','videoPath':'Xk2pL9qR4tW'},'3':{'paragraph':'Harvest'}}}");
        return start(screenClass, new Intent(app, screenClass).putExtra("ID", "101").putExtra("NAME", "Wheat")
                .putExtra("CODE", "WHEAT").putExtra("DESCRIPTION", "Winter crop"));
    }

    /** The paragraph list inside the outer list's second row, below the header. */
    private RecyclerView paragraphs(Activity screen) {
        // The outer list holds exactly two rows: the header with the description, then the row
        // with the inner paragraph list.
        RecyclerView outer = rows(screen, listId);
        assertEquals("Winter crop", text(row(outer, 0), R.id.tv_content_title));
        return row(outer, 1).findViewById(R.id.recycler_view);
    }

    /** A node of two groups shows each paragraph once, also after the screen goes to the background and back. */
    @Test
    public void showsEachParagraphOnce() throws Exception {
        // Two groups of two paragraphs; all four end up in the single inner list.
        seed("kisan_portal/" + node + "/102", "{'1':{'1':{'paragraph':'A'},'2':{'paragraph':'B'}},'2':{'1':{'paragraph':'C'},'2':{'paragraph':'D'}}}");
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screenClass, new Intent(app, screenClass).putExtra("ID", "102").putExtra("DESCRIPTION", "Two")).setup();
        // A full stop and restart must not attach a second listener, which would show each
        // paragraph twice.
        controller.pause().stop().restart().start().resume();
        RecyclerView outer = rows(controller.get(), listId);
        assertEquals(2, outer.getAdapter().getItemCount());
        // Every paragraph row carries a "Watch video" text even when hidden, and "More" follows
        // the description in the header, so this string proves that A to D each appear once and in
        // order.
        assertEquals("TwoMoreAWatch videoBWatch videoCWatch videoDWatch video", texts(row(outer, 1)));
    }

    /** Opened with only an id: an update replaces the paragraphs and the text read aloud; once destroyed, updates no longer reach it. */
    @Test
    public void updatesReplaceParagraphsUntilDestroyed() throws Exception {
        PrefUtils.putBoolean(app, "_is_TTS_Enable", true);
        seed("kisan_portal/" + node + "/102", "{'1':{'1':{'paragraph':'A'}}}");
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screenClass, new Intent(app, screenClass).putExtra("ID", "102")).setup();
        // This second write replaces the first snapshot, so A must be gone and only B and C shown.
        seed("kisan_portal/" + node + "/102", "{'1':{'1':{'paragraph':'B'},'2':{'paragraph':'C'}}}");
        RecyclerView outer = rows(controller.get(), listId);
        assertEquals(2, outer.getAdapter().getItemCount());
        RecyclerView inner = row(outer, 1).findViewById(R.id.recycler_view);
        assertEquals(2, inner.getAdapter().getItemCount());
        controller.get().findViewById(R.id.btn_tts).performClick();
        // Each paragraph is read as its heading, a space and its text, with nothing between
        // paragraphs; with no headings, B and C give " B C".
        assertEquals(" B C", shadowOf(started()).getLastSpokenText());
        controller.pause().stop().destroy();
        seed("kisan_portal/" + node + "/102", "{'1':{'1':{'paragraph':'D'}}}");
        idle();
        // Written after destroy, paragraph D must not reach the inner adapter.
        assertEquals(2, inner.getAdapter().getItemCount());
    }

    /** Native ads that finish before the data are placed once the data arrives. */
    @Test
    public void adsLoadedBeforeTheDataShow() throws Exception {
        PrefUtils.putBoolean(app, "_enables_google_ads", true);
        PrefUtils.putBoolean(app, "_all_screen_google_native_ad_enabled", true);
        PrefUtils.putInt(app, "_number_of_native_ads_for_all", 2);
        // This first screen opens before any data exists, so its ads can complete before any
        // paragraph arrives.
        Activity first = start(screenClass, new Intent(app, screenClass).putExtra("ID", "101").putExtra("DESCRIPTION", "Winter crop"));
        open(); // writes the data, which reaches the first screen after its ads
        RecyclerView rv = paragraphs(first);
        assertEquals(4, rv.getAdapter().getItemCount());
        // Three paragraphs plus one native ad placed at position 1.
        assertTrue(texts(row(rv, 1)).contains("Test Ad"));
    }

    private static TextToSpeech started() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The screen starts speaking from this callback, so it is fired with SUCCESS here before
        // anything spoken is checked.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void showsParagraphsAndPlaysVideo() throws Exception {
        Activity screen = open();
        // The title joins name and code as "Wheat ( WHEAT ) ", trailing space included.
        assertEquals("Wheat ( WHEAT ) ", text(screen.getWindow().getDecorView(), titleId));
        RecyclerView rv = paragraphs(screen);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Sowing", text(row(rv, 0), R.id.tv_crops_paragraps_heading));
        assertEquals("Sow in November", text(row(rv, 0), R.id.tv_crops_paragraps));
        // A paragraph with an image shows the image and hides the play button.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.iv_crops_details).getVisibility());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.ll_play_yt_video).getVisibility());
        View play = row(rv, 1).findViewById(R.id.ll_play_yt_video);
        // With a connection, the play button opens a video dialog.
        play.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Offline, the same tap shows the no-internet text on the screen instead of a dialog.
        offline();
        play.performClick();
        idle();
        assertTrue(texts(screen.getWindow().getDecorView()).contains(app.getString(R.string.no_internet_avail)));
    }

    @Test
    public void readsAloudInHindi() throws Exception {
        PrefUtils.putBoolean(app, "_is_TTS_Enable", true);
        Activity screen = open();
        Button button = screen.findViewById(R.id.btn_tts);
        // The read-aloud button is shown because the TTS preference is on.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        TextToSpeech tts = started();
        assertEquals("STOP", button.getText().toString());
        // Each paragraph is spoken as heading, space and text, joined with nothing between
        // paragraphs; the second paragraph's heading "Water" follows the first paragraph's text
        // directly.
        assertEquals("Sowing Sow in NovemberWater Irrigate Harvest", shadowOf(tts).getLastSpokenText());
        assertEquals(new Locale("hi"), shadowOf(tts).getCurrentLanguage());
        // The decor view is laid out so that the progress bar has a size and can receive the
        // touch.
        layout(screen.getWindow().getDecorView(), 1920);
        // A touch at x=10 on the progress bar replaces the engine: the old one is shut down and a
        // new one is created with rate 100 in its params, while the button still says STOP.
        screen.findViewById(R.id.tts_progress_bar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        TextToSpeech restarted = started();
        assertTrue(shadowOf(tts).isShutdown());
        assertEquals(100, ((Bundle) ReflectionHelpers.getField(restarted, "mParams")).getInt("rate"));
        assertEquals("STOP", button.getText().toString());
        // Stopping resets the button to START and shuts the current engine down.
        button.performClick();
        assertEquals("START", button.getText().toString());
        assertTrue(shadowOf(restarted).isShutdown());
    }

    @Test
    public void offlineRetriesAndBackCloses() throws Exception {
        offline();
        Activity screen = open();
        // Offline, the no-connection panel covers the paragraphs.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_main_nic).getVisibility());
        // The retry reads this preference, so setting it to true lets the reload go through and
        // show all three paragraphs.
        PrefUtils.putBoolean(app, "_network_check_bool", true);
        screen.findViewById(R.id.ib_refresh).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_main_nic).getVisibility());
        assertEquals(3, paragraphs(screen).getAdapter().getItemCount());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /** A banner after the third paragraph; with native ads for all screens, one native ad at row 1 instead. */
    @Test
    public void adsFollowTheFlags() throws Exception {
        PrefUtils.putBoolean(app, "_enables_google_ads", true);
        PrefUtils.putBoolean(app, "_g_banner_ad_enabled", true);
        // Each open() starts a fresh screen, so that screen reads the flags set just before it.
        RecyclerView rv = paragraphs(open());
        assertEquals(4, rv.getAdapter().getItemCount());
        // The banner row's whole text is "Test Ad", and it comes after the three paragraphs.
        assertEquals("Test Ad", texts(row(rv, 3)));
        PrefUtils.putBoolean(app, "_all_screen_google_native_ad_enabled", true);
        PrefUtils.putInt(app, "_number_of_native_ads_for_all", 2);
        rv = paragraphs(open());
        assertEquals(4, rv.getAdapter().getItemCount());
        assertTrue(texts(row(rv, 1)).contains("Test Ad"));
    }
}
