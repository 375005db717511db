/*
 * Runs one of three SELECTs on the resort table, chosen by queryKind, and keeps the driver's
 * change listeners in step with the tables that query reads. A public constructor fixes the kind
 * and the key; createQuery then builds the SQL and binds the key as its only parameter, and the
 * FeatureRowMapper given to Query maps the rows. addListener and removeListener register and
 * unregister on the same tables for each kind, so a listener added can be removed again. toString
 * gives a label for each kind.
 */
package app.db

import app.cancel.OneArgFunction
import app.listener.QueryListener
import app.query.Query
import app.sql.SqlDriver
import app.value.ValueHolder
import librarymembers.*

// queryKind: 0 selects by collective id, 1 by resort id, 2 by slug
internal class ResortQuery2<out T : Any> private constructor(
    val queryKind: Int,
    val database: ResortQueries,
    val key: String?,
    mapper: FeatureRowMapper,
  ) : Query<T>(mapper) {
  // The unused Byte, like the unused Char below, only keeps the three constructors apart: String
  // and String? are the same JVM type, so without them all three would share one signature and
  // clash.
  internal constructor(
    database: ResortQueries,
    id: String,
    mapper: FeatureRowMapper,
    unused: Byte,
  ) : this(1, database, id, mapper)

  // Unlike the other kinds, slug may be null, which changes the SQL built in createQuery.
  internal constructor(
    database: ResortQueries,
    slug: String?,
    mapper: FeatureRowMapper,
    unused: Char,
  ) : this(2, database, slug, mapper)

  internal constructor(
    database: ResortQueries,
    collectiveId: String,
    mapper: FeatureRowMapper,
  ) : this(0, database, collectiveId, mapper)

  // The collective query reads collectiveResorts as well as resort, so it listens on both; a
  // change to either table should refresh it.
  override fun addListener(listener: QueryListener) {
    when(queryKind) {
      0 -> (database.driver as SqlDriver).addListener("resort", "collectiveResorts", listener = listener)
      1 -> (database.driver as SqlDriver).addListener("resort", listener = listener)
      else -> (database.driver as SqlDriver).addListener("resort", listener = listener)
    }
  }

  // Keeps the same table keys per kind as addListener; if the two drift apart, a listener would
  // stay registered on a table it was never removed from.
  override fun removeListener(listener: QueryListener) {
    when(queryKind) {
      0 -> (database.driver as SqlDriver).removeListener("resort", "collectiveResorts", listener = listener)
      1 -> (database.driver as SqlDriver).removeListener("resort", listener = listener)
      else -> (database.driver as SqlDriver).removeListener("resort", listener = listener)
    }
  }

  // Each branch passes the key as parameter 0; kinds 0 and 1 pass a fixed number as the first
  // argument, while the slug kind passes null, its SQL text varying with key.
  override fun createQuery(mapper: OneArgFunction): ValueHolder<T> = when(queryKind) {
    // Selects resorts whose id is linked to the collective in collectiveResorts; a collective with
    // no links yields no rows.
    0 -> (database.driver as SqlDriver).executeQuery<T>(1770972710, "SELECT resort.id, resort.location_name, resort.locality, resort.admin_area, resort.country, resort.coordinate_lat, resort.coordinate_long, resort.slug, resort.logo, resort.website, resort.generalNumber, resort.skiPatrolNumber, resort.veryEasyRuns, resort.easyRuns, resort.intermediateRuns, resort.expertRuns, resort.offPisteRuns, resort.baseAltitude, resort.summitAltitude, resort.distance, resort.userDailyVertical, resort.userDailyDistance, resort.userDailyRunTime, resort.userDailyLiftTime, resort.userDailyAvgSpeed, resort.userDailyAvgRuns, resort.conditionsDescription, resort.conditionsAsOf, resort.conditions48Hours, resort.conditions7Days, resort.conditions14Days, resort.conditions30Days, resort.partOf, resort.siblings, resort.mapTakedownNotice, resort.trailMaps, resort.forecastAsOf, resort.forecast, resort.hasNavigation, resort.difficultyModel, resort.hasTrailDetails, resort.bounds, resort.mapThumbUrlLight, resort.mapThumbUrlDark, resort.forecastSource, resort.forecastLink, resort.forecastDepthSummary, resort.statusPage, resort.mapDataGeneration, resort.supportsStatus, resort.supportsLiveStatus, resort.useGroupNaming, resort.localizedNames, resort.premiumMapsUnlocked, resort.featureStatus, resort.countryCode, resort.closedOn, resort.smartReminderPoints FROM resort WHERE id IN (SELECT resort_id FROM collectiveResorts WHERE collective_id = ?)", mapper, 1) {
      // For this kind the key came from a non-null String constructor parameter.
      bindString(0, key)
    }
    // Matches at most the rows whose id equals the key.
    1 -> (database.driver as SqlDriver).executeQuery<T>(-1519647144, "SELECT resort.id, resort.location_name, resort.locality, resort.admin_area, resort.country, resort.coordinate_lat, resort.coordinate_long, resort.slug, resort.logo, resort.website, resort.generalNumber, resort.skiPatrolNumber, resort.veryEasyRuns, resort.easyRuns, resort.intermediateRuns, resort.expertRuns, resort.offPisteRuns, resort.baseAltitude, resort.summitAltitude, resort.distance, resort.userDailyVertical, resort.userDailyDistance, resort.userDailyRunTime, resort.userDailyLiftTime, resort.userDailyAvgSpeed, resort.userDailyAvgRuns, resort.conditionsDescription, resort.conditionsAsOf, resort.conditions48Hours, resort.conditions7Days, resort.conditions14Days, resort.conditions30Days, resort.partOf, resort.siblings, resort.mapTakedownNotice, resort.trailMaps, resort.forecastAsOf, resort.forecast, resort.hasNavigation, resort.difficultyModel, resort.hasTrailDetails, resort.bounds, resort.mapThumbUrlLight, resort.mapThumbUrlDark, resort.forecastSource, resort.forecastLink, resort.forecastDepthSummary, resort.statusPage, resort.mapDataGeneration, resort.supportsStatus, resort.supportsLiveStatus, resort.useGroupNaming, resort.localizedNames, resort.premiumMapsUnlocked, resort.featureStatus, resort.countryCode, resort.closedOn, resort.smartReminderPoints FROM resort WHERE id = ?", mapper, 1) {
      bindString(0, key)
    }
    else -> (database.driver as SqlDriver).executeQuery<T>(null, "SELECT resort.id, resort.location_name, resort.locality, resort.admin_area, resort.country, resort.coordinate_lat, resort.coordinate_long, resort.slug, resort.logo, resort.website, resort.generalNumber, resort.skiPatrolNumber, resort.veryEasyRuns, resort.easyRuns, resort.intermediateRuns, resort.expertRuns, resort.offPisteRuns, resort.baseAltitude, resort.summitAltitude, resort.distance, resort.userDailyVertical, resort.userDailyDistance, resort.userDailyRunTime, resort.userDailyLiftTime, resort.userDailyAvgSpeed, resort.userDailyAvgRuns, resort.conditionsDescription, resort.conditionsAsOf, resort.conditions48Hours, resort.conditions7Days, resort.conditions14Days, resort.conditions30Days, resort.partOf, resort.siblings, resort.mapTakedownNotice, resort.trailMaps, resort.forecastAsOf, resort.forecast, resort.hasNavigation, resort.difficultyModel, resort.hasTrailDetails, resort.bounds, resort.mapThumbUrlLight, resort.mapThumbUrlDark, resort.forecastSource, resort.forecastLink, resort.forecastDepthSummary, resort.statusPage, resort.mapDataGeneration, resort.supportsStatus, resort.supportsLiveStatus, resort.useGroupNaming, resort.localizedNames, resort.premiumMapsUnlocked, resort.featureStatus, resort.countryCode, resort.closedOn, resort.smartReminderPoints FROM resort WHERE slug " +
        "${if (key == null) "IS" else "="} ?", mapper, 1) {
      // With key null the SQL reads "slug IS ?" bound to null, which matches resorts with no slug;
      // "slug = ?" would match nothing, since NULL = NULL is not true in SQL. With key "abc" it
      // reads "slug = ?" bound to "abc".
      bindString(0, key)
    }
  }

  // Labels each kind as its source file and query name; any kind other than 0 or 1 reports as
  // selectBySlug, the same fallback createQuery uses.
  override fun toString(): String = when(queryKind) {
    0 -> "Resort.sq:selectByCollectiveId"
    1 -> "Resort.sq:selectById"
    else -> "Resort.sq:selectBySlug"
  }
}
