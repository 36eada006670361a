/*
 * Handles taps in a chooser dialog by sending index 0 to the picker's camera action and index 1 to
 * its gallery action.
 */
package app.binding;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final ImagePicker host;

    public DialogClickListener(ImagePicker imagePicker) {
        this.host = imagePicker;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Any other index starts nothing, but the dialog is still dismissed.
        if (which != 0) {
            if (which == 1) {
                this.host.openGallery();
            }
        } else {
            this.host.openCamera();
        }
        dialogInterface.dismiss();
    }
}
