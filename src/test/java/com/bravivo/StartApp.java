/*
 * Runs the app from its launcher entry in the same order a device would: providers, then the
 * launcher activity. It idles long enough for loading to settle, then screenshots and prints the
 * visible texts of each scrolled stretch of the first list and finally of the open drawer.
 */
package com.bravivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a user would, with Robolectric as its host: the manifest's application,
 * providers and launcher activity, on the database in stubs/database.json. Scrolls its list page by page, then
 * opens the drawer, printing the texts on screen and writing target/start-*.png each time. Not part
 * of the test run; see the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    /**
     * Native graphics mode lets draw() put real pixels into the bitmaps.
     */
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppTest.createProviders(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is taken from the manifest, so this keeps working when that screen
        // changes.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advancing the clock runs delayed posts too, splash waits and timed turns included;
        // -Dstart.seconds sets the span, 12 s by default.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("start.seconds", 12)));
        View root = activity.getWindow().getDecorView();
        // The first RecyclerView in the window, taken depth first.
        RecyclerView list = find(root, RecyclerView.class);
        int page = 0;
        do {
            shoot(root, "target/start-" + page++ + ".png");
            // Scrolling three quarters of the height makes each shot overlap the last by a
            // quarter; with a 1600 px list that is 1200 px per step.
            list.scrollBy(0, list.getHeight() * 3 / 4);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } while (page < 6 && list.canScrollVertically(1));
        shoot(root, "target/start-" + page + ".png");
        // Opened without animation, so one idle second is enough before the menu shot.
        find(root, DrawerLayout.class).openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shoot(root, "target/start-menu.png");
    }

    /** Lays the window out, prints the texts it shows and writes its picture to the file. */
    private static void shoot(View root, String file) throws Exception {
        // Measured and laid out at its current size, so changes made since the last pass appear in
        // the picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        System.out.println("== " + file);
        printTexts(root);
        // Window-sized ARGB_8888, so the picture keeps alpha and full color.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must exist, or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The first view of the type in the tree, depth first. */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        // Children are searched in order, each subtree fully before the next, so the first match
        // in drawing order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        // Reached when neither the view nor anything under it matches.
        return null;
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) return;
        // Empty texts are skipped; the rest print in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
