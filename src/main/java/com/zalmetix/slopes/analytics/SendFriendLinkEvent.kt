/*
 * Reports sending a friend link as a send_friend_link event, and each read of properties builds a
 * new Bundle holding destination and source.
 */
package com.zalmetix.slopes.analytics

import android.os.Bundle

data class SendFriendLinkEvent(
  val destination: String,
  val source: String
) : Event() {
  override val name: String
    get() = "send_friend_link"

  override val properties: Bundle
    get() = Bundle().apply {
      putString("destination", destination)
      putString("source", source)
    }
}
