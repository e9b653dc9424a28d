/*
 * Starts the web view screen with an id, a name and a portal URL, with both ad preferences on. It
 * checks the title, the first loaded URL, the mixed-content mode, link handling, back navigation
 * through the history and the banner cleanup. setup runs the full lifecycle, and the controller is
 * kept so destroy can run at the end.
 */
package com.bravivo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravivo.AppTest;
import com.bravivo.R;
import com.bravivo.preferences.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WebViewActivityTest extends AppTest {

    @Test
    public void loadsPortalKeepsLinksAndGoesBackInHistory() {
        // With both ad flags on, the ad container gets a banner, which is checked at the end of
        // the test.
        PrefUtils.putBoolean(app, "_enables_google_ads", true);
        PrefUtils.putBoolean(app, "_g_banner_ad_enabled", true);
        String portal = "https://example.com/a", link = "https://example.com/b";
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("ID", "id").putExtra("NAME", "Mandi").putExtra("PORTAL", portal)).setup();
        WebViewActivity screen = controller.get();
        WebView web = screen.findViewById(R.id.webview);
        assertEquals("Mandi", ((TextView) screen.findViewById(R.id.tv_portal_name)).getText().toString());
        assertEquals("Mandi", screen.getSupportActionBar().getTitle());
        assertEquals(portal, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // Returning false lets the WebView load a followed link itself instead of handing it to
        // another app.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        // The history is pushed by hand as portal, then link. The first back returns to the portal
        // and keeps the screen open; the second, with no history left, finishes it.
        shadowOf(web).pushEntryToHistory(portal);
        shadowOf(web).pushEntryToHistory(link);
        screen.onBackPressed();
        assertEquals(portal, web.getUrl());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        ViewGroup banner = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.ad_view_container)).getChildAt(0);
        // The banner holds one child while the screen lives, and destroying the screen empties it.
        assertEquals(1, banner.getChildCount());
        controller.destroy();
        assertEquals(0, banner.getChildCount());
    }
}
