/*
 * Gathers typed query objects for each entity behind one database object that also runs
 * transactions. Every query object is built once, during construction, on the same SqlDriver that
 * the TransacterImpl base receives, so statements made through any of them share that driver and
 * any transaction opened on this instance. The caller supplies the column adapters, and each
 * adapter goes to the query objects that decode those columns; some adapters go to more than one.
 * The nested Schema object hands version, creation and migration to SchemaCallback and finishes
 * each step synchronously.
 */
package com.zalmetix.slopes.db.db

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.db.ActionQueries
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.Event
import com.zalmetix.slopes.db.EventQueries
import com.zalmetix.slopes.db.Notification
import com.zalmetix.slopes.db.NotificationQueries
import com.zalmetix.slopes.db.ResortInfoSyncTime
import com.zalmetix.slopes.db.ResortInfoSyncTimeQueries
import com.zalmetix.slopes.db.UserCollection
import com.zalmetix.slopes.db.UserCollectionQueries
import com.zalmetix.slopes.db.UserMapFeature
import com.zalmetix.slopes.db.UserMapFeatureQueries
import app.injection.SchemaCallback
import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.db.CollectiveQueries
import com.zalmetix.slopes.db.CollectiveResortsQueries
import com.zalmetix.slopes.db.FriendQueries
import com.zalmetix.slopes.db.Lift
import com.zalmetix.slopes.db.LiftQueries
import com.zalmetix.slopes.db.Mapping
import com.zalmetix.slopes.db.MappingBase
import com.zalmetix.slopes.db.MappingBaseQueries
import com.zalmetix.slopes.db.MappingBuilding
import com.zalmetix.slopes.db.MappingBuildingQueries
import com.zalmetix.slopes.db.MappingGate
import com.zalmetix.slopes.db.MappingGateQueries
import com.zalmetix.slopes.db.MappingLiftStructure
import com.zalmetix.slopes.db.MappingLiftStructureQueries
import com.zalmetix.slopes.db.MappingNode
import com.zalmetix.slopes.db.MappingNodeQueries
import com.zalmetix.slopes.db.MappingQueries
import com.zalmetix.slopes.db.MappingRelation
import com.zalmetix.slopes.db.MappingRelationQueries
import com.zalmetix.slopes.db.MappingRope
import com.zalmetix.slopes.db.MappingRopeQueries
import com.zalmetix.slopes.db.MappingStagingArea
import com.zalmetix.slopes.db.MappingStagingAreaQueries
import com.zalmetix.slopes.db.MappingTrail
import com.zalmetix.slopes.db.MappingTrailQueries
import com.zalmetix.slopes.db.MappingWalkway
import com.zalmetix.slopes.db.MappingWalkwayQueries
import com.zalmetix.slopes.db.MappingWay
import com.zalmetix.slopes.db.MappingWayQueries
import com.zalmetix.slopes.db.MappingZone
import com.zalmetix.slopes.db.MappingZoneQueries
import com.zalmetix.slopes.db.OfflineMap
import com.zalmetix.slopes.db.OfflineMapQueries
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.ResortQueries
import com.zalmetix.slopes.db.Season
import com.zalmetix.slopes.db.SeasonQueries
import com.zalmetix.slopes.db.SlopesDatabase
import com.zalmetix.slopes.db.Trip
import com.zalmetix.slopes.db.TripQueries

/**
 * The driver and adapters are plain constructor parameters, not properties, so they are kept only
 * inside the query objects built below. Replacing an adapter after construction has no effect on
 * query objects that already exist. Every adapter must be passed in, even when only one query
 * object uses it.
 */
internal class SlopesDatabaseImpl(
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
) : TransacterImpl(driver), SlopesDatabase {
  /**
   * ActionQueries takes the activity adapter as well as its own. That same Activity.Adapter
   * instance also goes to activityQueries, so both decode those columns the same way.
   */
  public override val actionQueries: ActionQueries = ActionQueries(driver, actionAdapter,
      activityAdapter)

  /**
   * ActivityQueries takes seasonAdapter and actionAdapter besides its own. These are the same
   * instances given to seasonQueries and actionQueries, so any state inside one of these adapters
   * is shared by every query object holding it.
   */
  public override val activityQueries: ActivityQueries = ActivityQueries(driver, activityAdapter,
      seasonAdapter, actionAdapter)

  /**
   * No adapter is passed here, and none to the collective-resort and friend query objects. These
   * three get only the driver.
   */
  public override val collectiveQueries: CollectiveQueries = CollectiveQueries(driver)

  public override val collectiveResortsQueries: CollectiveResortsQueries =
      CollectiveResortsQueries(driver)

  public override val eventQueries: EventQueries = EventQueries(driver, eventAdapter)

  public override val friendQueries: FriendQueries = FriendQueries(driver)

  public override val liftQueries: LiftQueries = LiftQueries(driver, liftAdapter)

  /**
   * Each initializer reads only constructor parameters and never another property. Reordering
   * these declarations therefore changes no result.
   */
  public override val mappingQueries: MappingQueries = MappingQueries(driver, mappingAdapter)

  public override val mappingBaseQueries: MappingBaseQueries = MappingBaseQueries(driver,
      mappingBaseAdapter)

  public override val mappingBuildingQueries: MappingBuildingQueries =
      MappingBuildingQueries(driver, mappingBuildingAdapter)

  public override val mappingGateQueries: MappingGateQueries = MappingGateQueries(driver,
      mappingGateAdapter)

  public override val mappingLiftStructureQueries: MappingLiftStructureQueries =
      MappingLiftStructureQueries(driver, mappingLiftStructureAdapter)

  public override val mappingNodeQueries: MappingNodeQueries = MappingNodeQueries(driver,
      mappingNodeAdapter)

  public override val mappingRelationQueries: MappingRelationQueries =
      MappingRelationQueries(driver, mappingRelationAdapter)

  public override val mappingRopeQueries: MappingRopeQueries = MappingRopeQueries(driver,
      mappingRopeAdapter)

  public override val mappingStagingAreaQueries: MappingStagingAreaQueries =
      MappingStagingAreaQueries(driver, mappingStagingAreaAdapter)

  public override val mappingTrailQueries: MappingTrailQueries = MappingTrailQueries(driver,
      mappingTrailAdapter)

  public override val mappingWalkwayQueries: MappingWalkwayQueries =
      MappingWalkwayQueries(driver, mappingWalkwayAdapter)

  public override val mappingWayQueries: MappingWayQueries = MappingWayQueries(driver,
      mappingWayAdapter)

  public override val mappingZoneQueries: MappingZoneQueries = MappingZoneQueries(driver,
      mappingZoneAdapter)

  public override val notificationQueries: NotificationQueries = NotificationQueries(driver,
      notificationAdapter)

  public override val offlineMapQueries: OfflineMapQueries = OfflineMapQueries(driver,
      offlineMapAdapter)

  public override val resortQueries: ResortQueries = ResortQueries(driver, resortAdapter)

  public override val resortInfoSyncTimeQueries: ResortInfoSyncTimeQueries =
      ResortInfoSyncTimeQueries(driver, resortInfoSyncTimeAdapter)

  public override val seasonQueries: SeasonQueries = SeasonQueries(driver, seasonAdapter)

  public override val tripQueries: TripQueries = TripQueries(driver, tripAdapter)

  public override val userCollectionQueries: UserCollectionQueries = UserCollectionQueries(driver,
      userCollectionAdapter)

  public override val userMapFeatureQueries: UserMapFeatureQueries = UserMapFeatureQueries(driver,
      userMapFeatureAdapter)

  /**
   * The schema of the database, version 40: the tables and migrations of the open-helper callback
   * the app opens the database with (SchemaCallback), so a driver made on this schema and the app's
   * database file agree.
   */
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // The getter reads SchemaCallback.VERSION on each access instead of storing it, and widens it
    // to the Long that SqlSchema requires. The reported version therefore always matches the one
    // SchemaCallback holds.
    public override val version: Long
      get() = SchemaCallback.VERSION.toLong()

    // Builds the tables through SchemaCallback, then returns QueryResult.Unit right away. The
    // Value result type means callers get an already-completed result with nothing to await. An
    // exception thrown by createSchema passes straight to the caller, because this method catches
    // nothing.
    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      SchemaCallback.createSchema(driver)
      return QueryResult.Unit
    }

    // Holds no migration steps of its own. It hands the version range and any AfterVersion
    // callbacks to SchemaCallback, which performs the upgrade.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      // The spread operator passes the callbacks on as separate vararg elements, not as one array
      // argument. When no callbacks were given, an empty array is spread and migrateSchema
      // receives none.
      SchemaCallback.migrateSchema(driver, oldVersion, newVersion, *callbacks)
      return QueryResult.Unit
    }
  }
}
