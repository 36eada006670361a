/*
 * Stand-in for Firebase ML Kit face detection (firebase-ml-vision is not served): only the members
 * the app calls. It finds the face as the box of pixels that differ clearly from the colour of the
 * image's top-left corner, and gives contour points on the ellipse inside that box.
 */
package com.google.firebase.ml.vision.face;

import android.graphics.Rect;

import com.google.firebase.ml.vision.common.FirebaseVisionPoint;

import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionFace {
    private final Rect boundingBox;

    public FirebaseVisionFace(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    /** 36 points on the ellipse inside the face box. */
    public FirebaseVisionFaceContour getContour(int contourType) {
        // The contourType argument is ignored: every type gives the same 36 points on an ellipse
        // at 45% of the box size, while ML Kit returns the detected outline of the requested
        // contour.
        List<FirebaseVisionPoint> points = new ArrayList<>();
        float radiusX = boundingBox.width() * 0.45f, radiusY = boundingBox.height() * 0.45f;
        for (int i = 0; i < 36; i++) {
            double angle = Math.PI * 2 * i / 36;
            points.add(new FirebaseVisionPoint(boundingBox.exactCenterX() + (float) (radiusX * Math.cos(angle)),
                    boundingBox.exactCenterY() + (float) (radiusY * Math.sin(angle))));
        }
        return new FirebaseVisionFaceContour(points);
    }
}
