/*
 * Shows yes/no confirmations for deleting a file and for removing the watermark, both through one
 * builder that attaches the caller's listener to Yes only.
 */
package app.utils.bitmap

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.zenladex.facemorph.R

class DialogHelper {
    companion object {
        fun showDeleteDialog(context: Context, listener: DialogInterface.OnClickListener) {
            showYesNoDialog(context, R.string.delete_msg, listener)
        }

        fun showRemoveWatermarkDialog(context: Context, listener: DialogInterface.OnClickListener) {
            showYesNoDialog(context, R.string.remove_water_mark_msg, listener)
        }

        private fun showYesNoDialog(context: Context, message: Int, listener: DialogInterface.OnClickListener) {
            // A null listener on No just dismisses the dialog, which is why FilesTest's negative
            // click leaves the file in place.
            AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.yes, listener)
                .setNegativeButton(R.string.no, null)
                .show()
        }
    }
}
