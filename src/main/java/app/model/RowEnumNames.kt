// The database rows' enums under the names this package's callers give them; like Sport and
// EquipmentType (SportAliases.kt) they are the com.zalmetix.slopes.vo enums the tables store.
package app.model

/** The hemisphere a season belongs to (the season table's column). */
typealias Hemisphere = com.zalmetix.slopes.vo.SeasonType
/** Where an activity was recorded or imported from (the activity table's source column). */
typealias TrackSource = com.zalmetix.slopes.vo.ActivitySource
