package app.library

/** MarkerIcon's companion (MarkerIcon.Companion): the icon stored under a raw value. */
class MarkerIconCompanion {
    /** An unmatched or null raw value falls back to PIN (the default pin is not persisted). */
    fun fromRaw(raw: String?): MarkerIcon = PinTypeLookup.fromRaw(raw)
}
