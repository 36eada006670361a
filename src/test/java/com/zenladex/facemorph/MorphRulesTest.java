/*
 * Unit-level checks of FaceManager's companion functions on hand-built ImageData, plus the guard
 * that MainActivity's create buttons apply before starting a morph. photo builds an ImageData of a
 * given size with a black Mat and a two-point contour at the face box corners. The crop test reads
 * contour point 0 to see how each photo's coordinates were shifted and scaled. findMinSize and
 * cropImage are tied together: the minimum size computed over valid photos is the window each
 * photo is cropped to.
 */
package com.zenladex.facemorph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;

import app.binding.FaceManager;
import app.fragments.PhotoGridFragment;
import app.models.FaceInfo;
import app.models.ImageData;
import app.models.ImageSize;
import app.models.LocalPoint;

import com.zenladex.facemorph.activities.MainActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the morph rests on: the Create buttons' check, the common size, the crop, the edge points. */
@RunWith(RobolectricTestRunner.class)
public class MorphRulesTest {

    /**
     * Contour point 0 is the face's top-left and point 1 its bottom-right. Mat.zeros takes rows
     * then columns, so the Mat is height x width.
     */
    static ImageData photo(int width, int height, Rect face, boolean valid) {
        ArrayList<LocalPoint> contour = new ArrayList<>(Arrays.asList(new LocalPoint(face.left, face.top),
                new LocalPoint(face.right, face.bottom)));
        // All photos share a dummy path; only the face, the validity flag, the size and the Mat
        // differ.
        return new ImageData("/p.png", false, null, new FaceInfo(face, contour), false, valid,
                new ImageSize(width, height), null, Mat.zeros(height, width, CvType.CV_8UC3));
    }

    @Test
    public void createNeedsTwoLoadedPhotos() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PhotoGridFragment home = (PhotoGridFragment) main.getSupportFragmentManager().getFragments().get(0);
        File dir = main.getCacheDir();
        HomeTest.addResized(home, HomeTest.picture(new File(dir, "1.png"), 300, 400, 150, 200, 60));
        main.findViewById(R.id.btn_create_gif).performClick();
        // One loaded photo is too few; the toast is shown and nothing starts.
        assertEquals("Please add more than one photo", ShadowToast.getTextOfLatestToast());

        // A second photo is added but marked as still loading. That blocks the video button with
        // "Please wait", and no activity is started.
        HomeTest.addResized(home, HomeTest.picture(new File(dir, "2.png"), 300, 400, 150, 200, 60)).loading = true;
        main.findViewById(R.id.btn_create_video).performClick();
        assertEquals("Please wait", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void commonSizeComesFromValidPhotosOnly() {
        List<ImageData> list = Arrays.asList(photo(240, 300, new Rect(), true), photo(200, 320, new Rect(), true),
                photo(100, 100, new Rect(), false));
        // Width and height are minimised separately over valid photos only. Widths 240 and 200
        // give 200, heights 300 and 320 give 300, and the invalid 100 x 100 is ignored.
        assertEquals(200, FaceManager.Companion.findMinSize(list).width);
        assertEquals(300, FaceManager.Companion.findMinSize(list).height);
        // With no valid photo the minimum stays at its Integer.MAX_VALUE start.
        assertEquals(Integer.MAX_VALUE, FaceManager.Companion.findMinSize(list.subList(2, 3)).width);
    }

    @Test
    public void cropKeepsTheFaceInsideTheCommonSize() throws Exception {
        // Each photo stresses one case. The first is exactly 240 wide but 80 rows too tall, with
        // the face near the bottom. The second is exactly 320 tall with the face at the left edge.
        // The third is twice the target in both sides, so it must be scaled.
        ImageData widthMatch = photo(240, 400, new Rect(100, 340, 140, 380), true);
        ImageData heightMatch = photo(300, 320, new Rect(0, 100, 40, 140), true);
        ImageData bothLarger = photo(480, 640, new Rect(200, 280, 280, 360), true);
        ImageSize minSize = new ImageSize(240, 320);
        // cropImage is a suspend function; runBlocking hands it the continuation and blocks until
        // every Mat and contour is updated.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                FaceManager.Companion.cropImage(Arrays.asList(widthMatch, heightMatch, bothLarger), minSize, continuation));
        for (ImageData image : Arrays.asList(widthMatch, heightMatch, bothLarger)) {
            // Every photo comes out exactly at the common 240 x 320, whatever case it took.
            assertEquals(240, image.mat.cols());
            assertEquals(320, image.mat.rows());
        }
        // the window is pulled up to the bottom: y = 400 - 320
        assertEquals(340 - 80, widthMatch.faceInfo.contour.get(0).y, 0.01);
        // clamped to the left edge
        assertEquals(0, heightMatch.faceInfo.contour.get(0).x, 0.01);
        // scaled by about 0.55 to 264 x 352, then centred on the face: x = 132 - 120, y = 176 - 160, to a pixel
        assertEquals(200 * 0.55f - 12, bothLarger.faceInfo.contour.get(0).x, 1);
        assertEquals(280 * 0.55f - 16, bothLarger.faceInfo.contour.get(0).y, 1);
    }

    @Test
    public void edgePointsFrameTheCommonSize() {
        // Starting from an empty list, all 8 points are frame points. Index 1 is at half the width
        // (320), index 3 at half the height (240), and index 7 at the last pixel (639, 479).
        ArrayList<LocalPoint> points = FaceManager.Companion.addEdgePoints(new ArrayList<>(), new ImageSize(640, 480));
        assertEquals(8, points.size());
        assertEquals(320, points.get(1).x, 0);
        assertEquals(639, points.get(7).x, 0);
        assertEquals(479, points.get(7).y, 0);
        assertEquals(240, points.get(3).y, 0);
    }
}
