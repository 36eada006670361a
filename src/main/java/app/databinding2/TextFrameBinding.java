/*
 * Abstract base holding the message string that MessageBinding binds and the frame layout passed
 * in; the constructor stores the frame after the ViewDataBinding setup.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class TextFrameBinding extends ViewDataBinding {

    public String message;
    public final FrameLayout frameLayout;

    public TextFrameBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout layoutFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = layoutFrame;
    }
}
