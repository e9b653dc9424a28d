/*
 * Calls showAppUpdateDialog directly. Equal current and latest versions show nothing, while a
 * newer version shows the dialog with the message's markup rendered. Both the update and cancel
 * buttons dismiss it, and only update starts an activity, the store page for this app.
 */
package com.bravivo.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bravivo.AppTest;
import com.bravivo.R;
import com.bravivo.activity.LatestInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AppUpdateDialogTest extends AppTest {

    @Test
    public void updateDialogShowsOnNewVersion() {
        LatestInfoActivity screen = start(LatestInfoActivity.class, new Intent(app, LatestInfoActivity.class));
        // The current and latest versions are the same, so no dialog is created.
        screen.showAppUpdateDialog(screen, "1.2.3", "1.2.3", "Same");
        assertNull(ShadowDialog.getLatestDialog());
        for (int id : new int[]{R.id.btn__update_app, R.id.btn_cancel_update}) {
            screen.showAppUpdateDialog(screen, "1.2.3", "2.0", "<b>New</b> version");
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d instanceof AppUpdateDialog && d.isShowing());
            assertEquals("New version", ((TextView) d.findViewById(R.id.tv_app_update_message)).getText().toString());
            d.findViewById(id).performClick();
            assertFalse(d.isShowing());
        }
        // The one started intent comes from the update tap; the following null shows that cancel
        // launched nothing.
        assertEquals("https://play.google.com/store/apps/details?id=com.bravivo", nextStarted().getDataString());
        assertNull(nextStarted());
    }
}
