/*
 * Stand-in for Firebase ML Kit face detection (firebase-ml-vision is not served): only the members
 * the app calls. It finds the face as the box of pixels that differ clearly from the colour of the
 * image's top-left corner, and gives contour points on the ellipse inside that box.
 */
package com.google.firebase.ml.vision.face;

import com.google.firebase.ml.vision.common.FirebaseVisionPoint;

import java.util.List;

public class FirebaseVisionFaceContour {
    public static final int ALL_POINTS = 1;

    private final List<FirebaseVisionPoint> points;

    public FirebaseVisionFaceContour(List<FirebaseVisionPoint> points) {
        this.points = points;
    }

    public List<FirebaseVisionPoint> getPoints() {
        return points;
    }
}
