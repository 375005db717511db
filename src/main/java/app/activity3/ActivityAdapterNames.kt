// The activity table's column adapters under the names the row mappers (RowMapper) give them, in
// the adapter's column order: equipment, source, time zone offset, end, record_end, record_start,
// start, location_id, location_name, conditions, rode_with, sport. statsAdapter is the action
// table's, whose start times the statistics rows carry.
@file:Suppress("unused")

package app.activity3

import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.Action

val Activity.Adapter.primaryTags get() = equipmentAdapter
val Activity.Adapter.secondaryTags get() = sourceAdapter
val Activity.Adapter.listConverter get() = time_zone_offsetAdapter
val Activity.Adapter.flagsD get() = endAdapter
val Activity.Adapter.flagsE get() = record_endAdapter
val Activity.Adapter.flagsF get() = record_startAdapter
val Activity.Adapter.flagsG get() = startAdapter
val Activity.Adapter.listAdapterH get() = location_idAdapter
val Activity.Adapter.listAdapterI get() = location_nameAdapter
val Activity.Adapter.tagResolver get() = conditionsAdapter
val Activity.Adapter.listAdapterK get() = rode_withAdapter
val Activity.Adapter.tagsL get() = sportAdapter

val ActivityQueries.statsAdapter: Action.Adapter get() = actionAdapter
val Action.Adapter.flagsA get() = startAdapter

/** The value the activity table stores for a source (its adapter stores the name). */
val com.zalmetix.slopes.vo.ActivitySource.databaseValue: String get() = name

/** The season table's column adapters. */
val SeasonQuery.source: com.zalmetix.slopes.db.Season.Adapter get() = seasonAdapter
