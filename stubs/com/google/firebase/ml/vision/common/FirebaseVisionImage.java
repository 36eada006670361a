/*
 * Stand-in for Firebase ML Kit face detection (firebase-ml-vision is not served): only the members
 * the app calls. It finds the face as the box of pixels that differ clearly from the colour of the
 * image's top-left corner, and gives contour points on the ellipse inside that box.
 */
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;

public class FirebaseVisionImage {
    /**
     * Unlike the real class, this stub exposes the bitmap as a public field.
     */
    public final Bitmap bitmap;

    private FirebaseVisionImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        return new FirebaseVisionImage(bitmap);
    }
}
