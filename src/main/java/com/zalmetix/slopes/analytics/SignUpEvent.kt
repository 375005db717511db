package com.zalmetix.slopes.analytics

import android.os.Bundle

/**
 * Only source and method are logged.
 */
data class SignUpEvent(
  val source: String,
  val method: String
) : Event() {
  /**
   * This shares the "transfer_pass" name with TransferPassEvent.
   */
  override val name: String
    get() = "transfer_pass"

  override val properties: Bundle
    get() = Bundle().apply {
      putString("source", source)
      putString("method", method)
    }
}
