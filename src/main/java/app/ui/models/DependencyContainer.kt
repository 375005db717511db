/*
 * Builds the app's SQLDelight database from one driver and a group of column adapters per table,
 * then hands it out both through the SlopesDatabase interface it delegates to and through named
 * query fields. The public constructor turns each group into that table's Adapter by reading
 * adapters at fixed positions with at(), whose cast is unchecked. It builds the mapping table's
 * Adapter in legacyMappingAdapter instead, which reads only the source column from its group. That
 * constructor then calls the private one, which keeps the finished database and the driver. The
 * fields are read from the database once, when the container is built.
 */
package app.ui.models

import app.adapters.Adapters
import app.cash.sqldelight.ColumnAdapter
import app.cash.sqldelight.db.SqlDriver
import app.codec.CodecWrapper
import app.db.ActivityAdapters
import app.db.ColumnAdapterGroup
import app.db.ColumnSourceFields
import app.db.FeatureStatusAdapter
import app.db.StatsQueryBundle
import app.db.TripAdapters
import app.db.TripleQueryHolder
import app.menu.ColumnAdapters
import app.recording.RecordingCoordinator
import app.recording.RegistryHelper
import app.shared.CompositeDelegate
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.db.ActionQueries
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.db.CollectiveQueries
import com.zalmetix.slopes.db.Event
import com.zalmetix.slopes.db.EventQueries
import com.zalmetix.slopes.db.FriendQueries
import com.zalmetix.slopes.db.JsonColumnAdapter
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
import com.zalmetix.slopes.db.Notification
import com.zalmetix.slopes.db.NotificationQueries
import com.zalmetix.slopes.db.OfflineMap
import com.zalmetix.slopes.db.OfflineMapQueries
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.ResortInfoSyncTime
import com.zalmetix.slopes.db.ResortQueries
import com.zalmetix.slopes.db.Season
import com.zalmetix.slopes.db.SeasonQueries
import com.zalmetix.slopes.db.SlopesDatabase
import com.zalmetix.slopes.db.Trip
import com.zalmetix.slopes.db.TripQueries
import com.zalmetix.slopes.db.UserCollection
import com.zalmetix.slopes.db.UserCollectionQueries
import com.zalmetix.slopes.db.UserMapFeature
import com.zalmetix.slopes.db.UserMapFeatureQueries
import com.zalmetix.slopes.db.vo.RenriVia

/**
 * The app's database: one query object per table group, all built over the same SqlDriver, so
 * they share its transactions. The constructor takes each table's column adapters in the tables'
 * name order (action, activity, event, lift, mapping and its twelve feature tables, notification,
 * offline map, resort, resort info sync time, season, trip, user collection, user map feature).
 * Parameters of the same type can be swapped without a compile error, which wires adapters to the
 * wrong table; the order must follow the tables. The fields carry the names the app's providers
 * read them by.
 */
class DependencyContainer private constructor(
    private val database: SlopesDatabase,
    /** The driver the database runs on (for the start's inline queries). */
    @JvmField val driver: SqlDriver,
) : SlopesDatabase by database {

    /**
     * Each group parameter is read only through at(), which is defined on ColumnAdapterGroup, so
     * every parameter type here must be one. A group must hold an adapter at each position read:
     * for example, 12 for activity (0 through 11), 15 for resort (0 through 14) and 1 each for
     * mapping, staging area, offline map and resort info sync time. The Adapter constructors are
     * called positionally, so position n of a group is wired to that table's (n+1)th adapted
     * column. The same sqlDriver goes both into SlopesDatabase and into the stored driver field,
     * so inline queries on driver run on the connection the query objects use.
     */
    constructor(
        sqlDriver: SqlDriver,
        action: RecordingCoordinator,
        activity: ColumnSourceFields,
        event: CompositeDelegate,
        lift: RegistryHelper,
        mapping: Adapters,
        mappingBase: ActivityAdapters,
        mappingBuilding: RecordingCoordinator,
        mappingGate: CompositeDelegate,
        mappingLiftStructure: FeatureStatusAdapter,
        mappingNode: ActivityAdapters,
        mappingRelation: RegistryHelper,
        mappingRope: RegistryHelper,
        mappingStagingArea: CodecWrapper,
        mappingTrail: StatsQueryBundle,
        mappingWalkway: ColumnAdapters,
        mappingWay: CompositeDelegate,
        mappingZone: ColumnAdapters,
        notification: CompositeDelegate,
        offlineMap: CodecWrapper,
        resort: TripAdapters,
        resortInfoSyncTime: Adapters,
        season: ColumnAdapters,
        trip: ActivityAdapters,
        userCollection: TripleQueryHolder,
        userMapFeature: TripleQueryHolder,
    ) : this(
        SlopesDatabase(
            driver = sqlDriver,
            actionAdapter = Action.Adapter(action.at(0), action.at(1), action.at(2), action.at(3), action.at(4), action.at(5)),
            activityAdapter = Activity.Adapter(
                activity.at(0), activity.at(1), activity.at(2), activity.at(3), activity.at(4), activity.at(5),
                activity.at(6), activity.at(7), activity.at(8), activity.at(9), activity.at(10), activity.at(11),
            ),
            eventAdapter = Event.Adapter(event.at(0), event.at(1), event.at(2), event.at(3)),
            liftAdapter = Lift.Adapter(lift.at(0), lift.at(1)),
            mappingAdapter = legacyMappingAdapter(mapping.at(0)),
            mappingBaseAdapter = MappingBase.Adapter(
                mappingBase.at(0), mappingBase.at(1), mappingBase.at(2), mappingBase.at(3), mappingBase.at(4),
            ),
            mappingBuildingAdapter = MappingBuilding.Adapter(
                mappingBuilding.at(0), mappingBuilding.at(1), mappingBuilding.at(2), mappingBuilding.at(3),
                mappingBuilding.at(4), mappingBuilding.at(5),
            ),
            mappingGateAdapter = MappingGate.Adapter(mappingGate.at(0), mappingGate.at(1), mappingGate.at(2), mappingGate.at(3)),
            mappingLiftStructureAdapter = MappingLiftStructure.Adapter(
                mappingLiftStructure.at(0), mappingLiftStructure.at(1), mappingLiftStructure.at(2),
                mappingLiftStructure.at(3), mappingLiftStructure.at(4),
            ),
            mappingNodeAdapter = MappingNode.Adapter(
                mappingNode.at(0), mappingNode.at(1), mappingNode.at(2), mappingNode.at(3), mappingNode.at(4),
            ),
            mappingRelationAdapter = MappingRelation.Adapter(mappingRelation.at(0), mappingRelation.at(1)),
            mappingRopeAdapter = MappingRope.Adapter(mappingRope.at(0), mappingRope.at(1)),
            mappingStagingAreaAdapter = MappingStagingArea.Adapter(mappingStagingArea.at(0)),
            mappingTrailAdapter = MappingTrail.Adapter(
                mappingTrail.at(0), mappingTrail.at(1), mappingTrail.at(2), mappingTrail.at(3), mappingTrail.at(4),
                mappingTrail.at(5),
            ),
            mappingWalkwayAdapter = MappingWalkway.Adapter(mappingWalkway.at(0), mappingWalkway.at(1), mappingWalkway.at(2)),
            mappingWayAdapter = MappingWay.Adapter(mappingWay.at(0), mappingWay.at(1), mappingWay.at(2), mappingWay.at(3)),
            mappingZoneAdapter = MappingZone.Adapter(mappingZone.at(0), mappingZone.at(1), mappingZone.at(2)),
            notificationAdapter = Notification.Adapter(notification.at(0), notification.at(1), notification.at(2), notification.at(3)),
            offlineMapAdapter = OfflineMap.Adapter(offlineMap.at(0)),
            resortAdapter = Resort.Adapter(
                resort.at(0), resort.at(1), resort.at(2), resort.at(3), resort.at(4), resort.at(5), resort.at(6),
                resort.at(7), resort.at(8), resort.at(9), resort.at(10), resort.at(11), resort.at(12), resort.at(13),
                resort.at(14),
            ),
            resortInfoSyncTimeAdapter = ResortInfoSyncTime.Adapter(resortInfoSyncTime.at(0)),
            seasonAdapter = Season.Adapter(season.at(0), season.at(1), season.at(2)),
            tripAdapter = Trip.Adapter(trip.at(0), trip.at(1), trip.at(2), trip.at(3), trip.at(4)),
            userCollectionAdapter = UserCollection.Adapter(userCollection.at(0), userCollection.at(1), userCollection.at(2)),
            userMapFeatureAdapter = UserMapFeature.Adapter(userMapFeature.at(0), userMapFeature.at(1), userMapFeature.at(2)),
        ),
        sqlDriver,
    )

    @JvmField val sessionStore: ActionQueries = database.actionQueries

    /** The activity queries; the same object as [activityQueries]. */
    @JvmField val authRepository: ActivityQueries = database.activityQueries

    /**
     * No group among the constructor's parameters is for the friend table, so its queries come
     * from the database as generated.
     */
    @JvmField val networkClient: FriendQueries = database.friendQueries

    /**
     * The lift table's queries, whose rows use the two adapters taken from the lift group.
     */
    @JvmField val syncStore: LiftQueries = database.liftQueries

    /**
     * The trail feature table's queries, built over the six adapters of the mappingTrail group.
     */
    @JvmField val downloadQueue: MappingTrailQueries = database.mappingTrailQueries

    /**
     * The lift-structure feature table's queries, built over the mappingLiftStructure group's five
     * adapters.
     */
    @JvmField val cacheStore: MappingLiftStructureQueries = database.mappingLiftStructureQueries

    /**
     * The event table's queries, built over the event group's four adapters.
     */
    @JvmField val preferencesA: EventQueries = database.eventQueries

    /**
     * The mapping table's queries; its rows decode with the adapters from legacyMappingAdapter,
     * including the twelve JSON feature lists.
     */
    @JvmField val preferencesB: MappingQueries = database.mappingQueries

    @JvmField val preferencesC: MappingBaseQueries = database.mappingBaseQueries

    @JvmField val preferencesD: MappingBuildingQueries = database.mappingBuildingQueries

    @JvmField val preferencesE: MappingGateQueries = database.mappingGateQueries

    @JvmField val preferencesF: MappingNodeQueries = database.mappingNodeQueries

    @JvmField val preferencesG: MappingRelationQueries = database.mappingRelationQueries

    @JvmField val preferencesH: MappingRopeQueries = database.mappingRopeQueries

    @JvmField val preferencesI: MappingStagingAreaQueries = database.mappingStagingAreaQueries

    @JvmField val preferencesJ: MappingWalkwayQueries = database.mappingWalkwayQueries

    @JvmField val preferencesK: MappingWayQueries = database.mappingWayQueries

    @JvmField val preferencesL: MappingZoneQueries = database.mappingZoneQueries

    /**
     * As with friends, no constructor parameter supplies adapters for these collective queries.
     */
    @JvmField val preferencesM: CollectiveQueries = database.collectiveQueries

    @JvmField val preferencesN: UserCollectionQueries = database.userCollectionQueries

    @JvmField val preferencesO: UserMapFeatureQueries = database.userMapFeatureQueries

    /**
     * The notification table's queries, built over the notification group's four adapters.
     */
    @JvmField val eventQueue: NotificationQueries = database.notificationQueries

    @JvmField val notifier: OfflineMapQueries = database.offlineMapQueries

    /**
     * The resort table's queries, built over the resort group's fifteen adapters, the largest
     * group read.
     */
    @JvmField val clock: ResortQueries = database.resortQueries

    @JvmField val logger: SeasonQueries = database.seasonQueries

    /**
     * The trip table's queries, built over the five adapters at positions 0 through 4 of the trip
     * group.
     */
    @JvmField val analytics: TripQueries = database.tripQueries

    /**
     * Private helpers, used only while the public constructor builds the database. The cast in
     * at() is unchecked, and generic types are erased at runtime, so it checks only that the
     * element is a ColumnAdapter. A group holding an adapter of the wrong column type at a
     * position is not caught here. It fails later, when that column is encoded or decoded.
     */
    private companion object {
        /** The column adapter at [position] of a table's group, typed as that column is. */
        @Suppress("UNCHECKED_CAST")
        fun <T : Any, S> ColumnAdapterGroup.at(position: Int): ColumnAdapter<T, S> = this[position] as ColumnAdapter<T, S>

        /**
         * The mapping table's adapters: its source by the adapter given, and the twelve feature
         * lists it kept as JSON before the features moved to their own tables.
         */
        @Suppress("UNCHECKED_CAST")
        fun legacyMappingAdapter(source: ColumnAdapter<Any, Any>): Mapping.Adapter {
            // One Moshi instance, built with no added adapters, is shared by all twelve list
            // adapters of this call. Each container built runs this once.
            val moshi = Moshi.Builder().build()
            // Gives an adapter whose JSON type is List of the given class, built with
            // Types.newParameterizedType. For example, list(RenriVia.Trail::class.java) reads and
            // writes the column as a List<RenriVia.Trail>. An empty list is passed as the third
            // argument of every one.
            fun <T : Any> list(type: Class<T>): JsonColumnAdapter<List<T>> =
                JsonColumnAdapter(moshi, Types.newParameterizedType(List::class.java, type), emptyList())
            // The arguments are positional: the twelve feature lists in this order, then the
            // source adapter last. Moving a line changes which column decodes as which feature
            // type. The source adapter is the mapping group's position 0. Its cast to
            // ColumnAdapter<RenriViaSource, String> is unchecked, so a different adapter there
            // fails only when the source column is used.
            return Mapping.Adapter(
                list(RenriVia.Trail::class.java),
                list(RenriVia.LiftStructure::class.java),
                list(RenriVia.Walkway::class.java),
                list(RenriVia.StagingArea::class.java),
                list(RenriVia.Building::class.java),
                list(RenriVia.Way::class.java),
                list(RenriVia.Base::class.java),
                list(RenriVia.Gate::class.java),
                list(RenriVia.Node::class.java),
                list(RenriVia.Relation::class.java),
                list(RenriVia.Rope::class.java),
                list(RenriVia.Zone::class.java),
                source as ColumnAdapter<com.zalmetix.slopes.db.vo.RenriViaSource, String>,
            )
        }
    }
}
