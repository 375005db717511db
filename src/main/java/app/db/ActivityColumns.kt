package app.db

/**
 * The activity table's column adapters under the names its row readers (CursorFactory) give them:
 * the four times in column order end, record_end, record_start, start; the three id lists
 * location_id, location_name, rode_with; the conditions list; equipment, sport and source.
 */
class ActivityColumns(adapter: com.zalmetix.slopes.db.Activity.Adapter) {
    val zoneOffsetAdapter = adapter.time_zone_offsetAdapter
    val firstInstantAdapter = adapter.endAdapter
    val secondInstantAdapter = adapter.record_endAdapter
    val thirdInstantAdapter = adapter.record_startAdapter
    val fourthInstantAdapter = adapter.startAdapter
    val firstListAdapter = adapter.location_idAdapter
    val secondListAdapter = adapter.location_nameAdapter
    val thirdListAdapter = adapter.rode_withAdapter
    val textListAdapter = adapter.conditionsAdapter
    val sportTypeAdapter = adapter.equipmentAdapter
    val categoryAdapter = adapter.sportAdapter
    val trackSourceAdapter = adapter.sourceAdapter
}

/** The activity queries' column adapters. */
val ActivityQueries.database: ActivityColumns get() = ActivityColumns(activityAdapter)
