/*
 * Gets an image for a fragment, either by camera capture into a new temp file or by a gallery
 * chooser whose picked content is copied into one, then hands that file to the callback. The open
 * methods launch activities with request codes 1 (camera) and 2 (gallery), and results must be
 * passed to handleResult, which routes on those codes. imageOutFile is shared state: openCamera
 * sets it before launching and handleResult reads it when the camera returns. When a picked uri
 * cannot be opened, the intent stays in galleryIntent and storage permission is requested with
 * code 125.
 */
package app.binding

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.utils.bitmap.ImageStorage
import com.zenladex.facemorph.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImagePicker(val fragment: Fragment, @JvmField val listener: ImagePickerCallback?) {
    /**
     * Holds one pending file, so a second camera launch before the first returns overwrites it.
     */
    private var imageOutFile: File? = null
    @JvmField
    var galleryIntent: Intent? = null
    @JvmField
    val permissionRequestCode = 125
    @JvmField
    val context: Context = fragment.context!!

    /**
     * Gives null for a null uri or when the resolver returns no stream; IOExceptions from reading
     * or writing reach the caller.
     */
    suspend fun copyFile(uri: Uri?): File? {
        return withContext(Dispatchers.IO){
            if (uri != null) {
                val inputStream =
                    context.contentResolver.openInputStream(uri)
                if (inputStream != null) {
                    val copiedFile = createOutputFile()
                    val output = FileOutputStream(copiedFile)

                    output.use {
                        var size = 0L
                        val buffer = ByteArray(8 * 1024)
                        var bytesRead = inputStream.read(buffer)
                        // read returns -1 at end of stream, which ends the loop; each chunk is
                        // written only up to bytesRead.
                        while (bytesRead >= 0) {
                            it.write(buffer, 0, bytesRead)
                            size += bytesRead
                            bytesRead = inputStream.read(buffer)
                        }
                    }
                    inputStream.close()

                    return@withContext copiedFile
                }
            }
            return@withContext null
        }
    }

    fun openCamera() {
        var photoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (photoIntent.resolveActivity(context.packageManager) != null) {
            try {
                // If the temp file cannot be created, no camera intent is started and nothing is
                // reported.
                imageOutFile = createOutputFile()
            } catch (e: IOException) {
                imageOutFile = null
            }

            if (imageOutFile != null) {
                // getUriForFile only works if a provider is declared with this exact authority.
                val photoUri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileprovider",
                    imageOutFile!!
                )
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                fragment.startActivityForResult(photoIntent, 1)
            }
        }
    }

    /**
     * Returns true for any code-1 result and for a code-2 result with RESULT_OK; for example, a
     * cancelled gallery pick (code 2, RESULT_CANCELED) returns false.
     */
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if(listener!=null) {
                    listener.onImagePicked(imageOutFile)
                }
            } else {
                // A cancelled capture removes the empty file created before launch, and the
                // listener gets no call.
                ImageStorage.deleteFile(imageOutFile)
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            if (uri == null) {
                listener?.onError(context.getString(
                        R.string.invalid_file_msg))
            } else {
                // The uri counts as readable when opening it does not throw
                val readAllowed = try {
                    context.contentResolver.openInputStream(uri)?.close()
                    true
                } catch (e:Exception){
                    e.printStackTrace()
                    false
                }

                if(readAllowed) {
                    handleGalleryPickFileCopy(data)
                } else {
                    // If permission is already granted but the read still failed, the intent is
                    // only stored and nothing else happens.
                    galleryIntent = data
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                        fragment.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), permissionRequestCode)
                    }
                }
            }
        } else {
            return false
        }
        return true
    }



    private fun createOutputFile(): File
     {
        // A random UUID name keeps separate picks from overwriting each other in the temp folder.
        val file = File(getTempDir(context), UUID.randomUUID().toString())
        file.createNewFile();
        return file;
    }

    fun handleGalleryPickFileCopy(data: Intent?) {
        // Runs on the main thread so listener calls happen there, while copyFile does its work on
        // the IO dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            listener?.showLoading(context.getString(R.string.loading_msg))

            // A copy that fails to read or write gives no file, as an unreadable uri does.
            imageOutFile = try {
                copyFile(data?.data)
            } catch (e: IOException) {
                null
            }
            listener?.hideLoading()
            // A failed copy only hides the loading indicator, with no onImagePicked or onError
            // call.
            if(imageOutFile!=null) {
                imageOutFile?.let { listener?.onImagePicked(it) }
            }
        }
    }

    fun openGallery() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        // Code 2 here matches the gallery branch in handleResult.
        fragment.startActivityForResult(
            Intent.createChooser(intent, "Select Picture"),
            2
        )
    }


    companion object CacheDirs {
        /**
         * Creates the folder on first use, and the result of mkdirs is not checked.
         */
        fun getTempDir(context: Context): File {
            val outFolder = File(context.getExternalFilesDir(null), "TempImages/")
            if (!outFolder.exists()) {
                outFolder.mkdirs()
            }
            return outFolder
        }

        /**
         * Same pattern as getTempDir, but for the GifImages folder.
         */
        fun getGifDir(context: Context): File {
            val outFolder = File(context.getExternalFilesDir(null), "GifImages/")
            if (!outFolder.exists()) {
                outFolder.mkdirs()
            }
            return outFolder
        }
    }


}
