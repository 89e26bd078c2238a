/*
 * Starts the app through its own launch intent, as a user would, and checks that the resolved
 * activity is NameArtHomeActivity. It then walks the visible view tree and prints the texts it
 * finds, and draws the window to a PNG file. The activity must be fully set up before either step,
 * because both read the laid-out decor view.
 */
package com.renlazo.watermark;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user would (mvn -B -q test -Dtest=LaunchTest): the launcher from the
 * PackageManager's MAIN/LAUNCHER intent. Prints what the home screen shows, draws it to
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchTest {

    @Test
    public void startsTheLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no MAIN/LAUNCHER
        // activity. In that case getComponent() on the next line throws before any assertion runs.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs the activity through create, start, resume and visible, so the decor view
        // has a size when it is read below. asSubclass throws ClassCastException if the launcher
        // class is not an Activity.
        Activity home = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        assertEquals(NameArtHomeActivity.class, home.getClass());

        View decor = home.getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        collectTexts(decor, shown);
        System.out.println("Home screen shows: " + shown);

        // The decor view is only sized after setup(), and createBitmap throws if either side is
        // zero. With the w360dp-h640dp-xhdpi qualifiers (density 2), a full-screen decor is
        // 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so the target directory must
        // already exist or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen drawn to target/home.png");
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE cuts off its whole
     * subtree, so texts under a GONE parent are never listed.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
