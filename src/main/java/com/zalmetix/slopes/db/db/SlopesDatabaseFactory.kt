package com.zalmetix.slopes.db.db

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.Event
import com.zalmetix.slopes.db.Notification
import com.zalmetix.slopes.db.ResortInfoSyncTime
import com.zalmetix.slopes.db.UserCollection
import com.zalmetix.slopes.db.UserMapFeature
import com.zalmetix.slopes.db.Lift
import com.zalmetix.slopes.db.Mapping
import com.zalmetix.slopes.db.MappingBase
import com.zalmetix.slopes.db.MappingBuilding
import com.zalmetix.slopes.db.MappingGate
import com.zalmetix.slopes.db.MappingLiftStructure
import com.zalmetix.slopes.db.MappingNode
import com.zalmetix.slopes.db.MappingRelation
import com.zalmetix.slopes.db.MappingRope
import com.zalmetix.slopes.db.MappingStagingArea
import com.zalmetix.slopes.db.MappingTrail
import com.zalmetix.slopes.db.MappingWalkway
import com.zalmetix.slopes.db.MappingWay
import com.zalmetix.slopes.db.MappingZone
import com.zalmetix.slopes.db.OfflineMap
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.Season
import com.zalmetix.slopes.db.SlopesDatabase
import com.zalmetix.slopes.db.Trip
import kotlin.reflect.KClass

/** The schema of [SlopesDatabase], version 39. */
internal val KClass<SlopesDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = SlopesDatabaseImpl.Schema

/** Builds [SlopesDatabaseImpl] on [driver]. */
internal fun KClass<SlopesDatabase>.newInstance(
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
): SlopesDatabase = SlopesDatabaseImpl(driver, actionAdapter, activityAdapter, eventAdapter, liftAdapter, mappingAdapter, mappingBaseAdapter, mappingBuildingAdapter, mappingGateAdapter, mappingLiftStructureAdapter, mappingNodeAdapter, mappingRelationAdapter, mappingRopeAdapter, mappingStagingAreaAdapter, mappingTrailAdapter, mappingWalkwayAdapter, mappingWayAdapter, mappingZoneAdapter, notificationAdapter, offlineMapAdapter, resortAdapter, resortInfoSyncTimeAdapter, seasonAdapter, tripAdapter, userCollectionAdapter, userMapFeatureAdapter)
