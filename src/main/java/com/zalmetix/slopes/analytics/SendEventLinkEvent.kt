/*
 * Reports sending an event link as a send_event_link event, whose only Bundle property is the
 * destination.
 */
package com.zalmetix.slopes.analytics

import android.os.Bundle

data class SendEventLinkEvent(
  val destination: String
) : Event() {
  override val name: String
    get() = "send_event_link"

  override val properties: Bundle
    get() = Bundle().apply {
      putString("destination", destination)
    }
}
