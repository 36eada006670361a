/*
 * Binding for a layout with a list, GIF and video buttons and an ad view; it holds no variables.
 * The views are mapped once and handed to AdButtonsBinding, and the root layout is kept here. The
 * dirty mask just records the pending initial rebind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.zenladex.facemorph.R;

/**
 * BindingImpl
 */
public class GifVideoBinding extends AdButtonsBinding {

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Slots 1 to 4 hold the list, the two buttons and the ad view; slot 0 is the root, for 5
        // slots in all.
        viewIds.put(R.id.recycler_view, 1);
        viewIds.put(R.id.btn_create_gif, 2);
        viewIds.put(R.id.btn_create_video, 3);
        viewIds.put(R.id.ad_view, 4);
    }

    public final LinearLayout rootLayout;

    public long dirtyFlags = -1L;

    public GifVideoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    // Receives the views mapped once by the public constructor
    private GifVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base order is ad view (4), GIF button (2), video button (3), then the list (1).
        super(bindingComponent, root, 0,
                (AdView) bindings[4],
                (Button) bindings[2],
                (Button) bindings[3],
                (RecyclerView) bindings[1]);

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        initialize();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports id 2 as set and every other id as not set, but stores nothing.
        return 2 == variableId;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound here.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        initialize();
    }

    public void initialize() {
        synchronized (this) {
            // Any non-zero mark works here; 2 keeps hasPendingBindings true until the first pass
            // clears it.
            dirtyFlags = 2L;
        }
        requestRebind();
    }
}
