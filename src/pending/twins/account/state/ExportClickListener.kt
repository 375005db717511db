/*
 * Dialog click handler that exports the chosen file in one of two ways: it copies it into
 * app-private storage and hands it to the support helper, or it copies it into an external Export
 * folder and shares it as plain text through a FileProvider URI.
 */
package account.state

import android.content.DialogInterface
import androidx.core.content.FileProvider
import com.zalmetix.slopes.ui.account.TroubleshootingFragment
import java.io.File

class ExportClickListener(
    private val files: List<File>,
    private val fragment: TroubleshootingFragment,
    private val internalStorage: Boolean
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // The clicked index selects from files, so the list must be in the same order as the
        // dialog items.
        val file = files[i]
        val context = fragment.getContext()
        if (context != null) {
            if (internalStorage) {
                // Copy into app-private storage and hand it to the support helper
                val file1 = File(context.getFilesDir(), file.getName())
                // Overwrites any earlier copy with the same name, using an 8192-byte buffer.
                file.copyTo(file1, true, 8192)
                fragment.getSupportHelper().sendFile(context, 2132019204, file1)
            } else {
                val file2 = File(context.getExternalFilesDir(null), "Export")
                if (!file2.exists()) {
                    file2.mkdirs()
                }
                val file3 = File(file2, file.getName())
                file.copyTo(file3, true, 8192)
                val uri = FileProvider.getUriForFile(context, "com.zalmetix.slopes.fileprovider", file3)
                fragment.shareDirector.shareFile(context, uri, "text/plain", null)
            }
        }
    }
}
