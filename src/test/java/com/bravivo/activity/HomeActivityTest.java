/*
 * Drives the home screen under Robolectric: each test seeds data under kisan_portal, starts the
 * screen, moves the main looper clock on, then reads the parent list's rows by view type, taps
 * cells and checks the next started intent, toast or dialog. The home() helper does the common
 * start and lays the list out very tall so every section row is attached, since row() and cell()
 * only search attached children. Row order is compared as a string of single-digit view types
 * built by types(). Later tests destroy or recreate the activity and reseed nodes to show that
 * listeners stop and that carousel pages keep their items.
 */
package com.bravivo.activity;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivo.AppTest;
import com.bravivo.R;
import com.bravivo.holder.NativeAdActionViewHolder;
import com.bravivo.model.HoroscopeModel;
import com.bravivo.model.YouTubeModel;
import com.bravivo.preferences.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

public class HomeActivityTest extends AppTest {

    /**
     * Two carousel pages: a URL page named Web and a NEWS page named News whose contentId 11 must
     * reach the news screen as the string extra "11".
     */
    private static final String CAROUSELS = "carousels:{a:{carouselType:'URL',url:'https://x/u',name:'Web'},b:{carouselType:'NEWS',contentId:11,name:'News'}}";
    /**
     * Two crop categories; a list built from them alone holds a categories row and a label row,
     * the "34" seen in later tests.
     */
    private static final String CATEGORIES = "categories:{a:{id:1,code:'CEREALS',name:'Cereals'},b:{id:2,code:'VEG',name:'Veg'}}";

    /** Seeds kisan_portal, starts the home screen, runs it past the 8 s refresh and lays the list out tall. */
    private HomeActivity home(String portal) throws Exception {
        // Wraps the comma-joined sections in braces, so callers pass fragments such as CAROUSELS +
        // "," + CATEGORIES.
        seed("kisan_portal", "{" + portal + "}");
        HomeActivity home = start(HomeActivity.class, null);
        // Advancing the clock, rather than only idling, also runs posts scheduled for later, so
        // the rows checked are the refreshed ones.
        run(9);
        RecyclerView list = home.findViewById(R.id.recycler_view_parent);
        // A 20000 px height keeps every section row attached as a child; row() only walks attached
        // children and would return null for a row laid out off screen.
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(20000, EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return home;
    }

    private static void run(int seconds) {
        // idleFor moves the paused main looper's clock forward and runs every task due in that
        // span, so delayed handlers fire without real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lets the drawer slide to its end: the clock moves on, the window draws, the drawer reports its state. */
    private static void settle(HomeActivity home) {
        run(1);
        home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        idle();
    }

    private static String types(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        // Appends each adapter position's view type as digits, e.g. carousel, circles, videos,
        // categories, horoscope, label gives "158374"; it reads the adapter, not attached rows, so
        // it needs no layout, and only single-digit types stay readable.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) s.append(list.getAdapter().getItemViewType(i));
        return s.toString();
    }

    /** The home row of the view type (1 carousel, 2 banner, 3 categories, 4 label, 5 circles, 6 native ad, 7 horoscope, 8 videos). */
    private static View row(HomeActivity home, int type) {
        RecyclerView list = home.findViewById(R.id.recycler_view_parent);
        // Only attached children are searched; with no attached row of that type the method
        // returns null and the caller's findViewById then throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == type) return list.getChildAt(i);
        }
        return null;
    }

    private static View cell(View row, int i) {
        // Index i is a child index of the inner list, which equals the adapter position only while
        // that list shows its items from the first one.
        return ((ViewGroup) row.findViewById(R.id.recycler_view)).getChildAt(i);
    }

    /** The image of the carousel page with the name. */
    private static View page(View row, String name) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains name, ignoring case, so a page name must
        // not sit inside another page's label; with no match found.get(0) throws.
        row.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        // The carousel image shares a parent with the matched label, so it is looked up from that
        // parent.
        return ((View) found.get(0).getParent()).findViewById(R.id.iv_carousel_item);
    }

    private static String texts(View v) {
        // Each shown TextView adds its text plus "|"; hidden ones add nothing, so "Crops|Other|"
        // means exactly two visible labels in tree order.
        if (v instanceof TextView) return v.isShown() ? ((TextView) v).getText() + "|" : "";
        String s = "";
        // Other views recurse depth-first over their children; a leaf that is not a TextView adds
        // an empty string.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    private static String toast() {
        // Reads tv_message from the latest toast's custom view; a toast without a custom view
        // would give a null view here.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString();
    }

    private void assertStarted(Class<?> screen, String... extras) {
        // Takes the next started intent and checks its target screen by class name.
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Extras come as key, value pairs read with getStringExtra, so numeric ids must be given
        // as strings such as "2"; an odd count throws on extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
    }

    @Test
    public void opensWithTitleAndDrawerMenus() throws Exception {
        // Two menus, one of unknown type 'X', show that every menu gets a drawer row whatever its
        // type.
        seed("kisan_portal/menus", "{a:{menuType:'BOX',menuCode:'A',menuDisplayName:'Crops'},b:{menuType:'X',menuCode:'B',menuDisplayName:'Other'}}");
        HomeActivity home = start(HomeActivity.class, null);
        assertEquals(home.getString(R.string.app_name_hindi), home.getSupportActionBar().getTitle());
        // Clicks every image button among the toolbar's touchables, which opens the drawer, as the
        // assertion after settling checks.
        for (View v : home.findViewById(R.id.toolbar).getTouchables()) if (v instanceof ImageButton) v.performClick();
        settle(home);
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        assertEquals("Crops|Other|", texts(home.findViewById(R.id.recycler_view_nav_drawer)));
        // A start with the network up leaves true stored under this key.
        assertTrue(PrefUtils.getBoolean(app, "_network_check_bool"));
    }

    @Test
    public void showsSectionsInListenerOrderAsSettingsAllow() throws Exception {
        // Enables circles, videos and horoscope; of the three videos the status 0 one is dropped
        // and the others are checked in descending displayOrder, High (3) before Low (1).
        HomeActivity home = home(CAROUSELS + "," + CATEGORIES + ","
                + "setting_value:{home_dynamic_view_enable:true,home_yt_view_enable:true,horoscope_view_enabled:true},"
                + "home_dynamic_circle_view:{header_title:'Quick',data_list:{a:{viewName:'A',imageViewType:2}}},"
                + "youtube_videos:{a:{status:1,displayOrder:1,name:'Low'},b:{status:0,displayOrder:5,name:'Off'},c:{status:1,displayOrder:3,name:'High'}},"
                + "horoscope:{a:{signName:'Mesh',signCode:'Aries'}}");
        RecyclerView list = home.findViewById(R.id.recycler_view_parent);
        // 158374 reads carousel, circles, videos, categories, horoscope, label; no banner or
        // native ad types appear because no ad flags are set.
        assertEquals("158374", types(list));
        // One page per carousel entry.
        assertEquals(2, ((ViewGroup) row(home, 1).findViewById(R.id.pagesContainer)).getChildCount());
        assertEquals("Quick|A|", texts(row(home, 5)));
        // Header, More link, then the two active videos in order.
        assertEquals("वीडियो (Videos)|More|High|Low|", texts(row(home, 8)));
        assertEquals(2, ((RecyclerView) row(home, 3).findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(texts(row(home, 7)).contains("Mesh (Aries)"));

        // After a settings write with the dynamic flag off and a wait past the refresh, the
        // circles, videos and horoscope rows are gone, leaving carousel, categories and label.
        seed("kisan_portal/setting_value", "{home_dynamic_view_enable:false}");
        run(10);
        assertEquals("134", types(list));
    }

    @Test
    public void categoryTapOpensCrops() throws Exception {
        HomeActivity home = home(CATEGORIES);
        // Cell 1 is the second category, so the extras carry VEG, Veg and id 2 as a string.
        cell(row(home, 3), 1).findViewById(R.id.cardView).performClick();
        assertStarted(CropsActivity.class, "CODE", "VEG", "NAME", "Veg", "ID", "2");
    }

    @Test
    public void carouselTapOpensWebOrNews() throws Exception {
        HomeActivity home = home(CAROUSELS);
        page(row(home, 1), "Web").performClick();
        assertStarted(WebViewActivity.class, "PORTAL", "https://x/u");
        page(row(home, 1), "News").performClick();
        assertStarted(LatestInfoDetailsActivity.class, "ID", "11", "TITLE", "News");
    }

    @Test
    public void circleTapOpensSchemesOrWeb() throws Exception {
        // Two circles: GOVT_SCHEMES opens the crops screen with that code and id all, URL opens
        // the web screen with its url.
        HomeActivity home = home(CATEGORIES + ",setting_value:{home_dynamic_view_enable:true},"
                + "home_dynamic_circle_view:{data_list:{a:{viewType:'GOVT_SCHEMES',imageViewType:1},b:{viewType:'URL',url:'https://x/c',imageViewType:1}}}");
        cell(row(home, 5), 0).findViewById(R.id.cardView).performClick();
        assertStarted(CropsActivity.class, "CODE", "GOVT_SCHEMES", "ID", "all");
        cell(row(home, 5), 1).findViewById(R.id.cardView).performClick();
        assertStarted(WebViewActivity.class, "PORTAL", "https://x/c");
    }

    @Test
    public void videoTapOpensPlayer() throws Exception {
        // One active video with a videoPath; both the tap and the More link pass a one-item list.
        HomeActivity home = home(CATEGORIES + ",setting_value:{home_yt_view_enable:true},youtube_videos:{a:{status:1,name:'V',videoPath:'abc'}}");
        cell(row(home, 8), 0).findViewById(R.id.rl_yt_player_onclick).performClick();
        Intent intent = nextStarted();
        assertEquals("abc", ((YouTubeModel) intent.getSerializableExtra("youTubeModel")).getVideoPath());
        assertEquals(1, ((ArrayList<?>) intent.getSerializableExtra("youTubeModelList")).size());
        // More opens the player with fromMoreClick set and the same list.
        row(home, 8).findViewById(R.id.tv_more).performClick();
        intent = nextStarted();
        assertTrue(intent.getBooleanExtra("fromMoreClick", false));
        assertEquals(1, ((ArrayList<?>) intent.getSerializableExtra("youTubeModelList")).size());
    }

    @Test
    public void horoscopeTapOpensDetails() throws Exception {
        // The sign's imageUrl also serves as the transition name passed to the details screen.
        HomeActivity home = home(CATEGORIES + ",setting_value:{horoscope_view_enabled:true},"
                + "horoscope:{a:{signName:'Mesh',signCode:'Aries',dataAvailable:true,dataType:'text',imageUrl:'https://x/1.png'}}");
        cell(row(home, 7), 0).findViewById(R.id.cardView).performClick();
        Intent intent = nextStarted();
        assertEquals(HoroscopeDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Aries", ((HoroscopeModel) intent.getSerializableExtra("_horoscopeModel")).getSignCode());
        assertEquals(1, ((ArrayList<?>) intent.getSerializableExtra("_horoscopeModelList")).size());
        assertEquals("https://x/1.png", intent.getStringExtra("_IMAGE_TRANSITION_NAME"));
    }

    @Test
    public void drawerMenusOpenTheirScreens() throws Exception {
        // Seven menus, one per kind the drawer handles: BOX, NEWS, URL with and without a url,
        // DIALOG, Community and an unknown type; drawer rows follow this order, so child indexes 0
        // to 6 pick each one.
        seed("kisan_portal/menus", "{a:{menuType:'BOX',menuCode:'ALL',menuDisplayName:'Crops'},b:{menuType:'NEWS',menuCode:'LATEST_NEWS'},"
                + "c:{menuType:'URL',menuCode:'M',menuDisplayName:'Mandi',url:'https://x/m'},d:{menuType:'URL',menuCode:'E',url:''},"
                + "e:{menuType:'DIALOG',menuCode:'ABOUT_US'},f:{menuType:'Community',menuCode:'C'},g:{menuType:'X',menuCode:'Y'}}");
        HomeActivity home = start(HomeActivity.class, null);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opening without animation and idling puts the rows in place without waiting for a slide.
        drawer.openDrawer(Gravity.START, false);
        idle();
        RecyclerView menus = home.findViewById(R.id.recycler_view_nav_drawer);
        menus.getChildAt(0).performClick();
        assertStarted(CropsActivity.class, "CODE", "ALL", "NAME", "Crops", "ID", "all");
        // A BOX tap also closes the drawer, and settle lets that close finish.
        settle(home);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        menus.getChildAt(1).performClick();
        assertStarted(LatestInfoActivity.class);
        menus.getChildAt(2).performClick();
        assertStarted(WebViewActivity.class, "NAME", "Mandi", "PORTAL", "https://x/m");
        // A URL menu with an empty url starts nothing and shows the Not Found toast.
        menus.getChildAt(3).performClick();
        assertEquals("Not Found", toast());
        menus.getChildAt(4).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        menus.getChildAt(5).performClick();
        assertStarted(CommunityActivity.class);
        // An unknown menu type ends in the Coming soon toast.
        menus.getChildAt(6).performClick();
        assertEquals("Coming soon...", toast());
    }

    @Test
    public void optionsMenuSharesAndRates() throws Exception {
        HomeActivity home = start(HomeActivity.class, null);
        // Share starts a chooser wrapping an intent whose text begins with the download message.
        shadowOf(home).clickMenuItem(R.id.action_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith(home.getString(R.string.app_download_message)));
        // Rate opens the app's store page and shows the rating string as a toast.
        shadowOf(home).clickMenuItem(R.id.action_rating);
        assertEquals("https://play.google.com/store/apps/details?id=com.bravivo", nextStarted().getDataString());
        assertEquals(home.getString(R.string.action_rating), toast());
    }

    @Test
    public void offlineShowsRetryThatLoadsOnceOnline() throws Exception {
        seed("kisan_portal", "{" + CATEGORIES + "}");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved before offline() so it can be put back later through the
        // shadow manager.
        NetworkInfo network = cm.getActiveNetworkInfo();
        offline();
        HomeActivity home = start(HomeActivity.class, null);
        RecyclerView list = home.findViewById(R.id.recycler_view_parent);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_main_nic).getVisibility());
        // Offline, the screen shows the retry banner and never sets an adapter.
        assertNull(list.getAdapter());
        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network back, retry hides the banner and loads the seeded categories, giving
        // the categories and label rows.
        home.findViewById(R.id.ib_refresh).performClick();
        idle();
        assertEquals(View.GONE, home.findViewById(R.id.rl_main_nic).getVisibility());
        assertEquals("34", types(list));
    }

    @Test
    public void adsFillBannerNativeRowsAndBackInterstitial() throws Exception {
        // about_us.enableAds plus these flags turn on the banner, the native ad inside the
        // categories row, the main native ad and the back-press interstitial, with one ad mixed
        // into the categories.
        HomeActivity home = home(CAROUSELS + "," + CATEGORIES + ",about_us:{enableAds:true},setting_value:{g_banner_ad_enabled:true,"
                + "home_crop_cat_native_ad_enabled:true,home_main_native_ad_enabled:true,number_of_ads_for_home_crops:1,"
                + "interstitial_google_ad_enabled:true,home_back_press_interstitial_google_ad_enabled:true}");
        // 12364 reads carousel, banner, categories, native ad, label.
        assertEquals("12364", types(home.findViewById(R.id.recycler_view_parent)));
        assertTrue(texts(row(home, 2)).contains("Test Ad"));
        // Two categories plus one ad cell.
        assertEquals(3, ((RecyclerView) row(home, 3).findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(texts(row(home, 3)).contains("Test Ad"));
        assertTrue(texts(row(home, 6)).contains("Test Ad"));

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        // The first back only closes the open drawer and leaves the screen running.
        home.onBackPressed();
        settle(home);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(home.isFinishing());
        // The second back finishes the screen and shows the interstitial, seen through its log
        // line.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.startsWith("Test Ad shown"));
    }

    @Test
    public void dynamicViewAnswerShowsInAnEmptyList() throws Exception {
        HomeActivity home = home("setting_value:{home_dynamic_view_enable:true}");
        // The circle data arrives after the screen started with no other sections, and its row
        // still appears as the only one.
        seed("kisan_portal/home_dynamic_circle_view", "{data_list:{a:{viewName:'A',imageViewType:2}}}");
        idle();
        assertEquals("5", types(home.findViewById(R.id.recycler_view_parent)));
    }

    @Test
    public void secondCropAdPassPlacesEachAdOnce() throws Exception {
        HomeActivity home = home(CATEGORIES + ",about_us:{enableAds:true},setting_value:{home_crop_cat_native_ad_enabled:true,number_of_ads_for_home_crops:2}");
        // A second pass with two ads wanted must not add them again: 2 categories + 2 ads = 4, not
        // 6.
        home.addCropsNativeAds();
        idle();
        assertEquals(4, ((RecyclerView) row(home, 3).findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void reloadsKeepOneListenerEachAndDestroyRemovesThem() throws Exception {
        seed("kisan_portal", "{" + CATEGORIES + "}");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Thirty seconds spans several refresh cycles; the list still holds one categories and one
        // label row, so reloads do not stack rows.
        run(30);
        RecyclerView list = controller.get().findViewById(R.id.recycler_view_parent);
        assertEquals("34", types(list));
        controller.pause().stop().destroy();
        // After destroy, a changed categories node leaves the old rows as they were, so the
        // listeners are gone.
        seed("kisan_portal/categories", "{a:{id:3,code:'X',name:'X'}}");
        idle();
        assertEquals("34", types(list));
    }

    @Test
    public void carouselPagesKeepTheirItemsAfterRecreate() throws Exception {
        // Three pages, and only Web has a url, so the final intent shows the restored first page
        // kept its item.
        seed("kisan_portal", "{carousels:{a:{carouselType:'URL',url:'https://x/u',name:'Web'},b:{name:'B'},c:{name:'C'}}}");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        // recreate rebuilds the activity from saved state, so the pager's pages come back through
        // restoration.
        HomeActivity home = controller.recreate().get();
        idle();
        RecyclerView list = home.findViewById(R.id.recycler_view_parent);
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(20000, EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Paging away and back attaches the first page that the system restored.
        androidx.viewpager.widget.ViewPager pager = row(home, 1).findViewById(R.id.autoScrollViewPager);
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        page(row(home, 1), "Web").performClick();
        assertStarted(WebViewActivity.class, "PORTAL", "https://x/u");
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp-xxhdpi")
    public void largeAndActionAdsFitANarrowScreen() {
        // w320dp at xxhdpi, 3 px per dp, gives a 960 px wide screen.
        HomeActivity home = start(HomeActivity.class, null);
        for (boolean large : new boolean[]{true, false}) {
            View v = LayoutInflater.from(home).inflate(R.layout.unified_native_ad_view_common, (ViewGroup) home.findViewById(R.id.recycler_view_parent), false);
            // The holder is built only for its effect on the inflated view; with large both true
            // and false, the top ad container must end up 40 px narrower than the screen.
            new NativeAdActionViewHolder(home, v, large, false, false, false, !large);
            assertEquals(960 - 40, v.findViewById(R.id.ll_top_ad_view).getLayoutParams().width);
        }
    }
}
