/*
 * Scales bitmaps: it decodes a file and fits it inside a box, resizes with a one-pixel floor, and
 * returns the default frame size from ProcessingActivity.
 */
package app.utils.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.models.ImageSize
import com.zenladex.facemorph.activities.ProcessingActivity

class BitmapUtils {
    companion object {
        /**
         * Decodes the file scaled to fit inside [size], keeping its aspect ratio.
         */
        fun getReSizedBitmap(path: String?, size: ImageSize): Bitmap {
            val bitmap = BitmapFactory.decodeFile(path)
            // The smaller ratio fits both sides: a 400x200 file in a 100x100 box gives min(0.25,
            // 0.5), so the result is 100x50.
            val scale = minOf(size.width / bitmap.width.toFloat(), size.height / bitmap.height.toFloat())
            return resize(bitmap, Math.round(bitmap.width * scale), Math.round(bitmap.height * scale))
        }

        fun getDefaultFrameSize(): ImageSize = ProcessingActivity.FrameSizeConfig.defaultSize.frameSize

        /**
         * createScaledBitmap rejects a zero size, so a side that rounds to 0 becomes 1.
         */
        fun resize(bitmap: Bitmap, width: Int, height: Int): Bitmap =
            Bitmap.createScaledBitmap(bitmap, maxOf(width, 1), maxOf(height, 1), true)
    }
}
