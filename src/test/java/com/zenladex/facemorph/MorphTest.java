/*
 * End-to-end morph runs. home fills Home with three photos of different sizes and face positions.
 * create clicks a create button, takes the intent MainActivity started, and builds
 * ProcessingActivity from it, because Robolectric only records started activities. It then waits
 * until currentFile is set, which marks a finished run. Frame counts of 2 * 20 match two pairs of
 * neighbouring photos at 20 frames each. frames counts GIF images with ImageIO and AVI frames with
 * OpenCV's VideoCapture.
 */
package com.zenladex.facemorph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.binding.ImagePicker;
import app.fragments.PhotoGridFragment;

import com.zenladex.facemorph.activities.MainActivity;
import com.zenladex.facemorph.activities.ProcessingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.videoio.VideoCapture;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

/** Three photos from Home morphed into a GIF and into a video. */
@RunWith(RobolectricTestRunner.class)
public class MorphTest {

    /** Home with three photos of different sizes. */
    static MainActivity home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PhotoGridFragment home = (PhotoGridFragment) main.getSupportFragmentManager().getFragments().get(0);
        File temp = ImagePicker.CacheDirs.getTempDir(main);
        // Sizes 300 x 400, 350 x 350 and 400 x 300. Faces have rx 50, 60 and 70 at (110, 160),
        // (150, 180) and (190, 200). Files are named like resize outputs in the temp dir.
        for (int i = 0; i < 3; i++) {
            HomeTest.addResized(home, HomeTest.picture(new File(temp, i + "-resized"), 300 + i * 50, 400 - i * 50, 110 + i * 40, 160 + i * 20, 50 + i * 10));
        }
        return main;
    }

    /** Home with three photos, then the given create button; returns the started result screen. */
    static ActivityController<ProcessingActivity> create(int button) throws Exception {
        return create(home(), button);
    }

    static ActivityController<ProcessingActivity> create(MainActivity main, int button) throws Exception {
        main.findViewById(button).performClick();
        // The started intent is only recorded, so the result screen has to be built from it below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<ProcessingActivity> controller = Robolectric.buildActivity(ProcessingActivity.class, intent).setup();
        HomeTest.await(() -> controller.get().currentFile != null);
        return controller;
    }

    static ImageReader readGif(File gif) throws Exception {
        // Takes the first GIF reader ImageIO offers; next() throws if none is registered.
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(gif));
        return reader;
    }

    @Test
    public void createGifWritesAnAnimatedGif() throws Exception {
        ProcessingActivity activity = create(R.id.btn_create_gif).get();
        File gif = activity.currentFile;
        assertEquals(ImagePicker.CacheDirs.getGifDir(activity), gif.getParentFile());
        assertTrue(gif.getName().endsWith(".gif"));
        ImageReader reader = readGif(gif);
        // getNumImages(true) reads the whole stream, so a truncated GIF shows fewer frames.
        assertEquals(2 * 20, reader.getNumImages(true));
        // Index 39 is the last of the 40 frames, and it must be 240 x 180 too.
        assertEquals(240, reader.read(39).getWidth());
        assertEquals(180, reader.read(39).getHeight());
        // When the run ends, the spinner is hidden and the image view shown.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_bar_infinite).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_view).getVisibility());
    }

    @Test
    public void createVideoWritesAnMjpegAvi() throws Exception {
        ProcessingActivity activity = create(R.id.btn_create_video).get();
        File avi = activity.currentFile;
        assertTrue(avi.getName().endsWith(".avi"));
        assertEquals(2 * 20, frames(avi));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_view).getVisibility());
    }

    static int frames(File file) throws Exception {
        if (file.getName().endsWith(".gif")) {
            return readGif(file).getNumImages(true);
        }
        VideoCapture capture = new VideoCapture(file.getPath());
        int frames = 0;
        // grab() returns false at the end of the stream or on an unreadable file, so a file that
        // fails to open counts 0.
        while (capture.grab()) {
            frames++;
        }
        return frames;
    }

    @Test
    public void eachCreationFromTheSameHomeIsFull() throws Exception {
        MainActivity main = home();
        // The same Home is reused three times. A run must not leave the photos in a state that
        // shortens the next one.
        for (int button : new int[] {R.id.btn_create_gif, R.id.btn_create_video, R.id.btn_create_gif}) {
            assertEquals(2 * 20, frames(create(main, button).get().currentFile));
        }
    }

    @Test
    public void aRecreatedResultScreenDropsTheRunOfTheClosedOne() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.btn_create_gif).performClick();
        // The first result screen is built by hand so its instance can be kept after recreate
        // replaces it.
        ActivityController<ProcessingActivity> controller = Robolectric.buildActivity(ProcessingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ProcessingActivity closed = controller.get();
        controller.recreate();
        File dir = ImagePicker.CacheDirs.getGifDir(main);
        // both runs have written all their frames
        HomeTest.await(() -> controller.get().currentFile != null && dir.list().length == 2
                && Arrays.stream(dir.listFiles()).allMatch(gif -> {
                    // A GIF still being written may fail to parse; returning false keeps polling
                    // instead of failing.
                    try {
                        return frames(gif) == 2 * 20;
                    } catch (Exception e) {
                        return false;
                    }
                }));
        // Extra looper turns, about 200 ms, give any late callback from the closed screen's run
        // the chance to land.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The closed instance never receives a file, so its run's result was dropped.
        assertNull(closed.currentFile);
    }
}
