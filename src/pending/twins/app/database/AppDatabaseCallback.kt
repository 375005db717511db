package app.database

import app.common.Errors
import app.connection.FrameworkCallbackAdapter
import app.driver.DatabaseDriver
import app.logbook.search.SortComparator
import app.maplayout.BaseOpenHelperCallback
import app.result.MigrationCallback
import app.result.MigrationLogger
import app.result.Migrations
import app.sql.SqlStatements
import db.SupportDatabase
import java.util.Arrays

// kind 0 forwards every event to an ActivityDatabase; kind 1 creates and migrates the schema itself.
class AppDatabaseCallback : BaseOpenHelperCallback {
    /**
     * Set to 0 or 1 by whichever constructor ran and never changed afterwards; every override
     * switches on it, and any value other than 0 takes the self-managed branch.
     */
    val kind: Int
    /**
     * Holds an ActivityDatabase when kind is 0 and an Array<MigrationCallback> when kind is 1.
     * Because it is typed Any, each branch casts it, and a value that does not match kind would
     * fail with a ClassCastException at the first callback that casts it.
     */
    val delegate: Any

    /**
     * Delegating form: the caller's version goes to the base class unchanged, and the
     * ActivityDatabase receives the create, upgrade and open events, each with a new adapter
     * around the database.
     */
    constructor(database: ActivityDatabase, version: Int) : super(version) {
        this.kind = 0
        this.delegate = database
    }

    /**
     * Self-managed form: the version is fixed at 36, which is the number the last step in
     * onUpgrade (from <= 35, to > 35) upgrades into. onCreate must therefore build the tables that
     * the step chain ends with, and any later schema change needs a new step, a matching edit in
     * onCreate and a higher number here, all together.
     */
    constructor(callbacks: Array<MigrationCallback>) : super(36) {
        this.kind = 1
        this.delegate = callbacks
    }

    /**
     * In kind 0, the raw database is wrapped in a fresh FrameworkCallbackAdapter before the
     * delegate sees it. In kind 1, the full current schema is written directly, and none of the
     * upgrade steps are replayed, so a new install never passes through the intermediate tables or
     * temporary copies.
     */
    override fun onCreate(db: SupportDatabase) {
        when (this.kind) {
            0 -> {
                (this.delegate as ActivityDatabase).onCreate(FrameworkCallbackAdapter(db))
                return
            }
            else -> {
                // This driver is created for this call only; every statement below goes through it
                // with no bind arguments.
                val sqlDriver = DatabaseDriver(db)
                // action and season use INTEGER PRIMARY KEY AUTOINCREMENT, which SQLite allows
                // only on rowid tables, so unlike the other tables they are not WITHOUT ROWID.
                // action references activity before activity is created; SQLite accepts a foreign
                // key to a table that is created later and checks it only when rows are written,
                // so this order works.
                sqlDriver.execute(null, "CREATE TABLE action (\n    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n    duration REAL NOT NULL,\n    max_alt REAL NOT NULL,\n    min_alt REAL NOT NULL,\n    number_of_type INTEGER NOT NULL,\n    time_of_day TEXT NOT NULL,\n    activity TEXT NOT NULL,\n    avg_speed REAL NOT NULL,\n    calories REAL,\n    distance REAL NOT NULL,\n    end REAL NOT NULL,\n    max_lat REAL NOT NULL,\n    max_long REAL NOT NULL,\n    min_lat REAL NOT NULL,\n    min_long REAL NOT NULL,\n    min_speed REAL NOT NULL,\n    start REAL NOT NULL,\n    top_speed REAL NOT NULL,\n    top_speed_alt REAL NOT NULL,\n    top_speed_lat REAL NOT NULL,\n    top_speed_long REAL NOT NULL,\n    vertical REAL NOT NULL,\n    track_ids TEXT,\n    type TEXT NOT NULL,\n    gps_data BLOB NOT NULL,\n    ascent REAL NOT NULL DEFAULT 0,\n    descent REAL NOT NULL DEFAULT 0,\n    FOREIGN KEY (activity) REFERENCES activity(id) ON DELETE CASCADE ON UPDATE CASCADE\n)", null)
                // A WITHOUT ROWID table must declare a PRIMARY KEY, which here is the text id. The
                // season column uses ON DELETE RESTRICT, so once foreign keys are enforced (see
                // onOpen), a season row cannot be deleted while any activity still points at it.
                sqlDriver.execute(null, "CREATE TABLE activity (\n    id TEXT NOT NULL PRIMARY KEY,\n    equipment TEXT NOT NULL,\n    is_favorite INTEGER NOT NULL DEFAULT 0,\n    needs_refresh_on_upgrade INTEGER NOT NULL DEFAULT 0,\n    peak_altitude REAL NOT NULL,\n    processing INTEGER NOT NULL DEFAULT 0,\n    source TEXT NOT NULL,\n    time_zone_offset INTEGER NOT NULL,\n    season INTEGER NOT NULL,\n    trip TEXT,\n    center_lat REAL NOT NULL,\n    center_long REAL NOT NULL,\n    distance REAL NOT NULL,\n    end REAL NOT NULL,\n    record_end REAL NOT NULL,\n    record_start REAL NOT NULL,\n    start REAL NOT NULL,\n    top_speed REAL NOT NULL,\n    vertical REAL NOT NULL,\n    processed_by_build INTEGER NOT NULL,\n    gps_log_path TEXT,\n    location TEXT,\n    location_id TEXT NOT NULL,\n    location_name TEXT NOT NULL,\n    notes TEXT,\n    conditions TEXT NOT NULL,\n    overrides TEXT,\n    rode_with TEXT NOT NULL,\n    version TEXT,\n    sport TEXT NOT NULL DEFAULT 'SNOW_DOWNHILL',\n    altitude_offset REAL NOT NULL DEFAULT 0.0,\n    image_filename TEXT,\n    source_device TEXT,\n    ignored_photos TEXT,\n    ascent REAL NOT NULL DEFAULT 0,\n    descent REAL NOT NULL DEFAULT 0,\n    FOREIGN KEY (season) REFERENCES season(id) ON DELETE RESTRICT\n) WITHOUT ROWID", null)
                // collective has no foreign keys of its own; it is the parent of the join table
                // created next.
                sqlDriver.execute(null, "CREATE TABLE collective (\n    id TEXT NOT NULL PRIMARY KEY,\n    name TEXT NOT NULL,\n    url TEXT,\n    logo_url TEXT\n) WITHOUT ROWID", null)
                // A join table with a composite key, so a given resort can be linked to a given
                // collective only once. Deleting either the collective or the resort removes its
                // link rows through the cascades.
                sqlDriver.execute(null, "CREATE TABLE collectiveResorts (\n    collective_id TEXT NOT NULL,\n    resort_id TEXT NOT NULL,\n    PRIMARY KEY(collective_id, resort_id),\n    FOREIGN KEY (collective_id) REFERENCES collective(id) ON DELETE CASCADE,\n    FOREIGN KEY (resort_id) REFERENCES resort(id) ON DELETE CASCADE\n) WITHOUT ROWID", null)
                // Like notification and trip, event is created here in its final form; upgraded
                // databases receive it from the step for version 35, which must keep the same
                // columns.
                sqlDriver.execute(null, "CREATE TABLE event (\n    id TEXT NOT NULL PRIMARY KEY,\n    version TEXT,\n    title TEXT NOT NULL,\n    slug TEXT NOT NULL,\n    -- starts and ends arrive zone-less and are only resolvable together with time_is_local, so the\n    -- raw strings are stored as sent. Resolving to epoch here would bake in the write-time device zone.\n    starts_raw TEXT NOT NULL,\n    ends_raw TEXT NOT NULL,\n    time_is_local INTEGER NOT NULL,\n    join_cutoff REAL NOT NULL,\n    last_refresh REAL NOT NULL,\n    next_refresh REAL NOT NULL,\n    logo_url TEXT,\n    header_url TEXT,\n    prizes TEXT,\n    is_private INTEGER NOT NULL,\n    website_url TEXT,\n    description TEXT,\n    rules TEXT,\n    additional_info TEXT,\n    can_share INTEGER NOT NULL,\n    event_url TEXT,\n    event_type TEXT NOT NULL,\n    sport_scope TEXT NOT NULL,\n    equipment_scope TEXT NOT NULL,\n    location_sharing_enabled INTEGER NOT NULL,\n    goal TEXT,\n    group_progress REAL,\n    participant_count INTEGER NOT NULL,\n    display TEXT NOT NULL,\n    eligibility TEXT,\n    user_data TEXT\n) WITHOUT ROWID", null)
                // friend is never created by any upgrade step; the step for version 20 only adds
                // has_premium to it, so the upgrade path expects friend to exist already.
                sqlDriver.execute(null, "CREATE TABLE friend (\n    id TEXT NOT NULL PRIMARY KEY,\n    name TEXT NOT NULL,\n    short_name TEXT NOT NULL,\n    avatar TEXT,\n    has_premium INTEGER NOT NULL DEFAULT 0\n) WITHOUT ROWID", null)
                // lift and mapping both cascade deletes and id changes from resort, so removing or
                // renaming a resort id also removes or updates its lift and mapping rows, provided
                // foreign keys are on.
                sqlDriver.execute(null, "CREATE TABLE lift (\n    id TEXT NOT NULL PRIMARY KEY,\n    name TEXT NOT NULL,\n    resort TEXT NOT NULL,\n    type TEXT NOT NULL,\n    capacity INTEGER NOT NULL DEFAULT 0,\n    start_lat REAL NOT NULL,\n    start_long REAL NOT NULL,\n    end_lat REAL NOT NULL,\n    end_long REAL NOT NULL,\n    pivots TEXT, -- JSON string\n    FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE\n) WITHOUT ROWID", null)
                // The seven collection columns after ways default to the text [] and source
                // defaults to SLOPES, so a row that omits them still satisfies NOT NULL.
                sqlDriver.execute(null, "CREATE TABLE mapping (\n    id TEXT NOT NULL PRIMARY KEY,\n    resort TEXT NOT NULL,\n    trails TEXT NOT NULL,\n    liftStructures TEXT NOT NULL,\n    walkways TEXT NOT NULL,\n    stagingAreas TEXT NOT NULL,\n    buildings TEXT NOT NULL,\n    ways TEXT NOT NULL,\n    bases TEXT NOT NULL DEFAULT \"[]\",\n    gates TEXT NOT NULL DEFAULT \"[]\",\n    nodes TEXT NOT NULL DEFAULT \"[]\",\n    relations TEXT NOT NULL DEFAULT \"[]\",\n    ropes TEXT NOT NULL DEFAULT \"[]\",\n    zones TEXT NOT NULL DEFAULT \"[]\",\n    source TEXT NOT NULL DEFAULT \"SLOPES\",\n    FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE\n) WITHOUT ROWID", null)
                // This table and the mapping feature tables after it are keyed by (id, mappingId)
                // and declare no foreign key. SQLite therefore removes none of their rows when a
                // mapping or resort goes away, and the same id may appear once for each mapping.
                sqlDriver.execute(null, "CREATE TABLE mappingBase (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    localizedNames TEXT NOT NULL,\n    amenities TEXT NOT NULL,\n    shops TEXT NOT NULL,\n    relations TEXT NOT NULL,\n    polygon BLOB NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID", null)
                sqlDriver.execute(null, "CREATE TABLE mappingBuilding (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    name TEXT,\n    localizedNames TEXT,\n    type TEXT NOT NULL,\n    amenities TEXT,\n    shops TEXT,\n    baseId TEXT,\n    relations TEXT,\n    polygon BLOB NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID", null)
                sqlDriver.execute(null, "CREATE TABLE mappingGate (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    localizedNames TEXT,\n    type TEXT NOT NULL,\n    ropeIds TEXT NOT NULL,\n    relations TEXT NOT NULL,\n    pointLat REAL NOT NULL,\n    pointLng REAL NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID", null)
                sqlDriver.execute(null, "CREATE TABLE mappingLiftStructure (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    name TEXT NOT NULL,\n    localizedNames TEXT,\n    capacity INTEGER NOT NULL,\n    type TEXT NOT NULL,\n    aerialWayOneWay TEXT NOT NULL,\n    aerialWayHeating TEXT,\n    aerialWayBubble TEXT,\n    relations TEXT,\n    lineString BLOB NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID", null)
                sqlDriver.execute(null, "CREATE TABLE mappingNode (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    localizedNames TEXT NOT NULL,\n    amenities TEXT NOT NULL,\n    shops TEXT NOT NULL,\n    type TEXT NOT NULL,\n    buildingId TEXT,\n    baseId TEXT,\n    relations TEXT NOT NULL,\n    pointLat REAL NOT NULL,\n    pointLng REAL NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID", null)
                sqlDriver.execute(null, "CREATE TABLE mappingRelation (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    localizedNames TEXT NOT NULL,\n    polygon BLOB NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID", null)
                sqlDriver.execute(null, "CREATE TABLE mappingRope (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    relations TEXT NOT NULL,\n    lineString BLOB NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID", null)
                sqlDriver.execute(null, "CREATE TABLE mappingStagingArea (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    polygon BLOB NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID", null)
                sqlDriver.execute(null, "CREATE TABLE mappingTrail (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    name TEXT,\n    localizedNames TEXT,\n    difficulty TEXT NOT NULL,\n    pisteArea TEXT NOT NULL,\n    pisteOneWay TEXT NOT NULL,\n    pisteType TEXT NOT NULL,\n    pisteGladed TEXT,\n    siblings TEXT,\n    relations TEXT,\n    lineString BLOB NOT NULL,\n    polygon BLOB NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID", null)
                sqlDriver.execute(null, "CREATE TABLE mappingWalkway (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    localizedNames TEXT,\n    highwayOneWay TEXT NOT NULL,\n    relations TEXT,\n    lineString BLOB NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID", null)
                // mappingWay leaves id without NOT NULL, but SQLite enforces NOT NULL on every
                // primary key column of a WITHOUT ROWID table, so a null id is still rejected.
                sqlDriver.execute(null, "CREATE TABLE mappingWay (\n    id TEXT,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    length REAL NOT NULL,\n    cost REAL NOT NULL,\n    speed REAL NOT NULL,\n    type TEXT NOT NULL,\n    avoid INTEGER NOT NULL,\n    offRamps TEXT NOT NULL,\n    difficulty INTEGER NOT NULL,\n    lineString BLOB NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID", null)
                sqlDriver.execute(null, "CREATE TABLE mappingZone (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    type TEXT NOT NULL,\n    relations TEXT,\n    polygon BLOB NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID", null)
                sqlDriver.execute(null, "CREATE TABLE notification (\n    id TEXT NOT NULL PRIMARY KEY,\n    version TEXT,\n    type TEXT NOT NULL,\n    title TEXT NOT NULL,\n    body TEXT NOT NULL,\n    read INTEGER NOT NULL DEFAULT 0,\n    read_at REAL,\n    created_at REAL NOT NULL,\n    updated_at REAL,\n    actions TEXT NOT NULL,\n    subject_type TEXT,\n    subject_id TEXT,\n    image_url TEXT,\n    -- Set when a read is taken locally and not yet accepted by the server. Also the repair path for\n    -- a read whose worker never ran to completion: SyncManager.doSync re-enqueues these.\n    pending_read INTEGER NOT NULL DEFAULT 0\n) WITHOUT ROWID", null)
                // offlineMap is keyed by resortId with no foreign key to resort, so its rows stay
                // in place when the resort row is removed.
                sqlDriver.execute(null, "CREATE TABLE offlineMap (\n    resortId TEXT NOT NULL PRIMARY KEY,\n    fetchedAt REAL NOT NULL,\n    paperMapStorageSize INTEGER NOT NULL DEFAULT 0,\n    digitalMapStorageSize INTEGER NOT NULL DEFAULT 0\n) WITHOUT ROWID", null)
                // resort is the parent of lift, mapping, collectiveResorts and resortInfoSyncTime.
                // Its columns match the table rebuilt in the step for version 25, plus closedOn,
                // which the step for version 28 adds.
                sqlDriver.execute(null, "CREATE TABLE resort (\n    id TEXT NOT NULL PRIMARY KEY,\n    location_name TEXT,\n    locality TEXT, -- city\n    admin_area TEXT, -- state\n    country TEXT,\n    coordinate_lat REAL NOT NULL,\n    coordinate_long REAL NOT NULL,\n    slug TEXT,\n    logo TEXT,\n    website TEXT,\n    generalNumber TEXT,\n    skiPatrolNumber TEXT,\n    veryEasyRuns INTEGER,\n    easyRuns INTEGER,\n    intermediateRuns INTEGER,\n    expertRuns INTEGER,\n    offPisteRuns INTEGER,\n    baseAltitude REAL,\n    summitAltitude REAL,\n    distance REAL,\n    userDailyVertical REAL,\n    userDailyDistance REAL,\n    userDailyRunTime REAL,\n    userDailyLiftTime REAL,\n    userDailyAvgSpeed REAL,\n    userDailyAvgRuns REAL,\n    conditionsDescription TEXT,\n    conditionsAsOf REAL,\n    conditions48Hours TEXT,\n    conditions7Days TEXT,\n    conditions14Days TEXT,\n    conditions30Days TEXT,\n    partOf TEXT,\n    siblings TEXT,\n    mapTakedownNotice TEXT,\n    trailMaps TEXT,\n    forecastAsOf REAL,\n    forecast TEXT,\n    hasNavigation INTEGER NOT NULL DEFAULT 0,\n    difficultyModel TEXT,\n    hasTrailDetails INTEGER NOT NULL DEFAULT 0,\n    bounds TEXT NOT NULL DEFAULT \"\",\n    mapThumbUrlLight TEXT,\n    mapThumbUrlDark TEXT,\n    forecastSource TEXT NOT NULL DEFAULT \"accuweather\",\n    forecastLink TEXT,\n    forecastDepthSummary REAL NOT NULL DEFAULT 0.0,\n    statusPage TEXT,\n    mapDataGeneration TEXT,\n    supportsStatus INTEGER NOT NULL DEFAULT 0,\n    supportsLiveStatus INTEGER NOT NULL DEFAULT 0,\n    useGroupNaming INTEGER NOT NULL DEFAULT 1,\n    localizedNames TEXT NOT NULL DEFAULT \"{}\",\n    premiumMapsUnlocked INTEGER NOT NULL DEFAULT 0,\n    featureStatus TEXT,\n    countryCode TEXT,\n    closedOn REAL\n) WITHOUT ROWID", null)
                // This table holds one row per resort and info kind, and deleting the resort
                // removes its rows through the cascade.
                sqlDriver.execute(null, "CREATE TABLE resortInfoSyncTime (\n    resort_id TEXT NOT NULL,\n    info TEXT NOT NULL,\n    fetched_at REAL NOT NULL,\n    PRIMARY KEY (resort_id, info),\n    FOREIGN KEY (resort_id) REFERENCES resort(id) ON DELETE CASCADE\n) WITHOUT ROWID", null)
                // season stores start and end as TEXT while activity stores them as REAL; the
                // unique index created right after this allows only one season per (start, end,
                // hemisphere).
                sqlDriver.execute(null, "CREATE TABLE season (\n    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n    days INTEGER NOT NULL,\n    hemisphere TEXT NOT NULL,\n    distance REAL NOT NULL,\n    end TEXT NOT NULL,\n    start TEXT NOT NULL,\n    top_speed REAL NOT NULL,\n    vertical REAL NOT NULL,\n    ascent REAL NOT NULL DEFAULT 0\n)", null)
                sqlDriver.execute(null, "CREATE TABLE trip (\n    id TEXT NOT NULL PRIMARY KEY,\n    version TEXT,\n    name TEXT NOT NULL,\n    owner TEXT NOT NULL,\n    registered TEXT NOT NULL,\n    destinations TEXT NOT NULL,\n    start REAL NOT NULL,\n    end REAL NOT NULL,\n    time_zone_offset INTEGER NOT NULL,\n    has_seen INTEGER NOT NULL DEFAULT 0,\n    invite_url TEXT,\n    local_id TEXT,\n    -- Raw SharingRole value, server-authoritative. Empty until the server establishes one; read\n    -- through Trip.sharingRole(), which resolves an unset role from owner.\n    role TEXT NOT NULL DEFAULT ''\n) WITHOUT ROWID", null)
                // New databases get the uniqueness rule directly. Upgraded databases get the same
                // index only in the step for version 26, after duplicate seasons have been merged,
                // because SQLite refuses to build a unique index over rows that already repeat.
                // From here on, inserting a second season with the same start, end and hemisphere
                // fails.
                sqlDriver.execute(null, "CREATE UNIQUE INDEX season_unique_range ON season(start, end, hemisphere)", null)
                Migrations.INSTANCE
                MigrationLogger.INSTANCE
                return
            }
        }
    }

    /**
     * In kind 0, a downgrade is passed on as an upgrade, so the ActivityDatabase's onUpgrade
     * receives an oldVersion larger than newVersion and has to deal with that itself. Kind 1 hands
     * downgrades to the base class.
     */
    override fun onDowngrade(db: SupportDatabase, oldVersion: Int, newVersion: Int) {
        when (this.kind) {
            0 -> {
                // This calls this.onUpgrade, whose kind-0 branch wraps db and forwards it, so the
                // delegate sees exactly the versions passed in here, in the same order.
                onUpgrade(db, oldVersion, newVersion)
                return
            }
            else -> {
                super.onDowngrade(db, oldVersion, newVersion)
                return
            }
        }
    }

    /**
     * The two kinds differ here: kind 0 lets the delegate handle the open and then stores the
     * database on it, while kind 1 changes only connection settings and touches no tables.
     */
    override fun onOpen(db: SupportDatabase) {
        when (this.kind) {
            0 -> {
                val it = this.delegate as ActivityDatabase
                it.onOpen(FrameworkCallbackAdapter(db))
                // This is assigned only after the delegate's onOpen returns, so during that call
                // the delegate's database field still holds its previous value. The field receives
                // the raw SupportDatabase, not the adapter the delegate was given.
                it.database = db
                return
            }
            else -> {
                // With NORMAL, SQLite syncs to disk less often than with FULL, which gives faster
                // writes at some cost to durability if power is lost.
                db.execSQL("PRAGMA synchronous = NORMAL;")
                db.execSQL("PRAGMA foreign_keys=ON;")
                return
            }
        }
    }

    /**
     * In kind 1, onUpgrade walks numbered steps from oldVersion up to newVersion, with block k
     * turning a version-k schema into version k+1. Example: an upgrade from 30 to 36 runs the
     * blocks for 30 through 35 (resortInfoSyncTime, ascent and descent, season ascent, trip role,
     * notification, event) and skips 1 through 29, because from <= k fails for each of them.
     */
    override fun onUpgrade(db: SupportDatabase, oldVersion: Int, newVersion: Int) {
        when (this.kind) {
            0 -> {
                (this.delegate as ActivityDatabase).onUpgrade(FrameworkCallbackAdapter(db), oldVersion, newVersion)
                return
            }
            else -> {
                // A single driver serves every step in this call. The steps run one after another,
                // and nothing in this method opens a transaction of its own around them.
                val sqlDriver = DatabaseDriver(db)
                // The versions are widened to Long so they compare directly with the Long literals
                // in the step guards.
                val from = oldVersion.toLong()
                val to = newVersion.toLong()
                @Suppress("UNCHECKED_CAST")
                val callbacks = Arrays.copyOf(this.delegate as Array<MigrationCallback>, 0)
                val pending = ArrayList<MigrationCallback>()
                if (callbacks.isNotEmpty()) {
                    val first = callbacks[0]
                    throw NullPointerException()
                }
                val iterator = pending.sortedWith(SortComparator(6)).iterator()
                if (iterator.hasNext()) {
                    throw Errors.unexpectedElement(iterator)
                }
                // Each step runs when the upgrade crosses that schema version.
                if (from < to) {
                    // When from is not below to, the enclosing check fails and no step runs.
                    // Version 1 gives resort its descriptive, statistics, condition and forecast
                    // columns; all of them are nullable, so ADD COLUMN needs no default, and
                    // existing rows read NULL for each one.
                    if (from <= 1L && to > 1L) {
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN slug TEXT", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN logo TEXT", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN website TEXT", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN generalNumber TEXT", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN skiPatrolNumber TEXT", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN veryEasyRuns INTEGER", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN easyRuns INTEGER", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN intermediateRuns INTEGER", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN expertRuns INTEGER", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN offPisteRuns INTEGER", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN baseAltitude REAL", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN summitAltitude REAL", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN distance REAL", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN userDailyVertical REAL", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN userDailyDistance REAL", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN userDailyRunTime REAL", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN userDailyLiftTime REAL", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN userDailyAvgSpeed REAL", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN userDailyAvgRuns REAL", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN conditionsDescription TEXT", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN conditionsAsOf REAL", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN conditions48Hours TEXT", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN conditions7Days TEXT", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN conditions14Days TEXT", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN conditions30Days TEXT", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN partOf TEXT", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN siblings TEXT", null)
                        sqlDriver.execute(null, "ALTER TABLE resort ADD COLUMN mapTakedownNotice TEXT", null)
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN trailMaps TEXT")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN forecastAsOf REAL")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN forecast TEXT")
                    }
                    // Version 2 adds collective and its join table in the same form onCreate uses;
                    // the join table's foreign key to resort expects resort to exist, which it
                    // already does at this point.
                    if (from <= 2L && to > 2L) {
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE collective (\n    id TEXT NOT NULL PRIMARY KEY,\n    name TEXT NOT NULL,\n    url TEXT,\n    logo_url TEXT\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE collectiveResorts (\n    collective_id TEXT NOT NULL,\n    resort_id TEXT NOT NULL,\n    PRIMARY KEY(collective_id, resort_id),\n    FOREIGN KEY (collective_id) REFERENCES collective(id) ON DELETE CASCADE,\n    FOREIGN KEY (resort_id) REFERENCES resort(id) ON DELETE CASCADE\n) WITHOUT ROWID")
                    }
                    // Version 3 adds hasNavigation. SQLite's ADD COLUMN requires a non-null
                    // default for a NOT NULL column, which is why this column and every later NOT
                    // NULL addition carry one, and existing rows read that default.
                    if (from <= 3L && to > 3L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN hasNavigation INTEGER NOT NULL DEFAULT 0")
                    }
                    // Version 4 adds a nullable difficultyModel and a NOT NULL flag that reads 0
                    // on resorts that already exist.
                    if (from <= 4L && to > 4L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN difficultyModel TEXT")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN hasTrailDetails INTEGER NOT NULL DEFAULT 0")
                    }
                    // Version 5 adds sport to activity, and existing rows read 'SNOW_DOWNHILL'. It
                    // then rebuilds action with the rename, create, copy and drop sequence: the
                    // old rows survive under action_tmp until they have been copied into the new
                    // table.
                    if (from <= 5L && to > 5L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE activity ADD COLUMN sport TEXT NOT NULL DEFAULT 'SNOW_DOWNHILL'")
                        // Renaming first keeps the existing rows, so the new table can take the
                        // name action while the data is still available to copy.
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE action RENAME TO action_tmp")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE action (\n    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n    duration REAL NOT NULL,\n    max_alt REAL NOT NULL,\n    min_alt REAL NOT NULL,\n    number_of_type INTEGER NOT NULL,\n    time_of_day TEXT NOT NULL,\n    activity TEXT NOT NULL,\n    avg_speed REAL NOT NULL,\n    calories REAL,\n    distance REAL NOT NULL,\n    end REAL NOT NULL,\n    max_lat REAL NOT NULL,\n    max_long REAL NOT NULL,\n    min_lat REAL NOT NULL,\n    min_long REAL NOT NULL,\n    min_speed REAL NOT NULL,\n    start REAL NOT NULL,\n    top_speed REAL NOT NULL,\n    top_speed_alt REAL NOT NULL,\n    top_speed_lat REAL NOT NULL,\n    top_speed_long REAL NOT NULL,\n    vertical REAL NOT NULL,\n    track_ids TEXT,\n    type TEXT NOT NULL,\n    gps_data BLOB NOT NULL,\n    FOREIGN KEY (activity) REFERENCES activity(id) ON DELETE CASCADE ON UPDATE CASCADE\n)")
                        // The columns are listed by name on both sides, so the copy does not
                        // depend on their order in either table. The ids are copied too, and
                        // AUTOINCREMENT then hands out new ids above the highest one copied.
                        SqlStatements.execute(sqlDriver, null, "INSERT INTO action(\n    id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,\n    distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,\n    top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data\n) SELECT\n    id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,\n    distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,\n    top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data\nFROM action_tmp")
                        SqlStatements.execute(sqlDriver, null, "DROP TABLE action_tmp")
                    }
                    // Version 6 drops activityResortAssn and rebuilds activity, photo and action.
                    // Renaming a parent table in SQLite can rewrite the foreign keys of its
                    // children to point at the renamed copy, which is then dropped. For that
                    // reason, the children of activity (photo and action) are rebuilt after it so
                    // that they reference the new table. The same pattern follows every later
                    // rebuild of activity or resort.
                    if (from <= 6L && to > 6L) {
                        SqlStatements.execute(sqlDriver, null, "DROP TABLE activityResortAssn")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE activity RENAME TO activity_tmp")
                        // This form of activity adds run_count and keeps gps_data; the copy below
                        // reads both of them from activity_tmp.
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE activity (\n    id TEXT NOT NULL PRIMARY KEY,\n    equipment TEXT NOT NULL,\n    is_favorite INTEGER NOT NULL DEFAULT 0,\n    needs_refresh_on_upgrade INTEGER NOT NULL DEFAULT 0,\n    peak_altitude REAL NOT NULL,\n    processing INTEGER NOT NULL DEFAULT 0,\n    run_count INTEGER NOT NULL,\n    source TEXT NOT NULL,\n    time_zone_offset INTEGER NOT NULL,\n    season INTEGER NOT NULL,\n    trip TEXT,\n    center_lat REAL NOT NULL,\n    center_long REAL NOT NULL,\n    distance REAL NOT NULL,\n    end REAL NOT NULL,\n    record_end REAL NOT NULL,\n    record_start REAL NOT NULL,\n    start REAL NOT NULL,\n    top_speed REAL NOT NULL,\n    vertical REAL NOT NULL,\n    processed_by_build INTEGER NOT NULL,\n    gps_log_path TEXT,\n    location TEXT,\n    location_id TEXT NOT NULL,\n    location_name TEXT NOT NULL,\n    notes TEXT,\n    conditions TEXT NOT NULL,\n    overrides TEXT,\n    rode_with TEXT NOT NULL,\n    version TEXT,\n    gps_data BLOB NOT NULL,\n    sport TEXT NOT NULL DEFAULT 'SNOW_DOWNHILL',\n    FOREIGN KEY (season) REFERENCES season(id) ON DELETE RESTRICT\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "INSERT INTO activity(\n    id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing, run_count,\n    source, time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end,\n    record_start, start, top_speed, vertical, processed_by_build, gps_log_path, location,\n    location_id, location_name, notes, conditions, overrides, rode_with, version, gps_data, sport\n) SELECT\n    id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing, run_count,\n    source, time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end,\n    record_start, start, top_speed, vertical, processed_by_build, gps_log_path, location,\n    location_id, location_name, notes, conditions, overrides, rode_with, version, gps_data, sport\nFROM activity_tmp")
                        SqlStatements.execute(sqlDriver, null, "DROP TABLE activity_tmp")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE photo RENAME TO photo_tmp")
                        // UNIQUE on activity allows at most one photo row per activity, and
                        // deleting the activity removes that row through the cascade.
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE photo (\n    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n    activity TEXT NOT NULL UNIQUE,\n    capture_date REAL NOT NULL,\n    file_name TEXT NOT NULL,\n    FOREIGN KEY (activity) REFERENCES activity(id) ON DELETE CASCADE ON UPDATE CASCADE\n)")
                        SqlStatements.execute(sqlDriver, null, "INSERT INTO photo(\n    id, activity, capture_date, file_name\n) SELECT id, activity, capture_date, file_name FROM photo_tmp")
                        SqlStatements.execute(sqlDriver, null, "DROP TABLE photo_tmp")
                        // action is rebuilt a second time within the same step, now after activity
                        // has been replaced, so its foreign key names the final activity table.
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE action RENAME TO action_tmp")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE action (\n    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n    duration REAL NOT NULL,\n    max_alt REAL NOT NULL,\n    min_alt REAL NOT NULL,\n    number_of_type INTEGER NOT NULL,\n    time_of_day TEXT NOT NULL,\n    activity TEXT NOT NULL,\n    avg_speed REAL NOT NULL,\n    calories REAL,\n    distance REAL NOT NULL,\n    end REAL NOT NULL,\n    max_lat REAL NOT NULL,\n    max_long REAL NOT NULL,\n    min_lat REAL NOT NULL,\n    min_long REAL NOT NULL,\n    min_speed REAL NOT NULL,\n    start REAL NOT NULL,\n    top_speed REAL NOT NULL,\n    top_speed_alt REAL NOT NULL,\n    top_speed_lat REAL NOT NULL,\n    top_speed_long REAL NOT NULL,\n    vertical REAL NOT NULL,\n    track_ids TEXT,\n    type TEXT NOT NULL,\n    gps_data BLOB NOT NULL,\n    FOREIGN KEY (activity) REFERENCES activity(id) ON DELETE CASCADE ON UPDATE CASCADE\n)")
                        SqlStatements.execute(sqlDriver, null, "INSERT INTO action(\n    id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,\n    distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,\n    top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data\n) SELECT\n    id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,\n    distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,\n    top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data\nFROM action_tmp")
                        SqlStatements.execute(sqlDriver, null, "DROP TABLE action_tmp")
                    }
                    // Version 7: on existing rows, activity's altitude_offset starts at 0.0 and
                    // resort's bounds starts at the empty default.
                    if (from <= 7L && to > 7L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE activity ADD COLUMN altitude_offset REAL NOT NULL DEFAULT 0.0")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN bounds TEXT NOT NULL DEFAULT \"\"")
                    }
                    // Version 8 adds two nullable thumbnail columns to resort.
                    if (from <= 8L && to > 8L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN mapThumbUrlLight TEXT")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN mapThumbUrlDark TEXT")
                    }
                    // Version 9 adds the forecast fields; existing resorts read the text default
                    // for forecastSource and 0.0 for forecastDepthSummary.
                    if (from <= 9L && to > 9L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN forecastSource TEXT NOT NULL DEFAULT \"accuweather\"")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN forecastLink TEXT")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN forecastDepthSummary REAL NOT NULL DEFAULT 0.0")
                    }
                    // Version 10 rebuilds activity without run_count, so those values are
                    // discarded, and action is rebuilt after it for the foreign key reason given
                    // above. The step ends by dropping photo together with all its rows.
                    if (from <= 10L && to > 10L) {
                        // The column is added to the old table first, so that the copy below can
                        // select image_filename from activity_tmp; every copied row then holds
                        // NULL for it.
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE activity ADD COLUMN image_filename TEXT")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE activity RENAME TO activity_tmp")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE activity (\n    id TEXT NOT NULL PRIMARY KEY,\n    equipment TEXT NOT NULL,\n    is_favorite INTEGER NOT NULL DEFAULT 0,\n    needs_refresh_on_upgrade INTEGER NOT NULL DEFAULT 0,\n    peak_altitude REAL NOT NULL,\n    processing INTEGER NOT NULL DEFAULT 0,\n    source TEXT NOT NULL,\n    time_zone_offset INTEGER NOT NULL,\n    season INTEGER NOT NULL,\n    trip TEXT,\n    center_lat REAL NOT NULL,\n    center_long REAL NOT NULL,\n    distance REAL NOT NULL,\n    end REAL NOT NULL,\n    record_end REAL NOT NULL,\n    record_start REAL NOT NULL,\n    start REAL NOT NULL,\n    top_speed REAL NOT NULL,\n    vertical REAL NOT NULL,\n    processed_by_build INTEGER NOT NULL,\n    gps_log_path TEXT,\n    location TEXT,\n    location_id TEXT NOT NULL,\n    location_name TEXT NOT NULL,\n    notes TEXT,\n    conditions TEXT NOT NULL,\n    overrides TEXT,\n    rode_with TEXT NOT NULL,\n    version TEXT,\n    gps_data BLOB NOT NULL,\n    sport TEXT NOT NULL DEFAULT 'SNOW_DOWNHILL',\n    altitude_offset REAL NOT NULL DEFAULT 0.0,\n    image_filename TEXT,\n    FOREIGN KEY (season) REFERENCES season(id) ON DELETE RESTRICT\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "INSERT INTO activity(\n    id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing,\n    source, time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end,\n    record_start, start, top_speed, vertical, processed_by_build, gps_log_path, location,\n    location_id, location_name, notes, conditions, overrides, rode_with, version, gps_data, sport,\n    altitude_offset, image_filename\n) SELECT\n    id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing,\n    source, time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end,\n    record_start, start, top_speed, vertical, processed_by_build, gps_log_path, location,\n    location_id, location_name, notes, conditions, overrides, rode_with, version, gps_data, sport,\n    altitude_offset, image_filename\nFROM activity_tmp")
                        SqlStatements.execute(sqlDriver, null, "DROP TABLE activity_tmp")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE action RENAME TO action_tmp")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE action (\n    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n    duration REAL NOT NULL,\n    max_alt REAL NOT NULL,\n    min_alt REAL NOT NULL,\n    number_of_type INTEGER NOT NULL,\n    time_of_day TEXT NOT NULL,\n    activity TEXT NOT NULL,\n    avg_speed REAL NOT NULL,\n    calories REAL,\n    distance REAL NOT NULL,\n    end REAL NOT NULL,\n    max_lat REAL NOT NULL,\n    max_long REAL NOT NULL,\n    min_lat REAL NOT NULL,\n    min_long REAL NOT NULL,\n    min_speed REAL NOT NULL,\n    start REAL NOT NULL,\n    top_speed REAL NOT NULL,\n    top_speed_alt REAL NOT NULL,\n    top_speed_lat REAL NOT NULL,\n    top_speed_long REAL NOT NULL,\n    vertical REAL NOT NULL,\n    track_ids TEXT,\n    type TEXT NOT NULL,\n    gps_data BLOB NOT NULL,\n    FOREIGN KEY (activity) REFERENCES activity(id) ON DELETE CASCADE ON UPDATE CASCADE\n)")
                        SqlStatements.execute(sqlDriver, null, "INSERT INTO action(\n    id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,\n    distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,\n    top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data\n) SELECT\n    id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,\n    distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,\n    top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data\nFROM action_tmp")
                        SqlStatements.execute(sqlDriver, null, "DROP TABLE action_tmp")
                        SqlStatements.execute(sqlDriver, null, "DROP TABLE photo")
                    }
                    // Version 11 creates trip in its first form, without local_id and role; the
                    // steps for versions 29 and 33 add those columns.
                    if (from <= 11L && to > 11L) {
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE trip (\n    id TEXT NOT NULL PRIMARY KEY,\n    version TEXT,\n    name TEXT NOT NULL,\n    owner TEXT NOT NULL,\n    registered TEXT NOT NULL,\n    destinations TEXT NOT NULL,\n    start REAL NOT NULL,\n    end REAL NOT NULL,\n    time_zone_offset INTEGER NOT NULL,\n    has_seen INTEGER NOT NULL DEFAULT 0,\n    invite_url TEXT\n) WITHOUT ROWID")
                    }
                    // Versions 12 through 15 add only resort columns. The NOT NULL flags default
                    // to 0, except useGroupNaming in version 15, which defaults to 1, so existing
                    // resorts read it as 1.
                    if (from <= 12L && to > 12L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN statusPage TEXT")
                    }
                    // Version 13 also creates mapping with its first eight columns; version 16
                    // adds the rest, and version 17 rebuilds the table.
                    if (from <= 13L && to > 13L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN mapDataGeneration TEXT")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE mapping (\n    id TEXT NOT NULL PRIMARY KEY,\n    resort TEXT NOT NULL,\n    trails TEXT NOT NULL,\n    liftStructures TEXT NOT NULL,\n    walkways TEXT NOT NULL,\n    stagingAreas TEXT NOT NULL,\n    buildings TEXT NOT NULL,\n    ways TEXT NOT NULL,\n    FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE\n) WITHOUT ROWID")
                    }
                    if (from <= 14L && to > 14L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN supportsStatus INTEGER NOT NULL DEFAULT 0")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN supportsLiveStatus INTEGER NOT NULL DEFAULT 0")
                    }
                    if (from <= 15L && to > 15L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN useGroupNaming INTEGER NOT NULL DEFAULT 1")
                    }
                    // Version 16 first adds localizedNames with the empty-object default and then
                    // fills it from each row's name column, as in the next statement.
                    if (from <= 16L && to > 16L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN localizedNames TEXT NOT NULL DEFAULT \"{}\"")
                        // The JSON text is built by string concatenation. Example: a name of Alta
                        // becomes {"names": {"default": "Alta"}}.
                        SqlStatements.execute(sqlDriver, null, "UPDATE resort SET localizedNames = '{\"names\": {\"default\": \"' || name || '\"}}'")
                        // The seven new mapping columns read [] on existing rows, except source,
                        // which reads SLOPES.
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE mapping ADD COLUMN bases TEXT NOT NULL DEFAULT \"[]\"")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE mapping ADD COLUMN gates TEXT NOT NULL DEFAULT \"[]\"")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE mapping ADD COLUMN nodes TEXT NOT NULL DEFAULT \"[]\"")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE mapping ADD COLUMN relations TEXT NOT NULL DEFAULT \"[]\"")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE mapping ADD COLUMN ropes TEXT NOT NULL DEFAULT \"[]\"")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE mapping ADD COLUMN zones TEXT NOT NULL DEFAULT \"[]\"")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE mapping ADD COLUMN source TEXT NOT NULL DEFAULT \"SLOPES\"")
                    }
                    // Version 17 rebuilds resort, adding has_lift_data, and copies every column,
                    // including localizedNames, by name. It then rebuilds resort's children
                    // (collectiveResorts, lift and mapping) so that their foreign keys name the
                    // new resort table.
                    if (from <= 17L && to > 17L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort RENAME TO resort_tmp")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE resort (\n    id TEXT NOT NULL PRIMARY KEY,\n    location_name TEXT,\n    locality TEXT, -- city\n    admin_area TEXT, -- state\n    country TEXT,\n    coordinate_lat REAL NOT NULL,\n    coordinate_long REAL NOT NULL,\n    has_lift_data INTEGER NOT NULL DEFAULT 0,\n    slug TEXT,\n    logo TEXT,\n    website TEXT,\n    generalNumber TEXT,\n    skiPatrolNumber TEXT,\n    veryEasyRuns INTEGER,\n    easyRuns INTEGER,\n    intermediateRuns INTEGER,\n    expertRuns INTEGER,\n    offPisteRuns INTEGER,\n    baseAltitude REAL,\n    summitAltitude REAL,\n    distance REAL,\n    userDailyVertical REAL,\n    userDailyDistance REAL,\n    userDailyRunTime REAL,\n    userDailyLiftTime REAL,\n    userDailyAvgSpeed REAL,\n    userDailyAvgRuns REAL,\n    conditionsDescription TEXT,\n    conditionsAsOf REAL,\n    conditions48Hours TEXT,\n    conditions7Days TEXT,\n    conditions14Days TEXT,\n    conditions30Days TEXT,\n    partOf TEXT,\n    siblings TEXT,\n    mapTakedownNotice TEXT,\n    trailMaps TEXT,\n    forecastAsOf REAL,\n    forecast TEXT,\n    hasNavigation INTEGER NOT NULL DEFAULT 0,\n    difficultyModel TEXT,\n    hasTrailDetails INTEGER NOT NULL DEFAULT 0,\n    bounds TEXT NOT NULL DEFAULT \"\",\n    mapThumbUrlLight TEXT,\n    mapThumbUrlDark TEXT,\n    forecastSource TEXT NOT NULL DEFAULT \"accuweather\",\n    forecastLink TEXT,\n    forecastDepthSummary REAL NOT NULL DEFAULT 0.0,\n    statusPage TEXT,\n    mapDataGeneration TEXT,\n    supportsStatus INTEGER NOT NULL DEFAULT 0,\n    supportsLiveStatus INTEGER NOT NULL DEFAULT 0,\n    useGroupNaming INTEGER NOT NULL DEFAULT 1,\n    localizedNames TEXT NOT NULL DEFAULT \"{}\"\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "INSERT INTO resort(\n    id, localizedNames, location_name, locality, admin_area, country, coordinate_lat, coordinate_long,\n    has_lift_data, slug, logo, website, generalNumber, skiPatrolNumber, veryEasyRuns, easyRuns,\n    intermediateRuns, expertRuns, offPisteRuns, baseAltitude, summitAltitude, distance, userDailyVertical,\n    userDailyDistance, userDailyRunTime, userDailyLiftTime, userDailyAvgSpeed, userDailyAvgRuns,\n    conditionsDescription, conditionsAsOf, conditions48Hours, conditions7Days, conditions14Days,\n    conditions30Days, partOf, siblings, mapTakedownNotice, trailMaps, forecastAsOf, forecast,\n    hasNavigation, difficultyModel, hasTrailDetails, bounds, mapThumbUrlLight, mapThumbUrlDark,\n    forecastSource, forecastLink, forecastDepthSummary, statusPage, mapDataGeneration, supportsStatus,\n    supportsLiveStatus, useGroupNaming\n) SELECT\n    id, localizedNames, location_name, locality, admin_area, country, coordinate_lat, coordinate_long,\n    has_lift_data, slug, logo, website, generalNumber, skiPatrolNumber, veryEasyRuns, easyRuns,\n    intermediateRuns, expertRuns, offPisteRuns, baseAltitude, summitAltitude, distance, userDailyVertical,\n    userDailyDistance, userDailyRunTime, userDailyLiftTime, userDailyAvgSpeed, userDailyAvgRuns,\n    conditionsDescription, conditionsAsOf, conditions48Hours, conditions7Days, conditions14Days,\n    conditions30Days, partOf, siblings, mapTakedownNotice, trailMaps, forecastAsOf, forecast,\n    hasNavigation, difficultyModel, hasTrailDetails, bounds, mapThumbUrlLight, mapThumbUrlDark,\n    forecastSource, forecastLink, forecastDepthSummary, statusPage, mapDataGeneration, supportsStatus,\n    supportsLiveStatus, useGroupNaming\nFROM resort_tmp")
                        SqlStatements.execute(sqlDriver, null, "DROP TABLE resort_tmp")
                        // Each child table is handled the same way: rename, create with an
                        // identical definition, copy by column name, drop the temporary table. The
                        // rows are unchanged; only the table that the foreign key refers to is
                        // renewed.
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE collectiveResorts RENAME TO collectiveResorts_tmp")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE collectiveResorts (\n    collective_id TEXT NOT NULL,\n    resort_id TEXT NOT NULL,\n    PRIMARY KEY(collective_id, resort_id),\n    FOREIGN KEY (collective_id) REFERENCES collective(id) ON DELETE CASCADE,\n    FOREIGN KEY (resort_id) REFERENCES resort(id) ON DELETE CASCADE\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "INSERT INTO collectiveResorts(\n    collective_id, resort_id\n) SELECT\n    collective_id, resort_id\nFROM collectiveResorts_tmp")
                        SqlStatements.execute(sqlDriver, null, "DROP TABLE collectiveResorts_tmp")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE lift RENAME TO lift_tmp")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE lift (\n    id TEXT NOT NULL PRIMARY KEY,\n    name TEXT NOT NULL,\n    resort TEXT NOT NULL,\n    type TEXT NOT NULL,\n    capacity INTEGER NOT NULL DEFAULT 0,\n    start_lat REAL NOT NULL,\n    start_long REAL NOT NULL,\n    end_lat REAL NOT NULL,\n    end_long REAL NOT NULL,\n    pivots TEXT, -- JSON string\n    FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "INSERT INTO lift(\n    id, name, resort, type, capacity, start_lat, start_long, end_lat, end_long, pivots\n) SELECT\n    id, name, resort, type, capacity, start_lat, start_long, end_lat, end_long, pivots\nFROM lift_tmp")
                        SqlStatements.execute(sqlDriver, null, "DROP TABLE lift_tmp")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE mapping RENAME TO mapping_tmp")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE mapping (\n    id TEXT NOT NULL PRIMARY KEY,\n    resort TEXT NOT NULL,\n    trails TEXT NOT NULL,\n    liftStructures TEXT NOT NULL,\n    walkways TEXT NOT NULL,\n    stagingAreas TEXT NOT NULL,\n    buildings TEXT NOT NULL,\n    ways TEXT NOT NULL,\n    bases TEXT NOT NULL DEFAULT \"[]\",\n    gates TEXT NOT NULL DEFAULT \"[]\",\n    nodes TEXT NOT NULL DEFAULT \"[]\",\n    relations TEXT NOT NULL DEFAULT \"[]\",\n    ropes TEXT NOT NULL DEFAULT \"[]\",\n    zones TEXT NOT NULL DEFAULT \"[]\",\n    source TEXT NOT NULL DEFAULT \"SLOPES\",\n    FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "INSERT INTO mapping(\n    id, resort, trails, liftStructures, walkways, stagingAreas, buildings, ways, bases, gates, nodes, relations, ropes, zones, source\n) SELECT\n    id, resort, trails, liftStructures, walkways, stagingAreas, buildings, ways, bases, gates, nodes, relations, ropes, zones, source\nFROM mapping_tmp")
                        SqlStatements.execute(sqlDriver, null, "DROP TABLE mapping_tmp")
                    }
                    // Version 18 adds premiumMapsUnlocked, which reads 0 on existing resorts.
                    if (from <= 18L && to > 18L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN premiumMapsUnlocked INTEGER NOT NULL DEFAULT 0")
                    }
                    // Version 19 adds offlineMap and the nullable featureStatus column on resort.
                    if (from <= 19L && to > 19L) {
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE offlineMap (\n    resortId TEXT NOT NULL PRIMARY KEY,\n    fetchedAt REAL NOT NULL,\n    paperMapStorageSize INTEGER NOT NULL DEFAULT 0,\n    digitalMapStorageSize INTEGER NOT NULL DEFAULT 0\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN featureStatus TEXT")
                    }
                    // Versions 20 to 22 each add one column; friend's has_premium reads 0 on
                    // existing rows, and the two activity columns read NULL.
                    if (from <= 20L && to > 20L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE friend ADD COLUMN has_premium INTEGER NOT NULL DEFAULT 0")
                    }
                    if (from <= 21L && to > 21L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE activity ADD COLUMN source_device TEXT")
                    }
                    if (from <= 22L && to > 22L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE activity ADD COLUMN ignored_photos TEXT")
                    }
                    // Version 23 rebuilds activity without gps_data, discarding that blob for
                    // every row, and keeps every other column. action is then rebuilt so that its
                    // foreign key points at the new table.
                    if (from <= 23L && to > 23L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE activity RENAME TO activity_tmp")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE activity (\n    id TEXT NOT NULL PRIMARY KEY,\n    equipment TEXT NOT NULL,\n    is_favorite INTEGER NOT NULL DEFAULT 0,\n    needs_refresh_on_upgrade INTEGER NOT NULL DEFAULT 0,\n    peak_altitude REAL NOT NULL,\n    processing INTEGER NOT NULL DEFAULT 0,\n    source TEXT NOT NULL,\n    time_zone_offset INTEGER NOT NULL,\n    season INTEGER NOT NULL,\n    trip TEXT,\n    center_lat REAL NOT NULL,\n    center_long REAL NOT NULL,\n    distance REAL NOT NULL,\n    end REAL NOT NULL,\n    record_end REAL NOT NULL,\n    record_start REAL NOT NULL,\n    start REAL NOT NULL,\n    top_speed REAL NOT NULL,\n    vertical REAL NOT NULL,\n    processed_by_build INTEGER NOT NULL,\n    gps_log_path TEXT,\n    location TEXT,\n    location_id TEXT NOT NULL,\n    location_name TEXT NOT NULL,\n    notes TEXT,\n    conditions TEXT NOT NULL,\n    overrides TEXT,\n    rode_with TEXT NOT NULL,\n    version TEXT,\n    sport TEXT NOT NULL DEFAULT 'SNOW_DOWNHILL',\n    altitude_offset REAL NOT NULL DEFAULT 0.0,\n    image_filename TEXT,\n    source_device TEXT,\n    ignored_photos TEXT,\n    FOREIGN KEY (season) REFERENCES season(id) ON DELETE RESTRICT\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "INSERT INTO activity(\n    id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing, source,\n    time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end,\n    record_start, start, top_speed, vertical, processed_by_build, gps_log_path, location,\n    location_id, location_name, notes, conditions, overrides, rode_with, version, sport,\n    altitude_offset, image_filename, source_device, ignored_photos\n) SELECT\n    id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing, source,\n    time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end,\n    record_start, start, top_speed, vertical, processed_by_build, gps_log_path, location,\n    location_id, location_name, notes, conditions, overrides, rode_with, version, sport,\n    altitude_offset, image_filename, source_device, ignored_photos\nFROM activity_tmp")
                        SqlStatements.execute(sqlDriver, null, "DROP TABLE activity_tmp")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE action RENAME TO action_tmp")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE action (\n    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n    duration REAL NOT NULL,\n    max_alt REAL NOT NULL,\n    min_alt REAL NOT NULL,\n    number_of_type INTEGER NOT NULL,\n    time_of_day TEXT NOT NULL,\n    activity TEXT NOT NULL,\n    avg_speed REAL NOT NULL,\n    calories REAL,\n    distance REAL NOT NULL,\n    end REAL NOT NULL,\n    max_lat REAL NOT NULL,\n    max_long REAL NOT NULL,\n    min_lat REAL NOT NULL,\n    min_long REAL NOT NULL,\n    min_speed REAL NOT NULL,\n    start REAL NOT NULL,\n    top_speed REAL NOT NULL,\n    top_speed_alt REAL NOT NULL,\n    top_speed_lat REAL NOT NULL,\n    top_speed_long REAL NOT NULL,\n    vertical REAL NOT NULL,\n    track_ids TEXT,\n    type TEXT NOT NULL,\n    gps_data BLOB NOT NULL,\n    FOREIGN KEY (activity) REFERENCES activity(id) ON DELETE CASCADE ON UPDATE CASCADE\n)")
                        SqlStatements.execute(sqlDriver, null, "INSERT INTO action(\n    id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,\n    distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,\n    top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data\n) SELECT\n    id, duration, max_alt, min_alt, number_of_type, time_of_day, activity, avg_speed, calories,\n    distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,\n    top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data\nFROM action_tmp")
                        SqlStatements.execute(sqlDriver, null, "DROP TABLE action_tmp")
                    }
                    // Version 24 adds a nullable countryCode column to resort.
                    if (from <= 24L && to > 24L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN countryCode TEXT")
                    }
                    // Version 25 rebuilds resort without has_lift_data, copying every other column
                    // by name, and then rebuilds collectiveResorts, lift and mapping again, just
                    // as version 17 does.
                    if (from <= 25L && to > 25L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort RENAME TO resort_tmp")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE resort (\n    id TEXT NOT NULL PRIMARY KEY,\n    location_name TEXT,\n    locality TEXT, -- city\n    admin_area TEXT, -- state\n    country TEXT,\n    coordinate_lat REAL NOT NULL,\n    coordinate_long REAL NOT NULL,\n    slug TEXT,\n    logo TEXT,\n    website TEXT,\n    generalNumber TEXT,\n    skiPatrolNumber TEXT,\n    veryEasyRuns INTEGER,\n    easyRuns INTEGER,\n    intermediateRuns INTEGER,\n    expertRuns INTEGER,\n    offPisteRuns INTEGER,\n    baseAltitude REAL,\n    summitAltitude REAL,\n    distance REAL,\n    userDailyVertical REAL,\n    userDailyDistance REAL,\n    userDailyRunTime REAL,\n    userDailyLiftTime REAL,\n    userDailyAvgSpeed REAL,\n    userDailyAvgRuns REAL,\n    conditionsDescription TEXT,\n    conditionsAsOf REAL,\n    conditions48Hours TEXT,\n    conditions7Days TEXT,\n    conditions14Days TEXT,\n    conditions30Days TEXT,\n    partOf TEXT,\n    siblings TEXT,\n    mapTakedownNotice TEXT,\n    trailMaps TEXT,\n    forecastAsOf REAL,\n    forecast TEXT,\n    hasNavigation INTEGER NOT NULL DEFAULT 0,\n    difficultyModel TEXT,\n    hasTrailDetails INTEGER NOT NULL DEFAULT 0,\n    bounds TEXT NOT NULL DEFAULT \"\",\n    mapThumbUrlLight TEXT,\n    mapThumbUrlDark TEXT,\n    forecastSource TEXT NOT NULL DEFAULT \"accuweather\",\n    forecastLink TEXT,\n    forecastDepthSummary REAL NOT NULL DEFAULT 0.0,\n    statusPage TEXT,\n    mapDataGeneration TEXT,\n    supportsStatus INTEGER NOT NULL DEFAULT 0,\n    supportsLiveStatus INTEGER NOT NULL DEFAULT 0,\n    useGroupNaming INTEGER NOT NULL DEFAULT 1,\n    localizedNames TEXT NOT NULL DEFAULT \"{}\",\n    premiumMapsUnlocked INTEGER NOT NULL DEFAULT 0,\n    featureStatus TEXT,\n    countryCode TEXT\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "INSERT INTO resort(\n        id, location_name, locality, admin_area, country, coordinate_lat, coordinate_long,\n        slug, logo, website, generalNumber, skiPatrolNumber, veryEasyRuns, easyRuns, intermediateRuns,\n        expertRuns, offPisteRuns, baseAltitude, summitAltitude, distance, userDailyVertical,\n        userDailyDistance, userDailyRunTime, userDailyLiftTime, userDailyAvgSpeed, userDailyAvgRuns,\n        conditionsDescription, conditionsAsOf, conditions48Hours, conditions7Days, conditions14Days,\n        conditions30Days, partOf, siblings, mapTakedownNotice, trailMaps, forecastAsOf, forecast,\n        hasNavigation, difficultyModel, hasTrailDetails, bounds, mapThumbUrlLight, mapThumbUrlDark,\n        forecastSource, forecastLink, forecastDepthSummary, statusPage, mapDataGeneration, supportsStatus,\n        supportsLiveStatus, useGroupNaming, localizedNames, premiumMapsUnlocked, featureStatus, countryCode\n) SELECT\n    id, location_name, locality, admin_area, country, coordinate_lat, coordinate_long,\n    slug, logo, website, generalNumber, skiPatrolNumber, veryEasyRuns, easyRuns, intermediateRuns,\n    expertRuns, offPisteRuns, baseAltitude, summitAltitude, distance, userDailyVertical,\n    userDailyDistance, userDailyRunTime, userDailyLiftTime, userDailyAvgSpeed, userDailyAvgRuns,\n    conditionsDescription, conditionsAsOf, conditions48Hours, conditions7Days, conditions14Days,\n    conditions30Days, partOf, siblings, mapTakedownNotice, trailMaps, forecastAsOf, forecast,\n    hasNavigation, difficultyModel, hasTrailDetails, bounds, mapThumbUrlLight, mapThumbUrlDark,\n    forecastSource, forecastLink, forecastDepthSummary, statusPage, mapDataGeneration, supportsStatus,\n    supportsLiveStatus, useGroupNaming, localizedNames, premiumMapsUnlocked, featureStatus, countryCode\nFROM resort_tmp")
                        SqlStatements.execute(sqlDriver, null, "DROP TABLE resort_tmp")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE collectiveResorts RENAME TO collectiveResorts_tmp")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE collectiveResorts (\n    collective_id TEXT NOT NULL,\n    resort_id TEXT NOT NULL,\n    PRIMARY KEY(collective_id, resort_id),\n    FOREIGN KEY (collective_id) REFERENCES collective(id) ON DELETE CASCADE,\n    FOREIGN KEY (resort_id) REFERENCES resort(id) ON DELETE CASCADE\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "INSERT INTO collectiveResorts(\n    collective_id, resort_id\n) SELECT\n    collective_id, resort_id\nFROM collectiveResorts_tmp")
                        SqlStatements.execute(sqlDriver, null, "DROP TABLE collectiveResorts_tmp")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE lift RENAME TO lift_tmp")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE lift (\n    id TEXT NOT NULL PRIMARY KEY,\n    name TEXT NOT NULL,\n    resort TEXT NOT NULL,\n    type TEXT NOT NULL,\n    capacity INTEGER NOT NULL DEFAULT 0,\n    start_lat REAL NOT NULL,\n    start_long REAL NOT NULL,\n    end_lat REAL NOT NULL,\n    end_long REAL NOT NULL,\n    pivots TEXT, -- JSON string\n    FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "INSERT INTO lift(\n    id, name, resort, type, capacity, start_lat, start_long, end_lat, end_long, pivots\n) SELECT\n    id, name, resort, type, capacity, start_lat, start_long, end_lat, end_long, pivots\nFROM lift_tmp")
                        SqlStatements.execute(sqlDriver, null, "DROP TABLE lift_tmp")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE mapping RENAME TO mapping_tmp")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE mapping (\n    id TEXT NOT NULL PRIMARY KEY,\n    resort TEXT NOT NULL,\n    trails TEXT NOT NULL,\n    liftStructures TEXT NOT NULL,\n    walkways TEXT NOT NULL,\n    stagingAreas TEXT NOT NULL,\n    buildings TEXT NOT NULL,\n    ways TEXT NOT NULL,\n    bases TEXT NOT NULL DEFAULT \"[]\",\n    gates TEXT NOT NULL DEFAULT \"[]\",\n    nodes TEXT NOT NULL DEFAULT \"[]\",\n    relations TEXT NOT NULL DEFAULT \"[]\",\n    ropes TEXT NOT NULL DEFAULT \"[]\",\n    zones TEXT NOT NULL DEFAULT \"[]\",\n    source TEXT NOT NULL DEFAULT \"SLOPES\",\n    FOREIGN KEY (resort) REFERENCES resort(id) ON DELETE CASCADE ON UPDATE CASCADE\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "INSERT INTO mapping(\n    id, resort, trails, liftStructures, walkways, stagingAreas, buildings, ways, bases, gates, nodes, relations, ropes, zones, source\n) SELECT\n    id, resort, trails, liftStructures, walkways, stagingAreas, buildings, ways, bases, gates, nodes, relations, ropes, zones, source\nFROM mapping_tmp")
                        SqlStatements.execute(sqlDriver, null, "DROP TABLE mapping_tmp")
                    }
                    // Version 26 merges duplicate seasons, and the order of its statements
                    // matters. Activities are moved first, because season's ON DELETE RESTRICT
                    // would block deleting a season that is still referenced. The unique index
                    // comes after the delete, because it cannot be built over duplicates. The
                    // totals are recomputed last, so that they cover the merged activities.
                    if (from <= 26L && to > 26L) {
                        // Points each activity at the lowest id among the seasons that share its
                        // season's start, end and hemisphere. Example: seasons 3 and 7 share a
                        // range; an activity on 7 is moved to 3, while an activity already on 3 is
                        // left alone because the EXISTS test fails for it.
                        SqlStatements.execute(sqlDriver, null, "UPDATE activity\nSET season = (\n    SELECT MIN(s2.id)\n    FROM season s2\n    INNER JOIN season s1 ON s1.id = activity.season\n    WHERE s2.start = s1.start AND s2.end = s1.end AND s2.hemisphere = s1.hemisphere\n)\nWHERE EXISTS (\n    SELECT 1\n    FROM season s1\n    WHERE s1.id = activity.season\n    AND s1.id != (\n        SELECT MIN(s2.id)\n        FROM season s2\n        WHERE s2.start = s1.start AND s2.end = s1.end AND s2.hemisphere = s1.hemisphere\n    )\n)")
                        // Keeps only the lowest id in each (start, end, hemisphere) group, so in
                        // the example above season 7 is removed and season 3 stays.
                        SqlStatements.execute(sqlDriver, null, "DELETE FROM season\nWHERE id NOT IN (\n    SELECT MIN(id)\n    FROM season\n    GROUP BY start, end, hemisphere\n)")
                        // This is the same index that onCreate builds; it succeeds here only
                        // because the delete above has removed every duplicate.
                        SqlStatements.execute(sqlDriver, null, "CREATE UNIQUE INDEX season_unique_range ON season(start, end, hemisphere)")
                        // Recomputes the totals of every season from its activities, and COALESCE
                        // turns a season with no activities into zeros. days counts distinct local
                        // dates: each start is read as Unix seconds and shifted by
                        // time_zone_offset seconds. Example: start 0 with offset -18000 gives
                        // 1969-12-31, so two activities on either side of UTC midnight can still
                        // count as a single day.
                        SqlStatements.execute(sqlDriver, null, "UPDATE season\nSET\n    vertical = COALESCE((SELECT SUM(vertical) FROM activity WHERE activity.season = season.id), 0),\n    distance = COALESCE((SELECT SUM(distance) FROM activity WHERE activity.season = season.id), 0),\n    top_speed = COALESCE((SELECT MAX(top_speed) FROM activity WHERE activity.season = season.id), 0),\n    days = COALESCE((SELECT COUNT(DISTINCT date(start, 'unixepoch', time_zone_offset || ' seconds')) FROM activity WHERE activity.season = season.id), 0)")
                    }
                    // Version 27 adds the twelve mapping feature tables, each keyed by (id,
                    // mappingId) and created with the same definitions onCreate uses.
                    if (from <= 27L && to > 27L) {
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE mappingTrail (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    name TEXT,\n    localizedNames TEXT,\n    difficulty TEXT NOT NULL,\n    pisteArea TEXT NOT NULL,\n    pisteOneWay TEXT NOT NULL,\n    pisteType TEXT NOT NULL,\n    pisteGladed TEXT,\n    siblings TEXT,\n    relations TEXT,\n    lineString BLOB NOT NULL,\n    polygon BLOB NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE mappingLiftStructure (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    name TEXT NOT NULL,\n    localizedNames TEXT,\n    capacity INTEGER NOT NULL,\n    type TEXT NOT NULL,\n    aerialWayOneWay TEXT NOT NULL,\n    aerialWayHeating TEXT,\n    aerialWayBubble TEXT,\n    relations TEXT,\n    lineString BLOB NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE mappingWalkway (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    localizedNames TEXT,\n    highwayOneWay TEXT NOT NULL,\n    relations TEXT,\n    lineString BLOB NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE mappingStagingArea (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    polygon BLOB NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE mappingBuilding (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    name TEXT,\n    localizedNames TEXT,\n    type TEXT NOT NULL,\n    amenities TEXT,\n    shops TEXT,\n    baseId TEXT,\n    relations TEXT,\n    polygon BLOB NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE mappingWay (\n    id TEXT,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    length REAL NOT NULL,\n    cost REAL NOT NULL,\n    speed REAL NOT NULL,\n    type TEXT NOT NULL,\n    avoid INTEGER NOT NULL,\n    offRamps TEXT NOT NULL,\n    difficulty INTEGER NOT NULL,\n    lineString BLOB NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE mappingBase (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    localizedNames TEXT NOT NULL,\n    amenities TEXT NOT NULL,\n    shops TEXT NOT NULL,\n    relations TEXT NOT NULL,\n    polygon BLOB NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE mappingGate (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    localizedNames TEXT,\n    type TEXT NOT NULL,\n    ropeIds TEXT NOT NULL,\n    relations TEXT NOT NULL,\n    pointLat REAL NOT NULL,\n    pointLng REAL NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE mappingNode (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    localizedNames TEXT NOT NULL,\n    amenities TEXT NOT NULL,\n    shops TEXT NOT NULL,\n    type TEXT NOT NULL,\n    buildingId TEXT,\n    baseId TEXT,\n    relations TEXT NOT NULL,\n    pointLat REAL NOT NULL,\n    pointLng REAL NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE mappingRelation (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    localizedNames TEXT NOT NULL,\n    polygon BLOB NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE mappingRope (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    relations TEXT NOT NULL,\n    lineString BLOB NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID")
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE mappingZone (\n    id TEXT NOT NULL,\n    mappingId TEXT NOT NULL,\n    sortOrder INTEGER NOT NULL,\n    type TEXT NOT NULL,\n    relations TEXT,\n    polygon BLOB NOT NULL,\n    PRIMARY KEY (id, mappingId)\n) WITHOUT ROWID")
                    }
                    // Versions 28 to 30 add resort.closedOn, then trip.local_id, then the
                    // resortInfoSyncTime table, which cascades from resort.
                    if (from <= 28L && to > 28L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE resort ADD COLUMN closedOn REAL")
                    }
                    if (from <= 29L && to > 29L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE trip ADD COLUMN local_id TEXT")
                    }
                    if (from <= 30L && to > 30L) {
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE resortInfoSyncTime (\n    resort_id TEXT NOT NULL,\n    info TEXT NOT NULL,\n    fetched_at REAL NOT NULL,\n    PRIMARY KEY (resort_id, info),\n    FOREIGN KEY (resort_id) REFERENCES resort(id) ON DELETE CASCADE\n) WITHOUT ROWID")
                    }
                    // Version 31 adds ascent and descent to action and activity, both starting at
                    // 0 on existing rows, and then seeds descent from vertical. For action this
                    // happens only where type is 'RUN'; for activity it happens on every row.
                    // ascent stays 0 on every migrated row.
                    if (from <= 31L && to > 31L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE action ADD COLUMN ascent REAL NOT NULL DEFAULT 0")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE action ADD COLUMN descent REAL NOT NULL DEFAULT 0")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE activity ADD COLUMN ascent REAL NOT NULL DEFAULT 0")
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE activity ADD COLUMN descent REAL NOT NULL DEFAULT 0")
                        SqlStatements.execute(sqlDriver, null, "UPDATE action SET descent = vertical WHERE type = 'RUN'")
                        SqlStatements.execute(sqlDriver, null, "UPDATE activity SET descent = vertical")
                    }
                    // Version 32 adds season.ascent and sums it from the activities. Activities
                    // carried over through step 31 still hold ascent 0, so their seasons also
                    // start at 0, and a season with no activities gets 0 through coalesce.
                    if (from <= 32L && to > 32L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE season ADD COLUMN ascent REAL NOT NULL DEFAULT 0")
                        SqlStatements.execute(sqlDriver, null, "UPDATE season SET ascent = coalesce((SELECT SUM(activity.ascent) FROM activity WHERE activity.season = season.id), 0)")
                    }
                    // Version 33 adds trip.role, which reads as empty text on existing trips.
                    if (from <= 33L && to > 33L) {
                        SqlStatements.execute(sqlDriver, null, "ALTER TABLE trip ADD COLUMN role TEXT NOT NULL DEFAULT ''")
                    }
                    // Version 34 creates notification with the same columns onCreate uses.
                    if (from <= 34L && to > 34L) {
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE notification (\n    id TEXT NOT NULL PRIMARY KEY,\n    version TEXT,\n    type TEXT NOT NULL,\n    title TEXT NOT NULL,\n    body TEXT NOT NULL,\n    read INTEGER NOT NULL DEFAULT 0,\n    read_at REAL,\n    created_at REAL NOT NULL,\n    updated_at REAL,\n    actions TEXT NOT NULL,\n    subject_type TEXT,\n    subject_id TEXT,\n    image_url TEXT,\n    pending_read INTEGER NOT NULL DEFAULT 0\n) WITHOUT ROWID")
                    }
                    // Version 35 creates event. This is the last step, and it matches the fixed
                    // version 36 passed to the base class by the self-managed constructor.
                    if (from <= 35L && to > 35L) {
                        SqlStatements.execute(sqlDriver, null, "CREATE TABLE event (\n    id TEXT NOT NULL PRIMARY KEY,\n    version TEXT,\n    title TEXT NOT NULL,\n    slug TEXT NOT NULL,\n    starts_raw TEXT NOT NULL,\n    ends_raw TEXT NOT NULL,\n    time_is_local INTEGER NOT NULL,\n    join_cutoff REAL NOT NULL,\n    last_refresh REAL NOT NULL,\n    next_refresh REAL NOT NULL,\n    logo_url TEXT,\n    header_url TEXT,\n    prizes TEXT,\n    is_private INTEGER NOT NULL,\n    website_url TEXT,\n    description TEXT,\n    rules TEXT,\n    additional_info TEXT,\n    can_share INTEGER NOT NULL,\n    event_url TEXT,\n    event_type TEXT NOT NULL,\n    sport_scope TEXT NOT NULL,\n    equipment_scope TEXT NOT NULL,\n    location_sharing_enabled INTEGER NOT NULL,\n    goal TEXT,\n    group_progress REAL,\n    participant_count INTEGER NOT NULL,\n    display TEXT NOT NULL,\n    eligibility TEXT,\n    user_data TEXT\n) WITHOUT ROWID")
                    }
                    Migrations.INSTANCE
                    MigrationLogger.INSTANCE
                }
                Migrations.INSTANCE
                MigrationLogger.INSTANCE
                return
            }
        }
    }
}
