/*
 * Tests of ProcessingActivity once a GIF run has finished: watermark removal through the
 * rewarded-ad flow and sharing through a chooser. The ad callbacks are not delivered by an ad
 * service here. ProcessingCompletion and ProcessingInterstitialListener are built around the
 * activity and called directly. watermarkPixels measures the watermark by counting near-white
 * pixels in the first frame's lower-left band.
 */
package com.zenladex.facemorph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.processing.ProcessingInterstitialListener;
import app.processing.ProcessingCompletion;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.zenladex.facemorph.activities.ProcessingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

/** The result screen: removing the watermark and sharing. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    /** Near-white pixels where the watermark is written, in the first frame. */
    static int watermarkPixels(File gif) throws Exception {
        // ImageIO.read returns only the first frame of the GIF.
        BufferedImage frame = ImageIO.read(gif);
        int count = 0;
        // Rows height-50 to height-11 and the left half of the columns; for a 240 x 180 frame that
        // is rows 130 to 169 and columns 0 to 119.
        for (int y = frame.getHeight() - 50; y < frame.getHeight() - 10; y++) {
            for (int x = 0; x < frame.getWidth() / 2; x++) {
                int rgb = frame.getRGB(x, y);
                // A pixel counts only if its blue, green and red bytes all exceed 200.
                if ((rgb & 0xFF) > 200 && ((rgb >> 8) & 0xFF) > 200 && ((rgb >> 16) & 0xFF) > 200) {
                    count++;
                }
            }
        }
        return count;
    }

    /** FileProvider keeps its roots across tests, while each test has its own external storage. */
    static void forgetFileProviderRoots() throws Exception {
        // Reflection on FileProvider's private static cache; clearing it makes the roots be
        // recomputed from this test's directories. A rename of that field breaks this with
        // NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The file a started chooser shares, checked to be an ACTION_SEND of a FileProvider uri. */
    static Uri sharedUri(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zenladex.facemorph.fileprovider", uri.getAuthority());
        return uri;
    }

    @Test
    public void earnedRewardRegeneratesWithoutWatermark() throws Exception {
        ActivityController<ProcessingActivity> controller = MorphTest.create(R.id.btn_create_gif);
        ProcessingActivity activity = controller.get();
        File first = activity.currentFile;
        // More than 50 near-white pixels shows the first run carries the watermark.
        assertTrue(watermarkPixels(first) > 50);

        activity.findViewById(R.id.btn_remove_water_mark).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // In this environment the positive button does not show an ad; the flow ends in the
        // error_msg toast checked next.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.error_msg), ShadowToast.getTextOfLatestToast());

        // Delivers the reward directly, which starts a new run without the watermark.
        new ProcessingCompletion(activity).onUserEarnedReward(new RewardItem() {
            public String getType() {
                return "reward";
            }

            public int getAmount() {
                return 1;
            }
        });
        // Compares references, so it waits for a new File object rather than a change to the old
        // one.
        HomeTest.await(() -> activity.currentFile != first && activity.currentFile != null);
        assertEquals(0, watermarkPixels(activity.currentFile));
        assertEquals(activity.getString(R.string.water_mark_msg), ((TextView) activity.findViewById(R.id.text_view_msg)).getText().toString());
        ProgressBar finite = activity.findViewById(R.id.progress_bar_finite);
        // The finite progress bar ends full.
        assertEquals(finite.getMax(), finite.getProgress());

        // Recreating keeps userEarnedReward, and the new instance's run is also free of the
        // watermark.
        controller.recreate();
        assertTrue(controller.get().userEarnedReward);
        HomeTest.await(() -> controller.get().currentFile != null);
        assertEquals(0, watermarkPixels(controller.get().currentFile));
    }

    @Test
    public void shareSendsTheFileAfterTheInterstitial() throws Exception {
        // Must run before the GIF is made, so the share uri resolves against this test's storage.
        forgetFileProviderRoots();
        ProcessingActivity activity = MorphTest.create(R.id.btn_create_gif).get();
        String name = activity.currentFile.getName();
        activity.findViewById(R.id.btn_share).performClick();
        assertTrue(sharedUri(shadowOf(activity).getNextStartedActivity()).getPath().endsWith(name));

        // Closing the interstitial sends the same file again, and the file is not deleted by
        // sharing.
        new ProcessingInterstitialListener(activity).onAdClosed();
        assertTrue(sharedUri(shadowOf(activity).getNextStartedActivity()).getPath().endsWith(name));
        assertTrue(activity.currentFile.exists());
    }
}
