package app.records

/** The companion of [SportType2] (no members are called on it). */
class SportTypeCompanion

/** The companion of [TrackSource] (no members are called on it). */
class CompressedAssetHandler
