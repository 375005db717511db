/*
 * Prefills a form through Beacon('prefill', ...). When a context is given and params holds
 * attachment URI strings, up to three of those content URIs are read and Base64-encoded, and the
 * attachments list is replaced by page calls that build files from them. toScript calls
 * buildFileScript once per URI, and buildFileScript opens the URI twice: first to count bytes
 * against the size limit, then to encode it. An attachment that fails is logged when debugging is
 * on and left out, while the other params are still sent.
 */
package beacon.command

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import android.util.Base64OutputStream
import android.webkit.MimeTypeMap
import app.util4.CommonUtils
import beacon.DebugConfig
import logging.Logger
import java.io.ByteArrayOutputStream
import java.io.IOException

data class Prefill(val params: Map<String, Any?>) : BeaconCommand("prefill", CommandTarget.BEACON, arrayOf(params)) {
        companion object {
            @JvmStatic
            @Throws(IOException::class)
            fun buildFileScript(context: Context, uriStr: String): String? {
                val uri = Uri.parse(uriStr)
                val contentResolver = context.contentResolver

                // The display name comes from the provider. With no cursor, no first row or no
                // such column, it falls back to the URI's last path segment, and to "attachment"
                // if that is null too.
                val originalFileName = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME),
                        null, null, null)
                        .let { cursor ->
                            if (cursor == null) {
                                uri.lastPathSegment
                            } else {
                                cursor.use {
                                    val idx = if (it.moveToFirst()) it.getColumnIndex(OpenableColumns.DISPLAY_NAME) else -1
                                    if (idx >= 0) it.getString(idx) else uri.lastPathSegment
                                }
                            }
                        }
                        ?: "attachment"

                val fileSize = contentResolver.openInputStream(uri)?.use { stream ->
                    val buffer = ByteArray(8192)
                    var total = 0L
                    var read = stream.read(buffer)
                    // Counting stops as soon as the total passes 10,485,760 bytes, so an oversized
                    // file is not read to its end; e.g. at 10,485,761 bytes the loop exits and the
                    // check below rejects the file.
                    while (read >= 0 && total <= 10_485_760) {
                        total += read
                        read = stream.read(buffer)
                    }
                    total
                } ?: run {
                    // An exception while reading the debug flag counts as disabled, so the flag
                    // check itself cannot throw out of this method.
                    if (try { DebugConfig.instance.isEnabled } catch (e: Exception) { false }) {
                        val logger = Logger.instance
                        logger.tag("BeaconCommand.Prefill")
                        logger.log("Failed to open attachment for size check")
                    }
                    return null
                }

                if (fileSize > 10_485_760) {
                    if (try { DebugConfig.instance.isEnabled } catch (e: Exception) { false }) {
                        val logger = Logger.instance
                        logger.tag("BeaconCommand.Prefill")
                        logger.log("Attachment exceeds size limit")
                    }
                    return null
                }

                // The MIME type is the resolver's type first, then a lookup by the file name's
                // extension, then application/octet-stream.
                val type = contentResolver.getType(uri)
                        ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(originalFileName.substringAfterLast('.', ""))
                        ?: "application/octet-stream"

                // The stream is opened a second time because the size pass used up the first one.
                val base64 = contentResolver.openInputStream(uri)?.use { inputStream ->
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // NO_WRAP keeps the Base64 on one line. Closing the Base64 stream through use,
                    // before the buffer is read, writes out its final encoded bytes.
                    Base64OutputStream(byteArrayOutputStream, Base64.NO_WRAP).use { base64OutputStream ->
                        inputStream.copyTo(base64OutputStream)
                    }
                    byteArrayOutputStream.toString("UTF-8")
                } ?: run {
                    if (try { DebugConfig.instance.isEnabled } catch (e: Exception) { false }) {
                        val logger = Logger.instance
                        logger.tag("BeaconCommand.Prefill")
                        logger.log("Failed to encode attachment to base64")
                    }
                    return null
                }

                // The expression has no trailing semicolon so it can sit as an element of the
                // attachments array literal. All three values are escaped for single-quoted JS
                // strings.
                return "window.beaconCreateFileFromBase64('${CommonUtils.escapeJsString(base64)}','${CommonUtils.escapeJsString(originalFileName)}','${CommonUtils.escapeJsString(type)}')"
            }
        }

        /**
         * Holds only the String elements of a List under the attachments key; any other type, or a
         * missing key, gives an empty list.
         */
        val attachments: List<String>
            get() = (params["attachments"] as? List<*>)?.filterIsInstance<String>() ?: emptyList()

        override fun toScript(context: Context?): String {
            val attachments = attachments
            // Without attachments or a context, the base class formats the whole map, with
            // attachments left as plain strings.
            if (attachments.isEmpty() || context == null) {
                return super.toScript(context)
            }

            // A LinkedHashMap keeps the remaining params in their original order and leaves out
            // attachments, which are rebuilt in the page.
            val updatedParams = LinkedHashMap<String, Any?>()
            params.forEach { (k, v) ->
                if (k == "attachments") return@forEach
                updatedParams[k] = v
            }
            val paramsObject = formatMap(updatedParams)
            // An immediately invoked function lets the page build the files and attach them before
            // Beacon receives the object; e.g. {name=A, attachments=[u]} gives Beacon('prefill',
            // (function(){var formData={'name':'A'};var
            // attachments=[window.beaconCreateFileFromBase64(...)].filter(...);formData.attachments=attachments;return
            // formData;})());.
            return buildString {
                append("(function(){")
                append("var formData=")
                append(paramsObject)
                append(";")
                append("var attachments=[")
                // Only the first three URIs are used. mapNotNull drops both null results and
                // conversions that threw.
                attachments.take(3).mapNotNull { uri ->
                    try {
                        buildFileScript(context, uri)
                    } catch (e: Exception) {
                        if ((try { DebugConfig.instance.isEnabled } catch (e1: Exception) { false })) {
                            val logger = Logger.instance
                            logger.tag("BeaconCommand.Prefill")
                            logger.log("Failed to convert attachment")
                        }
                        null
                    }
                }.joinToString(",").let { append(it) }
                // Removes any element that evaluates to null in the page before the list is
                // assigned to formData.
                append("].filter(function(f){return f!==null;});")
                append("formData.attachments=attachments;")
                append("return formData;")
                append("})()")
            }.let { "Beacon('prefill', $it);" }
        }
    }
