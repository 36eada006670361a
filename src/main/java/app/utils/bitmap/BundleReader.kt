/*
 * Builds the uCrop intent for the crop step and reads a boolean that may live in any of several
 * bundles.
 */
package app.utils.bitmap

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.yalantis.ucrop.UCrop
import com.zenladex.facemorph.activities.ProcessingActivity
import java.io.File

class BundleReader {
    companion object {
        /**
         * The crop and resize screen, writing [output] no larger than the largest frame size.
         */
        fun createResizeIntent(input: File, output: File, context: Context): Intent {
            // If FrameSizeConfig's ids change, this fixed 2 must follow so that the cap stays the
            // largest size.
            val maxSize = ProcessingActivity.FrameSizeConfig.getSizeById(2).frameSize
            return UCrop.of(Uri.fromFile(input), Uri.fromFile(output))
                .withMaxResultSize(maxSize.width, maxSize.height)
                .getIntent(context)
        }

        /**
         * The first bundle that holds [key] gives the value; false when none does.
         */
        fun getBoolean(key: String, vararg bundles: Bundle?): Boolean {
            // Argument order sets priority: getBoolean(k, saved, extras) takes the saved value
            // when both hold k; null bundles are skipped, so all-null input gives false.
            val bundle = bundles.firstOrNull { it != null && it.containsKey(key) }
            return bundle?.getBoolean(key) ?: false
        }
    }
}
