package app.download

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Base64
import app.logging.AppLog
import beacon.DebugConfig
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine task to save blob data to storage.
 * Handles file saving and MediaStore integration.
 *
 * Runs on IO dispatcher for blob saving, Main for UI notifications.
 */
class BlobSaveTask(
    private val base64Data: String,
    private val fileName: String,
    private val fallbackMimeType: String,
    private val context: Context
) {
    /**
     * Any exception from decoding, saving or launching is caught below, logged when enabled, and
     * reported through showDownloadFailedAndOpenFolder.
     */
    suspend fun run() {
        try {
            withContext(Dispatchers.IO) {
                // Decode base64 to bytes
                val blobBytes = Base64.decode(base64Data, Base64.DEFAULT)

                val savedFileName: String
                var fileUri: Uri

                // Determine the actual MIME type (try file extension detection first)
                val actualMimeType = if (fileName.isNotEmpty() && fileName.contains(".")) {
                    // For "report.PDF" the lookup key is "pdf". A name ending in "." gives an
                    // empty key, and any miss falls back to fallbackMimeType.
                    val extension = fileName.substringAfterLast(".").lowercase()
                    mimeTypeMap.getMimeTypeFromExtension(extension) ?: fallbackMimeType
                } else {
                    fallbackMimeType
                }

                // Sanitize filename to prevent path traversal attacks
                val sanitizedFileName = if (fileName.isNotEmpty()) {
                    // Each of / \ : * ? " < > | becomes "_", so "a/b:c.txt" is saved as
                    // "a_b_c.txt".
                    Pattern.compile("[/\\\\:*?\"<>|]")
                        .matcher(fileName)
                        .replaceAll("_")
                } else {
                    // Only for an empty name: the extension comes from the resolved MIME type, or
                    // "bin" if it has none.
                    val extension = mimeTypeMap.getExtensionFromMimeType(actualMimeType) ?: "bin"
                    "download_${System.currentTimeMillis()}.$extension"
                }

                // Save to Downloads directory
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android 10+ - Use MediaStore
                    val result = saveToMediaStore(context, blobBytes, sanitizedFileName, actualMimeType)
                    fileUri = result.first
                    savedFileName = result.second
                } else {
                    // Android 9 and below - Use direct file access
                    val state = Environment.getExternalStorageState()
                    // Without mounted external storage nothing is written and the state is carried
                    // in the exception message.
                    if (state == Environment.MEDIA_MOUNTED) {
                        val downloadsDir = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        )

                        if (!downloadsDir.exists()) {
                            val dirCreated = downloadsDir.mkdirs()
                            if (!dirCreated) {
                                throw IllegalStateException("Failed to create Downloads directory")
                            }
                        }

                        // If "report.pdf" exists, this tries "report (1).pdf", "report (2).pdf"
                        // and so on. A name without a dot gets the suffix at the end. After 999
                        // tries the last candidate is written whether or not it exists.
                        var file = File(downloadsDir, sanitizedFileName)
                        var counter = 1

                        // Handle duplicate filenames - safely handle files without extension
                        while (file.exists() && counter < 1000) {
                            val nameWithoutExt = sanitizedFileName.substringBeforeLast(".", sanitizedFileName)
                            val ext = if (sanitizedFileName.contains(".")) {
                                "." + sanitizedFileName.substringAfterLast(".")
                            } else {
                                ""  // No extension
                            }
                            file = if (ext.isNotEmpty()) {
                                File(downloadsDir, "$nameWithoutExt ($counter)$ext")
                            } else {
                                File(downloadsDir, "$sanitizedFileName ($counter)")
                            }
                            counter++
                        }

                        // use closes the stream even when write throws.
                        FileOutputStream(file).use { fos ->
                            fos.write(blobBytes)
                            fos.flush()
                        }

                        savedFileName = file.name
                        fileUri = Uri.fromFile(file)

                        val message = "File saved successfully: ${file.absolutePath}"
                        val loggingEnabled = try {
                            DebugConfig.isLoggingEnabled()
                        } catch (ignored: Exception) {
                            false
                        }
                        if (loggingEnabled) {
                            AppLog.tag("DownloadHandler")
                            AppLog.i(message)
                        }

                        // Trigger media scanner for older Android versions
                        MediaScannerConnection.scanFile(
                            context,
                            arrayOf(file.absolutePath),
                            arrayOf(actualMimeType),
                            ScanCompletionListener()
                        )
                    } else {
                        throw IllegalStateException("External storage not available: $state")
                    }
                }

                val finalSavedFileName = savedFileName
                val finalFileUri = fileUri

                // Launch the saved file on Main dispatcher
                withContext(Dispatchers.Main) {
                    // An exception thrown while launching also reaches the outer catch and shows
                    // the failure message.
                    launchDownloadedFile(
                        context = context,
                        fileName = finalSavedFileName,
                        uri = finalFileUri,
                        mimeType = actualMimeType
                    )
                }
            }
        } catch (e: Exception) {
            val loggingEnabled = try {
                DebugConfig.isLoggingEnabled()
            } catch (ignored: Exception) {
                false
            }
            if (loggingEnabled) {
                AppLog.tag("DownloadHandler")
                AppLog.e(e, "Failed to save blob data")
            }
            // This catch runs in the caller's context, outside the IO block, so the failure UI is
            // switched to Main explicitly.
            withContext(Dispatchers.Main) {
                showDownloadFailedAndOpenFolder(context)
            }
        }
    }
}
