/*
 * Binds a card layout with a delete image and no variables: the delete image goes to the base
 * class and the root card is kept here. The dirty mask only tracks the initial rebind, and
 * executeBindings just clears it, so hasPendingBindings turns false after the first pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.zenladex.facemorph.R;

/**
 * BindingImpl
 */
public class DeleteCardBinding extends ImageCardBinding {

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Puts the delete image in slot 1 of the two-slot array that mapBindings fills; slot 0 is
        // the root card.
        viewIds.put(R.id.image_view_delete, 1);
    }

    public final MaterialCardView rootCard;

    public long dirtyFlags = -1L;

    public DeleteCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIds));
    }

    // Receives the views mapped once by the public constructor
    private DeleteCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1]);

        rootCard = (MaterialCardView) bindings[0];
        rootCard.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        initialize();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every id as set, though no value is stored.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No view depends on data, so a pass only clears the pending mark.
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
