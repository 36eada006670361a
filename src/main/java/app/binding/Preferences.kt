/*
 * Reads two integers from the private preferences file named settings; every getter goes back
 * through getPreferences, so any writer must use that same file and the same keys.
 */
package app.binding

import android.content.Context
import android.content.SharedPreferences

/**
 * The Settings values: frame speed and GIF size, ids 0..2, 1 when never set.
 */
class Preferences {
    companion object {
        fun getPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("settings", Context.MODE_PRIVATE)

        fun getFrameSpeed(context: Context): Int = getPreferences(context).getInt("frame_speed", 1)

        fun getGifSize(context: Context): Int = getPreferences(context).getInt("gif_size", 1)
    }
}
