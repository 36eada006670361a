/*
 * Immutable float point of a face contour, parcelled x first.
 */
package app.models;

public final class LocalPoint {
    public final float x;
    public final float y;

    public LocalPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
