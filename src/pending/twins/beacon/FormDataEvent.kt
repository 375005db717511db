/*
 * Builds the Beacon prefill call for a map of form fields that may carry files. When there are no
 * attachments or no Context, the inherited script is used. Otherwise up to three URIs under
 * "attachments" are each read twice, once to check size and once to base64-encode. Each becomes a
 * window.beaconCreateFileFromBase64 call inside a self-invoking function, and that function's
 * return value is the prefill argument.
 */
package beacon

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import android.util.Base64OutputStream
import android.webkit.MimeTypeMap
import debug.BeaconDebug
import java.io.ByteArrayOutputStream
import js.escapeForJs
import logging.Logger

data class FormDataEvent(val params: Map<String, Any>) : BeaconCommand("prefill", FeedbackHost.BEACON, params) {
  override fun toScript(context: Context?): String {
    // On this path the whole params map, attachments key included, is passed as the single
    // argument.
    if (attachments.isEmpty() || context == null) return super.toScript(context)

    // The key is dropped here and put back in the script as the list of created files.
    val formDataWithoutAttachments = params
      .filterKeys { it != "attachments" }

    val formDataJson = formatMap(formDataWithoutAttachments)
    val script = StringBuilder()
      .append("(function(){")
      .append("var formData=$formDataJson;")
      .append("var attachments=[")

    // Entries past MAX_ATTACHMENTS are ignored, and an attachment that returns null or throws is
    // skipped rather than failing the prefill. For example, five URIs with one unreadable among
    // the first three yield two entries.
    val fileEntries = attachments
      .take(MAX_ATTACHMENTS)
      .mapNotNull { uriString ->
        try {
          encodeAttachment(context, uriString)
        } catch (e: Exception) {
          logError("Failed to convert attachment")
          null
        }
      }

    script.append(fileEntries.joinToString(","))
      .append("].filter(function(f){return f!==null;});")
      .append("formData.attachments=attachments;")
      .append("return formData;})()")

    return "Beacon('prefill', $script);"
  }

  /**
   * A missing key, a non-list value or non-string elements read as absent, so a malformed key
   * gives an empty list.
   */
  val attachments: List<String>
    get() = params["attachments"]
      ?.let { it as? List<*> }
      ?.mapNotNull { it as? String }
      .orEmpty()

  override fun toString(): String = "Prefill(params=$params)"

  companion object {
    private const val BASE64_DELIMITER = "')"
    private const val MAX_ATTACHMENT_SIZE_BYTES = 10 * 1024 * 1024 // 10MB

    // Builds a JS call that recreates the attachment as a file from its base64 content
    fun encodeAttachment(context: Context, uriString: String): String? {
      val uri = Uri.parse(uriString)
      val contentResolver = context.contentResolver

      // The name is taken from the provider's DISPLAY_NAME, then the URI's last path segment, then
      // the literal "attachment".
      val filename = contentResolver.query(
        uri,
        arrayOf<String>(OpenableColumns.DISPLAY_NAME),
        null,
        null,
        null,
      ).let { cursor ->
        if (cursor == null) {
          uri.lastPathSegment
        } else {
          cursor.use {
            if (cursor.moveToFirst()) {
              val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
              if (nameIndex >= 0) cursor.getString(nameIndex) else uri.lastPathSegment
            } else {
              uri.lastPathSegment
            }
          }
        }
      } ?: "attachment"

      // Reading stops once the total passes the limit, so a huge file is not read to its end. The
      // count may overshoot the limit by up to one buffer.
      val fileSize = contentResolver.openInputStream(uri)?.use { input ->
        val buffer = ByteArray(8192)
        var total = 0L
        while (total <= MAX_ATTACHMENT_SIZE_BYTES) {
          val read = input.read(buffer)
          if (read < 0) break
          total += read
        }
        total
      }

      if (fileSize == null) {
        logError("Failed to open attachment for size check")
        return null
      }

      if (fileSize > MAX_ATTACHMENT_SIZE_BYTES) {
        logError("Attachment exceeds size limit")
        return null
      }

      val mimeType = contentResolver.getType(uri)
        ?: MimeTypeMap.getSingleton()
          .getMimeTypeFromExtension(filename.substringAfterLast('.', ""))
        ?: "application/octet-stream"

      // The stream is reopened because the size check consumed the first one. Closing the
      // Base64OutputStream before toString writes out its final encoded bytes.
      val base64 = contentResolver.openInputStream(uri)?.use { input ->
        val baos = ByteArrayOutputStream()
        Base64OutputStream(baos, Base64.NO_WRAP).use { output ->
          input.copyTo(output)
        }
        baos.toString("UTF-8")
      } ?: run {
        logError("Failed to encode attachment to base64")
        return null
      }

      return buildString {
        append("window.beaconCreateFileFromBase64('")
        append(base64.escapeForJs())
        append("','")
        append(filename.escapeForJs())
        append("','")
        append(mimeType.escapeForJs())
        append(BASE64_DELIMITER)
      }
    }

    // Logs only in debug mode; a failing debug check counts as disabled
    private fun logError(message: String) {
      val debugMode = try {
        BeaconDebug.isDebugMode()
      } catch (e: Exception) {
        false
      }
      if (debugMode) {
        Logger.tag("BeaconCommand.Prefill")
        Logger.error(message)
      }
    }

    private const val MAX_ATTACHMENTS = 3
  }
}
