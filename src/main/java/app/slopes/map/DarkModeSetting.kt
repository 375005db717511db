package app.slopes.map

/** What the map's premium layers are judged against: the shown activities ([OfActivities]) or nothing in particular ([None]). */
sealed interface DarkModeSetting

/** No resort or activity context. */
data object None : DarkModeSetting
