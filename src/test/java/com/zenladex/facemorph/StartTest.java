/*
 * Checks that MainActivity's bottom navigation drives a three-page ViewPager in the order Home,
 * Files, Settings. It also draws the whole window of each tab into a PNG. NATIVE graphics mode
 * makes Robolectric actually render the views, so the screenshots hold real pixels. Files go to
 * target/screens under the process's working directory and are overwritten on each run.
 */
package com.zenladex.facemorph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.fragments.FileListFragment;
import app.fragments.PhotoGridFragment;
import app.fragments.SettingsFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenladex.facemorph.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The launcher's three tabs, and the README's start command: writes a PNG of each tab under target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void launcherShowsThreeTabs() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // Exactly three menu items, and the pager opens on page 0.
        assertEquals(3, navigation.getMenu().size());
        assertEquals(0, pager.getCurrentItem());
        int[] tabs = {R.id.navigation_home, R.id.navigation_files, R.id.navigation_settings};
        Class<?>[] screens = {PhotoGridFragment.class, FileListFragment.class, SettingsFragment.class};
        String[] names = {"home", "files", "settings"};
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = 0; i < tabs.length; i++) {
            navigation.setSelectedItemId(tabs[i]);
            // Idling a second of looper time lets the pager's page change settle before it is
            // checked.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(i, pager.getCurrentItem());
            // Assumes the fragment manager lists the fragments in page order.
            assertTrue(screens[i].isInstance(fragments.get(i)));
            View root = activity.getWindow().getDecorView();
            // Uses the decor view's size from the layout that setup performed; a zero size would
            // make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // A relative path, resolved against the working directory of the test run.
            File dir = new File("target/screens");
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, names[i] + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
