/*
 * Builds query objects over the resort table. allResorts goes through QueryFactory with a
 * full-table select, while findById builds a ResortByIdQuery for one id. Both attach a
 * FeatureRowMapper bound to this instance, with 4 for the listing and 2 for the id lookup, so
 * those mappers can reach the adapters held here.
 */
package app.db

import app.data.convert.BaseHolder
import app.factory.QueryFactory
import app.query.Query
import app.sql.SqlDriver

public class ResortQueries(
  driver: SqlDriver,
  public val adapters: StatsQueryBundle,
) : BaseHolder(driver) {
  /**
   * Registers under the resort table, so changes there concern this query. The explicit column
   * list fixes the order of columns in every result row.
   */
  public fun allResorts(): Query = QueryFactory.create(-1295948197, 
      arrayOf("resort"), driver, "Resort.sq",
      "selectAll", """
      |SELECT resort.id, resort.location_name, resort.locality, resort.admin_area, resort.country, resort.coordinate_lat, resort.coordinate_long, resort.slug, resort.logo, resort.website, resort.generalNumber, resort.skiPatrolNumber, resort.veryEasyRuns, resort.easyRuns, resort.intermediateRuns, resort.expertRuns, resort.offPisteRuns, resort.baseAltitude, resort.summitAltitude, resort.distance, resort.userDailyVertical, resort.userDailyDistance, resort.userDailyRunTime, resort.userDailyLiftTime, resort.userDailyAvgSpeed, resort.userDailyAvgRuns, resort.conditionsDescription, resort.conditionsAsOf, resort.conditions48Hours, resort.conditions7Days, resort.conditions14Days, resort.conditions30Days, resort.partOf, resort.siblings, resort.mapTakedownNotice, resort.trailMaps, resort.forecastAsOf, resort.forecast, resort.hasNavigation, resort.difficultyModel, resort.hasTrailDetails, resort.bounds, resort.mapThumbUrlLight, resort.mapThumbUrlDark, resort.forecastSource, resort.forecastLink, resort.forecastDepthSummary, resort.statusPage, resort.mapDataGeneration, resort.supportsStatus, resort.supportsLiveStatus, resort.useGroupNaming, resort.localizedNames, resort.premiumMapsUnlocked, resort.featureStatus, resort.countryCode, resort.closedOn, resort.smartReminderPoints FROM resort
      """.trimMargin(), FeatureRowMapper(this, 4))

  /**
   * Constructs the query object directly instead of through QueryFactory.
   */
  public fun findById(id: String): Query = ResortByIdQuery(this, id, FeatureRowMapper(this, 2))
}
