/*
 * Reports an opened URL as a url_open event, and the path field is stored under the key url.
 */
package com.zalmetix.slopes.analytics

import android.os.Bundle

data class UrlOpenEvent(
  val path: String,
) : Event() {
  override val name: String
    get() = "url_open"

  override val properties: Bundle
    get() = Bundle().apply {
      putString("url", path)
    }
}
