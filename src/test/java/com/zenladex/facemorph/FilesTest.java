/*
 * Robolectric tests of the Files tab. setUp writes two GIFs of different sizes and ages into the
 * app's GIF cache directory, starts MainActivity and opens the Files page. The tests then lay out
 * the list by hand, click row views directly and read started intents from the activity's shadow.
 */
package com.zenladex.facemorph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.binding.ImagePicker;
import app.fragments.FileListFragment;
import app.fragments.InterstitialAdListener;

import com.zenladex.facemorph.activities.MainActivity;
import com.zenladex.facemorph.activities.ProcessingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** The result list in Files: browsing, deleting and sharing. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    MainActivity activity;
    FileListFragment files;
    File older, newer;

    /**
     * Fills the file with size zero bytes and sets its timestamp, so the caller fixes each file's
     * size and age.
     */
    static File write(File dir, String name, int size, long modified) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(modified);
        return file;
    }

    @Before
    public void setUp() throws Exception {
        File dir = ImagePicker.CacheDirs.getGifDir(org.robolectric.RuntimeEnvironment.getApplication());
        // Times are epoch milliseconds; a.gif is both the later and the larger file.
        newer = write(dir, "a.gif", 2000, 2_000_000_000_000L);
        older = write(dir, "b.gif", 10, 1_000_000_000_000L);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 1 is the Files fragment, which relies on the pager having added its pages in
        // position order.
        files = (FileListFragment) activity.getSupportFragmentManager().getFragments().get(1);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // Showing the Files page triggers the list load, and idling runs the posted work so the
        // rows exist before any test looks.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Measuring and laying out by hand makes the RecyclerView create its row views, so getChildAt
     * returns rows; a height of 1000 px leaves room for both.
     */
    RecyclerView list() {
        RecyclerView list = files.getView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 320, 1000);
        return list;
    }

    @Test
    public void listsResultsNewestFirstAndOpensOne() {
        assertEquals(View.GONE, files.getView().findViewById(R.id.text_view_msg).getVisibility());
        RecyclerView list = list();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(newer, files.adapter.listData.get(0));
        // Reaches the size label by its position inside the row layout, so any change to that
        // layout's nesting breaks this line.
        TextView size = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(1);
        assertEquals(Formatter.formatFileSize(activity, 2000), size.getText().toString());

        list.getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(newer.getAbsolutePath(), open.getStringExtra("parcel_image_path"));
        ProcessingActivity result = Robolectric.buildActivity(ProcessingActivity.class, open).setup().get();
        assertEquals(newer, result.currentFile);
        assertEquals(View.GONE, result.findViewById(R.id.btn_remove_water_mark).getVisibility());
        // Still two files, so opening a result writes nothing into the GIF directory.
        assertEquals(2, newer.getParentFile().listFiles().length);

        // the list reloads when the tab shows again
        newer.delete();
        older.delete();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // With both files gone, the reload shows the empty message and hides the list.
        assertEquals(View.VISIBLE, files.getView().findViewById(R.id.text_view_msg).getVisibility());
        assertEquals(View.GONE, files.getView().findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void deleteAsksFirst() {
        // Child 1 is b.gif, the older file, under the newest-first order.
        list().getChildAt(1).findViewById(R.id.image_view_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No only dismisses the dialog, so the file must survive.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(older.exists());

        list().getChildAt(1).findViewById(R.id.image_view_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(older.exists());
        // One row remains, for a.gif.
        assertEquals(1, list().getAdapter().getItemCount());
    }

    @Test
    public void shareFromFiles() throws Exception {
        ResultTest.forgetFileProviderRoots();
        // No ad is loaded under test, so the share goes out at once while selectedFile stays set.
        list().getChildAt(0).findViewById(R.id.image_view_share).performClick();
        assertTrue(ResultTest.sharedUri(shadowOf(activity).getNextStartedActivity()).getPath().endsWith("a.gif"));
        // Closing the ad by hand shares the still-selected a.gif a second time.
        new InterstitialAdListener(files).onAdClosed();
        assertTrue(ResultTest.sharedUri(shadowOf(activity).getNextStartedActivity()).getPath().endsWith("a.gif"));
        assertTrue(newer.exists());
    }
}
