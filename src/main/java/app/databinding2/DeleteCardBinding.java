package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.zenladex.facemorph.R;

/**
 * BindingImpl
 */
public class DeleteCardBinding extends ImageCardBinding {

    /**
     * Only the delete image is mapped by id, to slot 1; slot 0 is the root card.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.image_view_delete, 1);
    }

    public final MaterialCardView rootCard;

    public long dirtyFlags = -1L;

    public DeleteCardBinding(f.k.f_2 bindingComponent, View root) {
        // The count 2 covers those two slots.
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 2, viewIds));
    }

    // Receives the views mapped once by the public constructor
    private DeleteCardBinding(f.k.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1]);

        rootCard = (MaterialCardView) bindings[0];
        rootCard.setTag(null);
        root.setTag(f.k.l.a.dataBinding, this);
        initialize();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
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

    public void initialize() {
        synchronized (this) {
            // Nonzero so hasPendingBindings reports work until the scheduled rebind clears it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
