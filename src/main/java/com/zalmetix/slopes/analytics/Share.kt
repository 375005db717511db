/*
 * Records a share in two forms: a share event with a Bundle of four strings, and a server event
 * named share_activity.
 */
package com.zalmetix.slopes.analytics

import android.os.Bundle
import java.time.Instant

data class Share(
  val contentType: String,
  val destination: String,
  val source: String,
  val generator: String,
) : Event() {
  override val name: String
    get() = "share"

  override val properties: Bundle
    get() {
      return Bundle().apply {
        putString("content_type", contentType)
        putString("destination", destination)
        putString("source", source)
        putString("generator", generator)
      }
    }

  /**
   * Built anew on each read, so occurredAt is the time of that read; contentType goes under the
   * key type, and generator is not sent.
   */
  override val serverEvent: ServerEvent
    get() = ServerEvent(
      name = "share_activity",
      occurredAt = Instant.now(),
      properties = mapOf(
        "type" to contentType,
        "destination" to destination,
        "source" to source,
      )
    )
}
