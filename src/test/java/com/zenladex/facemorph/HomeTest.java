/*
 * Robolectric tests of the photo grid in MainActivity's first fragment: adding a photo through the
 * gallery pick and resize flow, the face detection result, the add tile, deleting, and the
 * picker's error paths. Helpers drive the fragment directly. picture writes a synthetic PNG.
 * addResized feeds a file in as if the resize screen returned it, then waits for detection. await
 * pumps the main looper until a condition holds, because detection and file copying finish off the
 * test's thread. Each test gets a fresh activity from setUp.
 */
package com.zenladex.facemorph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImagePicker;
import app.fragments.PhotoGridFragment;
import app.models.ImageData;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zenladex.facemorph.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Adding photos to the Home grid and removing them. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Both fields are rebuilt by setUp before every test, so no test sees another's photos.
     */
    MainActivity activity;
    PhotoGridFragment fragment;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Assumes the first attached fragment is the grid; the cast throws if the fragment order
        // changes.
        fragment = (PhotoGridFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** A grey picture with a light ellipse (the face) centred at (cx, cy); rx 0 draws none. */
    static File picture(File file, int width, int height, int cx, int cy, int rx) throws Exception {
        // The ellipse is a third taller than wide, using integer division: rx 60 gives ry 80, and
        // rx 50 gives 66.
        int ry = rx * 4 / 3;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Standard ellipse test ((x-cx)/rx)² + ((y-cy)/ry)² ≤ 1. With rx 0 the first
                // operand is false, so no division happens and every pixel is background, which is
                // how the blank photo is made.
                boolean face = rx > 0 && Math.pow((x - cx) / (double) rx, 2) + Math.pow((y - cy) / (double) ry, 2) <= 1;
                // Both colours are opaque (alpha FF), so the face differs from the grey only in
                // colour.
                pixels[y * width + x] = face ? 0xFFE0B090 : 0xFF606060;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        // Creates missing parents, such as the temp folder MorphTest writes into.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect and the pixels are read back
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void await(Callable<Boolean> done) throws Exception {
        // Polls at most 500 times with 10 ms sleeps, about 5 s plus looper work. Idling the main
        // looper runs callbacks posted from background work, which is what sets the fields being
        // waited on.
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a condition still false when the budget runs out
        // fails the test here.
        assertTrue(done.call());
    }

    /** Adds a photo the way the resize screen hands it back, then waits for its detection. */
    static ImageData addResized(PhotoGridFragment fragment, File picture) throws Exception {
        // Sets the fragment's resize output directly, so the crop screen is skipped and this file
        // is taken as its result.
        fragment.resizeOutImage = picture;
        // 151 is the request code the fragment handles as the resize result; it needs no data
        // intent, so null is passed.
        fragment.onActivityResult(151, Activity.RESULT_OK, null);
        // Finds the new entry by path; get() throws if the fragment did not add it.
        ImageData data = fragment.photoAdapter.list.stream().filter(d -> picture.getPath().equals(d.path)).findFirst().get();
        await(() -> !data.loading);
        return data;
    }

    RecyclerView grid() {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Robolectric does no layout by itself, so the RecyclerView has no child tiles until it is
        // measured and laid out in a fixed 320 x 1000 box.
        grid.measure(0, 0);
        grid.layout(0, 0, 320, 1000);
        return grid;
    }

    @Test
    public void galleryPickGoesThroughResizeAndDetection() throws Exception {
        // In an empty grid, child 0 is the add tile.
        grid().getChildAt(0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        assertEquals("Take photo", items[0]);
        assertEquals("Choose from gallery", items[1]);
        assertEquals("Cancel", items[2]);
        // Item 1 is "Choose from gallery", which must start a chooser for a result.
        shadowOf(dialog).clickOnItem(1);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // A 300 x 400 picture with a face of rx 60 (ry 80) centred at (150, 200).
        File picked = picture(new File(activity.getCacheDir(), "face.png"), 300, 400, 150, 200, 60);
        // Request code 2 is the gallery result. The uri points at the picture just written.
        fragment.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picked file is copied off the main thread, and resizeOutImage is set only when the
        // crop screen is about to start.
        await(() -> fragment.resizeOutImage != null);
        Intent resize = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), resize.getComponent().getClassName());
        Uri input = resize.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = resize.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop input is the fragment's copy in TempImages, and the output is the same path
        // with "-resized" appended.
        assertEquals(fragment.resizeInputImage, new File(input.getPath()));
        assertEquals(new File(input.getPath() + "-resized"), new File(output.getPath()));
        assertTrue(new File(input.getPath()).getParentFile().getPath().endsWith("TempImages"));
        // Acts as the crop screen by copying the picture unchanged to the output path.
        // REPLACE_EXISTING keeps this from failing if the output file already exists.
        Files.copy(picked.toPath(), new File(output.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);

        fragment.onActivityResult(151, Activity.RESULT_OK, null);
        // New photos go in front of the add tile, so the photo is at index 0 and the tile at index
        // 1.
        ImageData photo = fragment.photoAdapter.list.get(0);
        assertEquals(output.getPath(), photo.path);
        assertTrue(fragment.photoAdapter.list.get(1).addButton);
        await(() -> !photo.loading && photo.preview != null);
        assertTrue(photo.isValid);
        // The detected bounds must cover the ellipse centre that picture drew.
        assertTrue(photo.faceInfo.bounds.contains(150, 200));
        assertEquals("Create GIF (1)", ((Button) activity.findViewById(R.id.btn_create_gif)).getText().toString());

        // With rx 0 the picture has no face, so it ends invalid; the button label still counts it,
        // making 2.
        ImageData blank = addResized(fragment, picture(new File(activity.getCacheDir(), "blank.png"), 300, 400, 0, 0, 0));
        assertFalse(blank.isValid);
        assertEquals("Create GIF (2)", ((Button) activity.findViewById(R.id.btn_create_gif)).getText().toString());
    }

    @Test
    public void removingAPhotoBringsTheAddTileBack() throws Exception {
        for (int i = 0; i < 6; i++) {
            // Faces move 10 px per photo, so the six files differ; names are 0.png to 5.png.
            addResized(fragment, picture(new File(activity.getCacheDir(), i + ".png"), 300, 400, 100 + i * 10, 200, 50));
        }
        // the sixth photo drops the add tile
        assertEquals(6, fragment.photoAdapter.list.size());
        // At six photos the last entry is a photo, not the add tile: the grid shows no add tile
        // when full.
        assertFalse(fragment.photoAdapter.list.get(5).addButton);

        // Child 2 is the third photo's tile. The grid is laid out first so the tile exists.
        grid().getChildAt(2).findViewById(R.id.image_view_delete).performClick();
        // Size stays 6 because five photos plus the returned add tile replace six photos.
        assertEquals(6, fragment.photoAdapter.list.size());
        assertTrue(fragment.photoAdapter.list.get(5).addButton);
        // Counts entries whose path lies in the cache dir, which only the photos have; the null
        // guard skips entries without a path.
        assertEquals(5, fragment.photoAdapter.list.stream().filter(d -> d.path != null && d.path.startsWith(activity.getCacheDir() + "/")).count());
        assertEquals("Create GIF (5)", ((Button) activity.findViewById(R.id.btn_create_gif)).getText().toString());
    }

    @Test
    public void pickerErrorPaths() throws Exception {
        ImagePicker picker = fragment.imagePicker;
        // A gallery result with no data uri is rejected with a toast.
        fragment.onActivityResult(2, Activity.RESULT_OK, new Intent());
        assertEquals("Invalid file", ShadowToast.getTextOfLatestToast());

        // The uri names a file that does not exist. The next lines answer a read-permission
        // request using the picker's own request code.
        fragment.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/missing.png"))));
        String[] read = {"android.permission.READ_EXTERNAL_STORAGE"};
        fragment.onRequestPermissionsResult(picker.permissionRequestCode, read, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission to read the file was refused", ShadowToast.getTextOfLatestToast());
        // granted, but the file still can't be read: the loading dialog closes and nothing is added
        fragment.onRequestPermissionsResult(picker.permissionRequestCode, read, new int[]{PackageManager.PERMISSION_GRANTED});
        // Waits until a dialog exists and is closed, which covers the case where it opened and was
        // dismissed after the failed read.
        await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // Only the add tile is left.
        assertEquals(1, fragment.photoAdapter.list.size());

        // Request code 3 is not one the picker handles, so handleResult returns false.
        assertFalse(picker.handleResult(3, Activity.RESULT_OK, null));

        // Registers a fake activity for ACTION_IMAGE_CAPTURE so openCamera finds a camera to
        // start.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        picker.openCamera();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        File temp = ImagePicker.CacheDirs.getTempDir(activity);
        // openCamera leaves exactly one file, the capture target, in a temp dir that was empty for
        // this fresh test.
        assertEquals(1, temp.listFiles().length);
        // Request code 1 with RESULT_CANCELED is the cancelled camera result; the picker deletes
        // the unused capture file.
        picker.handleResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(0, temp.listFiles().length);
    }
}
