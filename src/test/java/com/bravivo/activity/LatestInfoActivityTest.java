/*
 * Tests the latest information list: news is seeded under kisan_portal/latest_information, the
 * screen starts with a plain intent, and shown() polls until the rows the list's own thread posts
 * are laid out. Checks cover display order and the hidden publish date, the offline retry banner,
 * the details intent, banner, interstitial and native ads by preference flags, ads loaded before
 * the news, and that the list stops following the node after destroy.
 */
package com.bravivo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravivo.AppTest;
import com.bravivo.R;
import com.bravivo.preferences.PrefUtils;
import com.google.android.gms.ads.AdView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class LatestInfoActivityTest extends AppTest {

    /**
     * Two items: Rain with displayOrder 1 and a publish date, Wheat with displayOrder 2 and none;
     * Wheat lists first.
     */
    private static final String NEWS = "{'11':{'id':11,'title':'Rain','imageUrl':'https://x/r.png','publishDate':'12/03','displayOrder':1},"
            + "'12':{'id':12,'title':'Wheat','imageUrl':'https://x/w.png','displayOrder':2}}";

    /** Opens the screen as the home menu does and lays out the rows its list thread posts. */
    private RecyclerView open(int rows) throws InterruptedException {
        return shown(start(LatestInfoActivity.class, new Intent(app, LatestInfoActivity.class)).findViewById(R.id.recyclerview_latest_info), rows);
    }

    private static RecyclerView shown(RecyclerView rv, int rows) throws InterruptedException {
        // Polls up to 200 times, sleeping 10 ms and idling the main looper each round, about 2 s
        // at most, until enough children are attached; the rows are built off the main thread, so
        // idling alone would not wait for them.
        for (int i = 0; i < 200 && rv.getChildCount() < rows; i++) {
            Thread.sleep(10);
            idle();
            // Measuring and laying out each round is what attaches newly posted rows as children.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
        }
        // The final check is on the adapter count, which must equal rows exactly even if the loop
        // ran out first.
        assertEquals(rows, rv.getAdapter().getItemCount());
        return rv;
    }

    private static View viewInRow(RecyclerView rv, int position, int id) {
        // A position that is not laid out gives a null holder, and this then throws.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsNewsByDisplayOrder() throws Exception {
        seed("kisan_portal/latest_information", NEWS);
        RecyclerView rv = open(2);
        assertEquals(app.getString(R.string.latest_information), ((LatestInfoActivity) rv.getContext()).getSupportActionBar().getTitle());
        // Position 0 is Wheat, the higher displayOrder.
        assertEquals("Wheat", ((TextView) viewInRow(rv, 0, R.id.textview_latest_info)).getText().toString());
        // Wheat has no publishDate, so its date view is gone.
        assertEquals(View.GONE, viewInRow(rv, 0, R.id.tv_publish_date).getVisibility());
        assertEquals("12/03", ((TextView) viewInRow(rv, 1, R.id.tv_publish_date)).getText().toString());
    }

    @Test
    public void offlineShowsRetryThatReloads() {
        offline();
        LatestInfoActivity screen = start(LatestInfoActivity.class, new Intent(app, LatestInfoActivity.class));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_main_nic).getVisibility());
        // Before the retry tap the network flag is set to true; with it the banner hides.
        PrefUtils.putBoolean(app, "_network_check_bool", true);
        screen.findViewById(R.id.ib_refresh).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_main_nic).getVisibility());
    }

    @Test
    public void rowOpensDetails() throws Exception {
        seed("kisan_portal/latest_information", NEWS);
        // Row 0 is Wheat, so the intent carries id 12 as a string, its title and its imageUrl as
        // transition name.
        open(2).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted();
        assertEquals(LatestInfoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("ID"));
        assertEquals("Wheat", next.getStringExtra("TITLE"));
        assertEquals("https://x/w.png", next.getStringExtra("_IMAGE_TRANSITION_NAME"));
    }

    @Test
    public void adsAsFlagsAllow() throws Exception {
        // Replacing the closing "}}" appends a third item, Seeds, with no displayOrder.
        seed("kisan_portal/latest_information", NEWS.replace("}}", "},'13':{'id':13,'title':'Seeds'}}"));
        PrefUtils.putBoolean(app, "_enables_google_ads", true);
        PrefUtils.putBoolean(app, "_g_banner_ad_enabled", true);
        PrefUtils.putBoolean(app, "_interstitial_google_ad_enabled", true);
        // Three news rows plus the banner row at position 3.
        RecyclerView rv = open(4);
        assertTrue(((ViewGroup) viewInRow(rv, 3, R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        // The row tap shows the interstitial, seen under its log tag, and still starts the details
        // screen.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        assertEquals(LatestInfoDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A second screen with native ads also enabled has an ad at position 1 while the total
        // stays 4.
        PrefUtils.putBoolean(app, "_latest_info_native_ad_enabled", true);
        rv = open(4);
        assertEquals("Test Ad", ((TextView) viewInRow(rv, 1, R.id.ad_headline)).getText().toString());
    }

    @Test
    public void nativeAdsLoadedBeforeTheNewsStillShow() throws Exception {
        PrefUtils.putBoolean(app, "_enables_google_ads", true);
        PrefUtils.putBoolean(app, "_latest_info_native_ad_enabled", true);
        RecyclerView rv = start(LatestInfoActivity.class, new Intent(app, LatestInfoActivity.class)).findViewById(R.id.recyclerview_latest_info);
        // News arrives only after the screen started with native ads on; the list still ends with
        // two news rows and the ad at position 1.
        seed("kisan_portal/latest_information", NEWS);
        assertEquals("Test Ad", ((TextView) viewInRow(shown(rv, 3), 1, R.id.ad_headline)).getText().toString());
    }

    @Test
    public void listFollowsTheNodeUntilTheScreenCloses() throws Exception {
        seed("kisan_portal/latest_information", NEWS);
        ActivityController<LatestInfoActivity> controller = Robolectric.buildActivity(LatestInfoActivity.class, new Intent(app, LatestInfoActivity.class)).setup();
        RecyclerView rv = shown(controller.get().findViewById(R.id.recyclerview_latest_info), 2);
        // Clearing the node empties the list while the screen is open.
        FirebaseDatabase.getInstance().getReference("kisan_portal/latest_information").setValue(null);
        idle();
        rv.layout(0, 0, 1080, 1920);
        assertEquals(0, rv.getChildCount());
        controller.pause().stop().destroy();
        // After destroy, reseeding the node does not refill the adapter.
        seed("kisan_portal/latest_information", NEWS);
        idle();
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
