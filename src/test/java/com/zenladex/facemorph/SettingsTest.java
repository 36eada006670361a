/*
 * Tests that Settings values persist across MainActivity instances and feed the morph, that each
 * tab asks for its banner ad, and that unknown setting ids fall back to defaults. The seek bars
 * are saved through Preferences, so a new MainActivity, and the one MorphTest.create builds, read
 * them back.
 */
package com.zenladex.facemorph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import app.binding.Preferences;

import com.google.android.gms.ads.AdView;
import com.zenladex.facemorph.activities.AboutUsActivity;
import com.zenladex.facemorph.activities.MainActivity;
import com.zenladex.facemorph.activities.ProcessingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import javax.imageio.ImageReader;

/** Settings, About and the ads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static Fragment tab(MainActivity activity, int index) {
        return activity.getSupportFragmentManager().getFragments().get(index);
    }

    @Test
    public void settingsAreKeptAndUsedByTheMorph() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh install starts the frame rate seek bar at 1.
        assertEquals(1, ((SeekBar) activity.findViewById(R.id.seek_bar_frame_rate)).getProgress());
        ((SeekBar) activity.findViewById(R.id.seek_bar_frame_rate)).setProgress(2);
        ((SeekBar) activity.findViewById(R.id.seek_bar_size)).setProgress(0);
        activity.findViewById(R.id.layout_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second activity in the same test shares the saved preferences.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, ((SeekBar) again.findViewById(R.id.seek_bar_frame_rate)).getProgress());
        assertEquals(0, ((SeekBar) again.findViewById(R.id.seek_bar_size)).getProgress());

        // MorphTest.create builds its own Home, so the morph picks up the changed settings.
        File gif = MorphTest.create(R.id.btn_create_gif).get().currentFile;
        ImageReader reader = MorphTest.readGif(gif);
        // Frame rate 2 gives 10 frames per pair, so 2 * 10. Size 0 gives 120 x 90, half the 240 x
        // 180 of the defaults in MorphTest.
        assertEquals(2 * 10, reader.getNumImages(true));
        assertEquals(120, reader.read(0).getWidth());
        assertEquals(90, reader.read(0).getHeight());
    }

    @Test
    public void eachTabRequestsItsBanner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tabs 0, 1 and 2 are Home, Files and Settings; Files hosts its banner as the first child
        // of a container.
        AdView home = tab(activity, 0).getView().findViewById(R.id.ad_view);
        AdView settings = tab(activity, 2).getView().findViewById(R.id.ad_view);
        ViewGroup filesAd = tab(activity, 1).getView().findViewById(R.id.layout_ad);
        AdView files = (AdView) filesAd.getChildAt(0);
        for (AdView ad : new AdView[]{home, settings, files}) {
            // isLoading is true only after an ad request was made.
            assertTrue(ad.isLoading());
        }
    }

    @Test
    public void unknownIdsFallBackToMedium() {
        assertEquals(1, Preferences.Companion.getFrameSpeed(org.robolectric.RuntimeEnvironment.getApplication()));
        // Id 7 and id -1 are not known ids and fall back to the default of 20 frames per pair;
        // size id 3 falls back to the default size.
        assertEquals(ProcessingActivity.FrameRateConfig.Companion.getDefaultConfig(),
                ProcessingActivity.FrameRateConfig.Companion.getConfigById(7));
        assertEquals(20, ProcessingActivity.FrameRateConfig.Companion.getConfigById(-1).imageCountPerSet);
        assertEquals(ProcessingActivity.FrameSizeConfig.Companion.getDefaultSize(),
                ProcessingActivity.FrameSizeConfig.Companion.getSizeById(3));
    }
}
