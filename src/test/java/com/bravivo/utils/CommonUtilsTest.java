/*
 * Checks the app's message helpers on a started LatestInfoActivity. CommonUtils.showCustomToast
 * puts its text in the toast's tv_message view with centred gravity, and the screen's own
 * showCustomToast uses the gravity it is given. showSnackBar shows nothing when it gets a null
 * view and shows its text when it gets the content view. Toasts are read back from the ones
 * Robolectric recorded, and the snackbar is found in the content view.
 */
package com.bravivo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bravivo.AppTest;
import com.bravivo.R;
import com.bravivo.activity.LatestInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class CommonUtilsTest extends AppTest {

    /**
     * Reads the text of the tv_message view in the custom layout of the last toast Robolectric
     * recorded; it fails if no toast with a custom view was shown.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void toastsAndSnackbarShowTheirText() {
        LatestInfoActivity screen = start(LatestInfoActivity.class, new Intent(app, LatestInfoActivity.class));
        CommonUtils.showCustomToast(screen, "One");
        assertEquals("One", toastText());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        screen.showCustomToast(screen, Gravity.TOP, "Two");
        assertEquals("Two", toastText());
        assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
        View content = screen.findViewById(android.R.id.content);
        // A null anchor view must show no snackbar; the lookup in the content view after idling
        // proves none appeared.
        screen.showSnackBar(null, screen, "none");
        idle();
        assertNull(content.findViewById(com.google.android.material.R.id.snackbar_text));
        screen.showSnackBar(content, screen, "Three");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // an earlier test's snackbar leaves first
        assertEquals("Three", ((TextView) content.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }
}
