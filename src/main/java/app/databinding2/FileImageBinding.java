package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import java.io.File;

/**
 * Keeps the file image as imageViewFile; the file field is read by subclasses during binding.
 */
public abstract class FileImageBinding extends ViewDataBinding {

    public File file;
    public final ImageView imageViewFile;

    public FileImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            ImageView imageViewFile, ImageView imageViewArrow, ImageView imageViewDelete, ImageView imageViewShare) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewFile = imageViewFile;
    }
}
