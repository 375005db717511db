/*
 * Represents one of several read queries over the action, activity, friend, resort,
 * resortInfoSyncTime and mapping tables, with the integer kind deciding which one. Each
 * constructor fixes kind, source and ids. The kind then picks, in four when blocks, the table name
 * passed with a listener to g in a and to w in f, the SQL text, bound-value count and row mapper
 * passed to r in b, and the label returned by toString. The kind numbers must stay aligned across
 * all four blocks, because each branch casts source to the class its constructor stored.
 * Statements with an IN list are assembled on every call to b from ids.size, while single-key
 * statements are fixed strings passed with a constant number.
 */
package app.db

import librarymembers.*
import app.guide.CursorMapper
import app.mapper.ActionListenerFactory
import app.util.ExceptionUtils

/**
 * Every constructor forwards its mapper-like argument to the F2.c_2 constructor and keeps the
 * other two. After that, a, b, f and toString branch on kind alone.
 */
class ActivityMapping2 : F2.c_2<Any> {

    /**
     * The caller supplies kind directly here. source must therefore be of the class that the
     * branches for that kind cast to, or a, b and f throw ClassCastException on first use. ids
     * must be a Collection for kinds 0, 3, 4 and 18, a java.util.ArrayList for kind 1, and a List
     * for any value outside 0..18, which reaches the else branches.
     */
    constructor(
        source: B6.E0_2,
        ids: Any?,
        mapper: Fb.j_2,
        kind: Int
    ) : super(mapper) {
        // These assignments run in the body, after super(mapper) has returned, so the F2.c_2
        // constructor cannot yet read these fields.
        this.kind = kind
        this.source = source
        this.ids = ids
    }

    /**
     * With a ColumnMapperFactory and no extra argument, this overload selects kind 10, which reads
     * mappingRelation rows.
     */
    constructor(
        holder: ContextHolder,
        mappingId: String,
        adapter: ColumnMapperFactory
    ) : super(adapter) {
        this.kind = 10
        this.source = holder
        this.ids = mappingId
    }

    /**
     * marker is not read. Its Byte type only gives this overload its own signature, which maps to
     * kind 11 (mappingRope). For example, passing 0.toByte() as the fourth argument yields the
     * toString() value MappingRope.sq:selectByMappingId.
     */
    constructor(
        holder: ContextHolder,
        mappingId: String,
        adapter: ColumnMapperFactory,
        marker: Byte
    ) : super(adapter) {
        this.kind = 11
        this.source = holder
        this.ids = mappingId
    }

    /**
     * marker is not read. The Char type alone selects kind 12, the mappingStagingArea query.
     */
    constructor(
        holder: ContextHolder,
        mappingId: String,
        adapter: ColumnMapperFactory,
        marker: Char
    ) : super(adapter) {
        this.kind = 12
        this.source = holder
        this.ids = mappingId
    }

    /**
     * Neither marker nor flag is read. This overload differs from the Byte-only one only by the
     * Boolean, which moves the result from kind 11 (mappingRope) to kind 16 (mappingZone).
     */
    constructor(
        holder: ContextHolder,
        mappingId: String,
        adapter: ColumnMapperFactory,
        marker: Byte,
        flag: Boolean
    ) : super(adapter) {
        this.kind = 16
        this.source = holder
        this.ids = mappingId
    }

    /**
     * size is not read. An Int argument selects kind 14 (mappingWalkway). A bare integer literal
     * resolves to this overload, so reaching the Byte or Short overloads needs an explicitly typed
     * value.
     */
    constructor(
        holder: ContextHolder,
        mappingId: String,
        adapter: ColumnMapperFactory,
        size: Int
    ) : super(adapter) {
        this.kind = 14
        this.source = holder
        this.ids = mappingId
    }

    /**
     * marker is not read. The Short type selects kind 15, the mappingWay query.
     */
    constructor(
        holder: ContextHolder,
        mappingId: String,
        adapter: ColumnMapperFactory,
        marker: Short
    ) : super(adapter) {
        this.kind = 15
        this.source = holder
        this.ids = mappingId
    }

    /**
     * With an ActivityRowMapper and no extra argument, this overload selects kind 5, which reads
     * mappingBase rows.
     */
    constructor(
        holder: ContextHolder,
        mappingId: String,
        rowMapper: ActivityRowMapper
    ) : super(rowMapper) {
        this.kind = 5
        this.source = holder
        this.ids = mappingId
    }

    /**
     * marker is not read. A Char with an ActivityRowMapper selects kind 7 (mappingGate), not the
     * kind 12 that Char gives with a ColumnMapperFactory.
     */
    constructor(
        holder: ContextHolder,
        mappingId: String,
        rowMapper: ActivityRowMapper,
        marker: Char
    ) : super(rowMapper) {
        this.kind = 7
        this.source = holder
        this.ids = mappingId
    }

    /**
     * marker is not read. A Byte with an ActivityRowMapper gives kind 6 (mappingBuilding). The
     * number comes from the parameter types, not from the order of the constructors.
     */
    constructor(
        holder: ContextHolder,
        mappingId: String,
        rowMapper: ActivityRowMapper,
        marker: Byte
    ) : super(rowMapper) {
        this.kind = 6
        this.source = holder
        this.ids = mappingId
    }

    /**
     * size is not read. An Int with an ActivityRowMapper selects kind 9 (mappingNode).
     */
    constructor(
        holder: ContextHolder,
        mappingId: String,
        rowMapper: ActivityRowMapper,
        size: Int
    ) : super(rowMapper) {
        this.kind = 9
        this.source = holder
        this.ids = mappingId
    }

    /**
     * Kind 4 stores the whole id collection. In b, only its size is read, to set how many values
     * are bound.
     */
    constructor(
        source: FriendSource,
        id: Collection<String>,
        mapper: EventExistsMapper
    ) : super(mapper) {
        this.kind = 4
        this.source = source
        this.ids = id
    }

    /**
     * Kind 8 stores a LiftStructureSource rather than a ContextHolder, and a, b and f cast to that
     * class for this kind.
     */
    constructor(
        source: LiftStructureSource,
        mappingId: String,
        rowMapper: ActivityRowMapper
    ) : super(rowMapper) {
        this.kind = 8
        this.source = source
        this.ids = mappingId
    }

    /**
     * Kind 13 stores a ColumnSourceA, the class that the mappingTrail branches cast to.
     */
    constructor(
        source: ColumnSourceA,
        mappingId: String,
        adapter: ColumnMapperFactory
    ) : super(adapter) {
        this.kind = 13
        this.source = source
        this.ids = mappingId
    }

    /**
     * The List is stored as given. In b, kind 3 only needs it as a Collection to read its size.
     */
    constructor(
        source: ActivityDatabase,
        id: List<String>,
        rowMapper: ActivitySelectMapper
    ) : super(rowMapper) {
        this.kind = 3
        this.source = source
        this.ids = id
    }

    /**
     * Kind 2 keeps a single activity string, and b runs fixed text with one placeholder.
     */
    constructor(
        source: ActionSource,
        activity: String,
        listenerFactory: ContourLine
    ) : super(listenerFactory) {
        this.kind = 2
        this.source = source
        this.ids = activity
    }

    /**
     * Kind 0 runs the aggregate summary over several activities. Kind 1 uses the same source class
     * but is reachable only through the general constructor, with an ArrayList.
     */
    constructor(
        source: ActionSource,
        activity: Collection<String>,
        rowMapper: ActionListenerFactory
    ) : super(rowMapper) {
        this.kind = 0
        this.source = source
        this.ids = activity
    }

    /**
     * This overload gives kind 18, resorts by id. The resort query by partOf is reachable only
     * through the general constructor, with any kind outside 0..18.
     */
    constructor(
        source: LocationDatabase,
        id: Collection<String>,
        rowMapper: ResortListenerFactory
    ) : super(rowMapper) {
        this.kind = 18
        this.source = source
        this.ids = id
    }

    // Selects which query this instance runs, listens to and reports in toString().
    @JvmField
    val kind: Int
    /**
     * Declared as the common supertype. Each branch downcasts it to the concrete class its
     * constructor stored, then reads that object's t.
     */
    @JvmField
    val source: B6.E0_2
    /**
     * Holds a single String for the one-key kinds and a collection for the IN-list kinds. b reads
     * it only in the IN-list branches, and only for its element count.
     */
    @JvmField
    val ids: Any?

    override fun a(listener: H2.a_2) {
        // Passes the single table read by this kind's SQL, as a one-element array, together with
        // the listener to g on the source's t.
        when (this.kind) {
            // Kinds 0, 1 and 2 all pass "action" because all three read only the action table.
            0 -> ((this.source as ActionSource).t as J2.g).g(arrayOf("action"), listener)
            1 -> ((this.source as ActionSource).t as J2.g).g(arrayOf("action"), listener)
            2 -> ((this.source as ActionSource).t as J2.g).g(arrayOf("action"), listener)
            3 -> ((this.source as ActivityDatabase).t as J2.g).g(arrayOf("activity"), listener)
            4 -> ((this.source as FriendSource).t as J2.g).g(arrayOf("friend"), listener)
            // For kinds 5 to 16, the table name here matches the FROM clause of the same kind in
            // b.
            5 -> ((this.source as ContextHolder).t as J2.g).g(arrayOf("mappingBase"), listener)
            6 -> ((this.source as ContextHolder).t as J2.g).g(arrayOf("mappingBuilding"), listener)
            7 -> ((this.source as ContextHolder).t as J2.g).g(arrayOf("mappingGate"), listener)
            8 -> ((this.source as LiftStructureSource).t as J2.g).g(arrayOf("mappingLiftStructure"), listener)
            9 -> ((this.source as ContextHolder).t as J2.g).g(arrayOf("mappingNode"), listener)
            10 -> ((this.source as ContextHolder).t as J2.g).g(arrayOf("mappingRelation"), listener)
            11 -> ((this.source as ContextHolder).t as J2.g).g(arrayOf("mappingRope"), listener)
            12 -> ((this.source as ContextHolder).t as J2.g).g(arrayOf("mappingStagingArea"), listener)
            13 -> ((this.source as ColumnSourceA).t as J2.g).g(arrayOf("mappingTrail"), listener)
            14 -> ((this.source as ContextHolder).t as J2.g).g(arrayOf("mappingWalkway"), listener)
            15 -> ((this.source as ContextHolder).t as J2.g).g(arrayOf("mappingWay"), listener)
            16 -> ((this.source as ContextHolder).t as J2.g).g(arrayOf("mappingZone"), listener)
            // Kind 17 passes resortInfoSyncTime, the table its statement reads by resort_id.
            17 -> ((this.source as ContextHolder).t as J2.g).g(arrayOf("resortInfoSyncTime"), listener)
            // Kind 18 and the else branch both pass "resort" because their statements differ only
            // in the WHERE column.
            18 -> ((this.source as LocationDatabase).t as J2.g).g(arrayOf("resort"), listener)
            else -> ((this.source as LocationDatabase).t as J2.g).g(arrayOf("resort"), listener)
        }
    }

    /**
     * Returns what r on the source's t produces. r receives a constant or null, the SQL text, the
     * caller's function unchanged, the number of bound values, and a row mapper constructed with
     * this instance. Binding the actual values is left to function and r.
     */
    override fun b(function: Fb.j_2): I2.d_2 {
        when (this.kind) {
            // Kind 0 returns one aggregate row over all actions of the given activities.
            0 -> {
                val driver = this.source as ActionSource
                val ids = this.ids as Collection<String>
                val placeholders = B6.E0_2.C1(ids.size)
                // Each column aggregates a CASE that yields NULL for non-matching types, and
                // aggregates skip NULLs. For example, rows RUN with avg_speed 10, USER_ASCENT with
                // 4 and LIFT with 20 give avgSpeed 7, while the LIFT row adds only to liftCount
                // and liftTime. Without GROUP BY, an empty match still yields one row, and
                // coalesce turns the NULLs from AVG, MAX and SUM into 0.
                val sql = bd.r_2.v0(
                    "\n          |SELECT\n          |    -- Averages, calories, and distance cover user-driven actions (run + climb + mixed), matching iOS.\n          |    coalesce(AVG(CASE WHEN action.type IN ('RUN', 'USER_ASCENT', 'USER_MIXED') THEN avg_speed ELSE NULL END), 0) AS avgSpeed,\n          |    coalesce(COUNT(CASE WHEN action.type = 'RUN' THEN id ELSE NULL END), 0) AS runCount,\n          |    coalesce(COUNT(CASE WHEN action.type = 'LIFT' THEN id ELSE NULL END), 0) AS liftCount,\n          |    coalesce(COUNT(CASE WHEN action.type = 'USER_ASCENT' THEN id ELSE NULL END), 0) AS climbCount,\n          |    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0) AS tallestRun,\n          |    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END), 0) AS longestRun,\n          |    coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0) AS tallestClimb,\n          |    coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN distance ELSE NULL END), 0) AS longestClimb,\n          |    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN duration ELSE NULL END), 0) AS runTime,\n          |    coalesce(SUM(CASE WHEN action.type = 'LIFT' THEN duration ELSE NULL END), 0) AS liftTime,\n          |    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN duration ELSE NULL END), 0) AS climbTime,\n          |    coalesce(SUM(CASE WHEN action.type IN ('RUN', 'USER_ASCENT', 'USER_MIXED') THEN calories ELSE NULL END), 0) AS totalCalories,\n          |    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0) AS totalVertical,\n          |    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0) AS totalAscent,\n          |    coalesce(SUM(CASE WHEN action.type IN ('RUN', 'USER_ASCENT', 'USER_MIXED') THEN distance ELSE NULL END), 0) AS totalDistance\n          |FROM action WHERE activity IN "
                            + placeholders + "\n          "
                )
                // The first argument is null here, as in every branch whose text depends on
                // ids.size. Fixed-text branches pass a constant instead. The count is ids.size, so
                // three activity ids give 3 bound values.
                return (driver.t as J2.g).r(
                    null,
                    sql,
                    function,
                    ids.size,
                    CursorMapper(13, this)
                )
            }

            // Kind 1 selects the same action columns as kind 2, but for every activity in the
            // list.
            1 -> {
                val driver = this.source as ActionSource
                // Here ids must be a java.util.ArrayList, not just any Collection as in kinds 0,
                // 3, 4 and 18. Only the class is checked at runtime, since element types are
                // erased.
                val ids = this.ids as ArrayList<String>
                val placeholders = B6.E0_2.C1(ids.size)
                val sql = bd.r_2.v0(
                    "\n          |SELECT action.id, action.duration, action.max_alt, action.min_alt, action.number_of_type, action.time_of_day, action.activity, action.avg_speed, action.calories, action.distance, action.end, action.max_lat, action.max_long, action.min_lat, action.min_long, action.min_speed, action.start, action.top_speed, action.top_speed_alt, action.top_speed_lat, action.top_speed_long, action.vertical, action.track_ids, action.type, action.gps_data, action.ascent, action.descent\n          |FROM action\n          |WHERE activity IN "
                            + placeholders + "\n          "
                )
                return (driver.t as J2.g).r(
                    null,
                    sql,
                    function,
                    ids.size,
                    CursorMapper(23, this)
                )
            }

            // Fixed text with one placeholder, so the count is 1. It uses CursorMapper(24, …) for
            // the same column list that kind 1 maps with CursorMapper(23, …).
            2 -> return ((this.source as ActionSource).t as J2.g).r(
                148320753,
                "SELECT action.id, action.duration, action.max_alt, action.min_alt, action.number_of_type, action.time_of_day, action.activity, action.avg_speed, action.calories, action.distance, action.end, action.max_lat, action.max_long, action.min_lat, action.min_long, action.min_speed, action.start, action.top_speed, action.top_speed_alt, action.top_speed_lat, action.top_speed_long, action.vertical, action.track_ids, action.type, action.gps_data, action.ascent, action.descent\nFROM action\nWHERE activity = ?",
                function,
                1,
                CursorMapper(24, this)
            )

            // Kind 3 loads full activity rows for a list of ids.
            3 -> {
                val driver = this.source as ActivityDatabase
                val ids = this.ids as Collection<String>
                val placeholders = B6.E0_2.C1(ids.size)
                val sql = ExceptionUtils.n(
                    "SELECT activity.id, activity.equipment, activity.is_favorite, activity.needs_refresh_on_upgrade, activity.peak_altitude, activity.processing, activity.source, activity.time_zone_offset, activity.season, activity.trip, activity.center_lat, activity.center_long, activity.distance, activity.end, activity.record_end, activity.record_start, activity.start, activity.top_speed, activity.vertical, activity.processed_by_build, activity.gps_log_path, activity.location, activity.location_id, activity.location_name, activity.notes, activity.conditions, activity.overrides, activity.rode_with, activity.version, activity.sport, activity.altitude_offset, activity.image_filename, activity.source_device, activity.ignored_photos, activity.ascent, activity.descent FROM activity WHERE id IN ",
                    placeholders
                )
                // Kinds 3 and 4 both build an ActivityRowMapper and differ only in its number, 6
                // versus 16.
                return (driver.t as J2.g).r(null, sql, function, ids.size, ActivityRowMapper(this, 6))
            }

            // Kind 4 selects the five friend columns for the listed ids.
            4 -> {
                val driver = this.source as FriendSource
                val ids = this.ids as Collection<String>
                val placeholders = B6.E0_2.C1(ids.size)
                val sql = ExceptionUtils.n(
                    "SELECT friend.id, friend.name, friend.short_name, friend.avatar, friend.has_premium FROM friend WHERE id IN ",
                    placeholders
                )
                return (driver.t as J2.g).r(null, sql, function, ids.size, ActivityRowMapper(this, 16))
            }

            // Kinds 5 to 16 share one pattern: select every row with the bound mappingId, ordered
            // by sortOrder, with one bound value and a constant first argument that differs per
            // branch.
            5 -> return ((this.source as ContextHolder).t as J2.g).r(
                -1915603404,
                "SELECT mappingBase.id, mappingBase.mappingId, mappingBase.sortOrder, mappingBase.localizedNames, mappingBase.amenities, mappingBase.shops, mappingBase.relations, mappingBase.polygon FROM mappingBase WHERE mappingId = ? ORDER BY sortOrder",
                function,
                1,
                ActivityRowMapper(this, 21)
            )

            // mappingBuilding rows carry baseId, which links them to mappingBase rows by id.
            6 -> return ((this.source as ContextHolder).t as J2.g).r(
                2065645489,
                "SELECT mappingBuilding.id, mappingBuilding.mappingId, mappingBuilding.sortOrder, mappingBuilding.name, mappingBuilding.localizedNames, mappingBuilding.type, mappingBuilding.amenities, mappingBuilding.shops, mappingBuilding.baseId, mappingBuilding.relations, mappingBuilding.polygon FROM mappingBuilding WHERE mappingId = ? ORDER BY sortOrder",
                function,
                1,
                ActivityRowMapper(this, 23)
            )

            7 -> return ((this.source as ContextHolder).t as J2.g).r(
                1828016250,
                "SELECT mappingGate.id, mappingGate.mappingId, mappingGate.sortOrder, mappingGate.localizedNames, mappingGate.type, mappingGate.ropeIds, mappingGate.relations, mappingGate.pointLat, mappingGate.pointLng FROM mappingGate WHERE mappingId = ? ORDER BY sortOrder",
                function,
                1,
                ActivityRowMapper(this, 25)
            )

            // mappingLiftStructure rows are read through the LiftStructureSource stored by their
            // constructor, not through a ContextHolder.
            8 -> return ((this.source as LiftStructureSource).t as J2.g).r(
                984666979,
                "SELECT mappingLiftStructure.id, mappingLiftStructure.mappingId, mappingLiftStructure.sortOrder, mappingLiftStructure.name, mappingLiftStructure.localizedNames, mappingLiftStructure.capacity, mappingLiftStructure.type, mappingLiftStructure.aerialWayOneWay, mappingLiftStructure.aerialWayHeating, mappingLiftStructure.aerialWayBubble, mappingLiftStructure.relations, mappingLiftStructure.lineString FROM mappingLiftStructure WHERE mappingId = ? ORDER BY sortOrder",
                function,
                1,
                ActivityRowMapper(this, 27)
            )

            9 -> return ((this.source as ContextHolder).t as J2.g).r(
                792962979,
                "SELECT mappingNode.id, mappingNode.mappingId, mappingNode.sortOrder, mappingNode.localizedNames, mappingNode.amenities, mappingNode.shops, mappingNode.type, mappingNode.buildingId, mappingNode.baseId, mappingNode.relations, mappingNode.pointLat, mappingNode.pointLng FROM mappingNode WHERE mappingId = ? ORDER BY sortOrder",
                function,
                1,
                ActivityRowMapper(this, 29)
            )

            // From kind 10 onward, the row mapper in b is a ColumnMapperFactory. This matches the
            // constructor parameter type for kinds 10 to 16, as kinds 5 to 9 take
            // ActivityRowMapper.
            10 -> return ((this.source as ContextHolder).t as J2.g).r(
                -712493719,
                "SELECT mappingRelation.id, mappingRelation.mappingId, mappingRelation.sortOrder, mappingRelation.localizedNames, mappingRelation.polygon FROM mappingRelation WHERE mappingId = ? ORDER BY sortOrder",
                function,
                1,
                ColumnMapperFactory(this, 4)
            )

            11 -> return ((this.source as ContextHolder).t as J2.g).r(
                -1168635213,
                "SELECT mappingRope.id, mappingRope.mappingId, mappingRope.sortOrder, mappingRope.relations, mappingRope.lineString FROM mappingRope WHERE mappingId = ? ORDER BY sortOrder",
                function,
                1,
                ColumnMapperFactory(this, 6)
            )

            12 -> return ((this.source as ContextHolder).t as J2.g).r(
                -1255756957,
                "SELECT mappingStagingArea.id, mappingStagingArea.mappingId, mappingStagingArea.sortOrder, mappingStagingArea.polygon FROM mappingStagingArea WHERE mappingId = ? ORDER BY sortOrder",
                function,
                1,
                ColumnMapperFactory(this, 8)
            )

            // mappingTrail is the only mapping query here that selects both lineString and
            // polygon.
            13 -> return ((this.source as ColumnSourceA).t as J2.g).r(
                1875998149,
                "SELECT mappingTrail.id, mappingTrail.mappingId, mappingTrail.sortOrder, mappingTrail.name, mappingTrail.localizedNames, mappingTrail.difficulty, mappingTrail.pisteArea, mappingTrail.pisteOneWay, mappingTrail.pisteType, mappingTrail.pisteGladed, mappingTrail.siblings, mappingTrail.relations, mappingTrail.lineString, mappingTrail.polygon FROM mappingTrail WHERE mappingId = ? ORDER BY sortOrder",
                function,
                1,
                ColumnMapperFactory(this, 10)
            )

            14 -> return ((this.source as ContextHolder).t as J2.g).r(
                -1585438075,
                "SELECT mappingWalkway.id, mappingWalkway.mappingId, mappingWalkway.sortOrder, mappingWalkway.localizedNames, mappingWalkway.highwayOneWay, mappingWalkway.relations, mappingWalkway.lineString FROM mappingWalkway WHERE mappingId = ? ORDER BY sortOrder",
                function,
                1,
                ColumnMapperFactory(this, 12)
            )

            // mappingWay selects routing columns such as length, cost, speed and offRamps, and no
            // localizedNames or relations.
            15 -> return ((this.source as ContextHolder).t as J2.g).r(
                -1122237124,
                "SELECT mappingWay.id, mappingWay.mappingId, mappingWay.sortOrder, mappingWay.length, mappingWay.cost, mappingWay.speed, mappingWay.type, mappingWay.avoid, mappingWay.offRamps, mappingWay.difficulty, mappingWay.lineString FROM mappingWay WHERE mappingId = ? ORDER BY sortOrder",
                function,
                1,
                ColumnMapperFactory(this, 14)
            )

            16 -> return ((this.source as ContextHolder).t as J2.g).r(
                1198997561,
                "SELECT mappingZone.id, mappingZone.mappingId, mappingZone.sortOrder, mappingZone.type, mappingZone.relations, mappingZone.polygon FROM mappingZone WHERE mappingId = ? ORDER BY sortOrder",
                function,
                1,
                ColumnMapperFactory(this, 16)
            )

            // Kind 17 filters on resort_id and has no ORDER BY, so if several rows share a
            // resort_id, their order is left to the database.
            17 -> return ((this.source as ContextHolder).t as J2.g).r(
                386423999,
                "SELECT resortInfoSyncTime.resort_id, resortInfoSyncTime.info, resortInfoSyncTime.fetched_at FROM resortInfoSyncTime WHERE resort_id = ?",
                function,
                1,
                ColumnMapperFactory(this, 22)
            )

            // Kind 18 loads full resort rows for a list of resort ids.
            18 -> {
                val driver = this.source as LocationDatabase
                val ids = this.ids as Collection<String>
                val placeholders = B6.E0_2.C1(ids.size)
                val sql = ExceptionUtils.n(
                    "SELECT resort.id, resort.location_name, resort.locality, resort.admin_area, resort.country, resort.coordinate_lat, resort.coordinate_long, resort.slug, resort.logo, resort.website, resort.generalNumber, resort.skiPatrolNumber, resort.veryEasyRuns, resort.easyRuns, resort.intermediateRuns, resort.expertRuns, resort.offPisteRuns, resort.baseAltitude, resort.summitAltitude, resort.distance, resort.userDailyVertical, resort.userDailyDistance, resort.userDailyRunTime, resort.userDailyLiftTime, resort.userDailyAvgSpeed, resort.userDailyAvgRuns, resort.conditionsDescription, resort.conditionsAsOf, resort.conditions48Hours, resort.conditions7Days, resort.conditions14Days, resort.conditions30Days, resort.partOf, resort.siblings, resort.mapTakedownNotice, resort.trailMaps, resort.forecastAsOf, resort.forecast, resort.hasNavigation, resort.difficultyModel, resort.hasTrailDetails, resort.bounds, resort.mapThumbUrlLight, resort.mapThumbUrlDark, resort.forecastSource, resort.forecastLink, resort.forecastDepthSummary, resort.statusPage, resort.mapDataGeneration, resort.supportsStatus, resort.supportsLiveStatus, resort.useGroupNaming, resort.localizedNames, resort.premiumMapsUnlocked, resort.featureStatus, resort.countryCode, resort.closedOn, resort.smartReminderPoints FROM resort WHERE id IN ",
                    placeholders
                )
                // Kind 18 and the else branch share the same column list, mapped by
                // ColumnMapperFactory numbers 25 and 26 respectively.
                return (driver.t as J2.g).r(null, sql, function, ids.size, ColumnMapperFactory(this, 25))
            }

            else -> {
                // Any kind outside 0..18 lands here. It selects resorts whose partOf value is in
                // the list, rather than matching on id.
                val driver = this.source as LocationDatabase
                // The stored ids must be a List here. Only its size is read, to set the
                // bound-value count.
                val ids = this.ids as List<String>
                val placeholders = B6.E0_2.C1(ids.size)
                val sql = ExceptionUtils.n(
                    "SELECT resort.id, resort.location_name, resort.locality, resort.admin_area, resort.country, resort.coordinate_lat, resort.coordinate_long, resort.slug, resort.logo, resort.website, resort.generalNumber, resort.skiPatrolNumber, resort.veryEasyRuns, resort.easyRuns, resort.intermediateRuns, resort.expertRuns, resort.offPisteRuns, resort.baseAltitude, resort.summitAltitude, resort.distance, resort.userDailyVertical, resort.userDailyDistance, resort.userDailyRunTime, resort.userDailyLiftTime, resort.userDailyAvgSpeed, resort.userDailyAvgRuns, resort.conditionsDescription, resort.conditionsAsOf, resort.conditions48Hours, resort.conditions7Days, resort.conditions14Days, resort.conditions30Days, resort.partOf, resort.siblings, resort.mapTakedownNotice, resort.trailMaps, resort.forecastAsOf, resort.forecast, resort.hasNavigation, resort.difficultyModel, resort.hasTrailDetails, resort.bounds, resort.mapThumbUrlLight, resort.mapThumbUrlDark, resort.forecastSource, resort.forecastLink, resort.forecastDepthSummary, resort.statusPage, resort.mapDataGeneration, resort.supportsStatus, resort.supportsLiveStatus, resort.useGroupNaming, resort.localizedNames, resort.premiumMapsUnlocked, resort.featureStatus, resort.countryCode, resort.closedOn, resort.smartReminderPoints FROM resort WHERE partOf IN ",
                    placeholders
                )
                return (driver.t as J2.g).r(null, sql, function, ids.size, ColumnMapperFactory(this, 26))
            }
        }
    }

    /**
     * Mirrors a kind for kind, passing the same one-element table array and listener, but to w
     * instead of g.
     */
    override fun f(listener: H2.a_2) {
        when (this.kind) {
            0 -> ((this.source as ActionSource).t as J2.g).w(arrayOf("action"), listener)
            1 -> ((this.source as ActionSource).t as J2.g).w(arrayOf("action"), listener)
            2 -> ((this.source as ActionSource).t as J2.g).w(arrayOf("action"), listener)
            3 -> ((this.source as ActivityDatabase).t as J2.g).w(arrayOf("activity"), listener)
            4 -> ((this.source as FriendSource).t as J2.g).w(arrayOf("friend"), listener)
            5 -> ((this.source as ContextHolder).t as J2.g).w(arrayOf("mappingBase"), listener)
            6 -> ((this.source as ContextHolder).t as J2.g).w(arrayOf("mappingBuilding"), listener)
            7 -> ((this.source as ContextHolder).t as J2.g).w(arrayOf("mappingGate"), listener)
            8 -> ((this.source as LiftStructureSource).t as J2.g).w(arrayOf("mappingLiftStructure"), listener)
            9 -> ((this.source as ContextHolder).t as J2.g).w(arrayOf("mappingNode"), listener)
            10 -> ((this.source as ContextHolder).t as J2.g).w(arrayOf("mappingRelation"), listener)
            11 -> ((this.source as ContextHolder).t as J2.g).w(arrayOf("mappingRope"), listener)
            12 -> ((this.source as ContextHolder).t as J2.g).w(arrayOf("mappingStagingArea"), listener)
            13 -> ((this.source as ColumnSourceA).t as J2.g).w(arrayOf("mappingTrail"), listener)
            14 -> ((this.source as ContextHolder).t as J2.g).w(arrayOf("mappingWalkway"), listener)
            15 -> ((this.source as ContextHolder).t as J2.g).w(arrayOf("mappingWay"), listener)
            16 -> ((this.source as ContextHolder).t as J2.g).w(arrayOf("mappingZone"), listener)
            // Kind 17 passes resortInfoSyncTime, as it does in a.
            17 -> ((this.source as ContextHolder).t as J2.g).w(arrayOf("resortInfoSyncTime"), listener)
            // Kind 18 and else both pass "resort", matching a and the FROM clause in b.
            18 -> ((this.source as LocationDatabase).t as J2.g).w(arrayOf("resort"), listener)
            else -> ((this.source as LocationDatabase).t as J2.g).w(arrayOf("resort"), listener)
        }
    }

    /**
     * Gives a file:query label for the statement this kind runs. Any kind outside 0..18 reports
     * selectByPartOf, matching the else branches of a, b and f.
     */
    override fun toString(): String {
        return when (this.kind) {
            0 -> "Action.sq:actionSummary"
            1 -> "Action.sq:selectByActivities"
            2 -> "Action.sq:selectByActivity"
            3 -> "Activity.sq:selectByIds"
            4 -> "Friend.sq:selectByIds"
            5 -> "MappingBase.sq:selectByMappingId"
            6 -> "MappingBuilding.sq:selectByMappingId"
            7 -> "MappingGate.sq:selectByMappingId"
            8 -> "MappingLiftStructure.sq:selectByMappingId"
            9 -> "MappingNode.sq:selectByMappingId"
            10 -> "MappingRelation.sq:selectByMappingId"
            11 -> "MappingRope.sq:selectByMappingId"
            12 -> "MappingStagingArea.sq:selectByMappingId"
            13 -> "MappingTrail.sq:selectByMappingId"
            14 -> "MappingWalkway.sq:selectByMappingId"
            15 -> "MappingWay.sq:selectByMappingId"
            16 -> "MappingZone.sq:selectByMappingId"
            17 -> "ResortInfoSyncTime.sq:selectByResortId"
            18 -> "Resort.sq:selectByIds"
            else -> "Resort.sq:selectByPartOf"
        }
    }
}
