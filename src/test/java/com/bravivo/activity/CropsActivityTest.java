/*
 * Covers the crop and scheme list screen. From the CODE, NAME and ID extras it picks either a
 * category's crop node or the scheme node, sorts the entries and shows them under a header. A tap
 * opens the right detail screen, a retry panel appears when offline, and ads are inserted
 * according to preference flags. The static row helpers are shared with the detail tests; they lay
 * lists out tall enough that every row is bound.
 */
package com.bravivo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravivo.AppTest;
import com.bravivo.R;
import com.bravivo.preferences.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CropsActivityTest extends AppTest {

    /**
     * Crops are grouped under category keys, each with a displayOrder; across both groups the
     * screen lists them from highest to lowest displayOrder, giving Wheat (3), Paddy (2), Gram
     * (1).
     */
    private static final String CROPS = "{'kharif':{'102':{'id':102,'code':'PADDY','name':'Paddy','description':'Rain crop','icon':'https://x/p.png','displayOrder':2}},"
            + "'rabi':{'101':{'id':101,'code':'WHEAT','name':'Wheat','description':'Winter crop','icon':'https://x/w.png','displayOrder':3},"
            + "'103':{'id':103,'code':'GRAM','name':'Gram','description':'Pulse','icon':'https://x/g.png','displayOrder':1}}}";
    /**
     * Schemes sit in one flat map; the same descending order puts Credit card (2) before the
     * scheme with order 1.
     */
    private static final String SCHEMES = "{'501':{'id':501,'code':'PM','name':'Pm Kisan','description':'Aid','icon':'https://x/a.png','displayOrder':1},"
            + "'502':{'id':502,'code':'KCC','name':'Credit card','description':'Loan','icon':'https://x/k.png','displayOrder':2}}";

    private CropsActivity open(String code, String name, String id) {
        // Extras arrive as strings, ID included.
        return start(CropsActivity.class, new Intent(app, CropsActivity.class).putExtra("CODE", code).putExtra("NAME", name).putExtra("ID", id));
    }

    /** Row helpers shared by the screen tests of this package: the list laid out, a row, its texts. */
    static RecyclerView rows(android.app.Activity screen, int id) {
        // Pending work runs first, so data seeded before the call has reached the adapter.
        idle();
        RecyclerView rv = screen.findViewById(id);
        // A height of 8000 px leaves room for every test row, so findViewHolderForAdapterPosition
        // finds a holder for each position.
        layout(rv, 8000);
        return rv;
    }

    static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    static View row(RecyclerView rv, int position) {
        // Throws NullPointerException for a position that was not laid out, since no holder exists
        // for it.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Collects the text of every TextView under the view, depth first, with no separator, whether
     * visible or not.
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder all = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    @Test
    public void listsCategoryCropsByDisplayOrder() throws Exception {
        seed("kisan_portal/crops/crops_list_categoryId_1", CROPS);
        CropsActivity screen = open("CEREALS", "Cereals", "1");
        // With a category code, the header shows the name, then the code in parentheses, then a
        // trailing space.
        assertEquals("Cereals ( CEREALS ) ", ((TextView) screen.findViewById(R.id.tv_cat_name)).getText().toString());
        RecyclerView rv = rows(screen, R.id.recycler_view_crops);
        assertEquals(3, rv.getAdapter().getItemCount());
        String[] names = {"Wheat", "Paddy", "Gram"};
        for (int i = 0; i < 3; i++) assertEquals(names[i], text(row(rv, i), R.id.tv_cat_name));
        assertEquals("Winter crop", text(row(rv, 0), R.id.tv_cat_desc));
        assertNotNull(((ImageView) row(rv, 0).findViewById(R.id.iv_cat_desc)).getDrawable());
    }

    @Test
    public void listsGovtSchemesUnderPlainName() throws Exception {
        seed("kisan_portal/govt_scheme", SCHEMES);
        CropsActivity screen = open("GOVT_SCHEMES", "Schemes", "all");
        // For GOVT_SCHEMES the header is the plain name with no code.
        assertEquals("Schemes", ((TextView) screen.findViewById(R.id.tv_cat_name)).getText().toString());
        RecyclerView rv = rows(screen, R.id.recycler_view_crops);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Credit card", text(row(rv, 0), R.id.tv_cat_name));
        assertEquals("Aid", text(row(rv, 1), R.id.tv_cat_desc));
    }

    @Test
    public void tapOpensCropOrSchemeDetails() throws Exception {
        seed("kisan_portal/crops/crops_list_categoryId_1", CROPS);
        seed("kisan_portal/govt_scheme", SCHEMES);
        // Row 0 is Wheat, so its detail screen receives id 101 as a string along with its name,
        // code and description.
        row(rows(open("CEREALS", "Cereals", "1"), R.id.recycler_view_crops), 0).performClick();
        Intent next = nextStarted();
        assertEquals(CropsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("ID"));
        assertEquals("Wheat", next.getStringExtra("NAME"));
        assertEquals("WHEAT", next.getStringExtra("CODE"));
        assertEquals("Winter crop", next.getStringExtra("DESCRIPTION"));
        // Because of the descending order, row 1 of the schemes is the one with displayOrder 1,
        // hence id 501 and code PM.
        row(rows(open("GOVT_SCHEMES", "Schemes", "all"), R.id.recycler_view_crops), 1).performClick();
        next = nextStarted();
        assertEquals(GovtSchemeDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("ID"));
        assertEquals("PM", next.getStringExtra("CODE"));
    }

    @Test
    public void offlineShowsRetryThatReloadsAndBackCloses() throws Exception {
        seed("kisan_portal/crops/crops_list_categoryId_1", CROPS);
        offline();
        CropsActivity screen = open("CEREALS", "Cereals", "1");
        // Offline, the no-connection panel covers the list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_main_nic).getVisibility());
        // The retry reads this preference for the connection state, so setting it to true lets the
        // refresh go through.
        PrefUtils.putBoolean(app, "_network_check_bool", true);
        screen.findViewById(R.id.ib_refresh).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_main_nic).getVisibility());
        // Retrying hides the panel and loads the three seeded crops.
        assertEquals(3, rows(screen, R.id.recycler_view_crops).getAdapter().getItemCount());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /** A screen opened without a code lists the category's crops; once destroyed, it no longer follows the data. */
    @Test
    public void listsWithoutCodeUntilDestroyed() throws Exception {
        seed("kisan_portal/crops/crops_list_categoryId_1", CROPS);
        // Only the ID extra is given, and the category node is still chosen from it.
        ActivityController<CropsActivity> controller = Robolectric.buildActivity(CropsActivity.class, new Intent(app, CropsActivity.class).putExtra("ID", "1")).setup();
        RecyclerView rv = rows(controller.get(), R.id.recycler_view_crops);
        assertEquals(3, rv.getAdapter().getItemCount());
        controller.pause().stop().destroy();
        // Written after destroy, this single crop must not replace the three rows, showing the
        // listener was removed.
        seed("kisan_portal/crops/crops_list_categoryId_1", "{'kharif':{'104':{'id':104,'name':'Maize'}}}");
        idle();
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    /** Native ads that finish before the data, and a later snapshot, still leave one ad in the list. */
    @Test
    public void adsLoadedBeforeTheDataStay() throws Exception {
        // Ad flags are set before the screen opens and the data only after it, so ads can finish
        // loading while the list is still empty.
        PrefUtils.putBoolean(app, "_enables_google_ads", true);
        PrefUtils.putBoolean(app, "_all_screen_google_native_ad_enabled", true);
        PrefUtils.putInt(app, "_number_of_native_ads_for_all", 2);
        CropsActivity screen = open("CEREALS", "Cereals", "1");
        seed("kisan_portal/crops/crops_list_categoryId_1", CROPS);
        RecyclerView rv = rows(screen, R.id.recycler_view_crops);
        // Three crops plus one native ad make four items, with the ad at position 1.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertTrue(texts(row(rv, 1)).contains("Test Ad"));
        // A changed snapshot rebuilds the crops but keeps exactly one ad at position 1, neither
        // dropped nor doubled.
        seed("kisan_portal/crops/crops_list_categoryId_1", CROPS.replace("Gram", "Lentil"));
        rv = rows(screen, R.id.recycler_view_crops);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertTrue(texts(row(rv, 1)).contains("Test Ad"));
    }

    @Test
    public void adsFollowTheFlags() throws Exception {
        seed("kisan_portal/crops/crops_list_categoryId_1", CROPS);
        PrefUtils.putBoolean(app, "_enables_google_ads", true);
        PrefUtils.putBoolean(app, "_g_banner_ad_enabled", true);
        RecyclerView rv = rows(open("CEREALS", "Cereals", "1"), R.id.recycler_view_crops);
        // With only the banner flag on, a banner row whose whole text is "Test Ad" sits at
        // position 2 among the three crops.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("Test Ad", texts(row(rv, 2)));
        // Adding the native flags and a count of 2 gives a single native ad at position 1 instead,
        // for the same total of four.
        PrefUtils.putBoolean(app, "_all_screen_google_native_ad_enabled", true);
        PrefUtils.putInt(app, "_number_of_native_ads_for_all", 2);
        rv = rows(open("CEREALS", "Cereals", "1"), R.id.recycler_view_crops);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertTrue(texts(row(rv, 1)).contains("Test Ad"));
    }
}
