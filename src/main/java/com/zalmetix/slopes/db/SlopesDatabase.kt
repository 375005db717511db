/*
 * Gives callers a single Transacter from which every table's queries are reached. The Schema
 * property and the invoke builder both delegate to extension members on SlopesDatabase::class
 * imported from com.zalmetix.slopes.db.db, which hold the actual table definitions and the
 * implementing class.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.zalmetix.slopes.db.db.newInstance
import com.zalmetix.slopes.db.db.schema

/**
 * The app's database: one query object per table, all on one driver, so they share its
 * transactions. Schema creates and upgrades the tables; invoke builds the database on a driver
 * with the column adapters of each table.
 */
public interface SlopesDatabase : Transacter {
  /**
   * There are twenty-eight query objects. collectiveQueries, collectiveResortsQueries and
   * friendQueries have no adapter among invoke's parameters; each of the other twenty-five takes
   * one.
   */
  public val actionQueries: ActionQueries
  public val activityQueries: ActivityQueries
  public val collectiveQueries: CollectiveQueries
  public val collectiveResortsQueries: CollectiveResortsQueries
  public val eventQueries: EventQueries
  public val friendQueries: FriendQueries
  public val liftQueries: LiftQueries
  public val mappingQueries: MappingQueries
  public val mappingBaseQueries: MappingBaseQueries
  public val mappingBuildingQueries: MappingBuildingQueries
  public val mappingGateQueries: MappingGateQueries
  public val mappingLiftStructureQueries: MappingLiftStructureQueries
  public val mappingNodeQueries: MappingNodeQueries
  public val mappingRelationQueries: MappingRelationQueries
  public val mappingRopeQueries: MappingRopeQueries
  public val mappingStagingAreaQueries: MappingStagingAreaQueries
  public val mappingTrailQueries: MappingTrailQueries
  public val mappingWalkwayQueries: MappingWalkwayQueries
  public val mappingWayQueries: MappingWayQueries
  public val mappingZoneQueries: MappingZoneQueries
  public val notificationQueries: NotificationQueries
  public val offlineMapQueries: OfflineMapQueries
  public val resortQueries: ResortQueries
  public val resortInfoSyncTimeQueries: ResortInfoSyncTimeQueries
  public val seasonQueries: SeasonQueries
  public val tripQueries: TripQueries
  /**
   * userCollectionQueries and userMapFeatureQueries both extend CollectionFeatureQueries, and each
   * hands that base its own three time adapters through payload.
   */
  public val userCollectionQueries: UserCollectionQueries
  public val userMapFeatureQueries: UserMapFeatureQueries

  public companion object {
    /**
     * The getter re-reads SlopesDatabase::class.schema on each access. QueryResult.Value means the
     * schema's create and migrate steps run synchronously on the driver they are given.
     */
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = SlopesDatabase::class.schema

    /**
     * As an operator on the companion, invoke lets callers write SlopesDatabase(driver, ...). The
     * adapters are positional and forwarded to newInstance in this same order, so an adapter added
     * here must be added at the matching place in that call.
     */
    public operator fun invoke(
      driver: SqlDriver,
      actionAdapter: Action.Adapter,
      activityAdapter: Activity.Adapter,
      eventAdapter: Event.Adapter,
      liftAdapter: Lift.Adapter,
      mappingAdapter: Mapping.Adapter,
      mappingBaseAdapter: MappingBase.Adapter,
      mappingBuildingAdapter: MappingBuilding.Adapter,
      mappingGateAdapter: MappingGate.Adapter,
      mappingLiftStructureAdapter: MappingLiftStructure.Adapter,
      mappingNodeAdapter: MappingNode.Adapter,
      mappingRelationAdapter: MappingRelation.Adapter,
      mappingRopeAdapter: MappingRope.Adapter,
      mappingStagingAreaAdapter: MappingStagingArea.Adapter,
      mappingTrailAdapter: MappingTrail.Adapter,
      mappingWalkwayAdapter: MappingWalkway.Adapter,
      mappingWayAdapter: MappingWay.Adapter,
      mappingZoneAdapter: MappingZone.Adapter,
      notificationAdapter: Notification.Adapter,
      offlineMapAdapter: OfflineMap.Adapter,
      resortAdapter: Resort.Adapter,
      resortInfoSyncTimeAdapter: ResortInfoSyncTime.Adapter,
      seasonAdapter: Season.Adapter,
      tripAdapter: Trip.Adapter,
      userCollectionAdapter: UserCollection.Adapter,
      userMapFeatureAdapter: UserMapFeature.Adapter,
    ): SlopesDatabase = SlopesDatabase::class.newInstance(driver, actionAdapter, activityAdapter, eventAdapter, liftAdapter, mappingAdapter, mappingBaseAdapter, mappingBuildingAdapter, mappingGateAdapter, mappingLiftStructureAdapter, mappingNodeAdapter, mappingRelationAdapter, mappingRopeAdapter, mappingStagingAreaAdapter, mappingTrailAdapter, mappingWalkwayAdapter, mappingWayAdapter, mappingZoneAdapter, notificationAdapter, offlineMapAdapter, resortAdapter, resortInfoSyncTimeAdapter, seasonAdapter, tripAdapter, userCollectionAdapter, userMapFeatureAdapter)
  }
}
