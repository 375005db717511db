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
   * This is logged under its own "sign_up" name.
   */
  override val name: String
    get() = "sign_up"

  override val properties: Bundle
    get() = Bundle().apply {
      putString("source", source)
      putString("method", method)
    }
}
