/*
 * Seeds an About Us menu entry and its text, opens the home screen, and taps the first row of the
 * navigation drawer twice. The dialog must show the header with its markup rendered, the body and
 * the version label.
 */
package com.bravivo.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravivo.AppTest;
import com.bravivo.R;
import com.bravivo.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AboutUsDialogTest extends AppTest {

    @Test
    public void aboutUsMenuShowsSavedTextAndCloses() throws Exception {
        seed("kisan_portal/menus", "{'1':{menuType:'INFO',menuCode:'ABOUT_US',menuDisplayName:'About'}}");
        seed("kisan_portal/about_us", "{header:'<b>Head</b>',details:'Body text'}");
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        RecyclerView nav = home.findViewById(R.id.recycler_view_nav_drawer);
        // One pass closes with OK and the other with the close icon, so both controls are checked.
        // The second pass also shows the menu can reopen the dialog after it has been dismissed.
        for (int id : new int[]{R.id.btn_ok, R.id.ib_close_dialog}) {
            nav.getChildAt(0).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d instanceof AboutUsDialog && d.isShowing());
            assertEquals("Head", ((TextView) d.findViewById(R.id.tv_header)).getText().toString());
            assertEquals("Body text", ((TextView) d.findViewById(R.id.tv_about_us_message)).getText().toString());
            // The version label is the app's version name prefixed with "Version ".
            assertEquals("Version 1.2.3", ((TextView) d.findViewById(R.id.tv_app_ver)).getText().toString());
            d.findViewById(id).performClick();
            assertFalse(d.isShowing());
        }
    }
}
