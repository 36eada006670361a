/*
 * Binds an ImageData model to a card holding an image canvas, a text label and a progress bar.
 * setModel stores the model, marks bit 1 dirty and asks for a rebind. executeBindings later takes
 * and clears the dirty mask under the object lock. It then reads the preview, size, validity, face
 * bounds and loading state from the model and pushes them to the canvas through BindingAdapters,
 * and to the label and progress bar as visibility. The dirty mask is shared between the setter and
 * the binding pass and is guarded by synchronizing on the binding.
 */
package app.databinding2;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdapters;
import app.models.FaceInfo;
import app.models.ImageData;
import app.models.ImageSize;

import com.google.android.material.card.MaterialCardView;
import com.zenladex.facemorph.R;
import com.zenladex.facemorph.utils.ImageCanvas;

/**
 * BindingImpl
 */
public class CanvasItemBinding extends CanvasProgressBinding {

    /**
     * Maps the delete image's view id to slot 4 of the array that mapBindings fills, which the
     * private constructor then casts to ImageView.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.image_view_delete, 4);
    }

    public final MaterialCardView cardView;
    public final TextView textView;

    /**
     * Bit mask of pending changes: bit 1 means the model changed and bit 2 is the full-rebind mark
     * set by initialize; executeBindings acts when either is set (mask & 3). It starts at -1, so
     * every bit is pending until the constructor's initialize narrows it to 2.
     */
    public long dirtyFlags = -1L;

    public CanvasItemBinding(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 5 slots, indices 0 to 4, matching the highest index the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    // Receives the views mapped once by the public constructor
    private CanvasItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 4 and 3 become the canvas, delete image and progress bar stored by
        // CanvasProgressBinding, so those fields exist before the tag clearing below uses them.
        super(bindingComponent, root, 0,
                (ImageCanvas) bindings[1],
                (ImageView) bindings[4],
                (ProgressBar) bindings[3]);

        this.canvas.setTag(null);
        cardView = (MaterialCardView) bindings[0];
        cardView.setTag(null);
        textView = (TextView) bindings[2];
        textView.setTag(null);
        this.progressBar.setTag(null);
        // Tags the root with this binding so the view can be mapped back to it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the mask to 2 and requests the first rebind, so the views are filled even before
        // setModel is called.
        initialize();
    }

    /**
     * Stores the model before marking it dirty, so the rebind that follows reads the new value; a
     * null model is allowed and binds the defaults set up in executeBindings.
     */
    public void setModel(ImageData model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 1, the same id setVariable accepts for the model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted and cast to ImageData; any other id returns false and
        // changes nothing, and a non-ImageData value with id 1 throws ClassCastException.
        if (1 == variableId) {
            setModel((ImageData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            // Copies and clears the mask under the lock, so a setModel that runs during this pass
            // sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        ImageData localModel = this.model;
        ImageSize size = null;
        boolean faceVisible = false;
        Bitmap bitmap = null;
        Rect rectFace = null;
        FaceInfo localModelFace = null;
        int modelFaceVisibility = 0;
        int progressVisibility = 0;
        boolean loading = false;
        // Either a model change (1) or the initialize mark (2) triggers a full rebind; for
        // example, the mask 2 from initialize gives 2 & 3 = 2, so all views are set.
        long dirtyLocal3 = dirtyFlagsLocal & 3;
        if (dirtyLocal3 != 0) {
            // With a null model every value keeps its default: no bitmap, face hidden, not loading,
            // null rect and size.
            if (localModel != null) {
                size = localModel.size;
                faceVisible = localModel.isValid;
                bitmap = localModel.preview;
                localModelFace = localModel.faceInfo;
                loading = localModel.loading;
            }
            if (dirtyLocal3 != 0) {
                if(faceVisible) {
                    dirtyFlagsLocal |= 32L;
                } else {
                    dirtyFlagsLocal |= 16L;
                }
            }
            if((dirtyFlagsLocal & 3) != 0) {
                if(loading) {
                    dirtyFlagsLocal |= 8L;
                } else {
                    dirtyFlagsLocal |= 4L;
                }
            }
            // Face Visibility
            modelFaceVisibility = faceVisible ? View.GONE : View.VISIBLE;
            // Progress Visibility
            progressVisibility = loading ? View.VISIBLE : View.GONE;

            if (localModelFace != null) {
                rectFace = localModelFace.bounds;
            }
        }
        if ((dirtyFlagsLocal & 3) != 0) {
            // The canvas gets the preview bitmap, the isValid flag, and the face bounds with the
            // image size; with no face info the rect passed is null.
            BindingAdapters.Companion.setCanvasBitmap(canvas, bitmap);
            BindingAdapters.Companion.setCanvasPhotoState(canvas, faceVisible);
            BindingAdapters.Companion.drawCanvasRegion(canvas, rectFace, size);
            // The label is hidden when the model is valid and shown otherwise, and the progress
            // bar is shown only while loading.
            this.textView.setVisibility(modelFaceVisibility);
            this.progressBar.setVisibility(progressVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound here.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work whenever any dirty bit remains, read under the same lock that
        // setModel and executeBindings use.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Resets the mask to 2, dropping a pending model bit; because 2 & 3 is non-zero, the next
        // pass still rebinds every view.
        initialize();
    }

    public void initialize() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }
}
