package com.melvinia.beacon

import O.a
import O.b

class SDKInitException(message: String) : IllegalStateException(message) {
  /**
   * Runs on construction, so the message is logged even if the exception is never thrown or is
   * caught.
   */
  init {
    logDeveloperError(message)
  }

  // Logs the message in the parts produced by the splitter, one log line each
  private fun logDeveloperError(message: String) {
    a().d(message).forEach { line -> b.a.d(TAG, line) }
  }

  companion object {
    private const val TAG = "SDKInitException"
  }
}
