/*
 * Computes trip summary values on a coroutine from a list and a PastTripViewModel. invoke(scope,
 * continuation) builds a fresh copy through create and runs invokeSuspend on it with Unit. Neither
 * body ever returns COROUTINE_SUSPENDED, so each returns its value directly. Case 0 reads action
 * summaries through the view model's actionQueries. The other case reads its resort from
 * resortStore and its languageManager for the localized name.
 */
package app.trip;

import app.activity.ActivityUtilsKt;
import app.activity.ResortRepository;
import app.db.ActionSummary;
import com.zalmetix.slopes.db.Activity;
import app.db.ResortRequest;
import app.db.TopLocationStatsBetweenDates;
import app.records.ActivityTypeDurations;
import app.slopes.util.SlopesUtils;
import app.stats2.ResortNames;
import app.summary.TopLocation;
import app.util4.CommonUtils;
import app.util5.ActivityTotalsKt;

import com.zalmetix.slopes.vo.ActivityType;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * One suspend lambda class with two bodies picked by caseId. Case 0 totals Activity durations;
 * any other value picks the most-visited TopLocationStatsBetweenDates entry, so activities must
 * hold the element type that matches the case.
 */
public final class TripSummaryCoroutine extends SuspendLambda implements Function2 {
    public final List activities;
    public final PastTripViewModel source;
    /**
     * 0 selects the duration total; create maps every other value to 1, which takes the same
     * branch as the original value.
     */
    public final int caseId;

    public TripSummaryCoroutine(List list, PastTripViewModel pastTripViewModel, Continuation continuation, int i) {
        super(2, continuation);
        this.caseId = i;
        this.activities = list;
        this.source = pastTripViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.caseId) {
            case 0:
                List list = this.activities;
                PastTripViewModel pastTripViewModel = this.source;
                return new TripSummaryCoroutine(list, pastTripViewModel, continuation, 0);
            default:
                List list2 = this.activities;
                PastTripViewModel pastTripViewModel2 = this.source;
                return new TripSummaryCoroutine(list2, pastTripViewModel2, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseId) {
            case 0:
                TripSummaryCoroutine m = (TripSummaryCoroutine) this.create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                return m.invokeSuspend(unit);
            default:
                TripSummaryCoroutine m2 = (TripSummaryCoroutine) this.create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                return m2.invokeSuspend(unit2);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object top;
        switch (this.caseId) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed Result passed in as obj is rethrown here, before any work is done.
                ResultKt.throwOnFailure(obj);
                List list = this.activities;
                ArrayList arrayList = new ArrayList();
                // d sums end minus start in epoch seconds over all activities. For example, an
                // activity from 10:00:00 to 10:30:00 adds 1800.0.
                double d = 0.0;
                for (Iterator it = list.iterator(); it.hasNext(); it = it) {
                    Activity activity2 = (Activity) it.next();
                    d += SlopesUtils.toEpochSecondsDouble(activity2.end) - SlopesUtils.toEpochSecondsDouble(activity2.start);
                    // Each activity's summary supplies lift, run and climb times, which are paired
                    // with an ActivityType built from the activity's sport and equipment.
                    ActionSummary actionSummary2 = (ActionSummary) CommonUtils.findActivityById(this.source.actionQueries, activity2.id).d();
                    DateTimeFormatter dateTimeFormatter = ActivityUtilsKt.mediumDateFormatter;
                    arrayList.add(new ActivityTypeDurations(new ActivityType(activity2.sport, activity2.equipment), actionSummary2.liftTime, actionSummary2.runTime, actionSummary2.climbTime));
                }
                // An empty list reaches this line with d = 0.0 and an empty ArrayList.
                return ActivityTotalsKt.mergeActivityTotals(d, arrayList);
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Pick the entry with the most visits
                Iterator it2 = this.activities.iterator();
                // An empty list leaves top null; the resort lookup below still runs, with an empty
                // id.
                if (!it2.hasNext()) {
                    top = null;
                } else {
                    Object next = it2.next();
                    // A single element is taken without its visits being read.
                    if (!it2.hasNext()) {
                        top = next;
                    } else {
                        long j = ((TopLocationStatsBetweenDates) next).visits;
                        while (true) {
                            Object next2 = it2.next();
                            long j3 = ((TopLocationStatsBetweenDates) next2).visits;
                            // The strict < keeps the first of equal maxima. With visits 5, 9, 9,
                            // the first 9 wins.
                            if (j < j3) {
                                next = next2;
                                j = j3;
                            }
                            if (!it2.hasNext()) {
                                top = next;
                                break;
                            }
                        }
                    }
                }
                TopLocationStatsBetweenDates topLocationStatsBetweenDates = (TopLocationStatsBetweenDates) top;
                String str;
                // A missing entry and a null locationId both lead to the same empty-id lookup.
                if (topLocationStatsBetweenDates == null || (str = topLocationStatsBetweenDates.locationId) == null) {
                    str = "";
                }
                ResortRequest resort = ((ResortRepository) this.source.resortStore).getCachedResort(str);
                if (resort != null) {
                    // The visit count falls back to 0L only when no entry was found, and that path
                    // still needs a cached resort for the empty id.
                    return new TopLocation(topLocationStatsBetweenDates != null ? topLocationStatsBetweenDates.visits : 0L, ResortNames.getLocalizedName(resort, this.source.languageManager));
                }
                // A resort absent from the cache ends the coroutine with this exception, with the
                // id appended to the message.
                throw new NoSuchElementException("Top resort not found: ".concat(str));
        }
    }
}
