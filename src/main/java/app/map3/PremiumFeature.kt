package app.map3

/** A feature whose map style needs premium. */
open class PremiumFeature(val key: String)

/** The map style's premium feature when a screen names none. */
object DefaultMapFeature : PremiumFeature("map_styles")
