/*
 * Handles a pick in a file-list dialog: the chosen file is copied into app-internal storage with a
 * success message, or into an external Export folder and offered through the share sheet as plain
 * text.
 */
package app.account

import android.content.DialogInterface
import androidx.core.content.FileProvider
import app.util.FileUtils
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.TroubleshootingFragment
import java.io.File

class ExportDialogClickListener(
    private val files: List<File>,
    private val fragment: TroubleshootingFragment,
    private val useInternalStorage: Boolean
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // i is the tapped item's index and must follow the order of files; a fragment with no
        // context ends the click without copying.
        val file = files[i]
        val androidContext = fragment.context ?: return

        if (useInternalStorage) {
            val exportedFile = File(androidContext.filesDir, file.name)
            FileUtils.copyFile(file, exportedFile)

            fragment.supportHelper.showMessage(androidContext, R.string.export_file_success, exportedFile)
        } else {
            val exportsDir = File(androidContext.getExternalFilesDir(null), "Export")
            if (!exportsDir.exists()) {
                exportsDir.mkdirs()
            }

            val exportedFile = File(exportsDir, file.name)
            FileUtils.copyFile(file, exportedFile)

            // The authority must match a FileProvider declared for the app whose paths cover the
            // Export folder, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(androidContext, "com.zalmetix.slopes.fileprovider", exportedFile)
            fragment.shareHelper.shareFile(androidContext, uri, "text/plain", null)
        }
    }
}
