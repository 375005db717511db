package com.zalmetix.slopes.db.db

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.db.ActionQueries
import com.zalmetix.slopes.db.Activity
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
 * Exposes one query object per table, all sharing the same driver, so they run inside the same
 * transactions opened through TransacterImpl. Each adapter converts the custom column types of its
 * table. A query object receives the adapter of every table whose columns its queries read or
 * write.
 */
internal class SlopesDatabaseImpl(
  driver: SqlDriver,
  actionAdapter: Action.Adapter,
  activityAdapter: Activity.Adapter,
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
  offlineMapAdapter: OfflineMap.Adapter,
  resortAdapter: Resort.Adapter,
  seasonAdapter: Season.Adapter,
  tripAdapter: Trip.Adapter,
) : TransacterImpl(driver), SlopesDatabase {
  /**
   * Also given the activity adapter, for the activity columns that its queries use.
   */
  public override val actionQueries: ActionQueries = ActionQueries(driver, actionAdapter,
      activityAdapter)

  /**
   * Besides its own adapter, it is given the season and action adapters for the columns of those
   * tables that its queries use.
   */
  public override val activityQueries: ActivityQueries = ActivityQueries(driver, activityAdapter,
      seasonAdapter, actionAdapter)

  public override val collectiveQueries: CollectiveQueries = CollectiveQueries(driver)

  public override val collectiveResortsQueries: CollectiveResortsQueries =
      CollectiveResortsQueries(driver)

  public override val friendQueries: FriendQueries = FriendQueries(driver)

  public override val liftQueries: LiftQueries = LiftQueries(driver, liftAdapter)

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

  public override val offlineMapQueries: OfflineMapQueries = OfflineMapQueries(driver,
      offlineMapAdapter)

  public override val resortQueries: ResortQueries = ResortQueries(driver, resortAdapter)

  public override val seasonQueries: SeasonQueries = SeasonQueries(driver, seasonAdapter)

  public override val tripQueries: TripQueries = TripQueries(driver, tripAdapter)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // Must be one more than the highest k guarded in migrateInternal (29 there, so 30). Raising it
    // without a matching step, or adding a step without raising it, leaves upgraded databases out
    // of step with create().
    public override val version: Long
      get() = 30

    // Builds the whole current schema (version 30) on an empty database in one pass. The tables
    // and the index have to match what running every migrate step from the oldest version
    // produces, or fresh and upgraded installs will differ. Each execute passes null as the
    // identifier, so the statement is not cached, and 0 as the number of bound parameters.
    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // action references activity, which is created next. SQLite accepts a foreign key to a table
      // that does not exist yet and only checks it when rows are written. AUTOINCREMENT means ids
      // of deleted actions are not reused. Deleting or renaming an activity id cascades to its
      // actions.
      driver.execute(null, """
          |CREATE TABLE action (
          |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    duration REAL NOT NULL,
          |    max_alt REAL NOT NULL,
          |    min_alt REAL NOT NULL,
          |    number_of_type INTEGER NOT NULL,
          |    time_of_day TEXT NOT NULL,
          |    activity TEXT NOT NULL,
          |    avg_speed REAL NOT NULL,
          |    calories REAL,
          |    distance REAL NOT NULL,
          |    end REAL NOT NULL,
          |    max_lat REAL NOT NULL,
          |    max_long REAL NOT NULL,
          |    min_lat REAL NOT NULL,
          |    min_long REAL NOT NULL,
          |    min_speed REAL NOT NULL,
          |    start REAL NOT NULL,
          |    top_speed REAL NOT NULL,
          |    top_speed_alt REAL NOT NULL,
          |    top_speed_lat REAL NOT NULL,
          |    top_speed_long REAL NOT NULL,
          |    vertical REAL NOT NULL,
          |    track_ids TEXT,
          |    type TEXT NOT NULL,
          |    gps_data BLOB NOT NULL,
          |    FOREIGN KEY (activity) REFERENCES activity(id) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      // Keyed by a text id in a WITHOUT ROWID table. season uses ON DELETE RESTRICT: a season
      // cannot be deleted while any activity still references it, when foreign keys are enforced.
      driver.execute(null, """
          |CREATE TABLE activity (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    equipment TEXT NOT NULL,
          |    is_favorite INTEGER NOT NULL DEFAULT 0,
          |    needs_refresh_on_upgrade INTEGER NOT NULL DEFAULT 0,
          |    peak_altitude REAL NOT NULL,
          |    processing INTEGER NOT NULL DEFAULT 0,
          |    source TEXT NOT NULL,
          |    time_zone_offset INTEGER NOT NULL,
          |    season INTEGER NOT NULL,
          |    trip TEXT,
          |    center_lat REAL NOT NULL,
          |    center_long REAL NOT NULL,
          |    distance REAL NOT NULL,
          |    end REAL NOT NULL,
          |    record_end REAL NOT NULL,
          |    record_start REAL NOT NULL,
          |    start REAL NOT NULL,
          |    top_speed REAL NOT NULL,
          |    vertical REAL NOT NULL,
          |    processed_by_build INTEGER NOT NULL,
          |    gps_log_path TEXT,
          |    location TEXT,
          |    location_id TEXT NOT NULL,
          |    location_name TEXT NOT NULL,
          |    notes TEXT,
          |    conditions TEXT NOT NULL,
          |    overrides TEXT,
          |    rode_with TEXT NOT NULL,
          |    version TEXT,
          |    sport TEXT NOT NULL DEFAULT 'SNOW_DOWNHILL',
          |    altitude_offset REAL NOT NULL DEFAULT 0.0,
          |    image_filename TEXT,
          |    source_device TEXT,
          |    ignored_photos TEXT,
          |    FOREIGN KEY (season) REFERENCES season(id) ON DELETE RESTRICT
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE collective (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    name TEXT NOT NULL,
          |    url TEXT,
          |    logo_url TEXT
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      // Join table between collective and resort. Deleting either side removes the link rows, and
      // the composite key allows each pair only once.
      driver.execute(null, """
          |CREATE TABLE collectiveResorts (
          |    collective_id TEXT NOT NULL,
          |    resort_id TEXT NOT NULL,
          |    PRIMARY KEY(collective_id, resort_id),
          |    FOREIGN KEY (collective_id) REFERENCES collective(id) ON DELETE CASCADE,
          |    FOREIGN KEY (resort_id) REFERENCES resort(id) ON DELETE CASCADE
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE friend (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    name TEXT NOT NULL,
          |    short_name TEXT NOT NULL,
          |    avatar TEXT,
          |    has_premium INTEGER NOT NULL DEFAULT 0
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE lift (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    name TEXT NOT NULL,
          |    resort TEXT NOT NULL,
          |    type TEXT NOT NULL,
          |    capacity INTEGER NOT NULL DEFAULT 0,
          |    start_lat REAL NOT NULL,
          |    start_long REAL NOT NULL,
          |    end_lat REAL NOT NULL,
          |    end_long REAL NOT NULL,
          |    pivots TEXT, -- JSON string
          |    FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      // The feature columns are TEXT holding JSON, and the later ones default to an empty array.
      // Deleting or renaming a resort cascades here.
      driver.execute(null, """
          |CREATE TABLE mapping (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    resort TEXT NOT NULL,
          |    trails TEXT NOT NULL,
          |    liftStructures TEXT NOT NULL,
          |    walkways TEXT NOT NULL,
          |    stagingAreas TEXT NOT NULL,
          |    buildings TEXT NOT NULL,
          |    ways TEXT NOT NULL,
          |    bases TEXT NOT NULL DEFAULT "[]",
          |    gates TEXT NOT NULL DEFAULT "[]",
          |    nodes TEXT NOT NULL DEFAULT "[]",
          |    relations TEXT NOT NULL DEFAULT "[]",
          |    ropes TEXT NOT NULL DEFAULT "[]",
          |    zones TEXT NOT NULL DEFAULT "[]",
          |    source TEXT NOT NULL DEFAULT "SLOPES",
          |    FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE mappingBase (
          |    id TEXT NOT NULL,
          |    mappingId TEXT NOT NULL,
          |    sortOrder INTEGER NOT NULL,
          |    localizedNames TEXT NOT NULL,
          |    amenities TEXT NOT NULL,
          |    shops TEXT NOT NULL,
          |    relations TEXT NOT NULL,
          |    polygon BLOB NOT NULL,
          |    PRIMARY KEY (id, mappingId)
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE mappingBuilding (
          |    id TEXT NOT NULL,
          |    mappingId TEXT NOT NULL,
          |    sortOrder INTEGER NOT NULL,
          |    name TEXT,
          |    localizedNames TEXT,
          |    type TEXT NOT NULL,
          |    amenities TEXT,
          |    shops TEXT,
          |    baseId TEXT,
          |    relations TEXT,
          |    polygon BLOB NOT NULL,
          |    PRIMARY KEY (id, mappingId)
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE mappingGate (
          |    id TEXT NOT NULL,
          |    mappingId TEXT NOT NULL,
          |    sortOrder INTEGER NOT NULL,
          |    localizedNames TEXT,
          |    type TEXT NOT NULL,
          |    ropeIds TEXT NOT NULL,
          |    relations TEXT NOT NULL,
          |    pointLat REAL NOT NULL,
          |    pointLng REAL NOT NULL,
          |    PRIMARY KEY (id, mappingId)
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE mappingLiftStructure (
          |    id TEXT NOT NULL,
          |    mappingId TEXT NOT NULL,
          |    sortOrder INTEGER NOT NULL,
          |    name TEXT NOT NULL,
          |    localizedNames TEXT,
          |    capacity INTEGER NOT NULL,
          |    type TEXT NOT NULL,
          |    aerialWayOneWay TEXT NOT NULL,
          |    aerialWayHeating TEXT,
          |    aerialWayBubble TEXT,
          |    relations TEXT,
          |    lineString BLOB NOT NULL,
          |    PRIMARY KEY (id, mappingId)
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE mappingNode (
          |    id TEXT NOT NULL,
          |    mappingId TEXT NOT NULL,
          |    sortOrder INTEGER NOT NULL,
          |    localizedNames TEXT NOT NULL,
          |    amenities TEXT NOT NULL,
          |    shops TEXT NOT NULL,
          |    type TEXT NOT NULL,
          |    buildingId TEXT,
          |    baseId TEXT,
          |    relations TEXT NOT NULL,
          |    pointLat REAL NOT NULL,
          |    pointLng REAL NOT NULL,
          |    PRIMARY KEY (id, mappingId)
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE mappingRelation (
          |    id TEXT NOT NULL,
          |    mappingId TEXT NOT NULL,
          |    sortOrder INTEGER NOT NULL,
          |    localizedNames TEXT NOT NULL,
          |    polygon BLOB NOT NULL,
          |    PRIMARY KEY (id, mappingId)
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE mappingRope (
          |    id TEXT NOT NULL,
          |    mappingId TEXT NOT NULL,
          |    sortOrder INTEGER NOT NULL,
          |    relations TEXT NOT NULL,
          |    lineString BLOB NOT NULL,
          |    PRIMARY KEY (id, mappingId)
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE mappingStagingArea (
          |    id TEXT NOT NULL,
          |    mappingId TEXT NOT NULL,
          |    sortOrder INTEGER NOT NULL,
          |    polygon BLOB NOT NULL,
          |    PRIMARY KEY (id, mappingId)
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE mappingTrail (
          |    id TEXT NOT NULL,
          |    mappingId TEXT NOT NULL,
          |    sortOrder INTEGER NOT NULL,
          |    name TEXT,
          |    localizedNames TEXT,
          |    difficulty TEXT NOT NULL,
          |    pisteArea TEXT NOT NULL,
          |    pisteOneWay TEXT NOT NULL,
          |    pisteType TEXT NOT NULL,
          |    pisteGladed TEXT,
          |    siblings TEXT,
          |    relations TEXT,
          |    lineString BLOB NOT NULL,
          |    polygon BLOB NOT NULL,
          |    PRIMARY KEY (id, mappingId)
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE mappingWalkway (
          |    id TEXT NOT NULL,
          |    mappingId TEXT NOT NULL,
          |    sortOrder INTEGER NOT NULL,
          |    localizedNames TEXT,
          |    highwayOneWay TEXT NOT NULL,
          |    relations TEXT,
          |    lineString BLOB NOT NULL,
          |    PRIMARY KEY (id, mappingId)
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE mappingWay (
          |    id TEXT,
          |    mappingId TEXT NOT NULL,
          |    sortOrder INTEGER NOT NULL,
          |    length REAL NOT NULL,
          |    cost REAL NOT NULL,
          |    speed REAL NOT NULL,
          |    type TEXT NOT NULL,
          |    avoid INTEGER NOT NULL,
          |    offRamps TEXT NOT NULL,
          |    difficulty INTEGER NOT NULL,
          |    lineString BLOB NOT NULL,
          |    PRIMARY KEY (id, mappingId)
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE mappingZone (
          |    id TEXT NOT NULL,
          |    mappingId TEXT NOT NULL,
          |    sortOrder INTEGER NOT NULL,
          |    type TEXT NOT NULL,
          |    relations TEXT,
          |    polygon BLOB NOT NULL,
          |    PRIMARY KEY (id, mappingId)
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE offlineMap (
          |    resortId TEXT NOT NULL PRIMARY KEY,
          |    fetchedAt REAL NOT NULL,
          |    paperMapStorageSize INTEGER NOT NULL DEFAULT 0,
          |    digitalMapStorageSize INTEGER NOT NULL DEFAULT 0
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      // Columns with a DEFAULT mirror the defaults used when those columns were added by ALTER, so
      // rows inserted without them read the same on fresh and upgraded installs.
      driver.execute(null, """
          |CREATE TABLE resort (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    location_name TEXT,
          |    locality TEXT, -- city
          |    admin_area TEXT, -- state
          |    country TEXT,
          |    coordinate_lat REAL NOT NULL,
          |    coordinate_long REAL NOT NULL,
          |    slug TEXT,
          |    logo TEXT,
          |    website TEXT,
          |    generalNumber TEXT,
          |    skiPatrolNumber TEXT,
          |    veryEasyRuns INTEGER,
          |    easyRuns INTEGER,
          |    intermediateRuns INTEGER,
          |    expertRuns INTEGER,
          |    offPisteRuns INTEGER,
          |    baseAltitude REAL,
          |    summitAltitude REAL,
          |    distance REAL,
          |    userDailyVertical REAL,
          |    userDailyDistance REAL,
          |    userDailyRunTime REAL,
          |    userDailyLiftTime REAL,
          |    userDailyAvgSpeed REAL,
          |    userDailyAvgRuns REAL,
          |    conditionsDescription TEXT,
          |    conditionsAsOf REAL,
          |    conditions48Hours TEXT,
          |    conditions7Days TEXT,
          |    conditions14Days TEXT,
          |    conditions30Days TEXT,
          |    partOf TEXT,
          |    siblings TEXT,
          |    mapTakedownNotice TEXT,
          |    trailMaps TEXT,
          |    forecastAsOf REAL,
          |    forecast TEXT,
          |    hasNavigation INTEGER NOT NULL DEFAULT 0,
          |    difficultyModel TEXT,
          |    hasTrailDetails INTEGER NOT NULL DEFAULT 0,
          |    bounds TEXT NOT NULL DEFAULT "",
          |    mapThumbUrlLight TEXT,
          |    mapThumbUrlDark TEXT,
          |    forecastSource TEXT NOT NULL DEFAULT "accuweather",
          |    forecastLink TEXT,
          |    forecastDepthSummary REAL NOT NULL DEFAULT 0.0,
          |    statusPage TEXT,
          |    mapDataGeneration TEXT,
          |    supportsStatus INTEGER NOT NULL DEFAULT 0,
          |    supportsLiveStatus INTEGER NOT NULL DEFAULT 0,
          |    useGroupNaming INTEGER NOT NULL DEFAULT 1,
          |    localizedNames TEXT NOT NULL DEFAULT "{}",
          |    premiumMapsUnlocked INTEGER NOT NULL DEFAULT 0,
          |    featureStatus TEXT,
          |    countryCode TEXT,
          |    closedOn REAL
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      // INTEGER PRIMARY KEY AUTOINCREMENT: activity.season holds these ids. Together with the
      // unique index at the end, this allows at most one season per (start, end, hemisphere).
      driver.execute(null, """
          |CREATE TABLE season (
          |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    days INTEGER NOT NULL,
          |    hemisphere TEXT NOT NULL,
          |    distance REAL NOT NULL,
          |    end TEXT NOT NULL,
          |    start TEXT NOT NULL,
          |    top_speed REAL NOT NULL,
          |    vertical REAL NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE trip (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    version TEXT,
          |    name TEXT NOT NULL,
          |    owner TEXT NOT NULL,
          |    registered TEXT NOT NULL,
          |    destinations TEXT NOT NULL,
          |    start REAL NOT NULL,
          |    end REAL NOT NULL,
          |    time_zone_offset INTEGER NOT NULL,
          |    has_seen INTEGER NOT NULL DEFAULT 0,
          |    invite_url TEXT,
          |    local_id TEXT
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      // Created last so it exists before any row is inserted. Step 26 builds the same index on
      // upgraded databases after removing duplicates.
      driver.execute(null,
          "CREATE UNIQUE INDEX season_unique_range ON season(start, end, hemisphere)", 0)
      return QueryResult.Unit
    }

    // Applies schema steps in ascending order. The block guarded by "oldVersion <= k && newVersion
    // > k" moves the schema from version k to k + 1. A call therefore runs exactly the steps k
    // with oldVersion <= k < newVersion. Example: old 26, new 30 runs steps 26, 27, 28 and 29. The
    // blocks are independent ifs, not else-ifs, so one call can cross many versions. Each block
    // expects the tables exactly as the earlier blocks left them, so a block must never be edited
    // once released; new changes go in a new block guarded by the next version.
    private fun migrateInternal(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
    ): QueryResult.Value<Unit> {
      // Adds the descriptive and statistics columns to resort. Each is nullable with no default,
      // so existing rows read NULL until they are filled in.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, "ALTER TABLE resort ADD COLUMN slug TEXT", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN logo TEXT", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN website TEXT", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN generalNumber TEXT", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN skiPatrolNumber TEXT", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN veryEasyRuns INTEGER", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN easyRuns INTEGER", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN intermediateRuns INTEGER", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN expertRuns INTEGER", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN offPisteRuns INTEGER", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN baseAltitude REAL", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN summitAltitude REAL", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN distance REAL", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN userDailyVertical REAL", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN userDailyDistance REAL", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN userDailyRunTime REAL", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN userDailyLiftTime REAL", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN userDailyAvgSpeed REAL", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN userDailyAvgRuns REAL", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN conditionsDescription TEXT", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN conditionsAsOf REAL", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN conditions48Hours TEXT", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN conditions7Days TEXT", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN conditions14Days TEXT", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN conditions30Days TEXT", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN partOf TEXT", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN siblings TEXT", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN mapTakedownNotice TEXT", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN trailMaps TEXT", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN forecastAsOf REAL", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN forecast TEXT", 0)
      }
      // Creates both collective tables in the same step; collectiveResorts has a foreign key to
      // collective.
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, """
            |CREATE TABLE collective (
            |    id TEXT NOT NULL PRIMARY KEY,
            |    name TEXT NOT NULL,
            |    url TEXT,
            |    logo_url TEXT
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE collectiveResorts (
            |    collective_id TEXT NOT NULL,
            |    resort_id TEXT NOT NULL,
            |    PRIMARY KEY(collective_id, resort_id),
            |    FOREIGN KEY (collective_id) REFERENCES collective(id) ON DELETE CASCADE,
            |    FOREIGN KEY (resort_id) REFERENCES resort(id) ON DELETE CASCADE
            |) WITHOUT ROWID
            """.trimMargin(), 0)
      }
      // A NOT NULL column can only be added by ALTER when it has a default; existing rows get 0.
      if (oldVersion <= 3 && newVersion > 3) {
        driver.execute(null, "ALTER TABLE resort ADD COLUMN hasNavigation INTEGER NOT NULL DEFAULT 0",
            0)
      }
      if (oldVersion <= 4 && newVersion > 4) {
        driver.execute(null, "ALTER TABLE resort ADD COLUMN difficultyModel TEXT", 0)
        driver.execute(null,
            "ALTER TABLE resort ADD COLUMN hasTrailDetails INTEGER NOT NULL DEFAULT 0", 0)
      }
      // Existing activities get the sport SNOW_DOWNHILL. action is then rebuilt with the same
      // column list it had before.
      if (oldVersion <= 5 && newVersion > 5) {
        driver.execute(null,
            "ALTER TABLE activity ADD COLUMN sport TEXT NOT NULL DEFAULT 'SNOW_DOWNHILL'", 0)
        // Rebuilds action by the SQLite copy pattern: rename the old table, create the new one,
        // copy the rows, drop the old one. The explicit column lists on both sides of the INSERT
        // keep the copy correct even if the two tables order their columns differently. id is
        // copied as-is, so existing action ids and their AUTOINCREMENT sequence carry on.
        driver.execute(null, "ALTER TABLE action RENAME TO action_tmp", 0)
        driver.execute(null, """
            |CREATE TABLE action (
            |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |    duration REAL NOT NULL,
            |    max_alt REAL NOT NULL,
            |    min_alt REAL NOT NULL,
            |    number_of_type INTEGER NOT NULL,
            |    time_of_day TEXT NOT NULL,
            |    activity TEXT NOT NULL,
            |    avg_speed REAL NOT NULL,
            |    calories REAL,
            |    distance REAL NOT NULL,
            |    end REAL NOT NULL,
            |    max_lat REAL NOT NULL,
            |    max_long REAL NOT NULL,
            |    min_lat REAL NOT NULL,
            |    min_long REAL NOT NULL,
            |    min_speed REAL NOT NULL,
            |    start REAL NOT NULL,
            |    top_speed REAL NOT NULL,
            |    top_speed_alt REAL NOT NULL,
            |    top_speed_lat REAL NOT NULL,
            |    top_speed_long REAL NOT NULL,
            |    vertical REAL NOT NULL,
            |    track_ids TEXT,
            |    type TEXT NOT NULL,
            |    gps_data BLOB NOT NULL,
            |    FOREIGN KEY (activity) REFERENCES activity(id) ON DELETE CASCADE ON UPDATE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO action(
            |    id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,
            |    distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,
            |    top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data
            |) SELECT
            |    id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,
            |    distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,
            |    top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data
            |FROM action_tmp
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE action_tmp", 0)
      }
      // Drops activityResortAssn, and rebuilds activity without the columns that ALTER TABLE could
      // not remove here. run_count is kept in this step; step 10 removes it. When SQLite renames a
      // table it also rewrites the foreign keys in other tables that point at it. After activity
      // becomes activity_tmp, photo and action would then reference activity_tmp and break once it
      // is dropped. They are rebuilt right after so their foreign keys name the new activity
      // table.
      if (oldVersion <= 6 && newVersion > 6) {
        driver.execute(null, "DROP TABLE activityResortAssn", 0)
        driver.execute(null, "ALTER TABLE activity RENAME TO activity_tmp", 0)
        // This intermediate shape still has run_count and gps_data; steps 10 and 23 remove them.
        driver.execute(null, """
            |CREATE TABLE activity (
            |    id TEXT NOT NULL PRIMARY KEY,
            |    equipment TEXT NOT NULL,
            |    is_favorite INTEGER NOT NULL DEFAULT 0,
            |    needs_refresh_on_upgrade INTEGER NOT NULL DEFAULT 0,
            |    peak_altitude REAL NOT NULL,
            |    processing INTEGER NOT NULL DEFAULT 0,
            |    run_count INTEGER NOT NULL,
            |    source TEXT NOT NULL,
            |    time_zone_offset INTEGER NOT NULL,
            |    season INTEGER NOT NULL,
            |    trip TEXT,
            |    center_lat REAL NOT NULL,
            |    center_long REAL NOT NULL,
            |    distance REAL NOT NULL,
            |    end REAL NOT NULL,
            |    record_end REAL NOT NULL,
            |    record_start REAL NOT NULL,
            |    start REAL NOT NULL,
            |    top_speed REAL NOT NULL,
            |    vertical REAL NOT NULL,
            |    processed_by_build INTEGER NOT NULL,
            |    gps_log_path TEXT,
            |    location TEXT,
            |    location_id TEXT NOT NULL,
            |    location_name TEXT NOT NULL,
            |    notes TEXT,
            |    conditions TEXT NOT NULL,
            |    overrides TEXT,
            |    rode_with TEXT NOT NULL,
            |    version TEXT,
            |    gps_data BLOB NOT NULL,
            |    sport TEXT NOT NULL DEFAULT 'SNOW_DOWNHILL',
            |    FOREIGN KEY (season) REFERENCES season(id) ON DELETE RESTRICT
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO activity(
            |    id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing, run_count,
            |    source, time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end,
            |    record_start, start, top_speed, vertical, processed_by_build, gps_log_path, location,
            |    location_id, location_name, notes, conditions, overrides, rode_with, version, gps_data, sport
            |) SELECT
            |    id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing, run_count,
            |    source, time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end,
            |    record_start, start, top_speed, vertical, processed_by_build, gps_log_path, location,
            |    location_id, location_name, notes, conditions, overrides, rode_with, version, gps_data, sport
            |FROM activity_tmp
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE activity_tmp", 0)
        // Rebuilt only so its foreign key points at the new activity table rather than the dropped
        // activity_tmp. activity stays UNIQUE, so at most one photo per activity.
        driver.execute(null, "ALTER TABLE photo RENAME TO photo_tmp", 0)
        driver.execute(null, """
            |CREATE TABLE photo (
            |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |    activity TEXT NOT NULL UNIQUE,
            |    capture_date REAL NOT NULL,
            |    file_name TEXT NOT NULL,
            |    FOREIGN KEY (activity) REFERENCES activity(id) ON DELETE CASCADE ON UPDATE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO photo(
            |    id, activity, capture_date, file_name
            |) SELECT id, activity, capture_date, file_name FROM photo_tmp
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE photo_tmp", 0)
        // Rebuilt for the same reason as photo: its foreign key to activity was renamed along with
        // activity.
        driver.execute(null, "ALTER TABLE action RENAME TO action_tmp", 0)
        driver.execute(null, """
            |CREATE TABLE action (
            |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |    duration REAL NOT NULL,
            |    max_alt REAL NOT NULL,
            |    min_alt REAL NOT NULL,
            |    number_of_type INTEGER NOT NULL,
            |    time_of_day TEXT NOT NULL,
            |    activity TEXT NOT NULL,
            |    avg_speed REAL NOT NULL,
            |    calories REAL,
            |    distance REAL NOT NULL,
            |    end REAL NOT NULL,
            |    max_lat REAL NOT NULL,
            |    max_long REAL NOT NULL,
            |    min_lat REAL NOT NULL,
            |    min_long REAL NOT NULL,
            |    min_speed REAL NOT NULL,
            |    start REAL NOT NULL,
            |    top_speed REAL NOT NULL,
            |    top_speed_alt REAL NOT NULL,
            |    top_speed_lat REAL NOT NULL,
            |    top_speed_long REAL NOT NULL,
            |    vertical REAL NOT NULL,
            |    track_ids TEXT,
            |    type TEXT NOT NULL,
            |    gps_data BLOB NOT NULL,
            |    FOREIGN KEY (activity) REFERENCES activity(id) ON DELETE CASCADE ON UPDATE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO action(
            |    id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,
            |    distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,
            |    top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data
            |) SELECT
            |    id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,
            |    distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,
            |    top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data
            |FROM action_tmp
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE action_tmp", 0)
      }
      // Escaped quotes produce a default of an empty string for bounds on existing resorts.
      if (oldVersion <= 7 && newVersion > 7) {
        driver.execute(null,
            "ALTER TABLE activity ADD COLUMN altitude_offset REAL NOT NULL DEFAULT 0.0", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN bounds TEXT NOT NULL DEFAULT \"\"", 0)
      }
      if (oldVersion <= 8 && newVersion > 8) {
        driver.execute(null, "ALTER TABLE resort ADD COLUMN mapThumbUrlLight TEXT", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN mapThumbUrlDark TEXT", 0)
      }
      if (oldVersion <= 9 && newVersion > 9) {
        driver.execute(null,
            "ALTER TABLE resort ADD COLUMN forecastSource TEXT NOT NULL DEFAULT \"accuweather\"", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN forecastLink TEXT", 0)
        driver.execute(null,
            "ALTER TABLE resort ADD COLUMN forecastDepthSummary REAL NOT NULL DEFAULT 0.0", 0)
      }
      // image_filename is first added to the old table so that the INSERT ... SELECT below can
      // read it by name from activity_tmp. The rebuild then drops run_count, which appears in
      // neither column list.
      if (oldVersion <= 10 && newVersion > 10) {
        driver.execute(null, "ALTER TABLE activity ADD COLUMN image_filename TEXT", 0)
        driver.execute(null, "ALTER TABLE activity RENAME TO activity_tmp", 0)
        driver.execute(null, """
            |CREATE TABLE activity (
            |    id TEXT NOT NULL PRIMARY KEY,
            |    equipment TEXT NOT NULL,
            |    is_favorite INTEGER NOT NULL DEFAULT 0,
            |    needs_refresh_on_upgrade INTEGER NOT NULL DEFAULT 0,
            |    peak_altitude REAL NOT NULL,
            |    processing INTEGER NOT NULL DEFAULT 0,
            |    source TEXT NOT NULL,
            |    time_zone_offset INTEGER NOT NULL,
            |    season INTEGER NOT NULL,
            |    trip TEXT,
            |    center_lat REAL NOT NULL,
            |    center_long REAL NOT NULL,
            |    distance REAL NOT NULL,
            |    end REAL NOT NULL,
            |    record_end REAL NOT NULL,
            |    record_start REAL NOT NULL,
            |    start REAL NOT NULL,
            |    top_speed REAL NOT NULL,
            |    vertical REAL NOT NULL,
            |    processed_by_build INTEGER NOT NULL,
            |    gps_log_path TEXT,
            |    location TEXT,
            |    location_id TEXT NOT NULL,
            |    location_name TEXT NOT NULL,
            |    notes TEXT,
            |    conditions TEXT NOT NULL,
            |    overrides TEXT,
            |    rode_with TEXT NOT NULL,
            |    version TEXT,
            |    gps_data BLOB NOT NULL,
            |    sport TEXT NOT NULL DEFAULT 'SNOW_DOWNHILL',
            |    altitude_offset REAL NOT NULL DEFAULT 0.0,
            |    image_filename TEXT,
            |    FOREIGN KEY (season) REFERENCES season(id) ON DELETE RESTRICT
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO activity(
            |    id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing,
            |    source, time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end,
            |    record_start, start, top_speed, vertical, processed_by_build, gps_log_path, location,
            |    location_id, location_name, notes, conditions, overrides, rode_with, version, gps_data, sport,
            |    altitude_offset, image_filename
            |) SELECT
            |    id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing,
            |    source, time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end,
            |    record_start, start, top_speed, vertical, processed_by_build, gps_log_path, location,
            |    location_id, location_name, notes, conditions, overrides, rode_with, version, gps_data, sport,
            |    altitude_offset, image_filename
            |FROM activity_tmp
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE activity_tmp", 0)
        // action is rebuilt again because renaming activity rewrote action's foreign key to point
        // at activity_tmp.
        driver.execute(null, "ALTER TABLE action RENAME TO action_tmp", 0)
        driver.execute(null, """
            |CREATE TABLE action (
            |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |    duration REAL NOT NULL,
            |    max_alt REAL NOT NULL,
            |    min_alt REAL NOT NULL,
            |    number_of_type INTEGER NOT NULL,
            |    time_of_day TEXT NOT NULL,
            |    activity TEXT NOT NULL,
            |    avg_speed REAL NOT NULL,
            |    calories REAL,
            |    distance REAL NOT NULL,
            |    end REAL NOT NULL,
            |    max_lat REAL NOT NULL,
            |    max_long REAL NOT NULL,
            |    min_lat REAL NOT NULL,
            |    min_long REAL NOT NULL,
            |    min_speed REAL NOT NULL,
            |    start REAL NOT NULL,
            |    top_speed REAL NOT NULL,
            |    top_speed_alt REAL NOT NULL,
            |    top_speed_lat REAL NOT NULL,
            |    top_speed_long REAL NOT NULL,
            |    vertical REAL NOT NULL,
            |    track_ids TEXT,
            |    type TEXT NOT NULL,
            |    gps_data BLOB NOT NULL,
            |    FOREIGN KEY (activity) REFERENCES activity(id) ON DELETE CASCADE ON UPDATE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO action(
            |    id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,
            |    distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,
            |    top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data
            |) SELECT
            |    id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,
            |    distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,
            |    top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data
            |FROM action_tmp
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE action_tmp", 0)
        // The photo table is removed from this version on; create() has no photo table.
        driver.execute(null, "DROP TABLE photo", 0)
      }
      // trip has no local_id yet; step 29 adds it.
      if (oldVersion <= 11 && newVersion > 11) {
        driver.execute(null, """
            |CREATE TABLE trip (
            |    id TEXT NOT NULL PRIMARY KEY,
            |    version TEXT,
            |    name TEXT NOT NULL,
            |    owner TEXT NOT NULL,
            |    registered TEXT NOT NULL,
            |    destinations TEXT NOT NULL,
            |    start REAL NOT NULL,
            |    end REAL NOT NULL,
            |    time_zone_offset INTEGER NOT NULL,
            |    has_seen INTEGER NOT NULL DEFAULT 0,
            |    invite_url TEXT
            |) WITHOUT ROWID
            """.trimMargin(), 0)
      }
      if (oldVersion <= 12 && newVersion > 12) {
        driver.execute(null, "ALTER TABLE resort ADD COLUMN statusPage TEXT", 0)
      }
      // mapping starts with eight feature columns; step 16 adds the rest.
      if (oldVersion <= 13 && newVersion > 13) {
        driver.execute(null, "ALTER TABLE resort ADD COLUMN mapDataGeneration TEXT", 0)
        driver.execute(null, """
            |CREATE TABLE mapping (
            |    id TEXT NOT NULL PRIMARY KEY,
            |    resort TEXT NOT NULL,
            |    trails TEXT NOT NULL,
            |    liftStructures TEXT NOT NULL,
            |    walkways TEXT NOT NULL,
            |    stagingAreas TEXT NOT NULL,
            |    buildings TEXT NOT NULL,
            |    ways TEXT NOT NULL,
            |    FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE
            |) WITHOUT ROWID
            """.trimMargin(), 0)
      }
      if (oldVersion <= 14 && newVersion > 14) {
        driver.execute(null, "ALTER TABLE resort ADD COLUMN supportsStatus INTEGER NOT NULL DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN supportsLiveStatus INTEGER NOT NULL DEFAULT 0", 0)
      }
      if (oldVersion <= 15 && newVersion > 15) {
        driver.execute(null, "ALTER TABLE resort ADD COLUMN useGroupNaming INTEGER NOT NULL DEFAULT 1", 0)
      }
      // New localizedNames defaults to the text {} for every existing row, then the UPDATE
      // overwrites it for all rows. The seven mapping columns default to an empty JSON array, so
      // existing mappings read as having none of those features.
      if (oldVersion <= 16 && newVersion > 16) {
        driver.execute(null, "ALTER TABLE resort ADD COLUMN localizedNames TEXT NOT NULL DEFAULT \"{}\"", 0)
        // Builds a JSON object by string concatenation. Example: a value Foo becomes {"names":
        // {"default": "Foo"}}. A NULL operand makes the whole || expression NULL, and that would
        // conflict with the NOT NULL column.
        driver.execute(null, "UPDATE resort SET localizedNames = '{\"names\": {\"default\": \"' || name || '\"}}'", 0)
        driver.execute(null, "ALTER TABLE mapping ADD COLUMN bases TEXT NOT NULL DEFAULT \"[]\"", 0)
        driver.execute(null, "ALTER TABLE mapping ADD COLUMN gates TEXT NOT NULL DEFAULT \"[]\"", 0)
        driver.execute(null, "ALTER TABLE mapping ADD COLUMN nodes TEXT NOT NULL DEFAULT \"[]\"", 0)
        driver.execute(null, "ALTER TABLE mapping ADD COLUMN relations TEXT NOT NULL DEFAULT \"[]\"", 0)
        driver.execute(null, "ALTER TABLE mapping ADD COLUMN ropes TEXT NOT NULL DEFAULT \"[]\"", 0)
        driver.execute(null, "ALTER TABLE mapping ADD COLUMN zones TEXT NOT NULL DEFAULT \"[]\"", 0)
        driver.execute(null, "ALTER TABLE mapping ADD COLUMN source TEXT NOT NULL DEFAULT \"SLOPES\"", 0)
      }
      // Rebuilds resort with a column list that adds has_lift_data and copies it from the old
      // table. Renaming resort rewrites the foreign keys of collectiveResorts, lift and mapping to
      // resort_tmp, so each of those is rebuilt afterwards to point back at the new resort table.
      // The ALTERs in the earlier steps must already have run, since the SELECT reads every one of
      // these columns from resort_tmp.
      if (oldVersion <= 17 && newVersion > 17) {
        driver.execute(null, "ALTER TABLE resort RENAME TO resort_tmp", 0)
        driver.execute(null, """
            |CREATE TABLE resort (
            |    id TEXT NOT NULL PRIMARY KEY,
            |    location_name TEXT,
            |    locality TEXT, -- city
            |    admin_area TEXT, -- state
            |    country TEXT,
            |    coordinate_lat REAL NOT NULL,
            |    coordinate_long REAL NOT NULL,
            |    has_lift_data INTEGER NOT NULL DEFAULT 0,
            |    slug TEXT,
            |    logo TEXT,
            |    website TEXT,
            |    generalNumber TEXT,
            |    skiPatrolNumber TEXT,
            |    veryEasyRuns INTEGER,
            |    easyRuns INTEGER,
            |    intermediateRuns INTEGER,
            |    expertRuns INTEGER,
            |    offPisteRuns INTEGER,
            |    baseAltitude REAL,
            |    summitAltitude REAL,
            |    distance REAL,
            |    userDailyVertical REAL,
            |    userDailyDistance REAL,
            |    userDailyRunTime REAL,
            |    userDailyLiftTime REAL,
            |    userDailyAvgSpeed REAL,
            |    userDailyAvgRuns REAL,
            |    conditionsDescription TEXT,
            |    conditionsAsOf REAL,
            |    conditions48Hours TEXT,
            |    conditions7Days TEXT,
            |    conditions14Days TEXT,
            |    conditions30Days TEXT,
            |    partOf TEXT,
            |    siblings TEXT,
            |    mapTakedownNotice TEXT,
            |    trailMaps TEXT,
            |    forecastAsOf REAL,
            |    forecast TEXT,
            |    hasNavigation INTEGER NOT NULL DEFAULT 0,
            |    difficultyModel TEXT,
            |    hasTrailDetails INTEGER NOT NULL DEFAULT 0,
            |    bounds TEXT NOT NULL DEFAULT "",
            |    mapThumbUrlLight TEXT,
            |    mapThumbUrlDark TEXT,
            |    forecastSource TEXT NOT NULL DEFAULT "accuweather",
            |    forecastLink TEXT,
            |    forecastDepthSummary REAL NOT NULL DEFAULT 0.0,
            |    statusPage TEXT,
            |    mapDataGeneration TEXT,
            |    supportsStatus INTEGER NOT NULL DEFAULT 0,
            |    supportsLiveStatus INTEGER NOT NULL DEFAULT 0,
            |    useGroupNaming INTEGER NOT NULL DEFAULT 1,
            |    localizedNames TEXT NOT NULL DEFAULT "{}"
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO resort(
            |    id, localizedNames, location_name, locality, admin_area, country, coordinate_lat, coordinate_long,
            |    has_lift_data, slug, logo, website, generalNumber, skiPatrolNumber, veryEasyRuns, easyRuns,
            |    intermediateRuns, expertRuns, offPisteRuns, baseAltitude, summitAltitude, distance, userDailyVertical,
            |    userDailyDistance, userDailyRunTime, userDailyLiftTime, userDailyAvgSpeed, userDailyAvgRuns,
            |    conditionsDescription, conditionsAsOf, conditions48Hours, conditions7Days, conditions14Days,
            |    conditions30Days, partOf, siblings, mapTakedownNotice, trailMaps, forecastAsOf, forecast,
            |    hasNavigation, difficultyModel, hasTrailDetails, bounds, mapThumbUrlLight, mapThumbUrlDark,
            |    forecastSource, forecastLink, forecastDepthSummary, statusPage, mapDataGeneration, supportsStatus,
            |    supportsLiveStatus, useGroupNaming
            |) SELECT
            |    id, localizedNames, location_name, locality, admin_area, country, coordinate_lat, coordinate_long,
            |    has_lift_data, slug, logo, website, generalNumber, skiPatrolNumber, veryEasyRuns, easyRuns,
            |    intermediateRuns, expertRuns, offPisteRuns, baseAltitude, summitAltitude, distance, userDailyVertical,
            |    userDailyDistance, userDailyRunTime, userDailyLiftTime, userDailyAvgSpeed, userDailyAvgRuns,
            |    conditionsDescription, conditionsAsOf, conditions48Hours, conditions7Days, conditions14Days,
            |    conditions30Days, partOf, siblings, mapTakedownNotice, trailMaps, forecastAsOf, forecast,
            |    hasNavigation, difficultyModel, hasTrailDetails, bounds, mapThumbUrlLight, mapThumbUrlDark,
            |    forecastSource, forecastLink, forecastDepthSummary, statusPage, mapDataGeneration, supportsStatus,
            |    supportsLiveStatus, useGroupNaming
            |FROM resort_tmp
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE resort_tmp", 0)
        // Rebuilt only so its resort_id foreign key names the new resort table; the rows are
        // copied unchanged.
        driver.execute(null, "ALTER TABLE collectiveResorts RENAME TO collectiveResorts_tmp", 0)
        driver.execute(null, """
            |CREATE TABLE collectiveResorts (
            |    collective_id TEXT NOT NULL,
            |    resort_id TEXT NOT NULL,
            |    PRIMARY KEY(collective_id, resort_id),
            |    FOREIGN KEY (collective_id) REFERENCES collective(id) ON DELETE CASCADE,
            |    FOREIGN KEY (resort_id) REFERENCES resort(id) ON DELETE CASCADE
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO collectiveResorts(
            |    collective_id, resort_id
            |) SELECT
            |    collective_id, resort_id
            |FROM collectiveResorts_tmp
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE collectiveResorts_tmp", 0)
        // Rebuilt only to refresh its foreign key to resort; all rows and pivots are copied
        // unchanged.
        driver.execute(null, "ALTER TABLE lift RENAME TO lift_tmp", 0)
        driver.execute(null, """
            |CREATE TABLE lift (
            |    id TEXT NOT NULL PRIMARY KEY,
            |    name TEXT NOT NULL,
            |    resort TEXT NOT NULL,
            |    type TEXT NOT NULL,
            |    capacity INTEGER NOT NULL DEFAULT 0,
            |    start_lat REAL NOT NULL,
            |    start_long REAL NOT NULL,
            |    end_lat REAL NOT NULL,
            |    end_long REAL NOT NULL,
            |    pivots TEXT, -- JSON string
            |    FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO lift(
            |    id, name, resort, type, capacity, start_lat, start_long, end_lat, end_long, pivots
            |) SELECT
            |    id, name, resort, type, capacity, start_lat, start_long, end_lat, end_long, pivots
            |FROM lift_tmp
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE lift_tmp", 0)
        // Rebuilt only to refresh its foreign key to resort. The seven columns added in step 16
        // are copied as they are, so rows keep their stored values rather than getting the
        // defaults again.
        driver.execute(null, "ALTER TABLE mapping RENAME TO mapping_tmp", 0)
        driver.execute(null, """
            |CREATE TABLE mapping (
            |    id TEXT NOT NULL PRIMARY KEY,
            |    resort TEXT NOT NULL,
            |    trails TEXT NOT NULL,
            |    liftStructures TEXT NOT NULL,
            |    walkways TEXT NOT NULL,
            |    stagingAreas TEXT NOT NULL,
            |    buildings TEXT NOT NULL,
            |    ways TEXT NOT NULL,
            |    bases TEXT NOT NULL DEFAULT "[]",
            |    gates TEXT NOT NULL DEFAULT "[]",
            |    nodes TEXT NOT NULL DEFAULT "[]",
            |    relations TEXT NOT NULL DEFAULT "[]",
            |    ropes TEXT NOT NULL DEFAULT "[]",
            |    zones TEXT NOT NULL DEFAULT "[]",
            |    source TEXT NOT NULL DEFAULT "SLOPES",
            |    FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO mapping(
            |    id, resort, trails, liftStructures, walkways, stagingAreas, buildings, ways, bases, gates, nodes, relations, ropes, zones, source
            |) SELECT
            |    id, resort, trails, liftStructures, walkways, stagingAreas, buildings, ways, bases, gates, nodes, relations, ropes, zones, source
            |FROM mapping_tmp
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE mapping_tmp", 0)
      }
      if (oldVersion <= 18 && newVersion > 18) {
        driver.execute(null, "ALTER TABLE resort ADD COLUMN premiumMapsUnlocked INTEGER NOT NULL DEFAULT 0", 0)
      }
      // New table plus a nullable resort column; existing resorts get NULL for featureStatus.
      if (oldVersion <= 19 && newVersion > 19) {
        driver.execute(null, """
            |CREATE TABLE offlineMap (
            |    resortId TEXT NOT NULL PRIMARY KEY,
            |    fetchedAt REAL NOT NULL,
            |    paperMapStorageSize INTEGER NOT NULL DEFAULT 0,
            |    digitalMapStorageSize INTEGER NOT NULL DEFAULT 0
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, "ALTER TABLE resort ADD COLUMN featureStatus TEXT", 0)
      }
      if (oldVersion <= 20 && newVersion > 20) {
        driver.execute(null, "ALTER TABLE friend ADD COLUMN has_premium INTEGER NOT NULL DEFAULT 0", 0)
      }
      if (oldVersion <= 21 && newVersion > 21) {
        driver.execute(null, "ALTER TABLE activity ADD COLUMN source_device TEXT", 0)
      }
      if (oldVersion <= 22 && newVersion > 22) {
        driver.execute(null, "ALTER TABLE activity ADD COLUMN ignored_photos TEXT", 0)
      }
      // Rebuilds activity without gps_data, which is in neither column list. action is rebuilt
      // afterwards because the rename rewrote its foreign key. action keeps its own gps_data
      // column.
      if (oldVersion <= 23 && newVersion > 23) {
        driver.execute(null, "ALTER TABLE activity RENAME TO activity_tmp", 0)
        driver.execute(null, """
            |CREATE TABLE activity (
            |    id TEXT NOT NULL PRIMARY KEY,
            |    equipment TEXT NOT NULL,
            |    is_favorite INTEGER NOT NULL DEFAULT 0,
            |    needs_refresh_on_upgrade INTEGER NOT NULL DEFAULT 0,
            |    peak_altitude REAL NOT NULL,
            |    processing INTEGER NOT NULL DEFAULT 0,
            |    source TEXT NOT NULL,
            |    time_zone_offset INTEGER NOT NULL,
            |    season INTEGER NOT NULL,
            |    trip TEXT,
            |    center_lat REAL NOT NULL,
            |    center_long REAL NOT NULL,
            |    distance REAL NOT NULL,
            |    end REAL NOT NULL,
            |    record_end REAL NOT NULL,
            |    record_start REAL NOT NULL,
            |    start REAL NOT NULL,
            |    top_speed REAL NOT NULL,
            |    vertical REAL NOT NULL,
            |    processed_by_build INTEGER NOT NULL,
            |    gps_log_path TEXT,
            |    location TEXT,
            |    location_id TEXT NOT NULL,
            |    location_name TEXT NOT NULL,
            |    notes TEXT,
            |    conditions TEXT NOT NULL,
            |    overrides TEXT,
            |    rode_with TEXT NOT NULL,
            |    version TEXT,
            |    sport TEXT NOT NULL DEFAULT 'SNOW_DOWNHILL',
            |    altitude_offset REAL NOT NULL DEFAULT 0.0,
            |    image_filename TEXT,
            |    source_device TEXT,
            |    ignored_photos TEXT,
            |    FOREIGN KEY (season) REFERENCES season(id) ON DELETE RESTRICT
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO activity(
            |    id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing, source,
            |    time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end,
            |    record_start, start, top_speed, vertical, processed_by_build, gps_log_path, location,
            |    location_id, location_name, notes, conditions, overrides, rode_with, version, sport,
            |    altitude_offset, image_filename, source_device, ignored_photos
            |) SELECT
            |    id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing, source,
            |    time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end,
            |    record_start, start, top_speed, vertical, processed_by_build, gps_log_path, location,
            |    location_id, location_name, notes, conditions, overrides, rode_with, version, sport,
            |    altitude_offset, image_filename, source_device, ignored_photos
            |FROM activity_tmp
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE activity_tmp", 0)
        driver.execute(null, "ALTER TABLE action RENAME TO action_tmp", 0)
        driver.execute(null, """
            |CREATE TABLE action (
            |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |    duration REAL NOT NULL,
            |    max_alt REAL NOT NULL,
            |    min_alt REAL NOT NULL,
            |    number_of_type INTEGER NOT NULL,
            |    time_of_day TEXT NOT NULL,
            |    activity TEXT NOT NULL,
            |    avg_speed REAL NOT NULL,
            |    calories REAL,
            |    distance REAL NOT NULL,
            |    end REAL NOT NULL,
            |    max_lat REAL NOT NULL,
            |    max_long REAL NOT NULL,
            |    min_lat REAL NOT NULL,
            |    min_long REAL NOT NULL,
            |    min_speed REAL NOT NULL,
            |    start REAL NOT NULL,
            |    top_speed REAL NOT NULL,
            |    top_speed_alt REAL NOT NULL,
            |    top_speed_lat REAL NOT NULL,
            |    top_speed_long REAL NOT NULL,
            |    vertical REAL NOT NULL,
            |    track_ids TEXT,
            |    type TEXT NOT NULL,
            |    gps_data BLOB NOT NULL,
            |    FOREIGN KEY (activity) REFERENCES activity(id) ON DELETE CASCADE ON UPDATE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO action(
            |    id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,
            |    distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,
            |    top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data
            |) SELECT
            |    id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,
            |    distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,
            |    top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data
            |FROM action_tmp
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE action_tmp", 0)
      }
      if (oldVersion <= 24 && newVersion > 24) {
        driver.execute(null, "ALTER TABLE resort ADD COLUMN countryCode TEXT", 0)
      }
      // Rebuilds resort without has_lift_data, which is left out of both column lists. As in step
      // 17, collectiveResorts, lift and mapping follow so that their foreign keys point at the new
      // resort rather than the dropped resort_tmp.
      if (oldVersion <= 25 && newVersion > 25) {
        driver.execute(null, "ALTER TABLE resort RENAME TO resort_tmp", 0)
        driver.execute(null, """
            |CREATE TABLE resort (
            |    id TEXT NOT NULL PRIMARY KEY,
            |    location_name TEXT,
            |    locality TEXT, -- city
            |    admin_area TEXT, -- state
            |    country TEXT,
            |    coordinate_lat REAL NOT NULL,
            |    coordinate_long REAL NOT NULL,
            |    slug TEXT,
            |    logo TEXT,
            |    website TEXT,
            |    generalNumber TEXT,
            |    skiPatrolNumber TEXT,
            |    veryEasyRuns INTEGER,
            |    easyRuns INTEGER,
            |    intermediateRuns INTEGER,
            |    expertRuns INTEGER,
            |    offPisteRuns INTEGER,
            |    baseAltitude REAL,
            |    summitAltitude REAL,
            |    distance REAL,
            |    userDailyVertical REAL,
            |    userDailyDistance REAL,
            |    userDailyRunTime REAL,
            |    userDailyLiftTime REAL,
            |    userDailyAvgSpeed REAL,
            |    userDailyAvgRuns REAL,
            |    conditionsDescription TEXT,
            |    conditionsAsOf REAL,
            |    conditions48Hours TEXT,
            |    conditions7Days TEXT,
            |    conditions14Days TEXT,
            |    conditions30Days TEXT,
            |    partOf TEXT,
            |    siblings TEXT,
            |    mapTakedownNotice TEXT,
            |    trailMaps TEXT,
            |    forecastAsOf REAL,
            |    forecast TEXT,
            |    hasNavigation INTEGER NOT NULL DEFAULT 0,
            |    difficultyModel TEXT,
            |    hasTrailDetails INTEGER NOT NULL DEFAULT 0,
            |    bounds TEXT NOT NULL DEFAULT "",
            |    mapThumbUrlLight TEXT,
            |    mapThumbUrlDark TEXT,
            |    forecastSource TEXT NOT NULL DEFAULT "accuweather",
            |    forecastLink TEXT,
            |    forecastDepthSummary REAL NOT NULL DEFAULT 0.0,
            |    statusPage TEXT,
            |    mapDataGeneration TEXT,
            |    supportsStatus INTEGER NOT NULL DEFAULT 0,
            |    supportsLiveStatus INTEGER NOT NULL DEFAULT 0,
            |    useGroupNaming INTEGER NOT NULL DEFAULT 1,
            |    localizedNames TEXT NOT NULL DEFAULT "{}",
            |    premiumMapsUnlocked INTEGER NOT NULL DEFAULT 0,
            |    featureStatus TEXT,
            |    countryCode TEXT
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO resort(
            |        id, location_name, locality, admin_area, country, coordinate_lat, coordinate_long,
            |        slug, logo, website, generalNumber, skiPatrolNumber, veryEasyRuns, easyRuns, intermediateRuns,
            |        expertRuns, offPisteRuns, baseAltitude, summitAltitude, distance, userDailyVertical,
            |        userDailyDistance, userDailyRunTime, userDailyLiftTime, userDailyAvgSpeed, userDailyAvgRuns,
            |        conditionsDescription, conditionsAsOf, conditions48Hours, conditions7Days, conditions14Days,
            |        conditions30Days, partOf, siblings, mapTakedownNotice, trailMaps, forecastAsOf, forecast,
            |        hasNavigation, difficultyModel, hasTrailDetails, bounds, mapThumbUrlLight, mapThumbUrlDark,
            |        forecastSource, forecastLink, forecastDepthSummary, statusPage, mapDataGeneration, supportsStatus,
            |        supportsLiveStatus, useGroupNaming, localizedNames, premiumMapsUnlocked, featureStatus, countryCode
            |) SELECT
            |    id, location_name, locality, admin_area, country, coordinate_lat, coordinate_long,
            |    slug, logo, website, generalNumber, skiPatrolNumber, veryEasyRuns, easyRuns, intermediateRuns,
            |    expertRuns, offPisteRuns, baseAltitude, summitAltitude, distance, userDailyVertical,
            |    userDailyDistance, userDailyRunTime, userDailyLiftTime, userDailyAvgSpeed, userDailyAvgRuns,
            |    conditionsDescription, conditionsAsOf, conditions48Hours, conditions7Days, conditions14Days,
            |    conditions30Days, partOf, siblings, mapTakedownNotice, trailMaps, forecastAsOf, forecast,
            |    hasNavigation, difficultyModel, hasTrailDetails, bounds, mapThumbUrlLight, mapThumbUrlDark,
            |    forecastSource, forecastLink, forecastDepthSummary, statusPage, mapDataGeneration, supportsStatus,
            |    supportsLiveStatus, useGroupNaming, localizedNames, premiumMapsUnlocked, featureStatus, countryCode
            |FROM resort_tmp
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE resort_tmp", 0)
        // Same refresh of the resort foreign key as in step 17; the pair key (collective_id,
        // resort_id) is kept, so the copy cannot add duplicates.
        driver.execute(null, "ALTER TABLE collectiveResorts RENAME TO collectiveResorts_tmp", 0)
        driver.execute(null, """
            |CREATE TABLE collectiveResorts (
            |    collective_id TEXT NOT NULL,
            |    resort_id TEXT NOT NULL,
            |    PRIMARY KEY(collective_id, resort_id),
            |    FOREIGN KEY (collective_id) REFERENCES collective(id) ON DELETE CASCADE,
            |    FOREIGN KEY (resort_id) REFERENCES resort(id) ON DELETE CASCADE
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO collectiveResorts(
            |    collective_id, resort_id
            |) SELECT
            |    collective_id, resort_id
            |FROM collectiveResorts_tmp
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE collectiveResorts_tmp", 0)
        driver.execute(null, "ALTER TABLE lift RENAME TO lift_tmp", 0)
        driver.execute(null, """
            |CREATE TABLE lift (
            |    id TEXT NOT NULL PRIMARY KEY,
            |    name TEXT NOT NULL,
            |    resort TEXT NOT NULL,
            |    type TEXT NOT NULL,
            |    capacity INTEGER NOT NULL DEFAULT 0,
            |    start_lat REAL NOT NULL,
            |    start_long REAL NOT NULL,
            |    end_lat REAL NOT NULL,
            |    end_long REAL NOT NULL,
            |    pivots TEXT, -- JSON string
            |    FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO lift(
            |    id, name, resort, type, capacity, start_lat, start_long, end_lat, end_long, pivots
            |) SELECT
            |    id, name, resort, type, capacity, start_lat, start_long, end_lat, end_long, pivots
            |FROM lift_tmp
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE lift_tmp", 0)
        driver.execute(null, "ALTER TABLE mapping RENAME TO mapping_tmp", 0)
        driver.execute(null, """
            |CREATE TABLE mapping (
            |    id TEXT NOT NULL PRIMARY KEY,
            |    resort TEXT NOT NULL,
            |    trails TEXT NOT NULL,
            |    liftStructures TEXT NOT NULL,
            |    walkways TEXT NOT NULL,
            |    stagingAreas TEXT NOT NULL,
            |    buildings TEXT NOT NULL,
            |    ways TEXT NOT NULL,
            |    bases TEXT NOT NULL DEFAULT "[]",
            |    gates TEXT NOT NULL DEFAULT "[]",
            |    nodes TEXT NOT NULL DEFAULT "[]",
            |    relations TEXT NOT NULL DEFAULT "[]",
            |    ropes TEXT NOT NULL DEFAULT "[]",
            |    zones TEXT NOT NULL DEFAULT "[]",
            |    source TEXT NOT NULL DEFAULT "SLOPES",
            |    FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO mapping(
            |    id, resort, trails, liftStructures, walkways, stagingAreas, buildings, ways, bases, gates, nodes, relations, ropes, zones, source
            |) SELECT
            |    id, resort, trails, liftStructures, walkways, stagingAreas, buildings, ways, bases, gates, nodes, relations, ropes, zones, source
            |FROM mapping_tmp
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE mapping_tmp", 0)
      }
      // Removes duplicate seasons that share (start, end, hemisphere) so the unique index can be
      // built. The order matters. Activities are first moved to the lowest id in their group. Only
      // then are the other rows deleted, because activity.season references season with ON DELETE
      // RESTRICT and a delete of a still-referenced season would fail when foreign keys are
      // enforced. The index comes last because CREATE UNIQUE INDEX fails while duplicates exist.
      if (oldVersion <= 26 && newVersion > 26) {
        // Each activity whose season is not the lowest id among seasons with the same range and
        // hemisphere is pointed at that lowest id. Example: seasons 3 and 7 have the same range
        // and hemisphere, so activities on 7 move to 3. Activities already on the lowest id are
        // not touched.
        driver.execute(null, """
            |UPDATE activity
            |SET season = (
            |    SELECT MIN(s2.id)
            |    FROM season s2
            |    INNER JOIN season s1 ON s1.id = activity.season
            |    WHERE s2.start = s1.start AND s2.end = s1.end AND s2.hemisphere = s1.hemisphere
            |)
            |WHERE EXISTS (
            |    SELECT 1
            |    FROM season s1
            |    WHERE s1.id = activity.season
            |    AND s1.id != (
            |        SELECT MIN(s2.id)
            |        FROM season s2
            |        WHERE s2.start = s1.start AND s2.end = s1.end AND s2.hemisphere = s1.hemisphere
            |    )
            |)
            """.trimMargin(), 0)
        // Keeps one row per (start, end, hemisphere): the one with the lowest id, which is the row
        // activities were just moved to. After the update above, none of the deleted rows is
        // referenced any more.
        driver.execute(null, """
            |DELETE FROM season
            |WHERE id NOT IN (
            |    SELECT MIN(id)
            |    FROM season
            |    GROUP BY start, end, hemisphere
            |)
            """.trimMargin(), 0)
        // Has to match the index created in create(), so a fresh install and an upgraded install
        // end up with the same unique constraint on seasons.
        driver.execute(null,
            "CREATE UNIQUE INDEX season_unique_range ON season(start, end, hemisphere)", 0)
        // Recomputes every season's totals from its activities, since merging seasons left the
        // kept row's totals covering only its own original activities. COALESCE turns the NULL
        // from a season with no activities into 0. days counts distinct local calendar dates.
        // start is read as Unix seconds and shifted by time_zone_offset seconds before date()
        // takes the day. Example: an offset of -3600 moves a start at 00:30 UTC to 23:30 of the
        // previous day, so it counts on that earlier date. Two activities on the same local date
        // count as one day.
        driver.execute(null, """
            |UPDATE season
            |SET
            |    vertical = COALESCE((SELECT SUM(vertical) FROM activity WHERE activity.season = season.id), 0),
            |    distance = COALESCE((SELECT SUM(distance) FROM activity WHERE activity.season = season.id), 0),
            |    top_speed = COALESCE((SELECT MAX(top_speed) FROM activity WHERE activity.season = season.id), 0),
            |    days = COALESCE((SELECT COUNT(DISTINCT date(start, 'unixepoch', time_zone_offset || ' seconds')) FROM activity WHERE activity.season = season.id), 0)
            """.trimMargin(), 0)
      }
      // Creates the per-feature mapping tables. Each row is keyed by (id, mappingId), so the same
      // feature id may appear under different mappings but only once in each. None of them
      // declares a foreign key, so deleting a mapping or resort does not cascade into these
      // tables.
      if (oldVersion <= 27 && newVersion > 27) {
        driver.execute(null, """
            |CREATE TABLE mappingTrail (
            |    id TEXT NOT NULL,
            |    mappingId TEXT NOT NULL,
            |    sortOrder INTEGER NOT NULL,
            |    name TEXT,
            |    localizedNames TEXT,
            |    difficulty TEXT NOT NULL,
            |    pisteArea TEXT NOT NULL,
            |    pisteOneWay TEXT NOT NULL,
            |    pisteType TEXT NOT NULL,
            |    pisteGladed TEXT,
            |    siblings TEXT,
            |    relations TEXT,
            |    lineString BLOB NOT NULL,
            |    polygon BLOB NOT NULL,
            |    PRIMARY KEY (id, mappingId)
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE mappingLiftStructure (
            |    id TEXT NOT NULL,
            |    mappingId TEXT NOT NULL,
            |    sortOrder INTEGER NOT NULL,
            |    name TEXT NOT NULL,
            |    localizedNames TEXT,
            |    capacity INTEGER NOT NULL,
            |    type TEXT NOT NULL,
            |    aerialWayOneWay TEXT NOT NULL,
            |    aerialWayHeating TEXT,
            |    aerialWayBubble TEXT,
            |    relations TEXT,
            |    lineString BLOB NOT NULL,
            |    PRIMARY KEY (id, mappingId)
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE mappingWalkway (
            |    id TEXT NOT NULL,
            |    mappingId TEXT NOT NULL,
            |    sortOrder INTEGER NOT NULL,
            |    localizedNames TEXT,
            |    highwayOneWay TEXT NOT NULL,
            |    relations TEXT,
            |    lineString BLOB NOT NULL,
            |    PRIMARY KEY (id, mappingId)
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE mappingStagingArea (
            |    id TEXT NOT NULL,
            |    mappingId TEXT NOT NULL,
            |    sortOrder INTEGER NOT NULL,
            |    polygon BLOB NOT NULL,
            |    PRIMARY KEY (id, mappingId)
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE mappingBuilding (
            |    id TEXT NOT NULL,
            |    mappingId TEXT NOT NULL,
            |    sortOrder INTEGER NOT NULL,
            |    name TEXT,
            |    localizedNames TEXT,
            |    type TEXT NOT NULL,
            |    amenities TEXT,
            |    shops TEXT,
            |    baseId TEXT,
            |    relations TEXT,
            |    polygon BLOB NOT NULL,
            |    PRIMARY KEY (id, mappingId)
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        // In a WITHOUT ROWID table, SQLite treats every primary key column as NOT NULL, so an id
        // with no NOT NULL written here still rejects NULL on insert.
        driver.execute(null, """
            |CREATE TABLE mappingWay (
            |    id TEXT,
            |    mappingId TEXT NOT NULL,
            |    sortOrder INTEGER NOT NULL,
            |    length REAL NOT NULL,
            |    cost REAL NOT NULL,
            |    speed REAL NOT NULL,
            |    type TEXT NOT NULL,
            |    avoid INTEGER NOT NULL,
            |    offRamps TEXT NOT NULL,
            |    difficulty INTEGER NOT NULL,
            |    lineString BLOB NOT NULL,
            |    PRIMARY KEY (id, mappingId)
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE mappingBase (
            |    id TEXT NOT NULL,
            |    mappingId TEXT NOT NULL,
            |    sortOrder INTEGER NOT NULL,
            |    localizedNames TEXT NOT NULL,
            |    amenities TEXT NOT NULL,
            |    shops TEXT NOT NULL,
            |    relations TEXT NOT NULL,
            |    polygon BLOB NOT NULL,
            |    PRIMARY KEY (id, mappingId)
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE mappingGate (
            |    id TEXT NOT NULL,
            |    mappingId TEXT NOT NULL,
            |    sortOrder INTEGER NOT NULL,
            |    localizedNames TEXT,
            |    type TEXT NOT NULL,
            |    ropeIds TEXT NOT NULL,
            |    relations TEXT NOT NULL,
            |    pointLat REAL NOT NULL,
            |    pointLng REAL NOT NULL,
            |    PRIMARY KEY (id, mappingId)
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE mappingNode (
            |    id TEXT NOT NULL,
            |    mappingId TEXT NOT NULL,
            |    sortOrder INTEGER NOT NULL,
            |    localizedNames TEXT NOT NULL,
            |    amenities TEXT NOT NULL,
            |    shops TEXT NOT NULL,
            |    type TEXT NOT NULL,
            |    buildingId TEXT,
            |    baseId TEXT,
            |    relations TEXT NOT NULL,
            |    pointLat REAL NOT NULL,
            |    pointLng REAL NOT NULL,
            |    PRIMARY KEY (id, mappingId)
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE mappingRelation (
            |    id TEXT NOT NULL,
            |    mappingId TEXT NOT NULL,
            |    sortOrder INTEGER NOT NULL,
            |    localizedNames TEXT NOT NULL,
            |    polygon BLOB NOT NULL,
            |    PRIMARY KEY (id, mappingId)
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE mappingRope (
            |    id TEXT NOT NULL,
            |    mappingId TEXT NOT NULL,
            |    sortOrder INTEGER NOT NULL,
            |    relations TEXT NOT NULL,
            |    lineString BLOB NOT NULL,
            |    PRIMARY KEY (id, mappingId)
            |) WITHOUT ROWID
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE mappingZone (
            |    id TEXT NOT NULL,
            |    mappingId TEXT NOT NULL,
            |    sortOrder INTEGER NOT NULL,
            |    type TEXT NOT NULL,
            |    relations TEXT,
            |    polygon BLOB NOT NULL,
            |    PRIMARY KEY (id, mappingId)
            |) WITHOUT ROWID
            """.trimMargin(), 0)
      }
      if (oldVersion <= 28 && newVersion > 28) {
        driver.execute(null, "ALTER TABLE resort ADD COLUMN closedOn REAL", 0)
      }
      // Nullable, so existing trips get NULL for local_id.
      if (oldVersion <= 29 && newVersion > 29) {
        driver.execute(null, "ALTER TABLE trip ADD COLUMN local_id TEXT", 0)
      }
      return QueryResult.Unit
    }

    // Upgrades an existing database from oldVersion to newVersion and runs each AfterVersion
    // callback at its point in the chain. A callback with afterVersion v runs once every step up
    // to v has been applied, so the schema is at version v + 1, and before any later step. Only
    // callbacks with oldVersion <= afterVersion < newVersion are run; the others are ignored.
    // Example: old 20, new 30, callbacks at 24 and 27. Steps 20–24 run, then the 24 callback, then
    // steps 25–27, then the 27 callback, then steps 28–29.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      var lastVersion = oldVersion
      val callbackWithinBounds = ArrayList<AfterVersion>()
      for (c in callbacks) {
        if (oldVersion <= c.afterVersion && c.afterVersion < newVersion) {
          callbackWithinBounds.add(c)
        }
      }
      // sortedBy returns a new sorted list, so callbacks passed out of order still run in
      // ascending afterVersion order. Two callbacks with the same afterVersion both run. The
      // second one's migrateInternal call covers an empty range (lastVersion already equals
      // afterVersion + 1), so it applies no steps.
      callbackWithinBounds.sortedBy { it.afterVersion }
          .forEach { callback ->
        migrateInternal(driver, lastVersion, callback.afterVersion + 1)
        callback.block(driver)
        // The next range starts where this one ended, so no step is applied twice.
        lastVersion = callback.afterVersion + 1
      }
      // Applies the steps after the last callback. With no callbacks in range, this single call
      // does the whole upgrade.
      if (lastVersion < newVersion) {
        migrateInternal(driver, lastVersion, newVersion)
      }
      return QueryResult.Unit
    }
  }
}
