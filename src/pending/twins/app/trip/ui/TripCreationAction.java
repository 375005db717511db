/*
 * Runs inside a database transaction and turns the crafted trip's form state into a single
 * FocusNavigation.createEvent call, then returns the trip name. Most fields come from the optional
 * existing Trip in resortInfo, with defaults when it is null. The start and end instants come from
 * applying the two StateReducer functions to the local dates and the shared zone offset. It
 * expects to be invoked with a Transaction argument, as the cast requires.
 */
package app.trip.ui;

import app.activity3.Trip;
import com.zalmetix.slopes.db.TripQueries;
import app.mapping.persistence.FocusNavigation;
import app.resorts.StateReducer;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt__CollectionsKt;
import kotlin.jvm.functions.Function1;

import sql.Transaction;

public final class TripCreationAction implements Function1 {

    public final String tripName;
    public final Trip resortInfo;
    public final String tripSubject;
    public final ArrayList activities;
    public final StateReducer startTimeFn;
    public final CraftTripState dates;
    public final ZoneOffset offset;
    public final StateReducer endTimeFn;
    public final TripViewModel viewModel;

    public TripCreationAction(
            TripViewModel viewModel,
            String tripName,
            Trip resortInfo,
            String tripSubject,
            ArrayList activities,
            StateReducer startTimeFn,
            CraftTripState dates,
            ZoneOffset offset,
            StateReducer endTimeFn
    ) {
        this.viewModel = viewModel;
        this.tripName = tripName;
        this.resortInfo = resortInfo;
        this.tripSubject = tripSubject;
        this.activities = activities;
        this.startTimeFn = startTimeFn;
        this.dates = dates;
        this.offset = offset;
        this.endTimeFn = endTimeFn;
    }

    @Override
    public final Object invoke(Object object) {
        Transaction $this$transaction = (Transaction) object;
        TripViewModel viewModel = this.viewModel;
        TripQueries tripQueries = viewModel.tripQueries;
        Trip resortInfo = this.resortInfo;
        // With no existing trip, version stays null and owner falls back to the literal "self".
        String version = resortInfo != null ? resortInfo.version : null;
        String owner = resortInfo != null ? resortInfo.owner : "self";
        List registered;
        if (resortInfo != null) {
            registered = resortInfo.registered;
        } else {
            registered = null;
        }
        // A missing trip and a trip whose registered list is null both end up with an empty list,
        // so createEvent never receives null here.
        if (registered == null) {
            registered = CollectionsKt__CollectionsKt.emptyList();
        }
        CraftTripState dates = this.dates;
        LocalDate startDate = dates.localStartDate;
        ZoneOffset offset = this.offset;
        // Each reducer maps a local date plus the offset to an Instant; the cast throws if it
        // returns anything else. Start and end use the same offset, so both dates are read in one
        // zone.
        Instant startTime = (Instant) this.startTimeFn.invoke(startDate, offset);
        LocalDate endDate = dates.localEndDate;
        Instant endTime = (Instant) this.endTimeFn.invoke(endDate, offset);
        // inviteUrl, unlike role below, is passed on as null when no trip exists.
        String inviteUrl = resortInfo != null ? resortInfo.inviteUrl : null;
        String role;
        if (resortInfo != null) {
            role = resortInfo.role;
        }
        else {
            role = null;
        }
        // Role is normalised to the empty string when absent, whether there is no trip or the trip
        // has a null role.
        if (role == null) {
            role = "";
        }
        // For a new trip, the name also serves as the local id. For an edit, the existing trip's
        // localId is reused, and it is null if no trip is present.
        String localId = viewModel.isNew ? this.tripName :
                resortInfo != null ? resortInfo.localId : null;
        FocusNavigation.createEvent(
                tripQueries, this.tripName, version, this.tripSubject, owner, registered,
                this.activities, startTime, endTime, offset, inviteUrl, role, localId
        );
        // The trip name is the function's result, and for a new trip it is also the local id just
        // stored.
        return this.tripName;
    }
}
