/*
 * Abstract base holding the ImageData model and the canvas, delete image and progress bar views
 * that CanvasItemBinding reads during binding; the constructor stores the three views after the
 * ViewDataBinding setup.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import app.models.ImageData;

import com.zenladex.facemorph.utils.ImageCanvas;

/**
 * Holds the model read during binding; imageViewDelete keeps the delete image.
 */
public abstract class CanvasProgressBinding extends ViewDataBinding {

    /**
     * Set by the subclass setter and read without a lock during executeBindings; it may be null.
     */
    public ImageData model;
    public final ImageCanvas canvas;
    public final ImageView imageViewDelete;
    public final ProgressBar progressBar;

    public CanvasProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageCanvas imageCanvas, ImageView imageViewDelete, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.canvas = imageCanvas;
        this.imageViewDelete = imageViewDelete;
        this.progressBar = progressBar;
    }
}
