/*
 * Abstract binding base for a layout with an ad frame, a circular progress bar, a RecyclerView and
 * a message text; the constructor forwards component, root and field count to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerFrameBinding extends ViewDataBinding {

    public RecyclerFrameBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adLayout,
                                ProgressBar progressCircular, RecyclerView recyclerView, TextView textViewMsg) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
