/*
 * Pairs an image matrix with its landmark point list, and compares and hashes the pair by both
 * fields together.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.opencv.core.Mat;

import app.models.LocalPoint;

public final class RefinedPhoto {
    @NonNull
    public final Mat mat;
    @NonNull
    public final ArrayList<LocalPoint> localPoints;

    /**
     * Stores the given references directly, so later changes to the caller's list show through
     * this object.
     */
    public RefinedPhoto(@NonNull Mat mat, @NonNull ArrayList<LocalPoint> localPoints) {
        this.mat = mat;
        this.localPoints = localPoints;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // The same reference returns true at once; otherwise both fields must be equal.
        if (this != obj) {
            if (obj instanceof RefinedPhoto) {
                RefinedPhoto refinedPhoto = (RefinedPhoto) obj;
                if (Intrinsics.areEqual(this.mat, refinedPhoto.mat) && Intrinsics.areEqual(this.localPoints, refinedPhoto.localPoints)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Mat mat = this.mat;
        int i = 0;
        // Combines as 31 times the matrix hash plus the list hash, with a null field counting as
        // 0; for example, hashes 2 and 5 give 67.
        int hashCode = (mat != null ? mat.hashCode() : 0) * 31;
        ArrayList<LocalPoint> arrayList = this.localPoints;
        if (arrayList != null) {
            i = arrayList.hashCode();
        }
        return hashCode + i;
    }

    @NonNull
    @Override
    public String toString() {
        return "RefinedPhoto(mat=" + this.mat + ", localPoints=" + this.localPoints + ")";
    }
}
