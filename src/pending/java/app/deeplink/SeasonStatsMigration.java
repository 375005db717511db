package app.deeplink;

import app.activities.ActivityTypeManager;
import app.activities.RecommendedActivities;
import app.bind.BindArgs;
import app.collect.CollectionUtils;
import app.collect.SingleListFactory;
import com.zalmetix.slopes.db.Activity;
import com.zalmetix.slopes.db.ActivityQueries;
import app.db.FlowEmitter;
import app.db.QueryCallbacks;
import app.db.QueryLambda;
import app.db.Season;
import com.zalmetix.slopes.db.SeasonQueries;
import app.query.QueryBuilder;
import app.records.SportType;
import app.records.SportType2;
import app.search.SortComparator;
import app.cash.sqldelight.db.SqlDriver;
import app.sqlbase.BaseQueries;
import app.sync.SyncClient;
import app.text.StringUtils;
import app.util7.AppVersion;

import com.zalmetix.slopes.vo.ActivityType;

import java.util.Iterator;
import java.util.List;

/**
 * Four data migrations in one class, each tied to an app version; type chooses which one runs.
 */
public final class SeasonStatsMigration extends LoggedTask {
    // Selects which of the migrations this instance runs.
    public final int type;
    public final AppContainer container;
    public final int order;
    public final AppVersion version;

    public SeasonStatsMigration(AppContainer container, int i) {
        super();
        this.type = i;
        AppVersion appVersion;
        // Type 0 falls to the default branch, so it gets 2022.7 even though logExecution handles
        // it as its own case.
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
        // Every type reports the same lowest possible order.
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
                // The first entry of this ordering decides the recommended activity type.
                List sortedWith = CollectionUtils.sortedWith(activityQueries2.selectAll().executeAsList(), new SortComparator(7));
                Activity activity2 = (Activity) CollectionUtils.firstOrNull(sortedWith);
                if (activity2 != null) {
                    SportType2 equipment = activity2.equipment;
                    SportType2 skis = SportType2.SKIS;
                    // Equipment other than skis or snowboard leaves the recommendation unchanged,
                    // as does an empty activity list.
                    if (equipment == skis) {
                        ActivityType activityType = new ActivityType(SportType.SNOW_DOWNHILL, skis);
                        ((RecommendedActivities) activityTypeManager).setRecommended(activityType);
                    } else {
                        SportType2 snowboard = SportType2.SNOWBOARD;
                        if (equipment == snowboard) {
                            ActivityType activityType2 = new ActivityType(SportType.SNOW_DOWNHILL, snowboard);
                            ((RecommendedActivities) activityTypeManager).setRecommended(activityType2);
                        }
                    }
                }
                // The first placeholder id is checked before the second, so an activity holding
                // both is classed as backcountry.
                activities:
                for (Activity activityEntry : (List<Activity>) sortedWith) {
                    List list = activityEntry.locationId;
                    String str = activityEntry.id;
                    if (!list.isEmpty()) {
                        Iterator it2 = list.iterator();
                        while (it2.hasNext()) {
                            if (StringUtils.textMatches((String) it2.next(), "00000000-0000-0000-0000-000000000000", false)) {
                                activityQueries2.updateSport(SportType.SNOW_BACKCOUNTRY, str);
                                // The location list is replaced with a single entry, dropping any
                                // other ids.
                                activityQueries2.updateLocationId(str, SingleListFactory.listOf("00000000-0000-0000-0000-000000000000"));
                                continue activities;
                            }
                        }
                    }
                    List list2 = activityEntry.locationId;
                    if (!list2.isEmpty()) {
                        Iterator it3 = list2.iterator();
                        while (it3.hasNext()) {
                            if (StringUtils.textMatches((String) it3.next(), "00000000-0000-0000-0000-000000000001", false)) {
                                activityQueries2.updateSport(SportType.SNOW_DOWNHILL, str);
                                // The second placeholder is rewritten to the first one.
                                activityQueries2.updateLocationId(str, SingleListFactory.listOf("00000000-0000-0000-0000-000000000000"));
                                continue activities;
                            }
                        }
                    }
                    // Activities with neither placeholder, including those with empty location
                    // lists, become downhill.
                    activityQueries2.updateSport(SportType.SNOW_DOWNHILL, str);
                }
                return;
            }
            case 1: {
                super.logExecution();
                SeasonQueries seasonQuery = this.container.tripRepository;
                Iterator it = seasonQuery.selectSeasons().executeAsList().iterator();
                while (it.hasNext()) {
                    // Each season total is rebuilt from its activities; a season with no
                    // activities gets NULL sums in SQLite and 0 days.
                    long j = ((Season) it.next()).id;
                    ((SqlDriver) seasonQuery.dataSource).execute(-693453349, "UPDATE season\nSET vertical = (SELECT SUM(vertical) FROM activity WHERE season = ?) WHERE id = ?", new BindArgs(7, j));
                    // Each update is followed by a notify with the same identifier, so observing
                    // queries refresh.
                    seasonQuery.notifyQueries(-693453349, new FlowEmitter(25));
                    SqlDriver sqlDriver = (SqlDriver) seasonQuery.dataSource;
                    SqlDriver sqlDriver2 = (SqlDriver) seasonQuery.dataSource;
                    sqlDriver.execute(1579147866, "UPDATE season\nSET distance = (SELECT SUM(distance) FROM activity WHERE season = ?) WHERE id = ?", new BindArgs(6, j));
                    seasonQuery.notifyQueries(1579147866, new QueryCallbacks(2));
                    sqlDriver2.execute(313471575, "UPDATE season\nSET top_speed = (SELECT SUM(top_speed) FROM activity WHERE season = ?) WHERE id = ?", new BindArgs(5, j));
                    seasonQuery.notifyQueries(313471575, new QueryCallbacks(1));
                    // Days counts distinct local dates: start is shifted by time_zone_offset
                    // seconds, e.g. offset -18000 builds the modifier "-18000 seconds", and two
                    // activities on the same local day count once.
                    sqlDriver2.execute(-1901444804, "UPDATE season\nSET days = (SELECT COUNT(DISTINCT date(start, 'unixepoch', time_zone_offset || ' seconds')) FROM activity WHERE season = ?) WHERE id = ?", new BindArgs(4, j));
                    seasonQuery.notifyQueries(-1901444804, new QueryCallbacks(0));
                }
                return;
            }
            case 2: {
                super.logExecution();
                AppContainer appContainer2 = this.container;
                BaseQueries baseQueries = appContainer2.userRepository;
                // Every activity id is queued for update with "-1".
                for (String s : (List<String>) QueryBuilder.create(-305299916, new String[]{"activity"}, (SqlDriver) baseQueries.dataSource,
                        "Activity.sq", "selectIds", "SELECT id FROM activity", new QueryLambda(21)).executeAsList()) {
                    ((SyncClient) appContainer2.apiClient).enqueueActivityUpdate(s, "-1");
                }
                return;
            }
            default:
                super.logExecution();
                ((SyncClient) this.container.apiClient).setReplaceMissingActivities(true);
                return;
        }
    }

    @Override
    public final int getLabelId() {
        // Every type returns the same value; the switch does not vary it.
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
