package app.util

import java.io.File

/** File helpers of the export screens. */
object FileUtils {
    /** Copies [source] to [target], replacing it; the target's folder is made when missing. */
    @JvmStatic
    fun copyFile(source: File, target: File) {
        target.parentFile?.mkdirs()
        source.copyTo(target, overwrite = true)
    }
}
