package app.deeplink

/** A resort feature a link asked for while recording at that resort; the record screen shows it. */
data class ResortFeatureEvent(val resortSlug: String, val featureType: String, val featureId: String)
