/*
 * Deletes and shares result files; sharing hands other apps a FileProvider content URI with read
 * permission instead of a file path.
 */
package app.utils.bitmap

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.zenladex.facemorph.R
import java.io.File

class ImageStorage {
    companion object {
        fun deleteFile(file: File?) {
            // A null file does nothing, and the boolean from delete is dropped.
            file?.delete()
        }

        /**
         * Sends the file through the FileProvider with ACTION_SEND, in a chooser.
         */
        fun shareFile(context: Context, file: File) {
            // getUriForFile throws if the authority or the file's directory isn't configured for
            // the app's provider.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = if (file.name.endsWith(".avi")) "video/avi" else "image/gif"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)))
        }
    }
}
