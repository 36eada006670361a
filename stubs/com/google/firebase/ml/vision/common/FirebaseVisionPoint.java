/*
 * Stand-in for Firebase ML Kit face detection (firebase-ml-vision is not served): only the members
 * the app calls. It finds the face as the box of pixels that differ clearly from the colour of the
 * image's top-left corner, and gives contour points on the ellipse inside that box.
 */
package com.google.firebase.ml.vision.common;

public class FirebaseVisionPoint {
    /**
     * The real point also carries a z value with getZ; this stub has only x and y.
     */
    private final Float x;
    private final Float y;

    public FirebaseVisionPoint(Float x, Float y) {
        this.x = x;
        this.y = y;
    }

    public Float getX() {
        return x;
    }

    public Float getY() {
        return y;
    }
}
