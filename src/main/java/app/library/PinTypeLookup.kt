/*
 * Maps a raw marker name to its MarkerIcon, falling back to PIN when nothing matches.
 */
package app.library

object PinTypeLookup {
  fun fromRaw(raw: String?): MarkerIcon = MarkerIcon.entries.firstOrNull { it.raw == raw } ?: MarkerIcon.PIN
}
