package app.navigation

/** A map feature lookup's answer: the feature with its resort and map source (ResortRepository's get*). */
typealias MapUpdate = ResortFeature

/** A lookup the repository could not answer yet, posted back to its caller on the main thread. */
typealias AreaLookup = LookupRequest

/** The live resort data the map search follows (ResortRepository is one). */
interface LiveResortSource

/** The live resort data under the name the trip screens take it by. */
typealias NavigationHelper = app.filter.NavigationHelper
