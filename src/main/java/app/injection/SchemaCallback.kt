package app.injection

import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** The name ModuleFactory builds the database's open-helper callback by. */
typealias DatabaseCallback = SchemaCallback

/**
 * Open-helper callback that creates and migrates the database schema itself.
 */
class SchemaCallback(

    /**
     * Callbacks run once the migration passes their version
     */
    val callbacks: Array<AfterVersion>,

) : SupportSQLiteOpenHelper.Callback(VERSION) {

    companion object {
        /**
         * The schema version, fixed at 40, which has to equal the last step in onUpgrade (39 -> 40)
         * and the schema built by onCreate.
         */
        const val VERSION = 40


        /**
         * Statements of the schema carry no identifier and no parameters.
         */
        private fun SqlDriver.execute(identifier: Int?, sql: String, binders: Nothing?) {
            // Overload for the three-argument calls in createSchema. SqlDriver's own execute needs
            // an Int as its third argument, so a call ending in null cannot bind to it and
            // resolves to this extension instead. It forwards a parameter count of 0, which fits
            // the schema text because none of it contains a bind placeholder, and passes the null
            // binder on unchanged.
            execute(identifier, sql, 0, binders)
        }

        private fun SqlDriver.execute(query: String) {
            // Short form used throughout migrateSchema, with no statement identifier and no bound
            // parameters. The QueryResult the driver returns is dropped here and by every caller.
            // A failing statement therefore surfaces only as the exception the driver throws,
            // which ends the whole create or upgrade at that point.
            execute(null, query, 0)
        }

        /**
         * This builds the version-40 schema in one pass. The result must match what
         * onUpgrade produces from any older version, so a column added in a new step also belongs in
         * the matching CREATE TABLE here. Tables are created in name order, not dependency order.
         * SQLite accepts a foreign key to a table that does not exist yet and only checks it when rows
         * are written.
         */
        @JvmStatic
        fun createSchema(driver: SqlDriver) {
            // action is an ordinary rowid table. Its INTEGER PRIMARY KEY AUTOINCREMENT aliases the
            // rowid, so SQLite assigns the ids and does not reuse them after deletion. Each row
            // points at an activity by its text id. With foreign keys enforced, deleting that
            // activity deletes its actions, and changing its id rewrites action.activity. ascent
            // and descent come last, the position the 31 -> 32 ALTERs give them on an upgraded
            // database, so fresh and upgraded tables list their columns in the same order.
            driver.execute(
                null,
                """
                CREATE TABLE action (
                    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                    duration REAL NOT NULL,
                    max_alt REAL NOT NULL,
                    min_alt REAL NOT NULL,
                    number_of_type INTEGER NOT NULL,
                    time_of_day TEXT NOT NULL,
                    activity TEXT NOT NULL,
                    avg_speed REAL NOT NULL,
                    calories REAL,
                    distance REAL NOT NULL,
                    end REAL NOT NULL,
                    max_lat REAL NOT NULL,
                    max_long REAL NOT NULL,
                    min_lat REAL NOT NULL,
                    min_long REAL NOT NULL,
                    min_speed REAL NOT NULL,
                    start REAL NOT NULL,
                    top_speed REAL NOT NULL,
                    top_speed_alt REAL NOT NULL,
                    top_speed_lat REAL NOT NULL,
                    top_speed_long REAL NOT NULL,
                    vertical REAL NOT NULL,
                    track_ids TEXT,
                    type TEXT NOT NULL,
                    gps_data BLOB NOT NULL,
                    ascent REAL NOT NULL DEFAULT 0,
                    descent REAL NOT NULL DEFAULT 0,
                    FOREIGN KEY (activity) REFERENCES activity(id) ON DELETE CASCADE ON UPDATE CASCADE
                )
                """.trimIndent(),
                null
            )
            // activity is keyed by a caller-supplied text id and stored WITHOUT ROWID, so the
            // primary key itself orders the table. Its columns are those of the 23 -> 24 rebuild
            // plus the ascent and descent columns that 31 -> 32 appends. source_filename is added
            // at the end of createSchema so that it lands in the same final position. Because of
            // ON DELETE RESTRICT, a season that still has activities cannot be deleted while
            // foreign keys are enforced.
            driver.execute(
                null,
                """
                CREATE TABLE activity (
                    id TEXT NOT NULL PRIMARY KEY,
                    equipment TEXT NOT NULL,
                    is_favorite INTEGER NOT NULL DEFAULT 0,
                    needs_refresh_on_upgrade INTEGER NOT NULL DEFAULT 0,
                    peak_altitude REAL NOT NULL,
                    processing INTEGER NOT NULL DEFAULT 0,
                    source TEXT NOT NULL,
                    time_zone_offset INTEGER NOT NULL,
                    season INTEGER NOT NULL,
                    trip TEXT,
                    center_lat REAL NOT NULL,
                    center_long REAL NOT NULL,
                    distance REAL NOT NULL,
                    end REAL NOT NULL,
                    record_end REAL NOT NULL,
                    record_start REAL NOT NULL,
                    start REAL NOT NULL,
                    top_speed REAL NOT NULL,
                    vertical REAL NOT NULL,
                    processed_by_build INTEGER NOT NULL,
                    gps_log_path TEXT,
                    location TEXT,
                    location_id TEXT NOT NULL,
                    location_name TEXT NOT NULL,
                    notes TEXT,
                    conditions TEXT NOT NULL,
                    overrides TEXT,
                    rode_with TEXT NOT NULL,
                    version TEXT,
                    sport TEXT NOT NULL DEFAULT 'SNOW_DOWNHILL',
                    altitude_offset REAL NOT NULL DEFAULT 0.0,
                    image_filename TEXT,
                    source_device TEXT,
                    ignored_photos TEXT,
                    ascent REAL NOT NULL DEFAULT 0,
                    descent REAL NOT NULL DEFAULT 0,
                    FOREIGN KEY (season) REFERENCES season(id) ON DELETE RESTRICT
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // collective has no column that references another table; collectiveResorts links it
            // to resort. Its definition is identical to the one step 2 -> 3 creates, so fresh and
            // upgraded databases agree.
            driver.execute(
                null,
                """
                CREATE TABLE collective (
                    id TEXT NOT NULL PRIMARY KEY,
                    name TEXT NOT NULL,
                    url TEXT,
                    logo_url TEXT
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // Join table between collective and resort. The composite primary key allows each pair
            // only once. With foreign keys on, deleting either side removes the pairing rows.
            // Steps 17 -> 18 and 25 -> 26 rebuild this table with the same definition right after
            // they rebuild resort.
            driver.execute(
                null,
                """
                CREATE TABLE collectiveResorts (
                    collective_id TEXT NOT NULL,
                    resort_id TEXT NOT NULL,
                    PRIMARY KEY(collective_id, resort_id),
                    FOREIGN KEY (collective_id) REFERENCES collective(id) ON DELETE CASCADE,
                    FOREIGN KEY (resort_id) REFERENCES resort(id) ON DELETE CASCADE
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // event has no foreign keys and the same columns as step 35 -> 36. Flags such as
            // time_is_local, is_private, can_share and location_sharing_enabled are INTEGER
            // columns because SQLite has no boolean type. Inserts must supply them, since none has
            // a default. participant_count is required, while goal, group_progress, eligibility
            // and user_data may be null.
            driver.execute(
                null,
                """
                CREATE TABLE event (
                    id TEXT NOT NULL PRIMARY KEY,
                    version TEXT,
                    title TEXT NOT NULL,
                    slug TEXT NOT NULL,
                    -- starts and ends arrive zone-less and are only resolvable together with time_is_local, so the
                    -- raw strings are stored as sent. Resolving to epoch here would bake in the write-time device zone.
                    starts_raw TEXT NOT NULL,
                    ends_raw TEXT NOT NULL,
                    time_is_local INTEGER NOT NULL,
                    join_cutoff REAL NOT NULL,
                    last_refresh REAL NOT NULL,
                    next_refresh REAL NOT NULL,
                    logo_url TEXT,
                    header_url TEXT,
                    prizes TEXT,
                    is_private INTEGER NOT NULL,
                    website_url TEXT,
                    description TEXT,
                    rules TEXT,
                    additional_info TEXT,
                    can_share INTEGER NOT NULL,
                    event_url TEXT,
                    event_type TEXT NOT NULL,
                    sport_scope TEXT NOT NULL,
                    equipment_scope TEXT NOT NULL,
                    location_sharing_enabled INTEGER NOT NULL,
                    goal TEXT,
                    group_progress REAL,
                    participant_count INTEGER NOT NULL,
                    display TEXT NOT NULL,
                    eligibility TEXT,
                    user_data TEXT
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // has_premium defaults to 0, the same default step 20 -> 21 uses to fill existing
            // friend rows when it adds the column.
            driver.execute(
                null,
                """
                CREATE TABLE friend (
                    id TEXT NOT NULL PRIMARY KEY,
                    name TEXT NOT NULL,
                    short_name TEXT NOT NULL,
                    avatar TEXT,
                    has_premium INTEGER NOT NULL DEFAULT 0
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // friendship stores only a friend id. The text primary key makes each id appear at
            // most once. No foreign key ties it to friend, so a row here can exist without a
            // matching friend row and stays when that friend row is deleted.
            driver.execute(
                null,
                """
                CREATE TABLE friendship (
                    friend_id TEXT NOT NULL PRIMARY KEY
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // Each lift belongs to a resort by text id. With foreign keys on, deleting a resort
            // deletes its lifts, and changing a resort id carries over to them. capacity falls
            // back to 0 when an insert omits it, and pivots is nullable text rather than a
            // separate table.
            driver.execute(
                null,
                """
                CREATE TABLE lift (
                    id TEXT NOT NULL PRIMARY KEY,
                    name TEXT NOT NULL,
                    resort TEXT NOT NULL,
                    type TEXT NOT NULL,
                    capacity INTEGER NOT NULL DEFAULT 0,
                    start_lat REAL NOT NULL,
                    start_long REAL NOT NULL,
                    end_lat REAL NOT NULL,
                    end_long REAL NOT NULL,
                    pivots TEXT, -- JSON string
                    FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // mapping holds one row per map, tied to a resort with cascading delete and update.
            // The list columns default to "[]" and source to "SLOPES". SQLite reads a
            // double-quoted value in a DEFAULT clause as a string literal. Step 16 -> 17 relies on
            // these defaults to fill existing rows when it adds the columns.
            driver.execute(
                null,
                """
                CREATE TABLE mapping (
                    id TEXT NOT NULL PRIMARY KEY,
                    resort TEXT NOT NULL,
                    trails TEXT NOT NULL,
                    liftStructures TEXT NOT NULL,
                    walkways TEXT NOT NULL,
                    stagingAreas TEXT NOT NULL,
                    buildings TEXT NOT NULL,
                    ways TEXT NOT NULL,
                    bases TEXT NOT NULL DEFAULT "[]",
                    gates TEXT NOT NULL DEFAULT "[]",
                    nodes TEXT NOT NULL DEFAULT "[]",
                    relations TEXT NOT NULL DEFAULT "[]",
                    ropes TEXT NOT NULL DEFAULT "[]",
                    zones TEXT NOT NULL DEFAULT "[]",
                    source TEXT NOT NULL DEFAULT "SLOPES",
                    FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // The mapping* tables share one layout: a composite primary key (id, mappingId), a
            // required sortOrder, and geometry stored as a BLOB. The same id can therefore appear
            // once under each mappingId. None of these tables declares a foreign key to mapping,
            // so the cascades from resort to mapping never reach their rows. Those rows stay until
            // statements aimed at these tables remove them.
            driver.execute(
                null,
                """
                CREATE TABLE mappingBase (
                    id TEXT NOT NULL,
                    mappingId TEXT NOT NULL,
                    sortOrder INTEGER NOT NULL,
                    localizedNames TEXT NOT NULL,
                    amenities TEXT NOT NULL,
                    shops TEXT NOT NULL,
                    relations TEXT NOT NULL,
                    polygon BLOB NOT NULL,
                    PRIMARY KEY (id, mappingId)
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // Unlike mappingBase, most descriptive columns here are nullable. Only the key,
            // sortOrder, type and polygon are required, so a building can be stored without a
            // name, amenities or a base.
            driver.execute(
                null,
                """
                CREATE TABLE mappingBuilding (
                    id TEXT NOT NULL,
                    mappingId TEXT NOT NULL,
                    sortOrder INTEGER NOT NULL,
                    name TEXT,
                    localizedNames TEXT,
                    type TEXT NOT NULL,
                    amenities TEXT,
                    shops TEXT,
                    baseId TEXT,
                    relations TEXT,
                    polygon BLOB NOT NULL,
                    PRIMARY KEY (id, mappingId)
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // Gates are stored as single points split into pointLat and pointLng rather than as a
            // geometry BLOB. ropeIds and relations are required text, while localizedNames may be
            // null.
            driver.execute(
                null,
                """
                CREATE TABLE mappingGate (
                    id TEXT NOT NULL,
                    mappingId TEXT NOT NULL,
                    sortOrder INTEGER NOT NULL,
                    localizedNames TEXT,
                    type TEXT NOT NULL,
                    ropeIds TEXT NOT NULL,
                    relations TEXT NOT NULL,
                    pointLat REAL NOT NULL,
                    pointLng REAL NOT NULL,
                    PRIMARY KEY (id, mappingId)
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // Lift structures carry a lineString BLOB instead of a polygon. name, capacity, type
            // and aerialWayOneWay are required, while the heating and bubble values may be null.
            driver.execute(
                null,
                """
                CREATE TABLE mappingLiftStructure (
                    id TEXT NOT NULL,
                    mappingId TEXT NOT NULL,
                    sortOrder INTEGER NOT NULL,
                    name TEXT NOT NULL,
                    localizedNames TEXT,
                    capacity INTEGER NOT NULL,
                    type TEXT NOT NULL,
                    aerialWayOneWay TEXT NOT NULL,
                    aerialWayHeating TEXT,
                    aerialWayBubble TEXT,
                    relations TEXT,
                    lineString BLOB NOT NULL,
                    PRIMARY KEY (id, mappingId)
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // Nodes are points like gates. buildingId and baseId are nullable text with no foreign
            // key to mappingBuilding or mappingBase, so nothing checks that the referenced
            // building or base exists.
            driver.execute(
                null,
                """
                CREATE TABLE mappingNode (
                    id TEXT NOT NULL,
                    mappingId TEXT NOT NULL,
                    sortOrder INTEGER NOT NULL,
                    localizedNames TEXT NOT NULL,
                    amenities TEXT NOT NULL,
                    shops TEXT NOT NULL,
                    type TEXT NOT NULL,
                    buildingId TEXT,
                    baseId TEXT,
                    relations TEXT NOT NULL,
                    pointLat REAL NOT NULL,
                    pointLng REAL NOT NULL,
                    PRIMARY KEY (id, mappingId)
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // Relations carry only names and an outline polygon. Other mapping* tables refer to
            // them through their own relations text columns, not through a foreign key.
            driver.execute(
                null,
                """
                CREATE TABLE mappingRelation (
                    id TEXT NOT NULL,
                    mappingId TEXT NOT NULL,
                    sortOrder INTEGER NOT NULL,
                    localizedNames TEXT NOT NULL,
                    polygon BLOB NOT NULL,
                    PRIMARY KEY (id, mappingId)
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // Ropes have no names, only relations and a lineString. mappingGate refers to them
            // through its ropeIds text.
            driver.execute(
                null,
                """
                CREATE TABLE mappingRope (
                    id TEXT NOT NULL,
                    mappingId TEXT NOT NULL,
                    sortOrder INTEGER NOT NULL,
                    relations TEXT NOT NULL,
                    lineString BLOB NOT NULL,
                    PRIMARY KEY (id, mappingId)
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // The smallest mapping* table: the key, sortOrder and a polygon, with no descriptive
            // columns.
            driver.execute(
                null,
                """
                CREATE TABLE mappingStagingArea (
                    id TEXT NOT NULL,
                    mappingId TEXT NOT NULL,
                    sortOrder INTEGER NOT NULL,
                    polygon BLOB NOT NULL,
                    PRIMARY KEY (id, mappingId)
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // mappingTrail is the only mapping* table that requires both a lineString and a
            // polygon, so every trail row must supply both BLOBs. The piste columns are required,
            // except pisteGladed.
            driver.execute(
                null,
                """
                CREATE TABLE mappingTrail (
                    id TEXT NOT NULL,
                    mappingId TEXT NOT NULL,
                    sortOrder INTEGER NOT NULL,
                    name TEXT,
                    localizedNames TEXT,
                    difficulty TEXT NOT NULL,
                    pisteArea TEXT NOT NULL,
                    pisteOneWay TEXT NOT NULL,
                    pisteType TEXT NOT NULL,
                    pisteGladed TEXT,
                    siblings TEXT,
                    relations TEXT,
                    lineString BLOB NOT NULL,
                    polygon BLOB NOT NULL,
                    PRIMARY KEY (id, mappingId)
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // Walkways have a required highwayOneWay value and a lineString. Names and relations
            // may be null.
            driver.execute(
                null,
                """
                CREATE TABLE mappingWalkway (
                    id TEXT NOT NULL,
                    mappingId TEXT NOT NULL,
                    sortOrder INTEGER NOT NULL,
                    localizedNames TEXT,
                    highwayOneWay TEXT NOT NULL,
                    relations TEXT,
                    lineString BLOB NOT NULL,
                    PRIMARY KEY (id, mappingId)
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // id is declared without NOT NULL, but SQLite enforces NOT NULL on every primary-key
            // column of a WITHOUT ROWID table. An insert with a null id is therefore rejected here
            // just as in the other mapping* tables.
            driver.execute(
                null,
                """
                CREATE TABLE mappingWay (
                    id TEXT,
                    mappingId TEXT NOT NULL,
                    sortOrder INTEGER NOT NULL,
                    length REAL NOT NULL,
                    cost REAL NOT NULL,
                    speed REAL NOT NULL,
                    type TEXT NOT NULL,
                    avoid INTEGER NOT NULL,
                    offRamps TEXT NOT NULL,
                    difficulty INTEGER NOT NULL,
                    lineString BLOB NOT NULL,
                    PRIMARY KEY (id, mappingId)
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // Zones require a type and a polygon; relations may be null.
            driver.execute(
                null,
                """
                CREATE TABLE mappingZone (
                    id TEXT NOT NULL,
                    mappingId TEXT NOT NULL,
                    sortOrder INTEGER NOT NULL,
                    type TEXT NOT NULL,
                    relations TEXT,
                    polygon BLOB NOT NULL,
                    PRIMARY KEY (id, mappingId)
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // read and pending_read default to 0, so a notification inserted without them counts
            // as unread with no pending read. Timestamps are REAL columns, and only created_at is
            // required. The columns match step 34 -> 35.
            driver.execute(
                null,
                """
                CREATE TABLE notification (
                    id TEXT NOT NULL PRIMARY KEY,
                    version TEXT,
                    type TEXT NOT NULL,
                    title TEXT NOT NULL,
                    body TEXT NOT NULL,
                    read INTEGER NOT NULL DEFAULT 0,
                    read_at REAL,
                    created_at REAL NOT NULL,
                    updated_at REAL,
                    actions TEXT NOT NULL,
                    subject_type TEXT,
                    subject_id TEXT,
                    image_url TEXT,
                    -- Set when a read is taken locally and not yet accepted by the server. Also the repair path for
                    -- a read whose worker never ran to completion: SyncManager.doSync re-enqueues these.
                    pending_read INTEGER NOT NULL DEFAULT 0
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // offlineMap keeps at most one row per resortId and has no foreign key to resort, so
            // deleting a resort leaves its offline record in place. Both storage sizes fall back
            // to 0 when an insert omits them, while fetchedAt must always be given.
            driver.execute(
                null,
                """
                CREATE TABLE offlineMap (
                    resortId TEXT NOT NULL PRIMARY KEY,
                    fetchedAt REAL NOT NULL,
                    paperMapStorageSize INTEGER NOT NULL DEFAULT 0,
                    digitalMapStorageSize INTEGER NOT NULL DEFAULT 0
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // resort is the parent of lift, mapping, collectiveResorts and resortInfoSyncTime. Its
            // columns are those of the 25 -> 26 rebuild, followed by closedOn and
            // smartReminderPoints, which steps 28 -> 29 and 36 -> 37 append. Every NOT NULL column
            // except id and the two coordinates has a default, so an insert needs only those
            // three.
            driver.execute(
                null,
                """
                CREATE TABLE resort (
                    id TEXT NOT NULL PRIMARY KEY,
                    location_name TEXT,
                    locality TEXT, -- city
                    admin_area TEXT, -- state
                    country TEXT,
                    coordinate_lat REAL NOT NULL,
                    coordinate_long REAL NOT NULL,
                    slug TEXT,
                    logo TEXT,
                    website TEXT,
                    generalNumber TEXT,
                    skiPatrolNumber TEXT,
                    veryEasyRuns INTEGER,
                    easyRuns INTEGER,
                    intermediateRuns INTEGER,
                    expertRuns INTEGER,
                    offPisteRuns INTEGER,
                    baseAltitude REAL,
                    summitAltitude REAL,
                    distance REAL,
                    userDailyVertical REAL,
                    userDailyDistance REAL,
                    userDailyRunTime REAL,
                    userDailyLiftTime REAL,
                    userDailyAvgSpeed REAL,
                    userDailyAvgRuns REAL,
                    conditionsDescription TEXT,
                    conditionsAsOf REAL,
                    conditions48Hours TEXT,
                    conditions7Days TEXT,
                    conditions14Days TEXT,
                    conditions30Days TEXT,
                    partOf TEXT,
                    siblings TEXT,
                    mapTakedownNotice TEXT,
                    trailMaps TEXT,
                    forecastAsOf REAL,
                    forecast TEXT,
                    hasNavigation INTEGER NOT NULL DEFAULT 0,
                    difficultyModel TEXT,
                    hasTrailDetails INTEGER NOT NULL DEFAULT 0,
                    bounds TEXT NOT NULL DEFAULT "",
                    mapThumbUrlLight TEXT,
                    mapThumbUrlDark TEXT,
                    forecastSource TEXT NOT NULL DEFAULT "accuweather",
                    forecastLink TEXT,
                    forecastDepthSummary REAL NOT NULL DEFAULT 0.0,
                    statusPage TEXT,
                    mapDataGeneration TEXT,
                    supportsStatus INTEGER NOT NULL DEFAULT 0,
                    supportsLiveStatus INTEGER NOT NULL DEFAULT 0,
                    useGroupNaming INTEGER NOT NULL DEFAULT 1,
                    localizedNames TEXT NOT NULL DEFAULT "{}",
                    premiumMapsUnlocked INTEGER NOT NULL DEFAULT 0,
                    featureStatus TEXT,
                    countryCode TEXT,
                    closedOn REAL,
                    smartReminderPoints TEXT
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // Records when each kind of resort info was last fetched. The key (resort_id, info)
            // allows one timestamp per resort and kind, so a plain second INSERT for the same pair
            // fails on the key. Rows are deleted together with their resort when foreign keys are
            // on.
            driver.execute(
                null,
                """
                CREATE TABLE resortInfoSyncTime (
                    resort_id TEXT NOT NULL,
                    info TEXT NOT NULL,
                    fetched_at REAL NOT NULL,
                    PRIMARY KEY (resort_id, info),
                    FOREIGN KEY (resort_id) REFERENCES resort(id) ON DELETE CASCADE
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // season is a rowid table with AUTOINCREMENT ids, and activity.season references it.
            // start and end are TEXT here, whereas activity keeps its times as REAL. ascent comes
            // last, where step 32 -> 33 appends it. The unique index created further down forbids
            // two seasons with the same start, end and hemisphere.
            driver.execute(
                null,
                """
                CREATE TABLE season (
                    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                    days INTEGER NOT NULL,
                    hemisphere TEXT NOT NULL,
                    distance REAL NOT NULL,
                    end TEXT NOT NULL,
                    start TEXT NOT NULL,
                    top_speed REAL NOT NULL,
                    vertical REAL NOT NULL,
                    ascent REAL NOT NULL DEFAULT 0
                )
                """.trimIndent(),
                null
            )
            // trip has the 11 -> 12 columns, followed by local_id from step 29 -> 30 and role from
            // step 33 -> 34, in the order those steps append them. activity.trip refers to a trip
            // only by value; no foreign key links the two tables.
            driver.execute(
                null,
                """
                CREATE TABLE trip (
                    id TEXT NOT NULL PRIMARY KEY,
                    version TEXT,
                    name TEXT NOT NULL,
                    owner TEXT NOT NULL,
                    registered TEXT NOT NULL,
                    destinations TEXT NOT NULL,
                    start REAL NOT NULL,
                    end REAL NOT NULL,
                    time_zone_offset INTEGER NOT NULL,
                    has_seen INTEGER NOT NULL DEFAULT 0,
                    invite_url TEXT,
                    local_id TEXT,
                    -- Raw SharingRole value, server-authoritative. Empty until the server establishes one; read
                    -- through Trip.sharingRole(), which resolves an unset role from owner.
                    role TEXT NOT NULL DEFAULT ''
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // userCollection declares no foreign keys; its members live in userCollectionFeature,
            // keyed by collection_id. role has the same NOT NULL default clause as trip.role and
            // userMapFeature.role. hidden falls back to 0.
            driver.execute(
                null,
                """
                CREATE TABLE userCollection (
                    id TEXT NOT NULL PRIMARY KEY,
                    version TEXT,
                    name TEXT NOT NULL,
                    notes TEXT,
                    hidden INTEGER NOT NULL DEFAULT 0,
                    owner TEXT NOT NULL,
                    role TEXT NOT NULL DEFAULT '',
                    created_at REAL NOT NULL,
                    updated_at REAL NOT NULL,
                    -- Local only: never uploaded.
                    last_viewed_at REAL
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // One row per feature in a collection. position lies outside the key, so reordering
            // updates position without touching the key. Lookups by collection use the key's
            // leading column; lookups by feature use the index created at the end. Neither id has
            // a foreign key, so deleting a collection or a feature leaves its rows here.
            driver.execute(
                null,
                """
                CREATE TABLE userCollectionFeature (
                    collection_id TEXT NOT NULL,
                    feature_id TEXT NOT NULL,
                    position INTEGER NOT NULL,
                    PRIMARY KEY (collection_id, feature_id)
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // The geometry, its version and the bounding-box and center columns are all nullable,
            // so a feature row can exist with no location at all. hidden falls back to 0, and both
            // created_at and updated_at are required.
            driver.execute(
                null,
                """
                CREATE TABLE userMapFeature (
                    id TEXT NOT NULL PRIMARY KEY,
                    version TEXT,
                    type TEXT NOT NULL,
                    source TEXT NOT NULL,
                    name TEXT NOT NULL,
                    notes TEXT,
                    color TEXT,
                    icon TEXT,
                    hidden INTEGER NOT NULL DEFAULT 0,
                    owner TEXT NOT NULL,
                    role TEXT NOT NULL DEFAULT '',
                    -- The GeoJSON geometry object, without its Feature wrapper.
                    geometry TEXT,
                    geometry_version INTEGER,
                    center_lat REAL,
                    center_long REAL,
                    min_lat REAL,
                    max_lat REAL,
                    min_long REAL,
                    max_long REAL,
                    created_at REAL NOT NULL,
                    updated_at REAL NOT NULL,
                    -- Local only: never uploaded.
                    last_viewed_at REAL
                ) WITHOUT ROWID
                """.trimIndent(),
                null
            )
            // Created after every table, matching step 26 -> 27. Once it exists, inserting a
            // season whose start, end and hemisphere all equal an existing row's fails with a
            // constraint error. A fresh database therefore never holds the duplicates that step
            // has to clean up.
            driver.execute(null, "CREATE UNIQUE INDEX season_unique_range ON season(start, end, hemisphere)", null)
            // Secondary index matching step 37 -> 38. The primary key of userCollectionFeature
            // leads with collection_id, so without this index, finding every collection that holds
            // a feature would scan the whole table.
            driver.execute(null, "CREATE INDEX userCollectionFeature_feature_id ON userCollectionFeature(feature_id)", null)
            // The 39 -> 40 step's column, added the same way.
            driver.execute(null, "ALTER TABLE activity ADD COLUMN source_filename TEXT", null)
        }

        /**
         * The built-in steps from oldVersion to newVersion, with each callback that the migration
         * passes run once the steps up to the version after its own are done.
         */
        @JvmStatic
        fun migrateSchema(driver: SqlDriver, oldVersion: Long, newVersion: Long, vararg callbacks: AfterVersion) {
            // A callback runs once, after the built-in steps up to its version + 1, when the
            // migration passes its version (its version lies in oldVersion until newVersion).
            // Callbacks run sorted by version; sortedBy is stable, so equal versions keep their
            // array order.
            var lastVersion = oldVersion
            // Example: oldVersion 30, newVersion 40, callbacks at 35 and 32. Sorting gives 32, 35,
            // and both pass the filter. The loop migrates 30 -> 33 and runs the 32 callback, then
            // migrates 33 -> 36 and runs the 35 callback, leaving lastVersion at 36. A callback at
            // 29 or at 40 is dropped by the filter and never runs in this call.
            callbacks.sortedBy { it.afterVersion }
                .filter { it.afterVersion >= oldVersion && it.afterVersion < newVersion }
                .forEach {
                    // The recursive call passes no callbacks, so it applies only the numbered
                    // steps for versions lastVersion up to afterVersion and cannot run a callback
                    // twice. With two callbacks at the same version, the second call covers a
                    // range of zero width and does nothing, so the two blocks run back to back.
                    migrateSchema(driver, lastVersion, it.afterVersion + 1)
                    // The block sees the schema exactly as it stands at afterVersion + 1, before
                    // any later step runs, so it can read or adjust data in that shape.
                    it.block(driver)
                    lastVersion = it.afterVersion + 1
                }
            // Reached only when at least one callback ran. One more recursive call applies the
            // rest of the range, from the last callback to newVersion. The return then skips the
            // inline steps below, which would otherwise start again from oldVersion and repeat
            // ALTERs that already ran, failing on duplicate columns.
            if (lastVersion > oldVersion) {
                migrateSchema(driver, lastVersion, newVersion)
                return
            }

            // Each numbered step below checks whether the range from oldVersion to newVersion
            // covers its own starting version, so one call applies every step in between in
            // ascending order. For example, 37 -> 40 runs 37 -> 38, 38 -> 39 and 39 -> 40. When
            // oldVersion is not below newVersion, nothing runs.
            if (oldVersion < newVersion) {
                // 1 -> 2
                if (oldVersion <= 1 && newVersion > 1) {
                    // add new columns to resort table
                    driver.execute("ALTER TABLE resort ADD COLUMN slug TEXT")
                    // ALTER TABLE ADD COLUMN appends the column at the end of the table and leaves
                    // existing rows NULL in it. Every column added in this step allows NULL, so
                    // none needs a default.
                    driver.execute("ALTER TABLE resort ADD COLUMN logo TEXT")
                    driver.execute("ALTER TABLE resort ADD COLUMN website TEXT")
                    driver.execute("ALTER TABLE resort ADD COLUMN generalNumber TEXT")
                    driver.execute("ALTER TABLE resort ADD COLUMN skiPatrolNumber TEXT")
                    driver.execute("ALTER TABLE resort ADD COLUMN veryEasyRuns INTEGER")
                    driver.execute("ALTER TABLE resort ADD COLUMN easyRuns INTEGER")
                    driver.execute("ALTER TABLE resort ADD COLUMN intermediateRuns INTEGER")
                    driver.execute("ALTER TABLE resort ADD COLUMN expertRuns INTEGER")
                    driver.execute("ALTER TABLE resort ADD COLUMN offPisteRuns INTEGER")
                    driver.execute("ALTER TABLE resort ADD COLUMN baseAltitude REAL")
                    driver.execute("ALTER TABLE resort ADD COLUMN summitAltitude REAL")
                    driver.execute("ALTER TABLE resort ADD COLUMN distance REAL")
                    driver.execute("ALTER TABLE resort ADD COLUMN userDailyVertical REAL")
                    driver.execute("ALTER TABLE resort ADD COLUMN userDailyDistance REAL")
                    driver.execute("ALTER TABLE resort ADD COLUMN userDailyRunTime REAL")
                    driver.execute("ALTER TABLE resort ADD COLUMN userDailyLiftTime REAL")
                    driver.execute("ALTER TABLE resort ADD COLUMN userDailyAvgSpeed REAL")
                    driver.execute("ALTER TABLE resort ADD COLUMN userDailyAvgRuns REAL")
                    driver.execute("ALTER TABLE resort ADD COLUMN conditionsDescription TEXT")
                    driver.execute("ALTER TABLE resort ADD COLUMN conditionsAsOf REAL")
                    driver.execute("ALTER TABLE resort ADD COLUMN conditions48Hours TEXT")
                    driver.execute("ALTER TABLE resort ADD COLUMN conditions7Days TEXT")
                    driver.execute("ALTER TABLE resort ADD COLUMN conditions14Days TEXT")
                    driver.execute("ALTER TABLE resort ADD COLUMN conditions30Days TEXT")
                    driver.execute("ALTER TABLE resort ADD COLUMN partOf TEXT")
                    driver.execute("ALTER TABLE resort ADD COLUMN siblings TEXT")
                    driver.execute("ALTER TABLE resort ADD COLUMN mapTakedownNotice TEXT")
                    driver.execute("ALTER TABLE resort ADD COLUMN trailMaps TEXT")
                    driver.execute("ALTER TABLE resort ADD COLUMN forecastAsOf REAL")
                    driver.execute("ALTER TABLE resort ADD COLUMN forecast TEXT")
                }
                // 2 -> 3
                if (oldVersion <= 2 && newVersion > 2) {
                    // add new table for collections
                    driver.execute(
                        """
                        CREATE TABLE collective (
                            id TEXT NOT NULL PRIMARY KEY,
                            name TEXT NOT NULL,
                            url TEXT,
                            logo_url TEXT
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    // add new table for resort <-> collection relationship
                    driver.execute(
                        """
                        CREATE TABLE collectiveResorts (
                            collective_id TEXT NOT NULL,
                            resort_id TEXT NOT NULL,
                            PRIMARY KEY(collective_id, resort_id),
                            FOREIGN KEY (collective_id) REFERENCES collective(id) ON DELETE CASCADE,
                            FOREIGN KEY (resort_id) REFERENCES resort(id) ON DELETE CASCADE
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )
                }
                // 3 -> 4
                if (oldVersion <= 3 && newVersion > 3) {
                    // add navigation data flags for resort
                    driver.execute("ALTER TABLE resort ADD COLUMN hasNavigation INTEGER NOT NULL DEFAULT 0")
                }
                // 4 -> 5
                if (oldVersion <= 4 && newVersion > 4) {
                    // add difficulty model fields for resort
                    driver.execute("ALTER TABLE resort ADD COLUMN difficultyModel TEXT")
                    // SQLite refuses ADD COLUMN with NOT NULL unless a non-null default is given.
                    // DEFAULT 0 satisfies that rule and fills every existing resort row.
                    driver.execute("ALTER TABLE resort ADD COLUMN hasTrailDetails INTEGER NOT NULL DEFAULT 0")
                }
                // 5 -> 6
                if (oldVersion <= 5 && newVersion > 5) {
                    // Existing activities get 'SNOW_DOWNHILL' through the default, which is what
                    // allows this NOT NULL column to be added to a table that already has rows.
                    driver.execute("ALTER TABLE activity ADD COLUMN sport TEXT NOT NULL DEFAULT 'SNOW_DOWNHILL'")
                    // action is rebuilt by the rename, create, copy and drop sequence that recurs
                    // through these steps, because SQLite's ALTER TABLE cannot change a table
                    // definition in place. The old table keeps its rows under the temporary name
                    // until the copy has finished.
                    driver.execute("ALTER TABLE action RENAME TO action_tmp")
                    driver.execute(
                        """
                        CREATE TABLE action (
                            id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                            duration REAL NOT NULL,
                            max_alt REAL NOT NULL,
                            min_alt REAL NOT NULL,
                            number_of_type INTEGER NOT NULL,
                            time_of_day TEXT NOT NULL,
                            activity TEXT NOT NULL,
                            avg_speed REAL NOT NULL,
                            calories REAL,
                            distance REAL NOT NULL,
                            end REAL NOT NULL,
                            max_lat REAL NOT NULL,
                            max_long REAL NOT NULL,
                            min_lat REAL NOT NULL,
                            min_long REAL NOT NULL,
                            min_speed REAL NOT NULL,
                            start REAL NOT NULL,
                            top_speed REAL NOT NULL,
                            top_speed_alt REAL NOT NULL,
                            top_speed_lat REAL NOT NULL,
                            top_speed_long REAL NOT NULL,
                            vertical REAL NOT NULL,
                            track_ids TEXT,
                            type TEXT NOT NULL,
                            gps_data BLOB NOT NULL,
                            FOREIGN KEY (activity) REFERENCES activity(id) ON DELETE CASCADE ON UPDATE CASCADE
                        )
                        """.trimIndent()
                    )

                    // Both column lists name every column, so the copy matches columns by name,
                    // not by position. Every one of the 25 names must exist in action_tmp, or the
                    // statement fails. Copying id explicitly keeps each action's id, so whatever
                    // holds those ids still finds the same rows.
                    driver.execute(
                        """
                        INSERT INTO action(
                            id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,
                            distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,
                            top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data
                        ) SELECT
                            id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,
                            distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,
                            top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data
                        FROM action_tmp
                        """.trimIndent()
                    )
                    // Dropped only after the copy succeeds, so at no point in the step are the
                    // rows held by neither table.
                    driver.execute("DROP TABLE action_tmp")
                }
                // 6 -> 7
                if (oldVersion <= 6 && newVersion > 6) {
                    // Removes a table that no code here creates. Without IF EXISTS, DROP TABLE
                    // raises an error when the table is missing, so this step expects
                    // activityResortAssn to exist at version 6.
                    driver.execute("DROP TABLE activityResortAssn")

                    // Renamed rather than dropped so that its rows can be copied into the new
                    // definition below.
                    driver.execute("ALTER TABLE activity RENAME TO activity_tmp")
                    // This definition keeps run_count and gps_data, both NOT NULL without a
                    // default. Every copied row must therefore bring a value for them from
                    // activity_tmp.
                    driver.execute(
                        """
                        CREATE TABLE activity (
                            id TEXT NOT NULL PRIMARY KEY,
                            equipment TEXT NOT NULL,
                            is_favorite INTEGER NOT NULL DEFAULT 0,
                            needs_refresh_on_upgrade INTEGER NOT NULL DEFAULT 0,
                            peak_altitude REAL NOT NULL,
                            processing INTEGER NOT NULL DEFAULT 0,
                            run_count INTEGER NOT NULL,
                            source TEXT NOT NULL,
                            time_zone_offset INTEGER NOT NULL,
                            season INTEGER NOT NULL,
                            trip TEXT,
                            center_lat REAL NOT NULL,
                            center_long REAL NOT NULL,
                            distance REAL NOT NULL,
                            end REAL NOT NULL,
                            record_end REAL NOT NULL,
                            record_start REAL NOT NULL,
                            start REAL NOT NULL,
                            top_speed REAL NOT NULL,
                            vertical REAL NOT NULL,
                            processed_by_build INTEGER NOT NULL,
                            gps_log_path TEXT,
                            location TEXT,
                            location_id TEXT NOT NULL,
                            location_name TEXT NOT NULL,
                            notes TEXT,
                            conditions TEXT NOT NULL,
                            overrides TEXT,
                            rode_with TEXT NOT NULL,
                            version TEXT,
                            gps_data BLOB NOT NULL,
                            sport TEXT NOT NULL DEFAULT 'SNOW_DOWNHILL',
                            FOREIGN KEY (season) REFERENCES season(id) ON DELETE RESTRICT
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    // Copies each activity with its original text id, so action.activity and
                    // photo.activity values still match their activity after the rebuild.
                    driver.execute(
                        """
                        INSERT INTO activity(
                            id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing, run_count,
                            source, time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end,
                            record_start, start, top_speed, vertical, processed_by_build, gps_log_path, location,
                            location_id, location_name, notes, conditions, overrides, rode_with, version, gps_data, sport
                        ) SELECT
                            id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing, run_count,
                            source, time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end,
                            record_start, start, top_speed, vertical, processed_by_build, gps_log_path, location,
                            location_id, location_name, notes, conditions, overrides, rode_with, version, gps_data, sport
                        FROM activity_tmp
                        """.trimIndent()
                    )
                    // activity_tmp disappears here; the photo and action rebuilds that follow copy
                    // only their own rows.
                    driver.execute("DROP TABLE activity_tmp")

                    // photo gets the same rebuild. Its new definition makes activity UNIQUE, so
                    // the copy fails if two old photo rows belong to the same activity.
                    driver.execute("ALTER TABLE photo RENAME TO photo_tmp")
                    driver.execute(
                        """
                        CREATE TABLE photo (
                            id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                            activity TEXT NOT NULL UNIQUE,
                            capture_date REAL NOT NULL,
                            file_name TEXT NOT NULL,
                            FOREIGN KEY (activity) REFERENCES activity(id) ON DELETE CASCADE ON UPDATE CASCADE
                        )
                        """.trimIndent()
                    )

                    // Copies explicit ids, so the AUTOINCREMENT ids of existing photos stay
                    // unchanged.
                    driver.execute(
                        """
                        INSERT INTO photo(
                            id, activity, capture_date, file_name
                        ) SELECT id, activity, capture_date, file_name FROM photo_tmp
                        """.trimIndent()
                    )
                    driver.execute("DROP TABLE photo_tmp")

                    // action is rebuilt again after the activity rebuild, with the same definition
                    // and column copy as in step 5 -> 6.
                    driver.execute("ALTER TABLE action RENAME TO action_tmp")
                    driver.execute(
                        """
                        CREATE TABLE action (
                            id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                            duration REAL NOT NULL,
                            max_alt REAL NOT NULL,
                            min_alt REAL NOT NULL,
                            number_of_type INTEGER NOT NULL,
                            time_of_day TEXT NOT NULL,
                            activity TEXT NOT NULL,
                            avg_speed REAL NOT NULL,
                            calories REAL,
                            distance REAL NOT NULL,
                            end REAL NOT NULL,
                            max_lat REAL NOT NULL,
                            max_long REAL NOT NULL,
                            min_lat REAL NOT NULL,
                            min_long REAL NOT NULL,
                            min_speed REAL NOT NULL,
                            start REAL NOT NULL,
                            top_speed REAL NOT NULL,
                            top_speed_alt REAL NOT NULL,
                            top_speed_lat REAL NOT NULL,
                            top_speed_long REAL NOT NULL,
                            vertical REAL NOT NULL,
                            track_ids TEXT,
                            type TEXT NOT NULL,
                            gps_data BLOB NOT NULL,
                            FOREIGN KEY (activity) REFERENCES activity(id) ON DELETE CASCADE ON UPDATE CASCADE
                        )
                        """.trimIndent()
                    )

                    driver.execute(
                        """
                        INSERT INTO action(
                            id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,
                            distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,
                            top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data
                        ) SELECT
                            id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,
                            distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,
                            top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data
                        FROM action_tmp
                        """.trimIndent()
                    )
                    driver.execute("DROP TABLE action_tmp")
                }
                // 7 -> 8
                if (oldVersion <= 7 && newVersion > 7) {
                    // add altitude_offset to activity table
                    driver.execute("ALTER TABLE activity ADD COLUMN altitude_offset REAL NOT NULL DEFAULT 0.0")
                    // add bounds to resort table
                    driver.execute("ALTER TABLE resort ADD COLUMN bounds TEXT NOT NULL DEFAULT \"\"")
                }
                // 8 -> 9
                if (oldVersion <= 8 && newVersion > 8) {
                    // add map thumbnail urls for resort table
                    driver.execute("ALTER TABLE resort ADD COLUMN mapThumbUrlLight TEXT")
                    driver.execute("ALTER TABLE resort ADD COLUMN mapThumbUrlDark TEXT")
                }
                // 9 -> 10
                if (oldVersion <= 9 && newVersion > 9) {
                    // add forecast fields to resort table
                    driver.execute("ALTER TABLE resort ADD COLUMN forecastSource TEXT NOT NULL DEFAULT \"accuweather\"")
                    driver.execute("ALTER TABLE resort ADD COLUMN forecastLink TEXT")
                    driver.execute("ALTER TABLE resort ADD COLUMN forecastDepthSummary REAL NOT NULL DEFAULT 0.0")
                }
                // 10 -> 11
                if (oldVersion <= 10 && newVersion > 10) {
                    // Add imageFilename column to activity table
                    driver.execute("ALTER TABLE activity ADD COLUMN image_filename TEXT")

                    // Step 10 -> 11 first adds image_filename with ALTER, so activity_tmp already
                    // has that column for the copy. The rebuild then leaves out run_count: the new
                    // CREATE omits it and the INSERT ... SELECT does not name it, so its values
                    // are discarded.
                    driver.execute("ALTER TABLE activity RENAME TO activity_tmp")
                    driver.execute(
                        """
                        CREATE TABLE activity (
                            id TEXT NOT NULL PRIMARY KEY,
                            equipment TEXT NOT NULL,
                            is_favorite INTEGER NOT NULL DEFAULT 0,
                            needs_refresh_on_upgrade INTEGER NOT NULL DEFAULT 0,
                            peak_altitude REAL NOT NULL,
                            processing INTEGER NOT NULL DEFAULT 0,
                            source TEXT NOT NULL,
                            time_zone_offset INTEGER NOT NULL,
                            season INTEGER NOT NULL,
                            trip TEXT,
                            center_lat REAL NOT NULL,
                            center_long REAL NOT NULL,
                            distance REAL NOT NULL,
                            end REAL NOT NULL,
                            record_end REAL NOT NULL,
                            record_start REAL NOT NULL,
                            start REAL NOT NULL,
                            top_speed REAL NOT NULL,
                            vertical REAL NOT NULL,
                            processed_by_build INTEGER NOT NULL,
                            gps_log_path TEXT,
                            location TEXT,
                            location_id TEXT NOT NULL,
                            location_name TEXT NOT NULL,
                            notes TEXT,
                            conditions TEXT NOT NULL,
                            overrides TEXT,
                            rode_with TEXT NOT NULL,
                            version TEXT,
                            gps_data BLOB NOT NULL,
                            sport TEXT NOT NULL DEFAULT 'SNOW_DOWNHILL',
                            altitude_offset REAL NOT NULL DEFAULT 0.0,
                            image_filename TEXT,
                            FOREIGN KEY (season) REFERENCES season(id) ON DELETE RESTRICT
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    // altitude_offset, added by 7 -> 8, and image_filename, added just above, both
                    // carry over. Every column named in the SELECT must already exist in
                    // activity_tmp at this point.
                    driver.execute(
                        """
                        INSERT INTO activity(
                            id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing,
                            source, time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end,
                            record_start, start, top_speed, vertical, processed_by_build, gps_log_path, location,
                            location_id, location_name, notes, conditions, overrides, rode_with, version, gps_data, sport,
                            altitude_offset, image_filename
                        ) SELECT
                            id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing,
                            source, time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end,
                            record_start, start, top_speed, vertical, processed_by_build, gps_log_path, location,
                            location_id, location_name, notes, conditions, overrides, rode_with, version, gps_data, sport,
                            altitude_offset, image_filename
                        FROM activity_tmp
                        """.trimIndent()
                    )
                    driver.execute("DROP TABLE activity_tmp")

                    // action follows the activity rebuild once more, with the same definition as
                    // before.
                    driver.execute("ALTER TABLE action RENAME TO action_tmp")
                    driver.execute(
                        """
                        CREATE TABLE action (
                            id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                            duration REAL NOT NULL,
                            max_alt REAL NOT NULL,
                            min_alt REAL NOT NULL,
                            number_of_type INTEGER NOT NULL,
                            time_of_day TEXT NOT NULL,
                            activity TEXT NOT NULL,
                            avg_speed REAL NOT NULL,
                            calories REAL,
                            distance REAL NOT NULL,
                            end REAL NOT NULL,
                            max_lat REAL NOT NULL,
                            max_long REAL NOT NULL,
                            min_lat REAL NOT NULL,
                            min_long REAL NOT NULL,
                            min_speed REAL NOT NULL,
                            start REAL NOT NULL,
                            top_speed REAL NOT NULL,
                            top_speed_alt REAL NOT NULL,
                            top_speed_lat REAL NOT NULL,
                            top_speed_long REAL NOT NULL,
                            vertical REAL NOT NULL,
                            track_ids TEXT,
                            type TEXT NOT NULL,
                            gps_data BLOB NOT NULL,
                            FOREIGN KEY (activity) REFERENCES activity(id) ON DELETE CASCADE ON UPDATE CASCADE
                        )
                        """.trimIndent()
                    )

                    driver.execute(
                        """
                        INSERT INTO action(
                            id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,
                            distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,
                            top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data
                        ) SELECT
                            id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,
                            distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,
                            top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data
                        FROM action_tmp
                        """.trimIndent()
                    )
                    // photo is dropped at the end of this step rather than rebuilt. Its rows go
                    // with it, and no later step or createSchema recreates the table.
                    driver.execute("DROP TABLE action_tmp")

                    // Drop photo table
                    driver.execute("DROP TABLE photo")
                }
                // 11 -> 12
                if (oldVersion <= 11 && newVersion > 11) {
                    // Add trip table
                    driver.execute(
                        """
                        CREATE TABLE trip (
                            id TEXT NOT NULL PRIMARY KEY,
                            version TEXT,
                            name TEXT NOT NULL,
                            owner TEXT NOT NULL,
                            registered TEXT NOT NULL,
                            destinations TEXT NOT NULL,
                            start REAL NOT NULL,
                            end REAL NOT NULL,
                            time_zone_offset INTEGER NOT NULL,
                            has_seen INTEGER NOT NULL DEFAULT 0,
                            invite_url TEXT
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )
                }
                // 12 -> 13
                if (oldVersion <= 12 && newVersion > 12) {
                    // add status page url field for resort
                    driver.execute("ALTER TABLE resort ADD COLUMN statusPage TEXT")
                }
                // 13 -> 14
                if (oldVersion <= 13 && newVersion > 13) {
                    // add map data generation token field for resort
                    driver.execute("ALTER TABLE resort ADD COLUMN mapDataGeneration TEXT")

                    // add resort map table
                    driver.execute(
                        """
                        CREATE TABLE mapping (
                            id TEXT NOT NULL PRIMARY KEY,
                            resort TEXT NOT NULL,
                            trails TEXT NOT NULL,
                            liftStructures TEXT NOT NULL,
                            walkways TEXT NOT NULL,
                            stagingAreas TEXT NOT NULL,
                            buildings TEXT NOT NULL,
                            ways TEXT NOT NULL,
                            FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )
                }
                // 14 -> 15
                if (oldVersion <= 14 && newVersion > 14) {
                    // add supportsStatus and supportsLiveStatus fields for resort
                    driver.execute("ALTER TABLE resort ADD COLUMN supportsStatus INTEGER NOT NULL DEFAULT 0")
                    // Both status flags default to 0, so existing resorts start out with neither
                    // status kind supported.
                    driver.execute("ALTER TABLE resort ADD COLUMN supportsLiveStatus INTEGER NOT NULL DEFAULT 0")
                }
                // 15 -> 16
                if (oldVersion <= 15 && newVersion > 15) {
                    // add useGroupNaming field for resort
                    driver.execute("ALTER TABLE resort ADD COLUMN useGroupNaming INTEGER NOT NULL DEFAULT 1")
                }
                // 16 -> 17
                if (oldVersion <= 16 && newVersion > 16) {
                    // localizedNames first gets the default {} so that the NOT NULL column can be
                    // added, and the next statement then overwrites it for every existing row.
                    driver.execute("ALTER TABLE resort ADD COLUMN localizedNames TEXT NOT NULL DEFAULT \"{}\"")
                    // Builds the JSON text by concatenation. A resort named Alpine gets {"names":
                    // {"default": "Alpine"}}. The statement reads resort.name; the 17 -> 18
                    // rebuild does not carry name over, so this is the only step that uses it.
                    driver.execute("UPDATE resort SET localizedNames = '{\"names\": {\"default\": \"' || name || '\"}}'")

                    // Each new list column defaults to "[]", so existing mapping rows hold the
                    // text of an empty list rather than NULL, and source becomes "SLOPES".
                    driver.execute("ALTER TABLE mapping ADD COLUMN bases TEXT NOT NULL DEFAULT \"[]\"")
                    driver.execute("ALTER TABLE mapping ADD COLUMN gates TEXT NOT NULL DEFAULT \"[]\"")
                    driver.execute("ALTER TABLE mapping ADD COLUMN nodes TEXT NOT NULL DEFAULT \"[]\"")
                    driver.execute("ALTER TABLE mapping ADD COLUMN relations TEXT NOT NULL DEFAULT \"[]\"")
                    driver.execute("ALTER TABLE mapping ADD COLUMN ropes TEXT NOT NULL DEFAULT \"[]\"")
                    driver.execute("ALTER TABLE mapping ADD COLUMN zones TEXT NOT NULL DEFAULT \"[]\"")
                    driver.execute("ALTER TABLE mapping ADD COLUMN source TEXT NOT NULL DEFAULT \"SLOPES\"")
                }
                // 17 -> 18
                if (oldVersion <= 17 && newVersion > 17) {
                    // Recreate resort and the tables that reference it
                    driver.execute("ALTER TABLE resort RENAME TO resort_tmp")
                    // This rebuild keeps has_lift_data, which no earlier step in this method adds.
                    // The copy below reads it from resort_tmp, so it expects the column to exist
                    // at version 17 already.
                    driver.execute(
                        """
                        CREATE TABLE resort (
                            id TEXT NOT NULL PRIMARY KEY,
                            location_name TEXT,
                            locality TEXT, -- city
                            admin_area TEXT, -- state
                            country TEXT,
                            coordinate_lat REAL NOT NULL,
                            coordinate_long REAL NOT NULL,
                            has_lift_data INTEGER NOT NULL DEFAULT 0,
                            slug TEXT,
                            logo TEXT,
                            website TEXT,
                            generalNumber TEXT,
                            skiPatrolNumber TEXT,
                            veryEasyRuns INTEGER,
                            easyRuns INTEGER,
                            intermediateRuns INTEGER,
                            expertRuns INTEGER,
                            offPisteRuns INTEGER,
                            baseAltitude REAL,
                            summitAltitude REAL,
                            distance REAL,
                            userDailyVertical REAL,
                            userDailyDistance REAL,
                            userDailyRunTime REAL,
                            userDailyLiftTime REAL,
                            userDailyAvgSpeed REAL,
                            userDailyAvgRuns REAL,
                            conditionsDescription TEXT,
                            conditionsAsOf REAL,
                            conditions48Hours TEXT,
                            conditions7Days TEXT,
                            conditions14Days TEXT,
                            conditions30Days TEXT,
                            partOf TEXT,
                            siblings TEXT,
                            mapTakedownNotice TEXT,
                            trailMaps TEXT,
                            forecastAsOf REAL,
                            forecast TEXT,
                            hasNavigation INTEGER NOT NULL DEFAULT 0,
                            difficultyModel TEXT,
                            hasTrailDetails INTEGER NOT NULL DEFAULT 0,
                            bounds TEXT NOT NULL DEFAULT "",
                            mapThumbUrlLight TEXT,
                            mapThumbUrlDark TEXT,
                            forecastSource TEXT NOT NULL DEFAULT "accuweather",
                            forecastLink TEXT,
                            forecastDepthSummary REAL NOT NULL DEFAULT 0.0,
                            statusPage TEXT,
                            mapDataGeneration TEXT,
                            supportsStatus INTEGER NOT NULL DEFAULT 0,
                            supportsLiveStatus INTEGER NOT NULL DEFAULT 0,
                            useGroupNaming INTEGER NOT NULL DEFAULT 1,
                            localizedNames TEXT NOT NULL DEFAULT "{}"
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    // localizedNames sits second in both lists, out of table order. That works
                    // because both sides name their columns: only the INSERT list and the SELECT
                    // list have to line up with each other.
                    driver.execute(
                        """
                        INSERT INTO resort(
                            id, localizedNames, location_name, locality, admin_area, country, coordinate_lat, coordinate_long,
                            has_lift_data, slug, logo, website, generalNumber, skiPatrolNumber, veryEasyRuns, easyRuns,
                            intermediateRuns, expertRuns, offPisteRuns, baseAltitude, summitAltitude, distance, userDailyVertical,
                            userDailyDistance, userDailyRunTime, userDailyLiftTime, userDailyAvgSpeed, userDailyAvgRuns,
                            conditionsDescription, conditionsAsOf, conditions48Hours, conditions7Days, conditions14Days,
                            conditions30Days, partOf, siblings, mapTakedownNotice, trailMaps, forecastAsOf, forecast,
                            hasNavigation, difficultyModel, hasTrailDetails, bounds, mapThumbUrlLight, mapThumbUrlDark,
                            forecastSource, forecastLink, forecastDepthSummary, statusPage, mapDataGeneration, supportsStatus,
                            supportsLiveStatus, useGroupNaming
                        ) SELECT
                            id, localizedNames, location_name, locality, admin_area, country, coordinate_lat, coordinate_long,
                            has_lift_data, slug, logo, website, generalNumber, skiPatrolNumber, veryEasyRuns, easyRuns,
                            intermediateRuns, expertRuns, offPisteRuns, baseAltitude, summitAltitude, distance, userDailyVertical,
                            userDailyDistance, userDailyRunTime, userDailyLiftTime, userDailyAvgSpeed, userDailyAvgRuns,
                            conditionsDescription, conditionsAsOf, conditions48Hours, conditions7Days, conditions14Days,
                            conditions30Days, partOf, siblings, mapTakedownNotice, trailMaps, forecastAsOf, forecast,
                            hasNavigation, difficultyModel, hasTrailDetails, bounds, mapThumbUrlLight, mapThumbUrlDark,
                            forecastSource, forecastLink, forecastDepthSummary, statusPage, mapDataGeneration, supportsStatus,
                            supportsLiveStatus, useGroupNaming
                        FROM resort_tmp
                        """.trimIndent()
                    )
                    driver.execute("DROP TABLE resort_tmp")
                    // collectiveResorts, lift and mapping each hold a foreign key to resort. They
                    // are rebuilt right after it, each by the same rename, create, copy and drop
                    // sequence, with their definitions unchanged.
                    driver.execute("ALTER TABLE collectiveResorts RENAME TO collectiveResorts_tmp")
                    driver.execute(
                        """
                        CREATE TABLE collectiveResorts (
                            collective_id TEXT NOT NULL,
                            resort_id TEXT NOT NULL,
                            PRIMARY KEY(collective_id, resort_id),
                            FOREIGN KEY (collective_id) REFERENCES collective(id) ON DELETE CASCADE,
                            FOREIGN KEY (resort_id) REFERENCES resort(id) ON DELETE CASCADE
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    driver.execute(
                        """
                        INSERT INTO collectiveResorts(
                            collective_id, resort_id
                        ) SELECT
                            collective_id, resort_id
                        FROM collectiveResorts_tmp
                        """.trimIndent()
                    )
                    driver.execute("DROP TABLE collectiveResorts_tmp")

                    // lift rows are copied with their own ids and resort values, so every lift
                    // stays attached to the same resort id.
                    driver.execute("ALTER TABLE lift RENAME TO lift_tmp")
                    driver.execute(
                        """
                        CREATE TABLE lift (
                            id TEXT NOT NULL PRIMARY KEY,
                            name TEXT NOT NULL,
                            resort TEXT NOT NULL,
                            type TEXT NOT NULL,
                            capacity INTEGER NOT NULL DEFAULT 0,
                            start_lat REAL NOT NULL,
                            start_long REAL NOT NULL,
                            end_lat REAL NOT NULL,
                            end_long REAL NOT NULL,
                            pivots TEXT, -- JSON string
                            FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    driver.execute(
                        """
                        INSERT INTO lift(
                            id, name, resort, type, capacity, start_lat, start_long, end_lat, end_long, pivots
                        ) SELECT
                            id, name, resort, type, capacity, start_lat, start_long, end_lat, end_long, pivots
                        FROM lift_tmp
                        """.trimIndent()
                    )
                    driver.execute("DROP TABLE lift_tmp")

                    // mapping is copied with all 15 columns, including those added by 16 -> 17, so
                    // the defaults filled in there carry over as stored values.
                    driver.execute("ALTER TABLE mapping RENAME TO mapping_tmp")
                    driver.execute(
                        """
                        CREATE TABLE mapping (
                            id TEXT NOT NULL PRIMARY KEY,
                            resort TEXT NOT NULL,
                            trails TEXT NOT NULL,
                            liftStructures TEXT NOT NULL,
                            walkways TEXT NOT NULL,
                            stagingAreas TEXT NOT NULL,
                            buildings TEXT NOT NULL,
                            ways TEXT NOT NULL,
                            bases TEXT NOT NULL DEFAULT "[]",
                            gates TEXT NOT NULL DEFAULT "[]",
                            nodes TEXT NOT NULL DEFAULT "[]",
                            relations TEXT NOT NULL DEFAULT "[]",
                            ropes TEXT NOT NULL DEFAULT "[]",
                            zones TEXT NOT NULL DEFAULT "[]",
                            source TEXT NOT NULL DEFAULT "SLOPES",
                            FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    driver.execute(
                        """
                        INSERT INTO mapping(
                            id, resort, trails, liftStructures, walkways, stagingAreas, buildings, ways, bases, gates, nodes, relations, ropes, zones, source
                        ) SELECT
                            id, resort, trails, liftStructures, walkways, stagingAreas, buildings, ways, bases, gates, nodes, relations, ropes, zones, source
                        FROM mapping_tmp
                        """.trimIndent()
                    )
                    driver.execute("DROP TABLE mapping_tmp")
                }
                // 18 -> 19
                if (oldVersion <= 18 && newVersion > 18) {
                    // add premiumMapsUnlocked field for resort
                    driver.execute("ALTER TABLE resort ADD COLUMN premiumMapsUnlocked INTEGER NOT NULL DEFAULT 0")
                }
                // 19 -> 20
                if (oldVersion <= 19 && newVersion > 19) {
                    // Adds offlineMap with zero storage sizes as defaults. The table has no
                    // foreign key, so no other table needs a rebuild.
                    driver.execute(
                        """
                        CREATE TABLE offlineMap (
                            resortId TEXT NOT NULL PRIMARY KEY,
                            fetchedAt REAL NOT NULL,
                            paperMapStorageSize INTEGER NOT NULL DEFAULT 0,
                            digitalMapStorageSize INTEGER NOT NULL DEFAULT 0
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )
                    // featureStatus is nullable, so existing resorts simply hold NULL.
                    driver.execute("ALTER TABLE resort ADD COLUMN featureStatus TEXT")
                }
                // 20 -> 21
                if (oldVersion <= 20 && newVersion > 20) {
                    // add premium status for friend
                    driver.execute("ALTER TABLE friend ADD COLUMN has_premium INTEGER NOT NULL DEFAULT 0")
                }
                // 21 -> 22
                if (oldVersion <= 21 && newVersion > 21) {
                    // Add source_device column to activity table
                    driver.execute("ALTER TABLE activity ADD COLUMN source_device TEXT")
                }
                // 22 -> 23
                if (oldVersion <= 22 && newVersion > 22) {
                    // Add ignored_photos column to activity table
                    driver.execute("ALTER TABLE activity ADD COLUMN ignored_photos TEXT")
                }
                // 23 -> 24
                if (oldVersion <= 23 && newVersion > 23) {
                    // Recreate activity table without the gps_data column
                    driver.execute("ALTER TABLE activity RENAME TO activity_tmp")
                    // Step 23 -> 24 rebuilds activity without gps_data. The SELECT below does not
                    // name that column, so the BLOBs are discarded with activity_tmp. The columns
                    // added by 21 -> 22 and 22 -> 23 carry over.
                    driver.execute(
                        """
                        CREATE TABLE activity (
                            id TEXT NOT NULL PRIMARY KEY,
                            equipment TEXT NOT NULL,
                            is_favorite INTEGER NOT NULL DEFAULT 0,
                            needs_refresh_on_upgrade INTEGER NOT NULL DEFAULT 0,
                            peak_altitude REAL NOT NULL,
                            processing INTEGER NOT NULL DEFAULT 0,
                            source TEXT NOT NULL,
                            time_zone_offset INTEGER NOT NULL,
                            season INTEGER NOT NULL,
                            trip TEXT,
                            center_lat REAL NOT NULL,
                            center_long REAL NOT NULL,
                            distance REAL NOT NULL,
                            end REAL NOT NULL,
                            record_end REAL NOT NULL,
                            record_start REAL NOT NULL,
                            start REAL NOT NULL,
                            top_speed REAL NOT NULL,
                            vertical REAL NOT NULL,
                            processed_by_build INTEGER NOT NULL,
                            gps_log_path TEXT,
                            location TEXT,
                            location_id TEXT NOT NULL,
                            location_name TEXT NOT NULL,
                            notes TEXT,
                            conditions TEXT NOT NULL,
                            overrides TEXT,
                            rode_with TEXT NOT NULL,
                            version TEXT,
                            sport TEXT NOT NULL DEFAULT 'SNOW_DOWNHILL',
                            altitude_offset REAL NOT NULL DEFAULT 0.0,
                            image_filename TEXT,
                            source_device TEXT,
                            ignored_photos TEXT,
                            FOREIGN KEY (season) REFERENCES season(id) ON DELETE RESTRICT
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )
                    driver.execute(
                        """
                        INSERT INTO activity(
                            id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing, source,
                            time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end,
                            record_start, start, top_speed, vertical, processed_by_build, gps_log_path, location,
                            location_id, location_name, notes, conditions, overrides, rode_with, version, sport,
                            altitude_offset, image_filename, source_device, ignored_photos
                        ) SELECT
                            id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing, source,
                            time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end,
                            record_start, start, top_speed, vertical, processed_by_build, gps_log_path, location,
                            location_id, location_name, notes, conditions, overrides, rode_with, version, sport,
                            altitude_offset, image_filename, source_device, ignored_photos
                        FROM activity_tmp
                        """.trimIndent()
                    )
                    driver.execute("DROP TABLE activity_tmp")

                    // action is rebuilt after activity with its definition unchanged; it keeps its
                    // own gps_data column.
                    driver.execute("ALTER TABLE action RENAME TO action_tmp")
                    driver.execute(
                        """
                        CREATE TABLE action (
                            id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                            duration REAL NOT NULL,
                            max_alt REAL NOT NULL,
                            min_alt REAL NOT NULL,
                            number_of_type INTEGER NOT NULL,
                            time_of_day TEXT NOT NULL,
                            activity TEXT NOT NULL,
                            avg_speed REAL NOT NULL,
                            calories REAL,
                            distance REAL NOT NULL,
                            end REAL NOT NULL,
                            max_lat REAL NOT NULL,
                            max_long REAL NOT NULL,
                            min_lat REAL NOT NULL,
                            min_long REAL NOT NULL,
                            min_speed REAL NOT NULL,
                            start REAL NOT NULL,
                            top_speed REAL NOT NULL,
                            top_speed_alt REAL NOT NULL,
                            top_speed_lat REAL NOT NULL,
                            top_speed_long REAL NOT NULL,
                            vertical REAL NOT NULL,
                            track_ids TEXT,
                            type TEXT NOT NULL,
                            gps_data BLOB NOT NULL,
                            FOREIGN KEY (activity) REFERENCES activity(id) ON DELETE CASCADE ON UPDATE CASCADE
                        )
                        """.trimIndent()
                    )
                    // Same 25-column copy as the earlier action rebuilds, with ids preserved.
                    driver.execute(
                        """
                        INSERT INTO action(
                            id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,
                            distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,
                            top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data
                        ) SELECT
                            id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,
                            distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,
                            top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data
                        FROM action_tmp
                        """.trimIndent()
                    )
                    driver.execute("DROP TABLE action_tmp")
                }
                // 24 -> 25
                if (oldVersion <= 24 && newVersion > 24) {
                    // add countryCode field for resort
                    driver.execute("ALTER TABLE resort ADD COLUMN countryCode TEXT")
                }
                // 25 -> 26
                if (oldVersion <= 25 && newVersion > 25) {
                    // Recreate resort and the tables that reference it
                    driver.execute("ALTER TABLE resort RENAME TO resort_tmp")
                    // This rebuild has no has_lift_data, and the copy below does not select it, so
                    // those values are discarded. Every other column carries over, including
                    // premiumMapsUnlocked, featureStatus and countryCode.
                    driver.execute(
                        """
                        CREATE TABLE resort (
                            id TEXT NOT NULL PRIMARY KEY,
                            location_name TEXT,
                            locality TEXT, -- city
                            admin_area TEXT, -- state
                            country TEXT,
                            coordinate_lat REAL NOT NULL,
                            coordinate_long REAL NOT NULL,
                            slug TEXT,
                            logo TEXT,
                            website TEXT,
                            generalNumber TEXT,
                            skiPatrolNumber TEXT,
                            veryEasyRuns INTEGER,
                            easyRuns INTEGER,
                            intermediateRuns INTEGER,
                            expertRuns INTEGER,
                            offPisteRuns INTEGER,
                            baseAltitude REAL,
                            summitAltitude REAL,
                            distance REAL,
                            userDailyVertical REAL,
                            userDailyDistance REAL,
                            userDailyRunTime REAL,
                            userDailyLiftTime REAL,
                            userDailyAvgSpeed REAL,
                            userDailyAvgRuns REAL,
                            conditionsDescription TEXT,
                            conditionsAsOf REAL,
                            conditions48Hours TEXT,
                            conditions7Days TEXT,
                            conditions14Days TEXT,
                            conditions30Days TEXT,
                            partOf TEXT,
                            siblings TEXT,
                            mapTakedownNotice TEXT,
                            trailMaps TEXT,
                            forecastAsOf REAL,
                            forecast TEXT,
                            hasNavigation INTEGER NOT NULL DEFAULT 0,
                            difficultyModel TEXT,
                            hasTrailDetails INTEGER NOT NULL DEFAULT 0,
                            bounds TEXT NOT NULL DEFAULT "",
                            mapThumbUrlLight TEXT,
                            mapThumbUrlDark TEXT,
                            forecastSource TEXT NOT NULL DEFAULT "accuweather",
                            forecastLink TEXT,
                            forecastDepthSummary REAL NOT NULL DEFAULT 0.0,
                            statusPage TEXT,
                            mapDataGeneration TEXT,
                            supportsStatus INTEGER NOT NULL DEFAULT 0,
                            supportsLiveStatus INTEGER NOT NULL DEFAULT 0,
                            useGroupNaming INTEGER NOT NULL DEFAULT 1,
                            localizedNames TEXT NOT NULL DEFAULT "{}",
                            premiumMapsUnlocked INTEGER NOT NULL DEFAULT 0,
                            featureStatus TEXT,
                            countryCode TEXT
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    // The copy names localizedNames in table order this time, unlike 17 -> 18.
                    // Only the agreement between the two lists matters.
                    driver.execute(
                        """
                        INSERT INTO resort(
                                id, location_name, locality, admin_area, country, coordinate_lat, coordinate_long,
                                slug, logo, website, generalNumber, skiPatrolNumber, veryEasyRuns, easyRuns, intermediateRuns,
                                expertRuns, offPisteRuns, baseAltitude, summitAltitude, distance, userDailyVertical,
                                userDailyDistance, userDailyRunTime, userDailyLiftTime, userDailyAvgSpeed, userDailyAvgRuns,
                                conditionsDescription, conditionsAsOf, conditions48Hours, conditions7Days, conditions14Days,
                                conditions30Days, partOf, siblings, mapTakedownNotice, trailMaps, forecastAsOf, forecast,
                                hasNavigation, difficultyModel, hasTrailDetails, bounds, mapThumbUrlLight, mapThumbUrlDark,
                                forecastSource, forecastLink, forecastDepthSummary, statusPage, mapDataGeneration, supportsStatus,
                                supportsLiveStatus, useGroupNaming, localizedNames, premiumMapsUnlocked, featureStatus, countryCode
                        ) SELECT
                            id, location_name, locality, admin_area, country, coordinate_lat, coordinate_long,
                            slug, logo, website, generalNumber, skiPatrolNumber, veryEasyRuns, easyRuns, intermediateRuns,
                            expertRuns, offPisteRuns, baseAltitude, summitAltitude, distance, userDailyVertical,
                            userDailyDistance, userDailyRunTime, userDailyLiftTime, userDailyAvgSpeed, userDailyAvgRuns,
                            conditionsDescription, conditionsAsOf, conditions48Hours, conditions7Days, conditions14Days,
                            conditions30Days, partOf, siblings, mapTakedownNotice, trailMaps, forecastAsOf, forecast,
                            hasNavigation, difficultyModel, hasTrailDetails, bounds, mapThumbUrlLight, mapThumbUrlDark,
                            forecastSource, forecastLink, forecastDepthSummary, statusPage, mapDataGeneration, supportsStatus,
                            supportsLiveStatus, useGroupNaming, localizedNames, premiumMapsUnlocked, featureStatus, countryCode
                        FROM resort_tmp
                        """.trimIndent()
                    )
                    driver.execute("DROP TABLE resort_tmp")
                    // As in 17 -> 18, the three tables that reference resort are rebuilt right
                    // after it with unchanged definitions.
                    driver.execute("ALTER TABLE collectiveResorts RENAME TO collectiveResorts_tmp")
                    driver.execute(
                        """
                        CREATE TABLE collectiveResorts (
                            collective_id TEXT NOT NULL,
                            resort_id TEXT NOT NULL,
                            PRIMARY KEY(collective_id, resort_id),
                            FOREIGN KEY (collective_id) REFERENCES collective(id) ON DELETE CASCADE,
                            FOREIGN KEY (resort_id) REFERENCES resort(id) ON DELETE CASCADE
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    driver.execute(
                        """
                        INSERT INTO collectiveResorts(
                            collective_id, resort_id
                        ) SELECT
                            collective_id, resort_id
                        FROM collectiveResorts_tmp
                        """.trimIndent()
                    )
                    driver.execute("DROP TABLE collectiveResorts_tmp")

                    driver.execute("ALTER TABLE lift RENAME TO lift_tmp")
                    driver.execute(
                        """
                        CREATE TABLE lift (
                            id TEXT NOT NULL PRIMARY KEY,
                            name TEXT NOT NULL,
                            resort TEXT NOT NULL,
                            type TEXT NOT NULL,
                            capacity INTEGER NOT NULL DEFAULT 0,
                            start_lat REAL NOT NULL,
                            start_long REAL NOT NULL,
                            end_lat REAL NOT NULL,
                            end_long REAL NOT NULL,
                            pivots TEXT, -- JSON string
                            FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    driver.execute(
                        """
                        INSERT INTO lift(
                            id, name, resort, type, capacity, start_lat, start_long, end_lat, end_long, pivots
                        ) SELECT
                            id, name, resort, type, capacity, start_lat, start_long, end_lat, end_long, pivots
                        FROM lift_tmp
                        """.trimIndent()
                    )
                    driver.execute("DROP TABLE lift_tmp")

                    driver.execute("ALTER TABLE mapping RENAME TO mapping_tmp")
                    driver.execute(
                        """
                        CREATE TABLE mapping (
                            id TEXT NOT NULL PRIMARY KEY,
                            resort TEXT NOT NULL,
                            trails TEXT NOT NULL,
                            liftStructures TEXT NOT NULL,
                            walkways TEXT NOT NULL,
                            stagingAreas TEXT NOT NULL,
                            buildings TEXT NOT NULL,
                            ways TEXT NOT NULL,
                            bases TEXT NOT NULL DEFAULT "[]",
                            gates TEXT NOT NULL DEFAULT "[]",
                            nodes TEXT NOT NULL DEFAULT "[]",
                            relations TEXT NOT NULL DEFAULT "[]",
                            ropes TEXT NOT NULL DEFAULT "[]",
                            zones TEXT NOT NULL DEFAULT "[]",
                            source TEXT NOT NULL DEFAULT "SLOPES",
                            FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    driver.execute(
                        """
                        INSERT INTO mapping(
                            id, resort, trails, liftStructures, walkways, stagingAreas, buildings, ways, bases, gates, nodes, relations, ropes, zones, source
                        ) SELECT
                            id, resort, trails, liftStructures, walkways, stagingAreas, buildings, ways, bases, gates, nodes, relations, ropes, zones, source
                        FROM mapping_tmp
                        """.trimIndent()
                    )
                    driver.execute("DROP TABLE mapping_tmp")
                }
                // 26 -> 27
                if (oldVersion <= 26 && newVersion > 26) {
                    // Point activities at the lowest-id copy of their season and drop duplicate seasons
                    driver.execute(
                        """
                        UPDATE activity
                        SET season = (
                            SELECT MIN(s2.id)
                            FROM season s2
                            INNER JOIN season s1 ON s1.id = activity.season
                            WHERE s2.start = s1.start AND s2.end = s1.end AND s2.hemisphere = s1.hemisphere
                        )
                        WHERE EXISTS (
                            SELECT 1
                            FROM season s1
                            WHERE s1.id = activity.season
                            AND s1.id != (
                                SELECT MIN(s2.id)
                                FROM season s2
                                WHERE s2.start = s1.start AND s2.end = s1.end AND s2.hemisphere = s1.hemisphere
                            )
                        )
                        """.trimIndent()
                    )

                    // Example: seasons 4 and 9 share start, end and hemisphere. The UPDATE above
                    // repoints every activity on season 9 to 4, since 4 is the group's lowest id.
                    // This DELETE then keeps only MIN(id) for each group and removes 9. Repointing
                    // first means every activity.season still names a surviving row.
                    driver.execute(
                        """
                        DELETE FROM season
                        WHERE id NOT IN (
                            SELECT MIN(id)
                            FROM season
                            GROUP BY start, end, hemisphere
                        )
                        """.trimIndent()
                    )
                    // The unique index can be created only after the duplicates are gone, or the
                    // CREATE fails. The recalculation that follows counts a season's days by
                    // distinct local date: date(start, 'unixepoch', offset || ' seconds') shifts
                    // each start by its time_zone_offset. An activity starting at 23:00 UTC with
                    // offset 3600 therefore counts on the next calendar day, and two activities on
                    // the same local date count once.
                    driver.execute("CREATE UNIQUE INDEX season_unique_range ON season(start, end, hemisphere)")

                    // Recalc season stats
                    driver.execute(
                        """
                        UPDATE season
                        SET
                            vertical = COALESCE((SELECT SUM(vertical) FROM activity WHERE activity.season = season.id), 0),
                            distance = COALESCE((SELECT SUM(distance) FROM activity WHERE activity.season = season.id), 0),
                            top_speed = COALESCE((SELECT MAX(top_speed) FROM activity WHERE activity.season = season.id), 0),
                            days = COALESCE((SELECT COUNT(DISTINCT date(start, 'unixepoch', time_zone_offset || ' seconds')) FROM activity WHERE activity.season = season.id), 0)
                        """.trimIndent()
                    )
                }
                // 27 -> 28
                if (oldVersion <= 27 && newVersion > 27) {
                    // add map data tables with composite primary keys
                    driver.execute(
                        """
                        CREATE TABLE mappingTrail (
                            id TEXT NOT NULL,
                            mappingId TEXT NOT NULL,
                            sortOrder INTEGER NOT NULL,
                            name TEXT,
                            localizedNames TEXT,
                            difficulty TEXT NOT NULL,
                            pisteArea TEXT NOT NULL,
                            pisteOneWay TEXT NOT NULL,
                            pisteType TEXT NOT NULL,
                            pisteGladed TEXT,
                            siblings TEXT,
                            relations TEXT,
                            lineString BLOB NOT NULL,
                            polygon BLOB NOT NULL,
                            PRIMARY KEY (id, mappingId)
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    // Step 27 -> 28 only creates the mapping* tables, with the same definitions
                    // createSchema uses. Existing mapping rows are not split into them here.
                    driver.execute(
                        """
                        CREATE TABLE mappingLiftStructure (
                            id TEXT NOT NULL,
                            mappingId TEXT NOT NULL,
                            sortOrder INTEGER NOT NULL,
                            name TEXT NOT NULL,
                            localizedNames TEXT,
                            capacity INTEGER NOT NULL,
                            type TEXT NOT NULL,
                            aerialWayOneWay TEXT NOT NULL,
                            aerialWayHeating TEXT,
                            aerialWayBubble TEXT,
                            relations TEXT,
                            lineString BLOB NOT NULL,
                            PRIMARY KEY (id, mappingId)
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    driver.execute(
                        """
                        CREATE TABLE mappingWalkway (
                            id TEXT NOT NULL,
                            mappingId TEXT NOT NULL,
                            sortOrder INTEGER NOT NULL,
                            localizedNames TEXT,
                            highwayOneWay TEXT NOT NULL,
                            relations TEXT,
                            lineString BLOB NOT NULL,
                            PRIMARY KEY (id, mappingId)
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    driver.execute(
                        """
                        CREATE TABLE mappingStagingArea (
                            id TEXT NOT NULL,
                            mappingId TEXT NOT NULL,
                            sortOrder INTEGER NOT NULL,
                            polygon BLOB NOT NULL,
                            PRIMARY KEY (id, mappingId)
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    driver.execute(
                        """
                        CREATE TABLE mappingBuilding (
                            id TEXT NOT NULL,
                            mappingId TEXT NOT NULL,
                            sortOrder INTEGER NOT NULL,
                            name TEXT,
                            localizedNames TEXT,
                            type TEXT NOT NULL,
                            amenities TEXT,
                            shops TEXT,
                            baseId TEXT,
                            relations TEXT,
                            polygon BLOB NOT NULL,
                            PRIMARY KEY (id, mappingId)
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    driver.execute(
                        """
                        CREATE TABLE mappingWay (
                            id TEXT,
                            mappingId TEXT NOT NULL,
                            sortOrder INTEGER NOT NULL,
                            length REAL NOT NULL,
                            cost REAL NOT NULL,
                            speed REAL NOT NULL,
                            type TEXT NOT NULL,
                            avoid INTEGER NOT NULL,
                            offRamps TEXT NOT NULL,
                            difficulty INTEGER NOT NULL,
                            lineString BLOB NOT NULL,
                            PRIMARY KEY (id, mappingId)
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    driver.execute(
                        """
                        CREATE TABLE mappingBase (
                            id TEXT NOT NULL,
                            mappingId TEXT NOT NULL,
                            sortOrder INTEGER NOT NULL,
                            localizedNames TEXT NOT NULL,
                            amenities TEXT NOT NULL,
                            shops TEXT NOT NULL,
                            relations TEXT NOT NULL,
                            polygon BLOB NOT NULL,
                            PRIMARY KEY (id, mappingId)
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    driver.execute(
                        """
                        CREATE TABLE mappingGate (
                            id TEXT NOT NULL,
                            mappingId TEXT NOT NULL,
                            sortOrder INTEGER NOT NULL,
                            localizedNames TEXT,
                            type TEXT NOT NULL,
                            ropeIds TEXT NOT NULL,
                            relations TEXT NOT NULL,
                            pointLat REAL NOT NULL,
                            pointLng REAL NOT NULL,
                            PRIMARY KEY (id, mappingId)
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    driver.execute(
                        """
                        CREATE TABLE mappingNode (
                            id TEXT NOT NULL,
                            mappingId TEXT NOT NULL,
                            sortOrder INTEGER NOT NULL,
                            localizedNames TEXT NOT NULL,
                            amenities TEXT NOT NULL,
                            shops TEXT NOT NULL,
                            type TEXT NOT NULL,
                            buildingId TEXT,
                            baseId TEXT,
                            relations TEXT NOT NULL,
                            pointLat REAL NOT NULL,
                            pointLng REAL NOT NULL,
                            PRIMARY KEY (id, mappingId)
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    driver.execute(
                        """
                        CREATE TABLE mappingRelation (
                            id TEXT NOT NULL,
                            mappingId TEXT NOT NULL,
                            sortOrder INTEGER NOT NULL,
                            localizedNames TEXT NOT NULL,
                            polygon BLOB NOT NULL,
                            PRIMARY KEY (id, mappingId)
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    driver.execute(
                        """
                        CREATE TABLE mappingRope (
                            id TEXT NOT NULL,
                            mappingId TEXT NOT NULL,
                            sortOrder INTEGER NOT NULL,
                            relations TEXT NOT NULL,
                            lineString BLOB NOT NULL,
                            PRIMARY KEY (id, mappingId)
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    driver.execute(
                        """
                        CREATE TABLE mappingZone (
                            id TEXT NOT NULL,
                            mappingId TEXT NOT NULL,
                            sortOrder INTEGER NOT NULL,
                            type TEXT NOT NULL,
                            relations TEXT,
                            polygon BLOB NOT NULL,
                            PRIMARY KEY (id, mappingId)
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )
                }
                // 28 -> 29
                if (oldVersion <= 28 && newVersion > 28) {
                    // add closedOn field for resort
                    driver.execute("ALTER TABLE resort ADD COLUMN closedOn REAL")
                }
                // 29 -> 30
                if (oldVersion <= 29 && newVersion > 29) {
                    // add local_id field for trip
                    driver.execute("ALTER TABLE trip ADD COLUMN local_id TEXT")
                }
                // 30 -> 31
                if (oldVersion <= 30 && newVersion > 30) {
                    // add resort info sync time table for per-info cache tracking
                    driver.execute(
                        """
                        CREATE TABLE resortInfoSyncTime (
                            resort_id TEXT NOT NULL,
                            info TEXT NOT NULL,
                            fetched_at REAL NOT NULL,
                            PRIMARY KEY (resort_id, info),
                            FOREIGN KEY (resort_id) REFERENCES resort(id) ON DELETE CASCADE
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )
                }
                // 31 -> 32
                if (oldVersion <= 31 && newVersion > 31) {
                    // Add ascent and descent columns to action and activity tables
                    driver.execute("ALTER TABLE action ADD COLUMN ascent REAL NOT NULL DEFAULT 0")
                    // ascent and descent start at 0 in every existing row through their defaults,
                    // which allows the NOT NULL columns to be added.
                    driver.execute("ALTER TABLE action ADD COLUMN descent REAL NOT NULL DEFAULT 0")
                    driver.execute("ALTER TABLE activity ADD COLUMN ascent REAL NOT NULL DEFAULT 0")
                    driver.execute("ALTER TABLE activity ADD COLUMN descent REAL NOT NULL DEFAULT 0")

                    // Migrate existing data: descent equals vertical for run actions and for activities
                    driver.execute("UPDATE action SET descent = vertical WHERE type = 'RUN'")
                    // Descent is backfilled from vertical. An action of type 'RUN' with vertical
                    // 350 gets descent 350, other action types keep 0, and every activity's
                    // descent becomes its vertical. Ascent stays 0 everywhere.
                    driver.execute("UPDATE activity SET descent = vertical")
                }
                // 32 -> 33
                if (oldVersion <= 32 && newVersion > 32) {
                    // The season's new ascent column starts at 0 so that it can be NOT NULL on
                    // existing rows.
                    driver.execute("ALTER TABLE season ADD COLUMN ascent REAL NOT NULL DEFAULT 0")
                    // Sums activity.ascent per season. A season whose activities have ascent 1200
                    // and 800 gets 2000. A season without activities gets a NULL sum, which
                    // COALESCE turns into 0, the value a NOT NULL column accepts.
                    driver.execute(
                        """
                        UPDATE season SET ascent = coalesce((SELECT SUM(activity.ascent) FROM activity WHERE activity.season = season.id), 0)
                        """.trimIndent()
                    )
                }
                // 33 -> 34
                if (oldVersion <= 33 && newVersion > 33) {
                    // add role field for trip
                    driver.execute("ALTER TABLE trip ADD COLUMN role TEXT NOT NULL DEFAULT ''")
                }
                // 34 -> 35
                if (oldVersion <= 34 && newVersion > 34) {
                    // add notification table
                    driver.execute(
                        """
                        CREATE TABLE notification (
                            id TEXT NOT NULL PRIMARY KEY,
                            version TEXT,
                            type TEXT NOT NULL,
                            title TEXT NOT NULL,
                            body TEXT NOT NULL,
                            read INTEGER NOT NULL DEFAULT 0,
                            read_at REAL,
                            created_at REAL NOT NULL,
                            updated_at REAL,
                            actions TEXT NOT NULL,
                            subject_type TEXT,
                            subject_id TEXT,
                            image_url TEXT,
                            pending_read INTEGER NOT NULL DEFAULT 0
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )
                }
                // 35 -> 36
                if (oldVersion <= 35 && newVersion > 35) {
                    // add event table
                    driver.execute(
                        """
                        CREATE TABLE event (
                            id TEXT NOT NULL PRIMARY KEY,
                            version TEXT,
                            title TEXT NOT NULL,
                            slug TEXT NOT NULL,
                            starts_raw TEXT NOT NULL,
                            ends_raw TEXT NOT NULL,
                            time_is_local INTEGER NOT NULL,
                            join_cutoff REAL NOT NULL,
                            last_refresh REAL NOT NULL,
                            next_refresh REAL NOT NULL,
                            logo_url TEXT,
                            header_url TEXT,
                            prizes TEXT,
                            is_private INTEGER NOT NULL,
                            website_url TEXT,
                            description TEXT,
                            rules TEXT,
                            additional_info TEXT,
                            can_share INTEGER NOT NULL,
                            event_url TEXT,
                            event_type TEXT NOT NULL,
                            sport_scope TEXT NOT NULL,
                            equipment_scope TEXT NOT NULL,
                            location_sharing_enabled INTEGER NOT NULL,
                            goal TEXT,
                            group_progress REAL,
                            participant_count INTEGER NOT NULL,
                            display TEXT NOT NULL,
                            eligibility TEXT,
                            user_data TEXT
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )
                }
                // 36 -> 37
                if (oldVersion <= 36 && newVersion > 36) {
                    // add smartReminderPoints field for resort
                    driver.execute("ALTER TABLE resort ADD COLUMN smartReminderPoints TEXT")
                }
                // 37 -> 38
                if (oldVersion <= 37 && newVersion > 37) {
                    // add user map feature and collection tables
                    driver.execute(
                        """
                        CREATE TABLE userMapFeature (
                            id TEXT NOT NULL PRIMARY KEY,
                            version TEXT,
                            type TEXT NOT NULL,
                            source TEXT NOT NULL,
                            name TEXT NOT NULL,
                            notes TEXT,
                            color TEXT,
                            icon TEXT,
                            hidden INTEGER NOT NULL DEFAULT 0,
                            owner TEXT NOT NULL,
                            role TEXT NOT NULL DEFAULT '',
                            geometry TEXT,
                            geometry_version INTEGER,
                            center_lat REAL,
                            center_long REAL,
                            min_lat REAL,
                            max_lat REAL,
                            min_long REAL,
                            max_long REAL,
                            created_at REAL NOT NULL,
                            updated_at REAL NOT NULL,
                            last_viewed_at REAL
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    // userCollection has no foreign key to userMapFeature; the link between them
                    // lives in userCollectionFeature.
                    driver.execute(
                        """
                        CREATE TABLE userCollection (
                            id TEXT NOT NULL PRIMARY KEY,
                            version TEXT,
                            name TEXT NOT NULL,
                            notes TEXT,
                            hidden INTEGER NOT NULL DEFAULT 0,
                            owner TEXT NOT NULL,
                            role TEXT NOT NULL DEFAULT '',
                            created_at REAL NOT NULL,
                            updated_at REAL NOT NULL,
                            last_viewed_at REAL
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    // Composite key of collection and feature, so a feature appears at most once
                    // in each collection.
                    driver.execute(
                        """
                        CREATE TABLE userCollectionFeature (
                            collection_id TEXT NOT NULL,
                            feature_id TEXT NOT NULL,
                            position INTEGER NOT NULL,
                            PRIMARY KEY (collection_id, feature_id)
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )

                    // Created in the same step as its table, matching createSchema.
                    driver.execute("CREATE INDEX userCollectionFeature_feature_id ON userCollectionFeature(feature_id)")
                }
                // 38 -> 39
                if (oldVersion <= 38 && newVersion > 38) {
                    // add friendship table
                    driver.execute(
                        """
                        CREATE TABLE friendship (
                            friend_id TEXT NOT NULL PRIMARY KEY
                        ) WITHOUT ROWID
                        """.trimIndent()
                    )
                }
                // 39 -> 40
                if (oldVersion <= 39 && newVersion > 39) {
                    // the name of the file an activity was imported from (ActivityImporter)
                    driver.execute("ALTER TABLE activity ADD COLUMN source_filename TEXT")
                }

            }
        }
    }

    /**
     * The open helper calls this for a database with no schema version yet. The whole schema is
     * built directly at VERSION, so new installs run no numbered step and no AfterVersion
     * callback. The helper then records VERSION as the database's version.
     */
    override fun onCreate(connection: SupportSQLiteDatabase) {
        createSchema(AndroidSqliteDriver(connection))
    }

    /**
     * Called when the stored version is below VERSION: startVersion is the stored version and
     * targetVersion the one passed to the constructor. With the platform's SQLiteOpenHelper, this
     * call runs inside a transaction and the new version is written only if it returns normally.
     * An exception from any step therefore leaves the database at its old version. A stored
     * version above VERSION goes to onDowngrade, which this class does not override.
     */
    override fun onUpgrade(
        connection: SupportSQLiteDatabase,
        startVersion: Int,
        targetVersion: Int
    ) {
        // The Int versions widen to Long for migrateSchema, and the spread operator passes the
        // constructor's callbacks as its vararg.
        migrateSchema(AndroidSqliteDriver(connection), startVersion.toLong(), targetVersion.toLong(), *callbacks)
    }

    override fun onOpen(connection: SupportSQLiteDatabase) {
        connection.execSQL("PRAGMA synchronous = NORMAL;")
        // SQLite leaves foreign key enforcement off by default, and the setting lasts only for the
        // current connection. Without this line none of the CASCADE or RESTRICT clauses in the
        // schema take effect.
        connection.execSQL("PRAGMA foreign_keys=ON;")
    }
}
