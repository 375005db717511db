/*
 * Runs one of 29 database lookups for an overall summary view and returns the result as the value
 * of a coroutine body; the integer passed at construction picks the lookup. Each instance holds a
 * view model that supplies everything the lookups read: activity and action query objects, a
 * season store, a resort store, seasonId and the isComparing flag. create copies the selector and
 * view model into a new instance bound to the given continuation. invoke calls create and then
 * invokeSuspend. invokeSuspend switches on the selector, passes its argument to
 * AppUtils.throwOnFailure and returns the lookup result directly, so no branch suspends.
 */
package app.summary;

import app.activity.ResortRepository;
import app.activity.SeasonManager;

import app.db.ActivitySeasonQuery;
import app.db.CursorFactory;
import app.db.CursorMapper2;
import app.db.KeyedTimestampConstructor;
import app.db.LifetimeActionStatsCtor;
import app.db.LifetimeActivityStatsCtor;
import app.db.QueryLambda;
import app.db.Resort;
import app.db.Season;
import app.db.SeasonActionQuery;
import app.db.SeasonActionStatsCtor;
import app.db.SeasonActivityCtor;
import app.db.SeasonActivityStatsCtor;
import app.db.SeasonConstructorRef;
import app.db.SeasonQueries;
import app.db.SeasonTopLocationStats;
import app.db.SeasonTopLocationStatsCtor;
import app.db.TopLocationStats;
import app.db.TripRowReader;

import app.deeplink.AppUtils;
import app.stats2.ResortNames;

import listeners.ActionListenerFactory;

import app.cash.sqldelight.db.SqlDriver;

import functions.Function2;

import query.QueryKt;

import app.startup.CoroutineScope;

import tuples.Pair;

import collections.CollectionsKt;
import collections.MapsKt;

import continuation.Continuation;

import intrinsics.CoroutineSingletons;

import coroutine.SuspendLambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.NoSuchElementException;

import kotlin.Unit;

/**
 * One class serves every summary lookup: the case_ value, not a subclass, decides which query
 * invokeSuspend runs, and the two-argument invoke is the entry point.
 */
public final class StatsQueryLambda extends SuspendLambda implements Function2 {
    /**
     * Selector for the lookup; 0 to 27 pick specific branches, and create turns any other value
     * into 28, which reaches the default branch of invokeSuspend.
     */
    public final int case_;
    /**
     * View model whose query objects, stores, seasonId and isComparing flag every branch reads; it
     * is shared by each instance that create derives from this one.
     */
    public final OverallSummaryViewModel this$0;

    /**
     * The arity 2 passed to super matches the two arguments that invoke accepts: a coroutine scope
     * and a continuation.
     */
    public StatsQueryLambda(OverallSummaryViewModel scope, Continuation continuation, int i) {
        super(2, continuation);
        this.case_ = i;
        this.this$0 = scope;
    }

    /**
     * Builds a new instance with the same view model and selector but bound to the given
     * continuation; the first argument is ignored. Selectors 0 to 27 are copied as they are, and
     * any other value becomes 28, so a negative or large selector still ends in the default
     * lookup.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.case_) {
            case 0:
                return new StatsQueryLambda(this.this$0, continuation, 0);
            case 1:
                return new StatsQueryLambda(this.this$0, continuation, 1);
            case 2:
                return new StatsQueryLambda(this.this$0, continuation, 2);
            case 3:
                return new StatsQueryLambda(this.this$0, continuation, 3);
            case 4:
                return new StatsQueryLambda(this.this$0, continuation, 4);
            case 5:
                return new StatsQueryLambda(this.this$0, continuation, 5);
            case 6:
                return new StatsQueryLambda(this.this$0, continuation, 6);
            case 7:
                return new StatsQueryLambda(this.this$0, continuation, 7);
            case 8:
                return new StatsQueryLambda(this.this$0, continuation, 8);
            case 9:
                return new StatsQueryLambda(this.this$0, continuation, 9);
            case 10:
                return new StatsQueryLambda(this.this$0, continuation, 10);
            case 11:
                return new StatsQueryLambda(this.this$0, continuation, 11);
            case 12:
                return new StatsQueryLambda(this.this$0, continuation, 12);
            case 13:
                return new StatsQueryLambda(this.this$0, continuation, 13);
            case 14:
                return new StatsQueryLambda(this.this$0, continuation, 14);
            case 15:
                return new StatsQueryLambda(this.this$0, continuation, 15);
            case 16:
                return new StatsQueryLambda(this.this$0, continuation, 16);
            case 17:
                return new StatsQueryLambda(this.this$0, continuation, 17);
            case 18:
                return new StatsQueryLambda(this.this$0, continuation, 18);
            case 19:
                return new StatsQueryLambda(this.this$0, continuation, 19);
            case 20:
                return new StatsQueryLambda(this.this$0, continuation, 20);
            case 21:
                return new StatsQueryLambda(this.this$0, continuation, 21);
            case 22:
                return new StatsQueryLambda(this.this$0, continuation, 22);
            case 23:
                return new StatsQueryLambda(this.this$0, continuation, 23);
            case 24:
                return new StatsQueryLambda(this.this$0, continuation, 24);
            case 25:
                return new StatsQueryLambda(this.this$0, continuation, 25);
            case 26:
                return new StatsQueryLambda(this.this$0, continuation, 26);
            case 27:
                return new StatsQueryLambda(this.this$0, continuation, 27);
            default:
                return new StatsQueryLambda(this.this$0, continuation, 28);
        }
    }

    /**
     * Casts the scope and continuation, builds a fresh instance through create and runs its body
     * at once with Unit as input. Every branch does the same thing, so the selector only matters
     * through create, which normalises values outside 0 to 27 to 28. The body's return value, the
     * query result, is returned to the caller as it is.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.case_) {
            case 0:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 8:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 9:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 10:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 11:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 12:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 13:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 14:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 15:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 16:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 17:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 18:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 19:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 20:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 21:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 22:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 23:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 24:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 25:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 26:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 27:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((StatsQueryLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * Each branch first hands obj to AppUtils.throwOnFailure, then runs one query against the view
     * model's current seasonId and isComparing values and returns the result. The view model is
     * read on every call, so changing seasonId between calls changes what later calls return.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.case_;
        OverallSummaryViewModel overallSummaryViewModel = this.this$0;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // When comparing, runs the season-scoped activity query; otherwise it splits every
                // activity's comma-separated location_id with a recursive CTE. Trace for
                // location_id 'a,b': the seed row has value NULL and str 'a,b,'. Next, instr gives
                // 2, substr(str,0,2) yields 'a' and str becomes 'b,'. Then it yields 'b' and str
                // becomes '', which stops the recursion. Rows 'a' and 'b' come out. No DISTINCT is
                // applied, so a location used by three activities appears three times. A NULL
                // location_id makes str NULL, so that activity yields no rows.
                return overallSummaryViewModel.isComparing ? new ActivitySeasonQuery(overallSummaryViewModel.activityQueries, overallSummaryViewModel.seasonId, new CursorMapper2(19), 4).executeAsList() : QueryKt.Query(-977811749, new String[]{"activity"}, (SqlDriver) overallSummaryViewModel.activityQueries.driver, "Activity.sq", "locationIds", "WITH RECURSIVE split(value, str) AS (\n    SELECT NULL, location_id || ',' FROM activity  -- the string to be split\n    UNION ALL\n    SELECT\n    substr(str, 0, instr(str, ',')),\n    substr(str, instr(str, ',')+1)\n    FROM split WHERE str!=''\n) SELECT\n    coalesce(value,'') AS locationId\nFROM split WHERE value IS NOT NULL", new QueryLambda(18)).executeAsList();
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                String locationId = "";
                Object best = null;
                Pair pair2;
                // Both branches reduce their rows to a (locationId, visits) pair of the same
                // shape, so the resort lookup below does not depend on which source was used.
                if (overallSummaryViewModel.isComparing) {
                    SeasonTopLocationStatsCtor seasonTopLocationStatsCtor = SeasonTopLocationStatsCtor.INSTANCE;
                    // Season-scoped rows come as SeasonTopLocationStats; the winner is picked in
                    // Java rather than by the query.
                    Iterator iterator = new ActivitySeasonQuery(overallSummaryViewModel.activityQueries, overallSummaryViewModel.seasonId, new QueryLambda(13), 5).executeAsList().iterator();
                    // keep the location with the most visits; on a tie the first one wins
                    if (iterator.hasNext()) {
                        best = iterator.next();
                        if (iterator.hasNext()) {
                            long maxVisits = ((SeasonTopLocationStats) best).visits;
                            do {
                                Object next = iterator.next();
                                long visits = ((SeasonTopLocationStats) next).visits;
                                // Trace for visits 3, 5, 2: best starts at the first row, moves to
                                // the second when 3 < 5, and stays there because 5 < 2 is false.
                                if (maxVisits < visits) {
                                    best = next;
                                    maxVisits = visits;
                                }
                            } while (iterator.hasNext());
                        }
                    }
                    SeasonTopLocationStats top = (SeasonTopLocationStats) best;
                    if (top != null) {
                        String topLocationId = top.locationId;
                        if (topLocationId != null) {
                            locationId = topLocationId;
                        }
                    }
                    // With no rows, top is null, so the pair becomes ("", 0). A row whose
                    // locationId is null keeps "" but still reports its visit count.
                    long topVisits = top != null ? top.visits : 0L;
                    pair2 = new Pair(locationId, new Long(topVisits));
                } else {
                    KeyedTimestampConstructor keyedTimestampConstructor = KeyedTimestampConstructor.INSTANCE;
                    // Counts, for each location, the number of distinct local dates on which it
                    // was visited. Two activities at the same resort on one local day count once,
                    // because of SELECT DISTINCT date, value. The date is start shifted by
                    // time_zone_offset seconds, so a start at 23:30 UTC with an offset of 3600
                    // falls on the next calendar day. GROUP BY 1 groups on locationId.
                    Iterator iterator = QueryKt.Query(906472829, new String[]{"activity"}, (SqlDriver) overallSummaryViewModel.activityQueries.driver, "Activity.sq", "topLocationStats", "SELECT\n    coalesce(value,'') AS locationId,\n    COUNT(value) AS visits\nFROM\n(\n    WITH RECURSIVE split(date, value, str) AS (\n        SELECT date(start, 'unixepoch', time_zone_offset || ' seconds'), NULL, location_id || ',' FROM activity  -- the string to be split\n        UNION ALL\n        SELECT\n        date,\n        substr(str, 0, instr(str, ',')),\n        substr(str, instr(str, ',')+1)\n        FROM split WHERE str!=''\n    ) SELECT DISTINCT date, value FROM split\n)\nWHERE value IS NOT NULL GROUP BY 1", new CursorMapper2(13)).executeAsList().iterator();
                    // keep the location with the most visits; on a tie the first one wins
                    if (iterator.hasNext()) {
                        best = iterator.next();
                        if (iterator.hasNext()) {
                            long maxVisits = ((TopLocationStats) best).visits;
                            do {
                                Object next = iterator.next();
                                long visits = ((TopLocationStats) next).visits;
                                // Same strict comparison as the season branch, so the two sources
                                // choose among equal counts in the same way.
                                if (maxVisits < visits) {
                                    best = next;
                                    maxVisits = visits;
                                }
                            } while (iterator.hasNext());
                        }
                    }
                    TopLocationStats top = (TopLocationStats) best;
                    if (top != null) {
                        String topLocationId = top.locationId;
                        if (topLocationId != null) {
                            locationId = topLocationId;
                        }
                    }
                    long topVisits = top != null ? top.visits : 0L;
                    pair2 = new Pair(locationId, new Long(topVisits));
                }
                // The resort id and the visit count are taken from the pair built by whichever
                // branch ran.
                final String str = (String) pair2.first;
                final long jLongValue = ((Number) pair2.second).longValue();
                ResortRepository resortRepository = (ResortRepository) overallSummaryViewModel.resortStore;
                // Looks up the resort only in the repository's cache. With no rows, the id looked
                // up is the empty string.
                Resort cachedResort = resortRepository.getCachedResort(str);
                if (cachedResort == null) {
                    // A cache miss ends the body with NoSuchElementException naming the id, so no
                    // partial TopLocation is returned.
                    throw new NoSuchElementException("Resort not found: ".concat(str));
                }
                // The result pairs the visit count with the resort name resolved through the view
                // model's languageManager.
                return new TopLocation(jLongValue, ResortNames.getLocalizedName(cachedResort, overallSummaryViewModel.languageManager));
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                LinkedHashMap linkedHashMap;
                // Builds a locationId to visits map from the same two sources that case 1 reduces
                // to a single winner, so the counts match that choice.
                if (overallSummaryViewModel.isComparing) {
                    SeasonTopLocationStatsCtor seasonTopLocationStatsCtor = SeasonTopLocationStatsCtor.INSTANCE;
                    Iterable iterableC = new ActivitySeasonQuery(overallSummaryViewModel.activityQueries, overallSummaryViewModel.seasonId, new QueryLambda(13), 5).executeAsList();
                    // The initial capacity comes from the row count, falling back to 10 when the
                    // size is unknown, and is raised to at least 16.
                    int iP = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterableC, 10));
                    if (iP < 16) {
                        iP = 16;
                    }
                    linkedHashMap = new LinkedHashMap(iP);
                    for (SeasonTopLocationStats seasonTopLocationStats : (Iterable<SeasonTopLocationStats>) iterableC) {
                        // LinkedHashMap keeps the query's row order. If a locationId repeats, the
                        // later row's count replaces the earlier one and the key keeps its first
                        // position.
                        linkedHashMap.put(seasonTopLocationStats.locationId, new Long(seasonTopLocationStats.visits));
                    }
                } else {
                    KeyedTimestampConstructor keyedTimestampConstructor = KeyedTimestampConstructor.INSTANCE;
                    Iterable iterableC = QueryKt.Query(906472829, new String[]{"activity"}, (SqlDriver) overallSummaryViewModel.activityQueries.driver, "Activity.sq", "topLocationStats", "SELECT\n    coalesce(value,'') AS locationId,\n    COUNT(value) AS visits\nFROM\n(\n    WITH RECURSIVE split(date, value, str) AS (\n        SELECT date(start, 'unixepoch', time_zone_offset || ' seconds'), NULL, location_id || ',' FROM activity  -- the string to be split\n        UNION ALL\n        SELECT\n        date,\n        substr(str, 0, instr(str, ',')),\n        substr(str, instr(str, ',')+1)\n        FROM split WHERE str!=''\n    ) SELECT DISTINCT date, value FROM split\n)\nWHERE value IS NOT NULL GROUP BY 1", new CursorMapper2(13)).executeAsList();
                    int iP = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterableC, 10));
                    if (iP < 16) {
                        iP = 16;
                    }
                    linkedHashMap = new LinkedHashMap(iP);
                    for (TopLocationStats topLocationStats : (Iterable<TopLocationStats>) iterableC) {
                        // In this branch, GROUP BY gives one row per locationId, so no entry is
                        // overwritten.
                        linkedHashMap.put(topLocationStats.locationId, new Long(topLocationStats.visits));
                    }
                }
                return linkedHashMap;
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                SeasonActionStatsCtor seasonActionStatsCtor = SeasonActionStatsCtor.INSTANCE;
                // Action statistics for the current seasonId; the result of d() is returned
                // without change.
                return new SeasonActionQuery(overallSummaryViewModel.actionQueries, overallSummaryViewModel.seasonId, new ActionListenerFactory(13), 0).d();
            case 4:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                SeasonActivityCtor seasonActivityCtor = SeasonActivityCtor.INSTANCE;
                // Activity rows of the current season, mapped through a CursorFactory over the
                // same activityQueries.
                return new ActivitySeasonQuery(overallSummaryViewModel.activityQueries, overallSummaryViewModel.seasonId, new CursorFactory(overallSummaryViewModel.activityQueries, 1), 6).executeAsList();
            case 5:
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                SeasonActivityStatsCtor seasonActivityStatsCtor = SeasonActivityStatsCtor.INSTANCE;
                // Season activity statistics for seasonId, returned through d() rather than as a
                // list.
                return new ActivitySeasonQuery(overallSummaryViewModel.activityQueries, overallSummaryViewModel.seasonId, new QueryLambda(16), 1).d();
            case 6:
                CoroutineSingletons coroutineSingletons7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // Cases 6, 7 and 9 to 14 all build a SeasonActionQuery for seasonId and differ
                // only in the mapper and the trailing integer argument. The result is returned as
                // a list.
                return new SeasonActionQuery(overallSummaryViewModel.actionQueries, overallSummaryViewModel.seasonId, new ActionListenerFactory(7), 8).executeAsList();
            case 7:
                CoroutineSingletons coroutineSingletons8 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                return new SeasonActionQuery(overallSummaryViewModel.actionQueries, overallSummaryViewModel.seasonId, new QueryLambda(10), 7).executeAsList();
            case 8:
                CoroutineSingletons coroutineSingletons9 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // Reads seasonQueries from the season store, which is cast to SeasonManager; the
                // cast fails if the store is another type.
                SeasonQueries seasonQueries = ((SeasonManager) overallSummaryViewModel.seasonStore).seasonQueries;
                SeasonConstructorRef seasonConstructorRef = SeasonConstructorRef.INSTANCE;
                TripRowReader tripRowReader = new TripRowReader(seasonQueries, 2);
                // Looks up the single season with the current seasonId and casts the result to
                // Season.
                return (Season) new com.zalmetix.slopes.db.SeasonQueries(seasonQueries, overallSummaryViewModel.seasonId, tripRowReader).d();
            case 9:
                CoroutineSingletons coroutineSingletons10 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                return new SeasonActionQuery(overallSummaryViewModel.actionQueries, overallSummaryViewModel.seasonId, new ActionListenerFactory(15), 5).executeAsList();
            case 10:
                CoroutineSingletons coroutineSingletons11 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                return new SeasonActionQuery(overallSummaryViewModel.actionQueries, overallSummaryViewModel.seasonId, new ActionListenerFactory(9), 1).executeAsList();
            case 11:
                CoroutineSingletons coroutineSingletons12 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                return new SeasonActionQuery(overallSummaryViewModel.actionQueries, overallSummaryViewModel.seasonId, new QueryLambda(8), 6).executeAsList();
            case 12:
                CoroutineSingletons coroutineSingletons13 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                return new SeasonActionQuery(overallSummaryViewModel.actionQueries, overallSummaryViewModel.seasonId, new ActionListenerFactory(12), 3).executeAsList();
            case 13:
                CoroutineSingletons coroutineSingletons14 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                return new SeasonActionQuery(overallSummaryViewModel.actionQueries, overallSummaryViewModel.seasonId, new ActionListenerFactory(14), 2).executeAsList();
            case 14:
                CoroutineSingletons coroutineSingletons15 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                return new SeasonActionQuery(overallSummaryViewModel.actionQueries, overallSummaryViewModel.seasonId, new ActionListenerFactory(11), 4).executeAsList();
            case 15:
                CoroutineSingletons coroutineSingletons16 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // Season-scoped activity list built with its own mapper and query variant.
                return new ActivitySeasonQuery(overallSummaryViewModel.activityQueries, overallSummaryViewModel.seasonId, new QueryLambda(15), 2).executeAsList();
            case 16:
                CoroutineSingletons coroutineSingletons17 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // Every activity row, with no season filter.
                return overallSummaryViewModel.activityQueries.selectAll().executeAsList();
            case 17:
                CoroutineSingletons coroutineSingletons18 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                LifetimeActionStatsCtor lifetimeActionStatsCtor = LifetimeActionStatsCtor.INSTANCE;
                // Returns one row of lifetime totals over all actions. Each CASE keeps only one
                // action type, so a run total ignores lifts and ascents. Example: runs of 100 and
                // 300 distance give totalRunDistance 400, longestRun 300, avgRunDistance 200 and
                // runCount 2. Sums, maxima and counts fall back to 0 on an empty table, but the
                // three AVG columns stay NULL when there are no runs. peakAltitude takes every
                // type. tallestDay and longestDay read activity, grouped by local date, which is
                // why both tables are listed.
                return QueryKt.Query(-1497973039, new String[]{"action", "activity"}, (SqlDriver) overallSummaryViewModel.actionQueries.driver, "Action.sq", "lifetimeActionStats", "SELECT\n    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END), 0) AS totalRunDistance, -- \"@sum.distance\", RUN\n    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0) AS totalRunVertical, -- \"@sum.descent\", RUN\n    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0) AS tallestRun, -- \"@max.descent\", RUN\n    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END), 0) AS longestRun, -- \"@max.distance\", RUN\n    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN top_speed ELSE NULL END), 0) AS topRunSpeed, -- \"@max.topSpeed\", RUN\n    coalesce(MAX(max_alt), 0) AS peakAltitude, -- \"@max.maxAlt\", RUN + LIFT (i.e., no case zero/null trick)\n    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN duration ELSE NULL END), 0) AS runTime, -- \"@sum.duration\", RUN separately\n    coalesce(SUM(CASE WHEN action.type = 'LIFT' THEN duration ELSE NULL END), 0) AS liftTime, -- \"@sum.duration\", LIFT separately\n    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN duration ELSE NULL END), 0) AS climbTime, -- \"@sum.duration\", USER_ASCENT separately\n    AVG(CASE WHEN action.type = 'RUN' THEN avg_speed ELSE NULL END) AS avgRunSpeed, -- \"@sum.avgSpeed\", RUN\n    AVG(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END) AS avgRunVertical, -- \"@avg.descent\", RUN\n    AVG(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END) AS avgRunDistance, -- \"@avg.distance\" RUN\n    coalesce(COUNT(CASE WHEN action.type = 'RUN' THEN id ELSE NULL END), 0) AS runCount,\n    coalesce(COUNT(CASE WHEN action.type = 'USER_ASCENT' THEN id ELSE NULL END), 0) AS climbCount,\n    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0) AS totalAscent, -- \"@sum.ascent\", USER_ASCENT\n    coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0) AS tallestClimb, -- \"@max.ascent\", USER_ASCENT\n    coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN distance ELSE NULL END), 0) AS longestClimb, -- \"@max.distance\", USER_ASCENT\n    coalesce((\n        SELECT MAX(dayVertical) FROM (\n            SELECT SUM(vertical) AS dayVertical\n            FROM activity\n            GROUP BY date(start, 'unixepoch', time_zone_offset || ' seconds')\n        )\n    ), 0) AS tallestDay, -- \"@max\" of \"@sum.vertical\" grouped by day\n    coalesce((\n        SELECT MAX(dayDistance) FROM (\n            SELECT SUM(distance) AS dayDistance\n            FROM activity\n            GROUP BY date(start, 'unixepoch', time_zone_offset || ' seconds')\n        )\n    ), 0) AS longestDay -- \"@max\" of \"@sum.distance\" grouped by day\nFROM action", new QueryLambda(6)).d();
            case 18:
                CoroutineSingletons coroutineSingletons19 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                LifetimeActivityStatsCtor lifetimeActivityStatsCtor = LifetimeActivityStatsCtor.INSTANCE;
                // Counts activities and distinct local days and sums end minus start. Example: two
                // activities on one local day, lasting 3600 and 1800, give 2, 1 and 5400.
                // totalTime falls back to 0 on an empty table, and the counts are 0 by their
                // nature.
                return QueryKt.Query(25939871, new String[]{"activity"}, (SqlDriver) overallSummaryViewModel.activityQueries.driver, "Activity.sq", "lifetimeActivityStats", "SELECT\n    COUNT(*) AS activityCount,\n    COUNT(DISTINCT date(start, 'unixepoch', time_zone_offset || ' seconds')) AS dayCount,\n    coalesce(SUM(end - start), 0) AS totalTime\nFROM activity", new QueryLambda(12)).d();
            case 19:
                CoroutineSingletons coroutineSingletons20 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // Distinct local dates of all activities, earliest first, since the date strings
                // sort as text in date order.
                return QueryKt.Query(521904724, new String[]{"activity"}, (SqlDriver) overallSummaryViewModel.activityQueries.driver, "Activity.sq", "lifetimeDates", "SELECT\n    DISTINCT date(start, 'unixepoch', time_zone_offset || ' seconds')\nFROM activity ORDER BY 1 ASC", new QueryLambda(17)).executeAsList();
            case 20:
                CoroutineSingletons coroutineSingletons21 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // Lists every season, then drops the one whose id equals the current seasonId,
                // keeping the others in query order. If no season matches, all of them are
                // returned.
                Iterable iterableC2 = ((SeasonManager) overallSummaryViewModel.seasonStore).seasonQueries.selectSeasons().executeAsList();
                ArrayList arrayList = new ArrayList();
                Iterator it = iterableC2.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (((Season) next).id != overallSummaryViewModel.seasonId) {
                        arrayList.add(next);
                    }
                }
                return arrayList;
            case 21:
                CoroutineSingletons coroutineSingletons22 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // Activity ids of actions whose top_speed equals the highest run top speed. The
                // outer filter has no type test, so a lift with the same speed also matches. With
                // no runs, the target is 0. Several ids may come back, including repeats when one
                // activity holds more than one matching action.
                return QueryKt.Query(-492427431, new String[]{"action"}, (SqlDriver) overallSummaryViewModel.actionQueries.driver, "Action.sq", "lifetimeTopSpeedActivity", "SELECT\n    activity\nFROM action\nWHERE top_speed IN (\n    SELECT coalesce(MAX(CASE WHEN action.type = 'RUN' THEN top_speed ELSE NULL END), 0)\n    FROM action\n)", new ActionListenerFactory(6)).executeAsList();
            case 22:
                CoroutineSingletons coroutineSingletons23 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // Restricted to RUN on both sides, so only runs whose descent equals the largest
                // run descent are returned. Ties give more than one row.
                return QueryKt.Query(96321401, new String[]{"action"}, (SqlDriver) overallSummaryViewModel.actionQueries.driver, "Action.sq", "lifetimeTallestRunActivity", "SELECT\n    activity\nFROM action\nWHERE action.type = 'RUN' AND descent IN (\n    SELECT coalesce(MAX(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0)\n    FROM action\n)", new QueryLambda(5)).executeAsList();
            case 23:
                CoroutineSingletons coroutineSingletons24 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // Same pattern for USER_ASCENT actions, matching on ascent.
                return QueryKt.Query(-610742813, new String[]{"action"}, (SqlDriver) overallSummaryViewModel.actionQueries.driver, "Action.sq", "lifetimeTallestClimbActivity", "SELECT\n    activity\nFROM action\nWHERE action.type = 'USER_ASCENT' AND ascent IN (\n    SELECT coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0)\n    FROM action\n)", new ActionListenerFactory(16)).executeAsList();
            case 24:
                CoroutineSingletons coroutineSingletons25 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // Same pattern for USER_ASCENT actions, matching on distance rather than ascent.
                return QueryKt.Query(-743579214, new String[]{"action"}, (SqlDriver) overallSummaryViewModel.actionQueries.driver, "Action.sq", "lifetimeLongestClimbActivity", "SELECT\n    activity\nFROM action\nWHERE action.type = 'USER_ASCENT' AND distance IN (\n    SELECT coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN distance ELSE NULL END), 0)\n    FROM action\n)", new ActionListenerFactory(17)).executeAsList();
            case 25:
                CoroutineSingletons coroutineSingletons26 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // Returns the ids of all activities on the local day with the largest summed
                // vertical. Example: day A with 500 + 700 beats day B with 1000, so both of day
                // A's activities are returned. If two days tie, LIMIT 1 keeps one of them in an
                // order the query does not fix. With no activities, the subquery is NULL and no
                // rows come back.
                return QueryKt.Query(1309932968, new String[]{"activity"}, (SqlDriver) overallSummaryViewModel.actionQueries.driver, "Action.sq", "lifetimeTallestDayActivities", "SELECT id AS activity\nFROM activity\nWHERE date(start, 'unixepoch', time_zone_offset || ' seconds') = (\n    SELECT date(start, 'unixepoch', time_zone_offset || ' seconds') AS day\n    FROM activity\n    GROUP BY day\n    ORDER BY SUM(vertical) DESC\n    LIMIT 1\n)", new ActionListenerFactory(8)).executeAsList();
            case 26:
                CoroutineSingletons coroutineSingletons27 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // Matches on distance equal to the longest run, without a type test in the outer
                // filter, so non-run actions of equal distance are included.
                return QueryKt.Query(1280539400, new String[]{"action"}, (SqlDriver) overallSummaryViewModel.actionQueries.driver, "Action.sq", "lifetimeLongestRunActivity", "SELECT\n    activity\nFROM action\nWHERE distance IN (\n    SELECT coalesce(MAX(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END), 0)\n    FROM action\n)", new ActionListenerFactory(10)).executeAsList();
            case 27:
                CoroutineSingletons coroutineSingletons28 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // Same as the tallest-day lookup, but days are ranked by summed distance.
                return QueryKt.Query(1177096567, new String[]{"activity"}, (SqlDriver) overallSummaryViewModel.actionQueries.driver, "Action.sq", "lifetimeLongestDayActivities", "SELECT id AS activity\nFROM activity\nWHERE date(start, 'unixepoch', time_zone_offset || ' seconds') = (\n    SELECT date(start, 'unixepoch', time_zone_offset || ' seconds') AS day\n    FROM activity\n    GROUP BY day\n    ORDER BY SUM(distance) DESC\n    LIMIT 1\n)", new QueryLambda(7)).executeAsList();
            default:
                CoroutineSingletons coroutineSingletons29 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // Reached for selector 28 and for any value outside 0 to 27. Returns the activity
                // of every action whose max_alt equals the highest altitude across all action
                // types.
                return QueryKt.Query(1228546312, new String[]{"action"}, (SqlDriver) overallSummaryViewModel.actionQueries.driver, "Action.sq", "lifetimePeakAltitudeActivity", "SELECT\n    activity\nFROM action\nWHERE max_alt IN (\n    SELECT coalesce(MAX(max_alt), 0)\n    FROM action\n)", new QueryLambda(9)).executeAsList();
        }
    }
}
