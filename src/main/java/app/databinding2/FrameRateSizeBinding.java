/*
 * Binding for a layout with frame rate and size seek bars, an about row and an ad area; it binds
 * no variables. The views are looked up once by mapBindings and passed to SeekBarsBinding, and the
 * root layout is kept here. The dirty mask only records that the initial rebind is pending until
 * executeBindings clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.zenladex.facemorph.R;

/**
 * BindingImpl
 */
public class FrameRateSizeBinding extends SeekBarsBinding {

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Each id gets a fixed slot from 1 to 7; slot 0 is the root layout, so mapBindings needs 8
        // slots.
        viewIds.put(R.id.layout_frame_rate, 1);
        viewIds.put(R.id.seek_bar_frame_rate, 2);
        viewIds.put(R.id.layout_size, 3);
        viewIds.put(R.id.seek_bar_size, 4);
        viewIds.put(R.id.layout_about_us, 5);
        viewIds.put(R.id.layout_ad, 6);
        viewIds.put(R.id.ad_view, 7);
    }

    public final RelativeLayout rootLayout;

    public long dirtyFlags = -1L;

    public FrameRateSizeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    // Receives the views mapped once by the public constructor
    private FrameRateSizeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor order differs from slot order: ad view (7), about layout (5), ad
        // frame (6), frame rate layout (1), size layout (3), then the frame rate (2) and size (4)
        // seek bars.
        super(bindingComponent, root, 0,
                (AdView) bindings[7],
                (LinearLayout) bindings[5],
                (FrameLayout) bindings[6],
                (LinearLayout) bindings[1],
                (LinearLayout) bindings[3],
                (SeekBar) bindings[2],
                (SeekBar) bindings[4]);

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
            // Nothing is bound from data, so a pass just clears the mask.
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
