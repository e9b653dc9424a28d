/*
 * Checks the news details screen against seeded database content. Each test seeds a details node
 * under a news id and starts the screen with the extras a news row sends. It then forces a
 * 1080×1920 layout so the RecyclerView binds its rows, and inspects the rows, the dialogs and the
 * text-to-speech engine. The open helpers store the started activity in the shared screen field,
 * which readsAloud uses after open returns. layOut must run after the start and again after views
 * change visibility, or the rows and controls have no bounds.
 */
package com.bravivo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravivo.AppTest;
import com.bravivo.R;
import com.bravivo.preferences.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

public class LatestInfoDetailsActivityTest extends AppTest {

    private LatestInfoDetailsActivity screen;

    /** Opens news 11 as a news row does, its two paragraphs laid out. */
    private RecyclerView open() throws Exception {
        // Paragraphs sit two levels under the news node. Paragraph 1 has an HTML heading and an
        // image, and paragraph 2 has a video path, so one screen covers both row kinds.
        return open("{'1':{'1':{'paragraphHeading':'<b>Weather</b>','paragraph':'Light rain.','imagePath':'https://x/r.png'},"
                + "'2':{'paragraphHeading':'Advice','paragraph':'Cover the crop.','videoPath':'pQ8wE2rT6yU'}}}");
    }

    private RecyclerView open(String details) throws Exception {
        // The data is seeded before the screen starts, so the screen's first read of this node
        // already finds it.
        seed("kisan_portal/latest_information_details/11", details);
        screen = start(LatestInfoDetailsActivity.class, new Intent(app, LatestInfoDetailsActivity.class)
                .putExtra("ID", "11").putExtra("TITLE", "Rain").putExtra("_IMAGE_TRANSITION_NAME", "https://x/n.png"));
        layOut();
        return screen.findViewById(R.id.recyclerview_latest_info_details);
    }

    private void layOut() {
        // An exact measure and layout makes the RecyclerView create view holders; without it
        // findViewHolderForAdapterPosition returns null.
        screen.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.getWindow().getDecorView().layout(0, 0, 1080, 1920);
    }

    @Test
    public void showsParagraphsAndPlaysVideo() throws Exception {
        RecyclerView rv = open();
        View first = rv.findViewHolderForAdapterPosition(0).itemView, second = rv.findViewHolderForAdapterPosition(1).itemView;
        // The heading is stored as '<b>Weather</b>' but must read "Weather", so the markup is
        // rendered, not shown as raw text.
        assertEquals("Weather", ((TextView) first.findViewById(R.id.tv_crops_paragraps_heading)).getText().toString());
        assertEquals("Light rain.", ((TextView) first.findViewById(R.id.tv_crops_paragraps)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_crops_details).getVisibility());
        // A row with an image and no videoPath hides its play row, and the video row hides its
        // image, so each row shows only what its paragraph has.
        assertEquals(View.GONE, first.findViewById(R.id.ll_play_yt_video).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.iv_crops_details).getVisibility());
        // Tapping the second row's play control must open a dialog.
        second.findViewById(R.id.ll_play_yt_video).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void readsAloud() throws Exception {
        // Text-to-speech is switched on in preferences before the screen opens.
        PrefUtils.putBoolean(app, "_is_TTS_Enable", true);
        open();
        TextView button = screen.findViewById(R.id.btn_tts);
        View controls = screen.findViewById(R.id.cons_control_view);
        button.performClick();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Robolectric's engine never initialises by itself, so the test reports SUCCESS by hand;
        // the reading starts only after this.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("STOP", button.getText().toString());
        // Each paragraph is read as heading, space, body, and paragraphs are joined with nothing
        // between them: "Weather Light rain." then "Advice Cover the crop.".
        assertEquals("Weather Light rain.Advice Cover the crop.", shadowOf(engine).getLastSpokenText());
        // The window is laid out again now that the speech controls are showing, so the slider has
        // bounds for the touch.
        layOut();
        View slider = screen.findViewById(R.id.tts_progress_bar);
        // A touch at x=10 on the slider shuts the engine down and creates a new one, which again
        // waits for a manual onInit and then reads the same full text.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 0, 0));
        assertTrue(shadowOf(engine).isShutdown());
        engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Weather Light rain.Advice Cover the crop.", shadowOf(engine).getLastSpokenText());
        // A second tap stops reading: the label goes back to START and the controls are hidden.
        button.performClick();
        assertEquals("START", button.getText().toString());
        assertEquals(View.GONE, controls.getVisibility());
    }

    @Test
    public void paragraphWithoutHeadingStillShows() throws Exception {
        // This paragraph has no heading key, yet its text still binds, and its videoPath still
        // shows the play row.
        View row = open("{'1':{'1':{'paragraph':'Light rain.','videoPath':'pQ8wE2rT6yU'}}}").findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Light rain.", ((TextView) row.findViewById(R.id.tv_crops_paragraps)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_play_yt_video).getVisibility());
    }
}
