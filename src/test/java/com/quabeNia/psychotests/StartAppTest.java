/*
 * A single Robolectric test that finds the launcher activity through the package manager instead
 * of naming a class, and brings it up to resumed. It checks that the bottom navigation starts on
 * the categories tab, then renders the window's decor view into a PNG file.
 */
package com.quabeNia.psychotests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the manifest's launcher activity until it is resumed, prints its title and
 * selected tab, and writes a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void launcherActivityStartsOnTheCategoriesTab() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // hence the assert before the component is read.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity, failing the test before anything is built.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper();

        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        String tab = tabs.getMenu().findItem(tabs.getSelectedItemId()).getTitle().toString();
        System.out.println("Started " + launcher.getSimpleName() + ": title \"" + activity.getTitle()
                + "\", tab \"" + tab + "\"");
        assertEquals(R.id.bn_categories, tabs.getSelectedItemId());

        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this step relies on setup and the idle
        // having laid out the decor view; the native graphics mode on the class is what lets draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        // FileOutputStream throws if the target directory does not exist; try-with-resources
        // closes the stream even when compress fails, and since PNG is lossless the quality of 100
        // has no effect.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getPath());
    }
}
