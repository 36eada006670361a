/*
 * Binds a File to a card showing the file's image and its size. setFile stores the file, marks bit
 * 1 dirty and requests a rebind. executeBindings takes and clears the mask under the lock, reads
 * the file's length, and passes the file to loadImageFile and the length to setFileSizeText. The
 * arrow, share and delete images are only mapped and passed to the base constructor.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdapters;

import com.google.android.material.card.MaterialCardView;
import com.zenladex.facemorph.R;

import java.io.File;

/**
 * BindingImpl
 */
public class FileItemBinding extends FileImageBinding {

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Arrow, share and delete images take slots 3, 4 and 5; slots 0 to 2 are the card, the
        // file image and the size text.
        viewIds.put(R.id.image_view_arrow, 3);
        viewIds.put(R.id.image_view_share, 4);
        viewIds.put(R.id.image_view_delete, 5);
    }

    public final MaterialCardView cardView;
    public final TextView sizeView;

    public long dirtyFlags = -1L;

    public FileItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots cover indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    // Receives the views mapped once by the public constructor
    private FileItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the file, arrow, delete and share images in that order, so
        // slots 5 and 4 are passed swapped relative to index order.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (ImageView) bindings[3],
                (ImageView) bindings[5],
                (ImageView) bindings[4]);

        // imageViewFile is assigned by the base constructor, so its tag is cleared after the super
        // call.
        this.imageViewFile.setTag(null);
        cardView = (MaterialCardView) bindings[0];
        cardView.setTag(null);
        sizeView = (TextView) bindings[2];
        sizeView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        initialize();
    }

    /**
     * A null file is allowed: the image adapter receives null and the size passed on is 0.
     */
    public void setFile(File file) {
        this.file = file;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only id 1, cast to File.
        if (1 == variableId) {
            setFile((File) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        File file = this.file;
        long fileLength = 0L;
        long dirtyLocal3 = dirtyFlagsLocal & 3;
        // Length is read only when a rebind is due and the file is non-null, otherwise it stays 0;
        // File.length also returns 0 for a file that does not exist.
        if (dirtyLocal3 != 0 && file != null) {
            fileLength = file.length();
        }
        if(dirtyLocal3 != 0) {
            BindingAdapters.Companion.loadImageFile(imageViewFile, file);
            BindingAdapters.Companion.setFileSizeText(sizeView, fileLength);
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
            // Value 2 makes the first pass bind both views even before a file is set, since 2 & 3
            // is non-zero.
            dirtyFlags = 2L;
        }
        requestRebind();
    }
}
