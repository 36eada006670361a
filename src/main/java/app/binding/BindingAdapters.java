/*
 * Helpers that copy data into views: a bitmap, a face rectangle with its image size, and a photo
 * flag go to an ImageCanvas; a byte count becomes readable text; a file is loaded into an
 * ImageView through Glide. Every method lives on the single Companion object held in a static
 * field.
 */
package app.binding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.TextView;

import app.models.ImageSize;

import com.bumptech.glide.Glide;

import com.zenladex.facemorph.utils.ImageCanvas;

import java.io.File;

public final class BindingAdapters {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
        }

        public final void setCanvasBitmap(ImageCanvas imageCanvas, Bitmap bitmap) {
            // A null bitmap leaves the canvas's current image in place instead of clearing it.
            if (bitmap != null) {
                imageCanvas.setBitmap(bitmap);
            }
        }

        public final void drawCanvasRegion(ImageCanvas imageCanvas, Rect faceRegion, ImageSize imageSize) {
            imageCanvas.setFaceRectAndSize(faceRegion, imageSize);
        }

        public final void setFileSizeText(TextView textView, long fileSize) {
            // Formatter chooses the unit from the size and formats it using the view's context.
            textView.setText(Formatter.formatFileSize(textView.getContext(), fileSize));
        }

        public final void loadImageFile(ImageView imageView, File file) {
            Context context = imageView.getContext();
            // If the file or the context is null, nothing is loaded and the view keeps its current
            // content.
            if (file != null && context != null) {
                // set the file as the request's model, then load it into the view
                Glide.with(context.getApplicationContext()).load(file).into(imageView);
            }
        }

        public final void setCanvasPhotoState(ImageCanvas imageCanvas, boolean photoState) {
            imageCanvas.setPhotoState(photoState);
        }
    }

}
