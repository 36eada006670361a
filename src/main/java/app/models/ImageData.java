/*
 * A Parcelable grid tile whose writeToParcel and CREATOR share one flat field order, so both must
 * change together. Faces go through writeFace and readFace, null lists carry a count of -1, the
 * size carries a presence flag, and the mat never crosses the parcel.
 */
package app.models;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import org.opencv.core.Mat;

import java.util.ArrayList;

/**
 * One tile of the photo grid. The mat is not parcelled.
 */
public final class ImageData implements Parcelable {
    public String path;
    public boolean addButton;
    public ArrayList<FaceInfo> faces;
    public FaceInfo faceInfo;
    public boolean loading;
    public boolean isValid;
    public ImageSize size;
    public Bitmap preview;
    /**
     * Every instance built by CREATOR has this null, so code that uses a restored tile must
     * rebuild it.
     */
    public Mat mat;

    public ImageData(String path, boolean addButton, ArrayList<FaceInfo> faces, FaceInfo faceInfo, boolean loading,
                     boolean isValid, ImageSize size, Bitmap preview, Mat mat) {
        this.path = path;
        this.addButton = addButton;
        this.faces = faces;
        this.faceInfo = faceInfo;
        this.loading = loading;
        this.isValid = isValid;
        this.size = size;
        this.preview = preview;
        this.mat = mat;
    }

    /**
     * The layout is a flag, the bounds, a count, then x and y per point; for example, a face with
     * three points writes 1, the rect, 3 and six floats, while a null face writes only 0.
     */
    private static void writeFace(Parcel out, FaceInfo face) {
        out.writeInt(face == null ? 0 : 1);
        if (face != null) {
            out.writeParcelable(face.bounds, 0);
            out.writeInt(face.contour == null ? -1 : face.contour.size());
            if (face.contour != null) {
                for (LocalPoint p : face.contour) {
                    out.writeFloat(p.x);
                    out.writeFloat(p.y);
                }
            }
        }
    }

    /**
     * Must mirror writeFace exactly, or every later field of the parcel is read out of step; a
     * count of -1 gives a null contour and the loop never runs.
     */
    private static FaceInfo readFace(Parcel in) {
        if (in.readInt() == 0) {
            return null;
        }
        Rect bounds = in.readParcelable(Rect.class.getClassLoader());
        int count = in.readInt();
        ArrayList<LocalPoint> contour = count < 0 ? null : new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Java evaluates arguments left to right, so x is read before y, as they were written.
            contour.add(new LocalPoint(in.readFloat(), in.readFloat()));
        }
        return new FaceInfo(bounds, contour);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(path);
        out.writeInt(addButton ? 1 : 0);
        // A count of -1 marks a null list, so an empty list (0) survives the round trip as empty,
        // not null.
        out.writeInt(faces == null ? -1 : faces.size());
        if (faces != null) {
            for (FaceInfo face : faces) {
                writeFace(out, face);
            }
        }
        writeFace(out, faceInfo);
        out.writeInt(loading ? 1 : 0);
        out.writeInt(isValid ? 1 : 0);
        out.writeInt(size == null ? 0 : 1);
        if (size != null) {
            out.writeInt(size.width);
            out.writeInt(size.height);
        }
        // writeParcelable accepts null, and the matching readParcelable returns null.
        out.writeParcelable(preview, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
        @Override
        public ImageData createFromParcel(Parcel in) {
            String path = in.readString();
            boolean addButton = in.readInt() == 1;
            int faceCount = in.readInt();
            ArrayList<FaceInfo> faces = faceCount < 0 ? null : new ArrayList<>(faceCount);
            for (int i = 0; i < faceCount; i++) {
                faces.add(readFace(in));
            }
            FaceInfo faceInfo = readFace(in);
            boolean loading = in.readInt() == 1;
            boolean isValid = in.readInt() == 1;
            // The flag is read first; the two reads in the constructor call run left to right,
            // giving width then height.
            ImageSize size = in.readInt() == 0 ? null : new ImageSize(in.readInt(), in.readInt());
            Bitmap preview = in.readParcelable(Bitmap.class.getClassLoader());
            return new ImageData(path, addButton, faces, faceInfo, loading, isValid, size, preview, null);
        }

        @Override
        public ImageData[] newArray(int size) {
            return new ImageData[size];
        }
    };
}
