package app.storage

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

/** The file a DataStore named [fileName] keeps its data in (androidx.datastore's Context.dataStoreFile). */
fun dataStoreFile(context: Context, fileName: String): File = context.dataStoreFile(fileName)
