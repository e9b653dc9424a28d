/*
 * Base class for the app's Robolectric tests, run on a fixed screen size. Before each test it
 * creates the manifest's providers, clears the database and signs out. The helpers seed and read
 * database paths, drive the main looper, cut the network, sign in with a built token, and start
 * screens and report the next one they launched.
 */
package com.bravivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

/** Shared setup of the app's tests: the manifest's providers, an empty database, signed out, online. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class AppTest {

    /**
     * The application Robolectric built from the manifest, shared by the instance helpers.
     */
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetServices() throws Exception {
        // Providers come first, as the platform creates them before any app code runs.
        createProviders(app);
        // Writing null at the root clears the whole tree, so no test sees data left by another.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        FirebaseAuth.getInstance().signOut();
    }

    /** Creates each content provider that the app's manifest declares, as the platform does at start. */
    public static void createProviders(Context context) throws Exception {
        // One provider per declared entry, created under the authority the manifest gives it.
        for (ProviderInfo provider : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // asSubclass makes a declared class that is not a ContentProvider fail here.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /** Writes the JSON object to the database at the path. */
    protected static void seed(String path, String json) throws JSONException {
        FirebaseDatabase.getInstance().getReference(path).setValue(new JSONObject(json));
    }

    protected static void idle() {
        // Runs the tasks already due on the main looper without moving the clock, so delayed posts
        // stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void offline() {
        // With no active network info, the app finds no connection when it asks.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Creates, starts and resumes the screen with the intent, then runs what it posted. */
    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs what the screen posted while starting, so callers see the screen after its first
        // round of work.
        idle();
        return activity;
    }

    /** The next screen the app started, or null. */
    protected Intent nextStarted() {
        // Each call takes one launched screen off the queue, so a second call gives the next one.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper until done holds (screens load on their own threads), 5 s at most. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        idle();
        // Polls every 10 ms, up to 500 times, about 5 s. If done never holds, it returns anyway,
        // so callers must assert the outcome themselves.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** The value at the path, read as the type. */
    protected static <T> T read(String path, Class<T> type) {
        // An array so the listener can store into it, since anonymous classes may only capture
        // effectively final locals.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(type);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // Holds a value only if the listener ran before addValueEventListener returned; otherwise
        // this returns null.
        return type.cast(value[0]);
    }

    /** A Google ID token whose claims name user uid: "Name uid", uid@example.com, a photo. */
    protected static String idToken(String uid) {
        String claims = "{\"sub\":\"" + uid + "\",\"name\":\"Name " + uid + "\",\"email\":\"" + uid
                + "@example.com\",\"picture\":\"https://example.com/" + uid + ".png\"}";
        // The middle part is base64url without padding, as tokens use; the outer parts are fixed
        // text.
        return "x." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".y";
    }

    protected static void signIn(String uid) {
        // The returned task is not awaited; tests wait for the sign-in with idle or idleUntil.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken(uid), null));
    }
}
