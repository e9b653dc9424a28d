/*
 * Checks the horoscope details screen: sign() seeds the details record for sign 1 and builds the
 * intent with the extras the home horoscope row sends, open() starts the screen with it, and
 * details() and page() reach the nested detail list and its WebView. Tests cover the header text
 * and transition name, the offline retry, back navigation inside the page, native ad placement,
 * record updates and that the record listener stops after destroy.
 */
package com.bravivo.activity;

import static com.bravivo.activity.CropsActivityTest.row;
import static com.bravivo.activity.CropsActivityTest.rows;
import static com.bravivo.activity.CropsActivityTest.text;
import static com.bravivo.activity.CropsActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravivo.AppTest;
import com.bravivo.R;
import com.bravivo.model.HoroscopeModel;
import com.bravivo.preferences.PrefUtils;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

public class HoroscopeDetailsActivityTest extends AppTest {

    /** Opens sign 1 with the extras the home horoscope row puts. */
    private HoroscopeDetailsActivity open() throws Exception {
        return start(HoroscopeDetailsActivity.class, sign());
    }

    private Intent sign() throws Exception {
        // The record is seeded before the screen starts, so its listener answers with a row right
        // away.
        seed("kisan_portal/horoscope_details/1", "{'signId':1,'daily':'Good day','displayOrder':1}");
        HoroscopeModel sign = new HoroscopeModel();
        sign.setSignId(1);
        sign.setSignName("Aries");
        sign.setSignCode("ARI");
        sign.setImageUrl("https://x/1.png");
        sign.setWebsiteUrl("https://x/h/1");
        ArrayList<HoroscopeModel> signs = new ArrayList<>();
        signs.add(sign);
        // The list, the chosen sign and its imageUrl as transition name go in as extras, matching
        // what the home horoscope tap sends.
        return new Intent(app, HoroscopeDetailsActivity.class)
                .putExtra("_horoscopeModelList", signs).putExtra("_horoscopeModel", sign).putExtra("_IMAGE_TRANSITION_NAME", sign.getImageUrl());
    }

    /** The rows of the detail list inside the outer list's row after the (empty) header. */
    private static RecyclerView details(HoroscopeDetailsActivity screen) {
        return row(rows(screen, R.id.recycler_view), 1).findViewById(R.id.recycler_view);
    }

    private static WebView page(HoroscopeDetailsActivity screen) {
        return row(details(screen), 0).findViewById(R.id.webview);
    }

    @Test
    public void showsSignAndLoadsItsPage() throws Exception {
        HoroscopeDetailsActivity screen = open();
        // The bottom text is the sign name, then its code in spaced parentheses, then a trailing
        // space.
        assertEquals("Aries ( ARI ) ", text(screen.getWindow().getDecorView(), R.id.tv_bottom_desc));
        assertEquals("https://x/1.png", screen.findViewById(R.id.iv_top_image).getTransitionName());
        // The page WebView loads the sign's websiteUrl, not its imageUrl.
        assertEquals("https://x/h/1", shadowOf(page(screen)).getLastLoadedUrl());
    }

    @Test
    public void offlineRetriesOnceOnline() throws Exception {
        offline();
        HoroscopeDetailsActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_main_nic).getVisibility());
        // Before the retry tap the network flag is set to true; with it the banner hides and the
        // page loads.
        PrefUtils.putBoolean(app, "_network_check_bool", true);
        screen.findViewById(R.id.ib_refresh).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_main_nic).getVisibility());
        assertEquals("https://x/h/1", shadowOf(page(screen)).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInThePageFirst() throws Exception {
        HoroscopeDetailsActivity screen = open();
        WebView page = page(screen);
        // Two history entries give the WebView a page to go back to.
        shadowOf(page).pushEntryToHistory("https://x/h/1");
        shadowOf(page).pushEntryToHistory("https://x/h/1/week");
        // With history present, back calls goBack once and the activity stays.
        screen.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        // The floating button closes the screen whatever the page history.
        screen.findViewById(R.id.rl_fab).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Native ads for all screens: the one ad a two-row detail list takes, after the page and the record. */
    @Test
    public void nativeAdFollowsTheFlags() throws Exception {
        PrefUtils.putBoolean(app, "_enables_google_ads", true);
        PrefUtils.putBoolean(app, "_all_screen_google_native_ad_enabled", true);
        PrefUtils.putInt(app, "_number_of_native_ads_for_all", 2);
        RecyclerView rv = details(open());
        assertEquals(3, rv.getAdapter().getItemCount());
        assertTrue(texts(row(rv, 2)).contains("Test Ad"));
    }

    @Test
    public void aChangedRecordReplacesItsRow() throws Exception {
        HoroscopeDetailsActivity screen = open();
        // Rewriting the same record keeps the outer list at header plus detail row, so the update
        // replaced the row instead of adding one.
        seed("kisan_portal/horoscope_details/1", "{'signId':1,'daily':'Calm day','displayOrder':1}");
        assertEquals(2, rows(screen, R.id.recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void aClosedScreenStopsListeningToTheRecord() throws Exception {
        ActivityController<HoroscopeDetailsActivity> controller = Robolectric.buildActivity(HoroscopeDetailsActivity.class, sign()).setup();
        RecyclerView rv = rows(controller.get(), R.id.recycler_view);
        controller.pause().stop().destroy();
        // Clearing the node after destroy leaves the count at 2.
        FirebaseDatabase.getInstance().getReference("kisan_portal/horoscope_details/1").setValue(null);
        idle();
        assertEquals(2, rv.getAdapter().getItemCount());
    }
}
