/*
 * Exercises behaviour the screens share, driving real activities through the AppTest helpers: seed
 * stores JSON under a path, start launches a screen, idle runs pending work, and nextStarted
 * returns the next intent the app fired. Remote settings must land in preferences, and
 * notification extras must be routed to detail screens. The update sheet and home popup must react
 * to later writes while a screen is open, and a WebView host-lookup error must be replaced by an
 * offline message.
 */
package com.bravivo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivo.AppTest;
import com.bravivo.R;
import com.bravivo.preferences.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class BaseActivityTest extends AppTest {

    @Test
    public void settingsAreCopiedIntoPreferences() throws Exception {
        seed("kisan_portal/setting_value", "{home_yt_view_enable:true,horoscope_view_enabled:true,tts_enabled:true,number_of_native_ads_for_all:3,number_of_ads_for_home_crops:2,home_dynamic_view_position:4}");
        LatestInfoActivity screen = start(LatestInfoActivity.class, new Intent(app, LatestInfoActivity.class));
        // Settings arrive asynchronously, so this polls up to 200 times with 10 ms sleeps (about
        // two seconds) until the TTS flag is visible, then checks every flag at once.
        for (int i = 0; i < 200 && !screen.isTTSEnabled(screen); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(screen.isYTViewEnabled(screen) && screen.isHoroscopeViewEnabled(screen) && screen.isTTSEnabled(screen));
        // Each numeric setting is stored under its JSON key with a leading underscore, e.g.
        // number_of_native_ads_for_all: 3 becomes "_number_of_native_ads_for_all" = 3.
        assertEquals(3, PrefUtils.getInt(screen, "_number_of_native_ads_for_all"));
        assertEquals(2, PrefUtils.getInt(screen, "_number_of_ads_for_home_crops"));
        assertEquals(4, PrefUtils.getInt(screen, "_home_dynamic_view_position"));
    }

    /** The screen and extras opened by a notification of the type, or null. */
    private String opened(String type, String... keys) {
        // Every extra gets its own name plus "1" as its value, so the returned string shows which
        // notification field landed in which target extra; e.g. "title1" under NAME means the
        // title was copied there.
        Bundle b = new Bundle();
        for (String k : new String[]{"image_url", "icon_url", "content_id", "content_name", "title", "description", "ext_url"}) b.putString(k, k + "1");
        b.putString("screen_type", type);
        start(LatestInfoActivity.class, new Intent(app, LatestInfoActivity.class).putExtras(b));
        Intent i = nextStarted();
        // No started intent means the type was not routed, which callers see as null.
        if (i == null) return null;
        // Every routed screen must be started with FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        String s = i.getComponent().getShortClassName();
        // Extras are appended in the order the caller lists them, and a missing one prints as
        // "null".
        for (String k : keys) s += " " + i.getStringExtra(k);
        return s;
    }

    @Test
    public void notificationOpensItsScreen() {
        // A crop notification maps content_id to ID, title to NAME, content_name to CODE and
        // description to DESCRIPTION.
        assertEquals(".activity.CropsDetailsActivity content_id1 title1 content_name1 description1", opened("crop_details", "ID", "NAME", "CODE", "DESCRIPTION"));
        assertEquals(".activity.LatestInfoDetailsActivity content_id1 title1", opened("NEWS_DETAILS", "ID", "TITLE"));
        assertEquals(".activity.GovtSchemeDetailsActivity content_id1 title1 content_name1 description1", opened("scheme_details", "ID", "NAME", "CODE", "DESCRIPTION"));
        // For an external link the ID extra is the fixed text "id" rather than the content id, and
        // the link itself goes to PORTAL.
        assertEquals(".activity.WebViewActivity id title1 ext_url1", opened("ext_url", "ID", "NAME", "PORTAL"));
        assertNull(opened("other"));
        // Only the upper-case "NEWS_DETAILS" above is routed; this lowercase type with just a
        // content id starts nothing.
        start(LatestInfoActivity.class, new Intent(app, LatestInfoActivity.class).putExtra("screen_type", "news_details").putExtra("content_id", "1"));
        assertNull(nextStarted());
    }

    @Test
    public void updateSheetShowsWhenVersionDiffers() throws Exception {
        // No dialog follows this first value; the sheet only appears once a different version is
        // written while the screen is open.
        seed("kisan_portal/app_update", "{appV:'1.2.3',imageUrl:'Test',updateMessage:'Same'}");
        start(HomeActivity.class, new Intent(app, HomeActivity.class));
        assertNull(ShadowDialog.getLatestDialog());
        seed("kisan_portal/app_update", "{appV:'2.0',imageUrl:'Test',updateMessage:'New'}");
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("New", ((TextView) sheet.findViewById(R.id.tv_message)).getText().toString());
        // The image value "Test" leaves the image hidden, while the https value written later
        // makes it visible.
        assertEquals(View.GONE, sheet.findViewById(R.id.iv_img).getVisibility());
        sheet.findViewById(R.id.btn_update).performClick();
        assertFalse(sheet.isShowing());
        // Tapping update both dismisses the sheet and opens the app's store listing.
        assertEquals("https://play.google.com/store/apps/details?id=com.bravivo", nextStarted().getDataString());
        // A newer version after a dismissed sheet shows a fresh one, which the close button also
        // dismisses.
        seed("kisan_portal/app_update", "{appV:'3.0',imageUrl:'https://example.com/u.png',updateMessage:'Newer'}");
        idle();
        sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.iv_img).getVisibility());
        sheet.findViewById(R.id.ib_close).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void homePopupOpensPortalAndClosesAfterNineSeconds() throws Exception {
        seed("kisan_portal/about_us", "{homePopupEnable:true,homePopupImage:'https://example.com/p.png',kisanPortalMenuUrl:'https://example.com/portal'}");
        start(HomeActivity.class, new Intent(app, HomeActivity.class));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Tapping the popup image dismisses it and opens kisanPortalMenuUrl.
        popup.getContentView().findViewById(R.id.iv_main_).performClick();
        assertFalse(popup.isShowing());
        assertEquals("https://example.com/portal", nextStarted().getDataString());
        // The time is taken before the second popup is written, so the elapsed check below covers
        // its whole visible span.
        long shown = SystemClock.uptimeMillis();
        seed("kisan_portal/about_us", "{homePopupEnable:true,homePopupImage:'https://example.com/q.png'}");
        idle();
        popup = shadowOf(app).getLatestPopupWindow();
        // Advances the main looper clock in 100 ms steps and gives up after 12 s, so a popup that
        // never closes fails the asserts instead of hanging.
        while (popup.isShowing() && SystemClock.uptimeMillis() < shown + 12000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(popup.isShowing());
        // The popup must stay up for at least 9000 ms before it closes on its own.
        assertTrue(SystemClock.uptimeMillis() - shown >= 9000);
    }

    @Test
    public void hostLookupErrorShowsTheMessageInTheFailingView() {
        LatestInfoActivity screen = start(LatestInfoActivity.class, new Intent(app, LatestInfoActivity.class));
        WebView view = new WebView(screen);
        // openWebViewInView installs the WebViewClient whose error callback is fired by hand on
        // the next line.
        screen.openWebViewInView(screen, view, "https://example.com/", null);
        shadowOf(view).getWebViewClient().onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "", "https://example.com/");
        // A host-lookup error replaces the page by loading the message as data into the same view.
        assertEquals("No internet connection", shadowOf(view).getLastLoadData().data);
    }
}
