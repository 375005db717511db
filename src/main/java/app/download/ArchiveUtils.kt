package app.download

import android.content.Context
import app.export2.ZipEntryReader
import java.io.File

object ArchiveUtils {
    /**
     * The reader of an activity's archive at [fileName], a path relative to the app's files
     * directory; null for a null name or a missing file.
     */
    @JvmStatic
    fun getFileByName(context: Context, fileName: String?): ZipEntryReader? {
        if (fileName == null) return null
        val file = File(context.applicationContext.filesDir, fileName)
        return if (file.exists()) ZipEntryReader(file) else null
    }
}
