/*
 * Maps a nullable String to a StringValue by calling its constructor.
 */
package app.db

import app.cancel.OneArgFunction

object StringConstructorRef: (String?) -> StringValue {
  const val DEFAULT_VALUE: Int = 0

  override fun invoke(p1: String?): StringValue = StringValue(p1)
}
