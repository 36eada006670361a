/*
 * Stand-in for Firebase ML Kit face detection (firebase-ml-vision is not served): only the members
 * the app calls. It finds the face as the box of pixels that differ clearly from the colour of the
 * image's top-left corner, and gives contour points on the ellipse inside that box.
 */
package com.google.firebase.ml.vision.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionFaceDetector {
    private final FirebaseVisionFaceDetectorOptions options;

    public FirebaseVisionFaceDetector(FirebaseVisionFaceDetectorOptions options) {
        this.options = options;
    }

    /**
     * This finds at most one face and returns an already completed Task, unlike ML Kit, which runs
     * its model in the background and can report several faces in one image.
     */
    public Task<List<FirebaseVisionFace>> detectInImage(FirebaseVisionImage image) {
        Bitmap bitmap = image.bitmap;
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int corner = pixels[0];
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                int difference = Math.abs(Color.red(p) - Color.red(corner)) + Math.abs(Color.green(p) - Color.green(corner))
                        + Math.abs(Color.blue(p) - Color.blue(corner));
                if (difference > 96) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        List<FirebaseVisionFace> faces = new ArrayList<>();
        if (right >= 0 && right - left + 1 >= options.minFaceSize * width) {
            faces.add(new FirebaseVisionFace(new Rect(left, top, right + 1, bottom + 1)));
        }
        return Tasks.forResult(faces);
    }
}
