package fileutil

import android.webkit.MimeTypeMap
import java.io.File

/** The file [name] directly inside [directory]; only the name's last path part is used. */
fun childFile(directory: File, name: String): File = File(directory, File(name).name)

/** The usual extension of [mimeType]; "dat" when the type is unknown. */
fun extensionForMimeType(mimeType: String?): String =
    mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) } ?: "dat"
