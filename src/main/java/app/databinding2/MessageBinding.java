/*
 * Binds a message string to a text view inside a frame. setMessage stores the text, marks bit 1
 * dirty and requests a rebind. executeBindings takes and clears the mask under the lock and calls
 * setText only when the new text differs from the shown one. Spanned text is compared with equals
 * and other text char by char, so setText is skipped for an unchanged message.
 */
package app.databinding2;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * BindingImpl
 */
public class MessageBinding extends TextFrameBinding {

    /**
     * Passed as null to mapBindings; the constructor still reads slots 0 and 1 as the frame and
     * the message text.
     */
    public static final SparseIntArray viewIds = null;

    public final TextView messageView;

    public long dirtyFlags = -1L;

    public MessageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIds));
    }

    // Receives the views mapped once by the public constructor
    private MessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[0]);

        messageView = (TextView) bindings[1];
        messageView.setTag(null);
        this.frameLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        initialize();
    }

    /**
     * A null message is allowed; it clears the text unless the view is already empty.
     */
    public void setMessage(String message) {
        this.message = message;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setMessage((String) variable);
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

        // The String field is read as a CharSequence so it can be compared with the view's current
        // text.
        CharSequence message = this.message;
        long dirtyLocal3 = dirtyFlagsLocal & 3L;
        if (dirtyLocal3 != 0) {
            TextView messageTextView = this.messageView;
            CharSequence oldText = messageTextView.getText();
            // The same reference skips the update, and so does a null message over empty text; for
            // example, null against "" gives length 0 and nothing is set.
            if (message != oldText && (message != null || oldText.length() != 0)) {
                // Spanned text is compared with equals, so styled text with equal content returns
                // early without a set.
                if (message instanceof Spanned) {
                    if (message.equals(oldText)) {
                        return;
                    }
                } else {
                    boolean isObjectUnequal = false;
                    // For plain text, a null on only one side counts as different; otherwise
                    // lengths are compared, then each char. For example, "ab" and "ac" differ at
                    // index 1, so the text is set.
                    if ((message == null) == (oldText == null)) {
                        if (message != null) {
                            int length = message.length();
                            if (length == oldText.length()) {
                                int i = 0;
                                for(;;) {
                                    if (i < length) {
                                        if (message.charAt(i) != oldText.charAt(i)) {
                                            isObjectUnequal = true;
                                            break;
                                        }
                                        i = i + 1;
                                    } else {
                                        break;
                                    }
                                }
                            } else {
                                isObjectUnequal = true;
                            }
                        }
                    } else {
                        isObjectUnequal = true;
                    }
                    if (!isObjectUnequal) {
                        return;
                    }
                }
                // Reached only when the texts differ.
                messageTextView.setText(message);
            }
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
            // Value 2 makes the first pass apply the current message, even when it is null.
            dirtyFlags = 2L;
        }
        requestRebind();
    }
}
