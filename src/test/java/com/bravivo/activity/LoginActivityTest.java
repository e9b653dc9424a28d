/*
 * Drives the login screen through Google sign-in using Robolectric's activity-result plumbing.
 * signInWithGoogle taps the button's inner child, takes the sign-in hub intent that was started,
 * feeds a chosen result back and idles. The main test goes through a cancelled sign-in, a first
 * sign-in, sign-out and a returning user. For each it checks the name and email text, the
 * visibility codes of the sign-in views and the register_customers record written to the database.
 */
package com.bravivo.activity;

import static com.bravivo.activity.CommunityActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.bravivo.AppTest;
import com.bravivo.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.TreeMap;

public class LoginActivityTest extends AppTest {

    /** Starts Google's sign-in screen from the button and hands its result back to the screen. */
    static void signInWithGoogle(LoginActivity screen, int resultCode, Intent result) {
        ((ViewGroup) screen.findViewById(R.id.google_signin_btn)).getChildAt(0).performClick();
        // This pops the intent the tap started for a result. Checking its class shows the tap
        // reached Google's sign-in hub.
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.getComponent().getClassName());
        shadowOf(screen).receiveResult(signIn, resultCode, result);
        // Idling runs the queued main-thread work, so the auth and database callbacks finish
        // before the caller asserts.
        idle();
    }

    @Test
    public void signsInWithGoogleAndOut() throws Exception {
        LoginActivity screen = start(LoginActivity.class, null);
        View root = screen.getWindow().getDecorView();
        // Before sign-in, the name and email views each show the dot string. The expected strings
        // assume the shared text helper joins the views' texts with single spaces.
        String dots = app.getString(R.string.dot) + " " + app.getString(R.string.dot);
        signInWithGoogle(screen, Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Visibility codes are 0 VISIBLE, 4 INVISIBLE and 8 GONE. After a cancel the sign-in
        // button stays visible, the progress bar is invisible, and no user is signed in.
        assertEquals(dots + " 0 4", text(root, R.id.tv_name, R.id.tv_email_id) + " " + root.findViewById(R.id.google_signin_btn).getVisibility()
                + " " + root.findViewById(R.id.progressbr).getVisibility());

        // The account is parsed from JSON whose ID token comes from the shared idToken helper for
        // uid u1.
        signInWithGoogle(screen, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.zaa("{tokenId:'" + idToken("u1") + "',expirationTime:'0',obfuscatedIdentifier:'u1',grantedScopes:[]}")));
        // After success the name and email come from the signed-in user, the sign-out button is
        // visible (0) and the sign-in block is gone (8).
        assertEquals("Name u1 u1@example.com 0 8", text(root, R.id.tv_name, R.id.tv_email_id) + " " + root.findViewById(R.id.btn_sign_out).getVisibility()
                + " " + root.findViewById(R.id.rl_signin_main).getVisibility());
        // A TreeMap sorts the keys so that toString gives a fixed order to compare against.
        Map<?, ?> saved = new TreeMap<>(read("register_customers/u1", Map.class));
        // createdOn is dropped before comparing because the test does not fix its value.
        saved.remove("createdOn");
        assertEquals("{deviceId=, email=u1@example.com, name=Name u1, profilePic=https://example.com/u1.png, uniqueId=u1, userOnline=true}", saved.toString());

        // Sign-out asks for confirmation first; the dialog's positive button confirms it.
        root.findViewById(R.id.btn_sign_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // After sign-out the dots come back, the sign-out button is invisible (4) and the sign-in
        // block is visible (0).
        assertEquals(dots + " 4 0", text(root, R.id.tv_name, R.id.tv_email_id) + " " + root.findViewById(R.id.btn_sign_out).getVisibility()
                + " " + root.findViewById(R.id.rl_signin_main).getVisibility());

        // With a record already stored for u2, signing in keeps createdOn and name, resets
        // deviceId to empty, sets userOnline true and adds no email or profilePic. A known user is
        // updated, not rewritten.
        seed("register_customers/u2", "{createdOn:'earlier',deviceId:'old',name:'Known',userOnline:false}");
        signInWithGoogle(screen, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.zaa("{tokenId:'" + idToken("u2") + "',expirationTime:'0',obfuscatedIdentifier:'u2',grantedScopes:[]}")));
        assertEquals("{createdOn=earlier, deviceId=, name=Known, userOnline=true}", new TreeMap<>(read("register_customers/u2", Map.class)).toString());
    }

    @Test
    public void returningUserSignInHidesProgress() throws Exception {
        // Only a name is stored, so this sign-in takes the returning-user path, which must still
        // leave the progress bar INVISIBLE.
        seed("register_customers/u2", "{name:'Known'}");
        LoginActivity screen = start(LoginActivity.class, null);
        signInWithGoogle(screen, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.zaa("{tokenId:'" + idToken("u2") + "',expirationTime:'0',obfuscatedIdentifier:'u2',grantedScopes:[]}")));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.progressbr).getVisibility());
    }
}
