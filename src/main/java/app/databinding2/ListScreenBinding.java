/*
 * Binding for a list screen with a RecyclerView, a circular progress bar, a message text and an ad
 * frame; it holds no variables. The views are mapped once and passed to RecyclerFrameBinding, and
 * the root layout is kept here. The dirty mask only marks the initial rebind until executeBindings
 * clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenladex.facemorph.R;

/**
 * BindingImpl
 */
public class ListScreenBinding extends RecyclerFrameBinding {

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Slots 1 to 4 hold the list, progress bar, message and ad frame; slot 0 is the root, so
        // mapBindings is asked for 5.
        viewIds.put(R.id.recycler_view, 1);
        viewIds.put(R.id.progress_circular, 2);
        viewIds.put(R.id.text_view_msg, 3);
        viewIds.put(R.id.layout_ad, 4);
    }

    public final RelativeLayout rootLayout;

    public long dirtyFlags = -1L;

    public ListScreenBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    // Receives the views mapped once by the public constructor
    private ListScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base order is ad frame (4), progress bar (2), list (1), then message (3).
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[4],
                (ProgressBar) bindings[2],
                (RecyclerView) bindings[1],
                (TextView) bindings[3]);

        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        initialize();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id without storing it.
        return true;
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
            // Set to 1 so hasPendingBindings stays true until the first pass.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
