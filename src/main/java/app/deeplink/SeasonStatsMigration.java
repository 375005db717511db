/*
 * One-time data migration step in which the int type picks one of four jobs; the container
 * supplies the queries, the driver and the sync client. Type 0 sets a recommended activity type
 * from the first activity's equipment and rewrites each activity's sport from its location ids.
 * Type 1 recomputes each season's totals from its activities, and type 2 queues every activity for
 * a sync update. Any other type only turns on replacing missing activities in sync. Every job
 * first calls the base logExecution.
 */
package app.deeplink;

import app.activities.ActivityTypeManager;
import app.activities.RecommendedActivities;
import com.zalmetix.slopes.db.Activity;
import com.zalmetix.slopes.db.ActivityQueries;
import com.zalmetix.slopes.db.Season;
import com.zalmetix.slopes.db.SeasonQueries;
import app.search.SortComparator;
import app.cash.sqldelight.db.SqlDriver;
import app.cash.sqldelight.db.SqlPreparedStatement;
import app.sync.SyncManager;
import app.text.StringUtils;
import app.util7.AppVersion;

import com.zalmetix.slopes.vo.ActivityType;
import com.zalmetix.slopes.vo.EquipmentType;
import com.zalmetix.slopes.vo.SportType;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class SeasonStatsMigration extends LoggedTask {
    // Selects which of the migrations this instance runs.
    public final int type;
    public final AppContainer container;
    /**
     * Set to Integer.MIN_VALUE for every instance in the constructor; getLabelId returns it for
     * every type.
     */
    public final int order;
    /**
     * Chosen by type in the constructor, where type 0 and any value outside 1 to 3 share the
     * default version; getCurrentTask returns it.
     */
    public final AppVersion version;

    public SeasonStatsMigration(AppContainer container, int i) {
        super();
        this.type = i;
        AppVersion appVersion;
        // Every branch also assigns container, so the final field is set on every path; only the
        // version differs between branches.
        switch (i) {
            case 1:
                this.container = container;
                appVersion = new AppVersion("2021.8");
                break;
            case 2:
                this.container = container;
                appVersion = new AppVersion("2022.4");
                break;
            case 3:
                this.container = container;
                appVersion = new AppVersion("2023.1");
                break;
            default:
                this.container = container;
                appVersion = new AppVersion("2022.7");
                break;
        }
        this.version = appVersion;
        this.order = Integer.MIN_VALUE;
    }

    @Override
    public final void logExecution() {
        switch (this.type) {
            case 0: {
                super.logExecution();
                AppContainer appContainer = this.container;
                ActivityTypeManager activityTypeManager = appContainer.analytics;
                ActivityQueries activityQueries2 = appContainer.userRepository;
                // Activities are sorted with the given SortComparator, so firstOrNull takes the
                // first one in that order; an empty table yields null and skips the
                // recommendation.
                List sortedWith = CollectionsKt.sortedWith(activityQueries2.selectAll().executeAsList(), new SortComparator(7));
                Activity activity2 = (Activity) CollectionsKt.firstOrNull(sortedWith);
                if (activity2 != null) {
                    EquipmentType equipment = activity2.getEquipment();
                    EquipmentType skis = EquipmentType.SKIS;
                    // Only skis or a snowboard change the recommendation; any other equipment
                    // leaves it as it was.
                    if (equipment == skis) {
                        ActivityType activityType = new ActivityType(app.records.SportType.SNOW_DOWNHILL, app.records.SportType2.SKIS);
                        ((RecommendedActivities) activityTypeManager).setActivityType(activityType);
                    } else {
                        EquipmentType snowboard = EquipmentType.SNOWBOARD;
                        if (equipment == snowboard) {
                            ActivityType activityType2 = new ActivityType(app.records.SportType.SNOW_DOWNHILL, app.records.SportType2.SNOWBOARD);
                            ((RecommendedActivities) activityTypeManager).setActivityType(activityType2);
                        }
                    }
                }
                // The label lets a match jump straight to the next activity, so each activity gets
                // exactly one sport update.
                activities:
                for (Activity activityEntry : (List<Activity>) sortedWith) {
                    List list = activityEntry.getLocationId();
                    String str = activityEntry.getId();
                    if (!list.isEmpty()) {
                        Iterator it2 = list.iterator();
                        while (it2.hasNext()) {
                            // A match on the first marker id marks the activity as backcountry and
                            // resets its location list to that single id.
                            if (StringUtils.textMatches((String) it2.next(), "00000000-0000-0000-0000-000000000000", false)) {
                                activityQueries2.updateSport(SportType.SNOW_BACKCOUNTRY, str);
                                activityQueries2.updateLocationId(str, CollectionsKt.listOf("00000000-0000-0000-0000-000000000000"));
                                continue activities;
                            }
                        }
                    }
                    List list2 = activityEntry.getLocationId();
                    if (!list2.isEmpty()) {
                        Iterator it3 = list2.iterator();
                        while (it3.hasNext()) {
                            // A match on the second marker id makes the activity downhill and also
                            // rewrites its location list to the first marker id alone.
                            if (StringUtils.textMatches((String) it3.next(), "00000000-0000-0000-0000-000000000001", false)) {
                                activityQueries2.updateSport(SportType.SNOW_DOWNHILL, str);
                                activityQueries2.updateLocationId(str, CollectionsKt.listOf("00000000-0000-0000-0000-000000000000"));
                                continue activities;
                            }
                        }
                    }
                    // Activities that match neither marker id, including those with no location
                    // ids, become downhill with their locations unchanged.
                    activityQueries2.updateSport(SportType.SNOW_DOWNHILL, str);
                }
                return;
            }
            case 1: {
                super.logExecution();
                SeasonQueries seasonQuery = this.container.tripRepository;
                Iterator it = seasonQuery.selectAll().executeAsList().iterator();
                while (it.hasNext()) {
                    // Each season gets four updates: vertical and distance as sums, top speed as a
                    // maximum and days as a count of distinct local dates.
                    long j = ((Season) it.next()).getId();
                    // Each statement binds the season id twice: the activities' season and the row to update.
                    Function1<SqlPreparedStatement, Unit> bindSeason = statement -> {
                        statement.bindLong(0, j);
                        statement.bindLong(1, j);
                        return Unit.INSTANCE;
                    };
                    // A season with no activities gets NULL here and from MAX below, since SUM and
                    // MAX over no rows give NULL in SQL, while COUNT gives 0.
                    this.container.driver.execute(-693453349, "UPDATE season\nSET vertical = (SELECT SUM(vertical) FROM activity WHERE season = ?) WHERE id = ?", 2, bindSeason);
                    // Each update is followed by a notify of the season table, so observing
                    // queries refresh.
                    this.container.driver.notifyListeners("season");
                    SqlDriver sqlDriver = this.container.driver;
                    SqlDriver sqlDriver2 = this.container.driver;
                    sqlDriver.execute(1579147866, "UPDATE season\nSET distance = (SELECT SUM(distance) FROM activity WHERE season = ?) WHERE id = ?", 2, bindSeason);
                    sqlDriver.notifyListeners("season");
                    sqlDriver2.execute(313471575, "UPDATE season\nSET top_speed = (SELECT MAX(top_speed) FROM activity WHERE season = ?) WHERE id = ?", 2, bindSeason);
                    sqlDriver2.notifyListeners("season");
                    // Each start time is shifted by the activity's time_zone_offset in seconds
                    // before its date is taken, so activities on the same local date count once;
                    // two starts 3600 seconds apart within one local day give 1.
                    sqlDriver2.execute(-1901444804, "UPDATE season\nSET days = (SELECT COUNT(DISTINCT date(start, 'unixepoch', time_zone_offset || ' seconds')) FROM activity WHERE season = ?) WHERE id = ?", 2, bindSeason);
                    sqlDriver2.notifyListeners("season");
                }
                return;
            }
            case 2: {
                super.logExecution();
                AppContainer appContainer2 = this.container;
                ActivityQueries baseQueries = appContainer2.userRepository;
                // Every activity id is queued for update with "-1".
                // selectIds: "SELECT id FROM activity".
                for (String s : baseQueries.selectIds().executeAsList()) {
                    ((SyncManager) appContainer2.apiClient).enqueueActivityUpdate(s, "-1");
                }
                return;
            }
            default:
                super.logExecution();
                ((SyncManager) this.container.apiClient).setReplaceMissingActivities(true);
                return;
        }
    }

    @Override
    public final int getLabelId() {
        // Every type returns the same order field, so the switch does not change the result.
        switch (this.type) {
            case 0:
                return this.order;
            case 1:
                return this.order;
            case 2:
                return this.order;
            default:
                return this.order;
        }
    }

    @Override
    public final AppVersion getCurrentTask() {
        switch (this.type) {
            case 0:
                return this.version;
            case 1:
                return this.version;
            case 2:
                return this.version;
            default:
                return this.version;
        }
    }
}
