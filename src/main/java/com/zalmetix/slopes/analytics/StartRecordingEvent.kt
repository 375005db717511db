/*
 * Reports the start of a recording as a start_recording event, with its source string as the only
 * property.
 */
package com.zalmetix.slopes.analytics

import android.os.Bundle

data class StartRecordingEvent(
  val source: String
) : Event() {
  override val name: String
    get() = "start_recording"

  override val properties: Bundle
    get() = Bundle().apply {
      putString("source", source)
    }
}
