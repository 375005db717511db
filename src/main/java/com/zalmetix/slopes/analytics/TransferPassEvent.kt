/*
 * Reports a pass transfer as a transfer_pass event, with the source string as its only property.
 */
package com.zalmetix.slopes.analytics

import android.os.Bundle

data class TransferPassEvent(
  val source: String
) : Event() {
  override val name: String
    get() = "transfer_pass"

  override val properties: Bundle
    get() = Bundle().apply {
      putString("source", source)
    }
}
