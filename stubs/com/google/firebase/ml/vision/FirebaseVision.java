/*
 * Stand-in for Firebase ML Kit face detection (firebase-ml-vision is not served): only the members
 * the app calls. It finds the face as the box of pixels that differ clearly from the colour of the
 * image's top-left corner, and gives contour points on the ellipse inside that box.
 */
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;

public class FirebaseVision {
    private static final FirebaseVision INSTANCE = new FirebaseVision();

    /**
     * Needs no FirebaseApp here; the real call throws when none is initialised.
     */
    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    public FirebaseVisionFaceDetector getVisionFaceDetector(FirebaseVisionFaceDetectorOptions options) {
        return new FirebaseVisionFaceDetector(options);
    }
}
