/*
 * Coroutine body that loads data for the pass value calculator view model in one of two variants
 * fixed at construction. Variant 0 fetches the single Season row for the view model's passId.
 * Variant 1 fetches that pass's activities and groups them into DayItems, then restores unchecked
 * flags from preferences and returns the items with the ids of backcountry days. invoke always
 * runs a fresh copy made by create, so no instance's state is reused.
 */
package app.pass;

import app.activity.SeasonManager;
import app.activity.SyncListener;
import app.cancel.TwoArgFunction;
import app.collection.CollectionHelper;
import app.collection.CollectionSorter;
import app.coroutine.Continuation;
import app.coroutine.internal.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.db.ActivityCtorRef;
import com.zalmetix.slopes.db.ActivityQueries;
import app.db.ActivitySeasonQuery;
import app.db.CursorFactory;
import app.db.MapQuery;
import app.db.Season;
import app.db.SeasonConstructorRef;
import com.zalmetix.slopes.db.SeasonQueries;
import app.db.TripRowReader;
import app.deeplink.AppUtils;
import app.startup.CoroutineScope;
import app.tuple.Pair2;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class PassValueLoader extends SuspendLambda implements TwoArgFunction {
    public final int variant;
    public final PassValueCalculatorViewModel viewModel;

    public PassValueLoader(PassValueCalculatorViewModel passValueCalculatorViewModel, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.viewModel = passValueCalculatorViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches do the same thing: build a new instance for the given scope and
        // continuation, then start it with Unit.
        switch (variant) {
            case 0:
                return ((PassValueLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PassValueLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Any non-zero variant becomes 1 in the copy.
        switch (variant) {
            case 0:
                return new PassValueLoader(this.viewModel, continuation, 0);
            default:
                return new PassValueLoader(this.viewModel, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (variant) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The incoming value is checked before any database work; no suspension follows,
                // so the result is returned directly.
                AppUtils.throwOnFailure(obj);
                SyncListener seasonStore = this.viewModel.seasonStore;
                long j = this.viewModel.passId;
                // The season store is cast to SeasonManager to reach its queries, so any other
                // SyncListener type fails here with ClassCastException.
                SeasonQueries seasonQueries = ((SeasonManager) seasonStore).seasonQueries;
                SeasonConstructorRef seasonMapper = SeasonConstructorRef.INSTANCE;
                // executeAsOne expects exactly one row for the pass id.
                return (Season) new MapQuery(seasonQueries, j, new TripRowReader(seasonQueries, 0)).executeAsOne();
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                ActivityQueries activityQueries = this.viewModel.activityQueries;
                long j2 = this.viewModel.passId;
                ActivityCtorRef activityMapper = ActivityCtorRef.INSTANCE;
                // Groups every activity of the pass into DayItems; the resulting iterable is
                // walked up to three times below.
                Iterable<DayItem> iterable = PassValueCalculatorViewModel.groupByDayAndLocation(this.viewModel, new ActivitySeasonQuery(activityQueries, j2, new TripRowReader(activityQueries, 1), 6).fetchAll());
                ArrayList arrayList = new ArrayList();
                for (DayItem dayItem : iterable) {
                    if (dayItem.isBackcountry) {
                        arrayList.add(dayItem);
                    }
                }
                // Presized from the filtered list, with 10 as the fallback.
                ArrayList arrayList2 = new ArrayList(CollectionHelper.collectionSizeOrDefault(arrayList, 10));
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    arrayList2.add(((DayItem) it.next()).dayId);
                }
                // Duplicate day ids collapse into one entry here.
                Set set = CollectionSorter.toSet(arrayList2);
                // A stored set names the day ids to show unchecked, and null means nothing was
                // stored under the key.
                Set stringSet = this.viewModel.preferences.getStringSet(this.viewModel.uncheckedCacheKey, null);
                if (stringSet != null) {
                    ArrayList arrayList3 = new ArrayList(CollectionHelper.collectionSizeOrDefault(iterable, 10));
                    for (DayItem dayItem2 : iterable) {
                        // For example, a stored set {a} turns days a and b into a unchecked and b
                        // checked.
                        arrayList3.add(DayItem.withChecked(dayItem2, !stringSet.contains(dayItem2.dayId)));
                    }
                    return new Pair2(arrayList3, set);
                }
                // With nothing stored, the grouped items keep their own checked flags.
                return new Pair2(iterable, set);
        }
    }
}
