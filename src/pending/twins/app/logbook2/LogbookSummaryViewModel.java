/*
 * Wires a database object to a single SqlDriver: the constructor hands the driver to
 * ActivityDatabase first, then builds twenty-six query and inserter objects, each taking that
 * driver plus zero or more of the constructor's adapter arguments. Every field is final and
 * assigned once, so the instances live as long as the object and are shared by all callers. No
 * argument is checked for null; each is passed unchanged into the constructor that uses it.
 */
package app.logbook2;

import app.altitude.ColumnAdapters;

import app.columns.ColumnSet;

import com.zalmetix.slopes.ui.logbook.summary.LogbookSummaryDeps;

import app.push.ExportContext;

import app.codec.ByteCodec;

import app.codec.TaggedDelegate;

import app.adapters.Adapters;

import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.ActivityQueries;
import app.activity3.CollectiveResortInserter;
import com.zalmetix.slopes.db.FriendQueries;
import app.activity3.ListQuery;
import app.activity3.ListSource;
import com.zalmetix.slopes.db.NotificationQueries;
import app.activity3.ObjectQuery;
import com.zalmetix.slopes.db.OfflineMapQueries;
import app.activity3.ResortQuery2;
import com.zalmetix.slopes.db.SeasonQueries;
import app.activity3.TrackQuery;
import app.activity3.TrackSource;
import com.zalmetix.slopes.db.TripQueries;

import app.transactions.Transacter;

import app.keys.KeyData;

import app.driver.SqlDriver;

/**
 * Builds one query object per table, all on the same driver, so every query joins the same
 * transactions.
 */
public final class LogbookSummaryViewModel extends app.persistence.ActivityDatabase implements Transacter {
    public final ActionQueries sessionRepository;
    public final ActivityQueries seasonRepository;
    public final CollectiveResortInserter activityRepository;
    public final CollectiveResortInserter dayRepository;
    /**
     * ObjectQuery is built below from arguments of several different types (Adapters,
     * TaggedDelegate, ColumnAdapters, KeyData, ByteCodec, TagResolver, ExportContext), so the
     * behaviour of any one ObjectQuery field depends only on the argument given on its own
     * constructor line.
     */
    public final ObjectQuery statsRepository;
    public final FriendQueries tagRepository;
    public final NotificationQueries gearRepository;
    public final ObjectQuery locationRepository;
    public final ObjectQuery weatherRepository;
    public final ObjectQuery friendRepository;
    public final ObjectQuery resortRepository;
    public final ListQuery trackRepository;
    public final ObjectQuery noteRepository;
    public final ObjectQuery photoRepository;
    public final ObjectQuery goalRepository;
    public final ObjectQuery badgeRepository;
    public final TrackQuery sportRepository;
    public final ObjectQuery settingsRepository;
    public final ObjectQuery unitRepository;
    public final ObjectQuery trailRepository;
    public final NotificationQueries eventRepository;
    public final OfflineMapQueries syncRepository;
    public final ResortQuery2 exportRepository;
    public final ObjectQuery cacheRepository;
    public final SeasonQueries analyticsRepository;
    public final TripQueries billingRepository;

    /**
     * Adapter parameters are matched by position; several are reused, so reordering them silently
     * changes which column adapter a query gets.
     */
    public LogbookSummaryViewModel(SqlDriver driver, KeyData t2AutoAdapter, ColumnSet t2AutoAdapter2, Adapters t2AutoAdapter3, ByteCodec t2GsonBase64Converter, TaggedDelegate time, ColumnAdapters transferTypeEnumColumnAdapter, KeyData location, Adapters rodeWithFriendsStatsAdapter, ListSource source,
                                         ColumnAdapters note, ByteCodec list, ByteCodec integerListAdapter,
                                         app.codec.TagResolver listListEntryAdapter, TrackSource trackPoint,
                                         ExportContext gear, Adapters noWeatherSettingsAdapter, ExportContext event, Adapters offlineMapAreaAdapter, app.codec.TagResolver friendLinkAdapter, LogbookSummaryDeps logbookOpenHelperDeps, TaggedDelegate importedValue,
                                         ExportContext rodeWithDaysStatsAdapter, ColumnAdapters importTypeColumnAdapter) {
        // Java requires the super call first; the query objects then receive the same driver
        // reference that ActivityDatabase was given.
        super(driver);
        // The shared arguments arrive in a different order in each constructor: here KeyData comes
        // before ColumnSet, while seasonRepository takes ColumnSet first and KeyData last, so
        // swapping positions in either call would compile only if the types also matched.
        this.sessionRepository = new ActionQueries(driver, t2AutoAdapter, t2AutoAdapter2);
        // rodeWithDaysStatsAdapter is passed here and again to analyticsRepository; t2AutoAdapter
        // and t2AutoAdapter2 are also shared with sessionRepository.
        this.seasonRepository = new ActivityQueries(driver, t2AutoAdapter2, rodeWithDaysStatsAdapter, t2AutoAdapter);
        // activityRepository and dayRepository are separate instances built from identical
        // arguments.
        this.activityRepository = new CollectiveResortInserter(driver);
        this.dayRepository = new CollectiveResortInserter(driver);
        // t2AutoAdapter3 is used only here, unlike the other two t2 arguments.
        this.statsRepository = new ObjectQuery(driver, t2AutoAdapter3);
        // tagRepository, like the two inserters, needs nothing but the driver.
        this.tagRepository = new FriendQueries(driver);
        // NotificationQueries is built twice: here with a ByteCodec, and again for eventRepository
        // with an Adapters instance, so the two fields are independent objects.
        this.gearRepository = new NotificationQueries(driver, t2GsonBase64Converter);
        this.locationRepository = new ObjectQuery(driver, time);
        this.weatherRepository = new ObjectQuery(driver, transferTypeEnumColumnAdapter);
        this.friendRepository = new ObjectQuery(driver, location);
        this.resortRepository = new ObjectQuery(driver, rodeWithFriendsStatsAdapter);
        this.trackRepository = new ListQuery(driver, source);
        this.noteRepository = new ObjectQuery(driver, note);
        this.photoRepository = new ObjectQuery(driver, list);
        this.goalRepository = new ObjectQuery(driver, integerListAdapter);
        this.badgeRepository = new ObjectQuery(driver, listListEntryAdapter);
        this.sportRepository = new TrackQuery(driver, trackPoint);
        // gear and event below are both ExportContext values; each goes to its own ObjectQuery, so
        // mixing them up would not be caught by the compiler.
        this.settingsRepository = new ObjectQuery(driver, gear);
        this.unitRepository = new ObjectQuery(driver, noWeatherSettingsAdapter);
        this.trailRepository = new ObjectQuery(driver, event);
        this.eventRepository = new NotificationQueries(driver, offlineMapAreaAdapter);
        this.syncRepository = new OfflineMapQueries(driver, friendLinkAdapter);
        // exportRepository is the only query that gets logbookOpenHelperDeps rather than a column
        // adapter.
        this.exportRepository = new ResortQuery2(driver, logbookOpenHelperDeps);
        this.cacheRepository = new ObjectQuery(driver, importedValue);
        this.analyticsRepository = new SeasonQueries(driver, rodeWithDaysStatsAdapter);
        // importTypeColumnAdapter, the last parameter, is consumed only by this final assignment;
        // every field is set by the time the constructor returns.
        this.billingRepository = new TripQueries(driver, importTypeColumnAdapter);
    }

}
