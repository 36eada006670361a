/*
 * Abstract binding base for a layout holding an ad view, two buttons and a RecyclerView; its
 * constructor forwards the binding component, root view and local field count to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

public abstract class AdButtonsBinding extends ViewDataBinding {

    public AdButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount, AdView adView,
                            Button buttonCreateGif, Button buttonCreateVideo, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
