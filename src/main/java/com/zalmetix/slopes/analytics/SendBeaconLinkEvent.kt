/*
 * Reports sending a live link as a send_live_link event, whose only property is the destination.
 */
package com.zalmetix.slopes.analytics

import android.os.Bundle

data class SendBeaconLinkEvent(
  val destination: String
) : Event() {
  override val name: String
    get() = "send_live_link"

  override val properties: Bundle
    get() = Bundle().apply {
      putString("destination", destination)
    }
}
