/*
 * Suspend lambda that wraps a TripUpdateAction. invokeSuspend builds the action from the nine
 * stored values and passes it, together with the view model's tripQueries database, to g.L. It
 * returns that call's result without suspending on its own. invoke creates a copy bound to the
 * given continuation and runs invokeSuspend on it with Unit.
 */
package app.trip;

import app.account.manage.StateCopier;
import app.db.ActivitySession;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import ne.g;

import java.time.ZoneOffset;
import java.util.ArrayList;

public final class TripUpdateCoroutine extends SuspendLambda implements Function2 {
    public final CraftTripViewModel trip;
    public final String tripId;
    public final ActivitySession details;
    public final String name;
    public final ArrayList waypoints;
    public final StateCopier startTimeResolver;
    public final CraftTripState dates;
    public final ZoneOffset offset;
    public final StateCopier endTimeResolver;

    /**
     * Every value is stored by reference, so copies made by create share the same waypoint list,
     * state and resolvers.
     */
    public TripUpdateCoroutine(CraftTripViewModel craftTripViewModel, String str, ActivitySession activitySession, String str2, ArrayList arrayList, StateCopier stateCopier, CraftTripState craftTripState, ZoneOffset zoneOffset, StateCopier stateCopier2, Continuation continuation) {
        super(2, continuation);
        this.trip = craftTripViewModel;
        this.tripId = str;
        this.details = activitySession;
        this.name = str2;
        this.waypoints = arrayList;
        this.startTimeResolver = stateCopier;
        this.dates = craftTripState;
        this.offset = zoneOffset;
        this.endTimeResolver = stateCopier2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy differs only in its continuation; create does not read its first argument.
        return new TripUpdateCoroutine(this.trip, this.tripId, this.details, this.name, this.waypoints, this.startTimeResolver, this.dates, this.offset, this.endTimeResolver, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj is cast to CoroutineScope, so an argument of any other type throws
        // ClassCastException before any work is done.
        TripUpdateCoroutine m = (TripUpdateCoroutine) this.create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return m.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed as obj is rethrown before the action is built.
        ResultKt.throwOnFailure(obj);
        CraftTripViewModel craftTripViewModel = this.trip;
        // The same tripQueries object goes to g.L here and, through craftTripViewModel, to the
        // action's own write.
        return g.L(craftTripViewModel.tripQueries, new TripUpdateAction(craftTripViewModel, this.tripId, this.details, this.name, this.waypoints, this.startTimeResolver, this.dates, this.offset, this.endTimeResolver));
    }
}
