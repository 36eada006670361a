/*
 * Abstract binding base for a layout with a delete image, forwarding component, root and field
 * count to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageCardBinding extends ViewDataBinding {

    public ImageCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageViewDelete) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
