/*
 * Runs one of four data migrations, chosen by mode. Each branch first logs through the base class,
 * using the version tag set in the constructor, and then gets everything else it needs from the
 * shared dependencies. Mode 0 picks a default activity type and reassigns each activity's sport
 * from its location list. Mode 1 recomputes season totals from activity rows. Mode 2 sets every
 * activity's sync version to "-1", and the remaining branch only requests a full resync.
 */
package app.deeplink;

import com.zalmetix.slopes.vo.ActivityType;

import java.util.List;

import kotlin.collections.CollectionsKt___CollectionsKt;

import com.zalmetix.slopes.db.Activity;
import com.zalmetix.slopes.db.ActivityQueries;
import app.activity3.MappingFunction;
import app.activity3.ResultDispatcher;
import app.activity3.RowMapper2;
import app.activity3.Season;
import com.zalmetix.slopes.db.SeasonQueries;
import app.binding.BindLong;
import app.collections.ListUtils;
import app.database.ActivityDatabase;
import app.ipc2.ParcelUtils;
import com.zalmetix.slopes.vo.EquipmentType;
import com.zalmetix.slopes.vo.SportType;
import app.activities.ActivityTypeManager;
import app.recording.coroutines.RecommendedActivities;
import app.sorting.ModeComparator;
import app.cash.sqldelight.db.SqlDriver;
import app.sync2.SyncCoordinator;
import kc.StringUtils2;
import app.util.AppVersion;

/**
 * One class for four migrations, chosen by mode, which also sets the version tag that is logged.
 */
public final class DataMigration extends BaseMigrationTask {
    /**
     * Both the constructor and execute read the mode, but they split it differently: mode 3 gets
     * its own tag, yet in execute it takes the default branch.
     */
    public final int mode;
    public final AppDependencies dependencies;
    /**
     * Set for every mode and never null, so the base execute always logs this tag and never logs
     * the step.
     */
    public final AppVersion versionInfo;
    public final int step;

    public DataMigration(AppDependencies dependencies, int mode) {
        this.mode = mode;
        this.dependencies = dependencies;
        switch (mode) {
            case 1:
                versionInfo = new AppVersion("2021.8");
                break;
            case 2:
                versionInfo = new AppVersion("2022.4");
                break;
            case 3:
                versionInfo = new AppVersion("2023.1");
                break;
            // Mode 0 and any unlisted mode share this tag. For example, mode 5 logs the same tag
            // as mode 0, but execute sends it to the resync branch.
            default:
                versionInfo = new AppVersion("2022.7");
                break;
        }
        // The step is always Integer.MIN_VALUE here, because each mode is named by its version
        // tag.
        step = Integer.MIN_VALUE;
    }

    @Override
    public final AppVersion getVersionInfo() {
        return this.versionInfo;
    }

    @Override
    public final int getStep() {
        return this.step;
    }

    @Override
    public final void execute() {
        switch (mode) {
            case 0: {
                // Every mode logs through the base class before doing its work.
                super.execute();
                AppDependencies appDependencies = this.dependencies;
                ActivityTypeManager activityTypes = appDependencies.activityTypes;
                ActivityQueries activityQueries = appDependencies.activityQueries;
                // The loop below walks the same sorted list, so sport updates run in that order.
                List list = CollectionsKt___CollectionsKt.sortedWith(
                        (Iterable) activityQueries.getAllActivities().executeAsList(), new ModeComparator(7));
                // The first activity after sorting decides the default activity type
                Activity first = (Activity) CollectionsKt___CollectionsKt.firstOrNull(list);
                // With no activities nothing is set; equipment other than skis or snowboard leaves
                // the type unchanged.
                if (first != null) {
                    // Only the first activity's equipment counts, and either choice pairs the
                    // equipment with downhill snow sport.
                    EquipmentType equipment = first.equipment;
                    if (equipment == EquipmentType.SKIS) {
                        ActivityType type = new ActivityType(SportType.SNOW_DOWNHILL, EquipmentType.SKIS);
                        ((RecommendedActivities) activityTypes).setActivityType(type);
                    } else if (equipment == EquipmentType.SNOWBOARD) {
                        ActivityType type = new ActivityType(SportType.SNOW_DOWNHILL, EquipmentType.SNOWBOARD);
                        ((RecommendedActivities) activityTypes).setActivityType(type);
                    }
                }
                // Each activity takes the first rule that matches: the all-zero location gives
                // backcountry, the ...0001 location gives downhill, and anything else downhill.
                // The first two also reset the location list.
                activities:
                for (Activity activity : (List<Activity>) list) {
                    // The id is read once and used for both the sport update and the location
                    // update.
                    String id = activity.activityId;
                    // The whole location list is scanned for the backcountry marker before the
                    // downhill check starts. For example, a list holding the ...0001 entry first
                    // and the all-zero entry second still ends as backcountry.
                    for (String it : (Iterable<String>) activity.location) {
                        // Matching is by contains, with a flag passed as false, so an id that only
                        // embeds this text also matches.
                        if (StringUtils2.contains(it, "00000000-0000-0000-0000-000000000000", false)) {
                            activityQueries.updateSport(SportType.SNOW_BACKCOUNTRY, id);
                            // The sport is written before the location list is replaced, and both
                            // rules store the same one-entry list.
                            activityQueries.updateLocationId(id, ListUtils.listOf("00000000-0000-0000-0000-000000000000"));
                            continue activities;
                        }
                    }
                    for (String it : (Iterable<String>) activity.location) {
                        if (StringUtils2.contains(it, "00000000-0000-0000-0000-000000000001", false)) {
                            activityQueries.updateSport(SportType.SNOW_DOWNHILL, id);
                            activityQueries.updateLocationId(id, ListUtils.listOf("00000000-0000-0000-0000-000000000000"));
                            continue activities;
                        }
                    }
                    // Activities with no matching entry, including those with an empty location
                    // list, get downhill and keep their locations.
                    activityQueries.updateSport(SportType.SNOW_DOWNHILL, id);
                }
                return;
            }
            case 1: {
                super.execute();
                SeasonQueries seasonQuery = this.dependencies.seasonQueries;
                // Seasons are loaded into a list and updated one at a time; when there are no
                // seasons, no statement runs.
                for (Season season : (List<Season>) seasonQuery.getAllSeasons().executeAsList()) {
                    long seasonId = season.id;
                    ((SqlDriver) seasonQuery.driver).execute(-693453349,
                            "UPDATE season\nSET vertical = (SELECT SUM(vertical) FROM activity WHERE season = ?) WHERE id = ?",
                            new BindLong(8, seasonId));
                    // Each update notifies its listeners right away, so observers refresh after
                    // every statement.
                    seasonQuery.notifyQueries(-693453349, new MappingFunction(26));
                    SqlDriver driver = (SqlDriver) seasonQuery.driver;
                    driver.execute(1579147866,
                            "UPDATE season\nSET distance = (SELECT SUM(distance) FROM activity WHERE season = ?) WHERE id = ?",
                            new BindLong(7, seasonId));
                    seasonQuery.notifyQueries(1579147866, new ResultDispatcher(3));
                    // MAX keeps the fastest activity's top speed instead of adding the speeds up.
                    driver.execute(313471575,
                            "UPDATE season\nSET top_speed = (SELECT MAX(top_speed) FROM activity WHERE season = ?) WHERE id = ?",
                            new BindLong(6, seasonId));
                    seasonQuery.notifyQueries(313471575, new ResultDispatcher(2));
                    // Each start time is shifted by that activity's own offset before the date is
                    // taken. So two activities on the same local day count once, and activities at
                    // 23:30 and 00:30 local time count as two days.
                    driver.execute(-1901444804,
                            "UPDATE season\nSET days = (SELECT COUNT(DISTINCT date(start, 'unixepoch', time_zone_offset || ' seconds')) FROM activity WHERE season = ?) WHERE id = ?",
                            new BindLong(5, seasonId));
                    seasonQuery.notifyQueries(-1901444804, new ResultDispatcher(1));
                }
                return;
            }
            case 2: {
                super.execute();
                AppDependencies appDependencies = this.dependencies;
                ActivityDatabase database = appDependencies.activityQueries;
                // The query reads only the id column of the activity table. Every id gets sync
                // version "-1", and an empty table means the sync store is never called.
                for (String id : (List<String>) ParcelUtils.createQuery(-305299916, new String[]{"activity"},
                        (SqlDriver) database.driver, "Activity.sq", "selectIds", "SELECT id FROM activity",
                        new RowMapper2(29)).executeAsList()) {
                    ((SyncCoordinator) appDependencies.syncStore).setSyncVersion(id, "-1");
                }
                return;
            }
            default:
                // Mode 3 and any mode outside 0 to 3 land here; only the resync flag is set, and
                // no rows are changed.
                super.execute();
                ((SyncCoordinator) this.dependencies.syncStore).setNeedsResync(true);
                return;
        }
    }
}
