/*
 * Writes a trip assembled from CraftTripViewModel inputs into the view model's tripQueries
 * database through H_2.c0, and returns tripId. The optional ActivitySession fills in the existing
 * trip's details. Two resolvers turn the state's local start and end dates plus the offset into
 * instants. Whether the trip is new decides which local id is stored.
 */
package app.trip;

import app.account.manage.StateCopier;
import app.db.ActivitySession;
import app.db.SlopesDatabase;

import Mb.H_2;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class TripUpdateAction implements Function1 {
    public final CraftTripViewModel trip;
    public final String tripId;
    public final ActivitySession details;
    public final String name;
    public final ArrayList waypoints;
    public final StateCopier startTimeResolver;
    public final CraftTripState dates;
    public final ZoneOffset offset;
    public final StateCopier endTimeResolver;

    public TripUpdateAction(CraftTripViewModel craftTripViewModel, String str, ActivitySession activitySession, String str2, ArrayList arrayList, StateCopier stateCopier, CraftTripState craftTripState, ZoneOffset zoneOffset, StateCopier stateCopier2) {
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

    /**
     * The argument obj is never read; every input comes from the fields set at construction.
     */
    @Override
    public final Object invoke(Object obj) {
        String str;
        SlopesDatabase database = this.trip.tripQueries;
        ActivitySession activitySession = this.details;
        // Without a session, version and invite URL are null, owner is "self", the registered list
        // is empty, and role is an empty string.
        String str2 = activitySession != null ? activitySession.version : null;
        String str3 = activitySession != null ? activitySession.owner : "self";
        List registered = activitySession != null ? activitySession.registered : null;
        if (registered == null) {
            registered = CollectionsKt.emptyList();
        }
        // Both resolvers get the same offset. Each result is cast to Instant, so a resolver
        // returning any other type throws ClassCastException.
        Instant start = (Instant) this.startTimeResolver.invoke(this.dates.localStartDate, this.offset);
        Instant end = (Instant) this.endTimeResolver.invoke(this.dates.localEndDate, this.offset);
        String str4 = activitySession != null ? activitySession.inviteUrl : null;
        String str5 = activitySession != null ? activitySession.role : null;
        if (str5 == null) {
            str5 = "";
        }
        CraftTripViewModel craftTripViewModel = this.trip;
        // A new trip stores tripId as its local id. An existing trip uses the session's localId,
        // which is null when there is no session.
        if (craftTripViewModel.isNewTrip) {
            str = this.tripId;
        } else {
            str = activitySession != null ? activitySession.localId : null;
        }
        // The argument order is: id, version, name, owner, registered, waypoints, start, end,
        // offset, invite URL, role, local id.
        H_2.c0(database, this.tripId, str2, this.name, str3, registered, this.waypoints, start, end, this.offset, str4, str5, str);
        // tripId is returned for new and existing trips alike.
        return this.tripId;
    }
}
