/*
 * One face's bounding box and contour points; ImageData parcels either one as null when it is
 * absent.
 */
package app.models;

import android.graphics.Rect;

import java.util.ArrayList;

public final class FaceInfo {
    public Rect bounds;
    public ArrayList<LocalPoint> contour;

    public FaceInfo(Rect bounds, ArrayList<LocalPoint> contour) {
        this.bounds = bounds;
        this.contour = contour;
    }
}
