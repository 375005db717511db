/*
 * Handles download requests from the WebView. Before Android Q it first requires the
 * write-external-storage permission. It then passes blob: URLs to DownloadUtils.injectBlobScript
 * with the webView and answers any other URL with an unsupported toast. Exceptions are logged and
 * shown as a failure toast rather than propagated.
 */
package com.melvinia.beacon.internal.presentation.webview

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.DownloadListener
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.download.DownloadUtils
import logging.Logger

internal class DownloadHandler(
  private val activity: Activity,
  private val webView: BeaconWebView,
) : DownloadListener {
  override fun onDownloadStart(
    url: String?,
    userAgent: String?,
    contentDisposition: String?,
    mimetype: String?,
    contentLength: Long,
  ) {
    // The non-null assertion runs before the try, so a null url throws to the caller instead of
    // reaching the catch.
    val downloadUrl = url!!
    try {
      Logger.debug("DownloadHandler", "Download started")

      // From Q onward this check is skipped entirely.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
          PackageManager.PERMISSION_GRANTED
        ) {
          Logger.warn("DownloadHandler", "Storage permission not granted")
          Toast
            .makeText(
              activity,
              "Storage permission required to download files. Please grant permission in app settings.",
              Toast.LENGTH_LONG,
            ).show()
          // The download is dropped here, not retried after a grant.
          return
        }
      }

      when {
        // The prefix match is case-sensitive, so a URL starting "BLOB:" falls to the else branch.
        downloadUrl.startsWith("blob:") -> {
          DownloadUtils.injectBlobScript(webView, downloadUrl)
        }
        else -> {
          Toast.makeText(activity, "Regular file downloads not yet supported", Toast.LENGTH_SHORT).show()
        }
      }
    } catch (e: Exception) {
      Logger.error("DownloadHandler", e, "Failed to download file")
      Toast.makeText(activity, "Failed to download file", Toast.LENGTH_SHORT).show()
    }
  }
}
