/*
 * Runs a small coroutine body, chosen by an integer kind, against a receiver object. invoke builds
 * a fresh instance through create with the same kind and receiver, then runs invokeSuspend on it
 * with Unit. Kinds 1 and 2 show a long snackbar with the Google services error string on a login
 * or registration fragment. Kind 4 loads the most recently started activity from the database and
 * returns it as an ActivityStub.
 */
package app.deeplink;

import app.activity.ActivityFacade;

import com.zalmetix.slopes.R;
import com.google.android.material.snackbar.Snackbar;
import com.zalmetix.slopes.db.ActivityQueries;
import app.db.ActivityRecord;
import app.db.CursorFactory;

import app.records.ActivityStub;

import com.zalmetix.slopes.ui.account.auth.LoginFragment;
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment;

import java.util.NoSuchElementException;

import kotlin.Unit;

/**
 * One class carries six unrelated bodies chosen by kind: 0 RecordFabController, 1 LoginFragment, 2
 * RegistrationFragment, 3 AnalyticsManager, 4 ActivityFacade, anything else FriendsViewModel. Kinds
 * 1, 2 and 4 have bodies here; the others throw.
 */
public final class ActivityLoadCoroutine extends xb.i_2 implements Fb.l_2<Object, Object, Object> {

    /**
     * Selects the body in both create and invokeSuspend; it is set once in the constructor, so
     * every instance made by create keeps its parent's kind.
     */
    public final int kind;

    /**
     * The object the body acts on, cast according to kind: kind 1 needs a LoginFragment, kind 2 a
     * RegistrationFragment, kind 4 a RealActivityStore; any other type fails with
     * ClassCastException at the cast.
     */
    public final Object receiver;

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 1:
                return new ActivityLoadCoroutine((LoginFragment) this.receiver, continuation, 1);
            case 2:
                return new ActivityLoadCoroutine((RegistrationFragment) this.receiver, continuation, 2);
            case 4:
                return new ActivityLoadCoroutine((ActivityFacade) this.receiver, continuation, 4);
            default:
                // Kinds 0 and 3 land here, so invoke on a kind 3 instance throws before any body
                // runs.
                throw new IllegalArgumentException("ActivityLoadCoroutine has no kind " + this.kind);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        // Every branch does the same thing: the scope goes only to create, which ignores it, and
        // invokeSuspend always receives Unit.
        switch (this.kind) {
            case 0:
                return ((ActivityLoadCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ActivityLoadCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ActivityLoadCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((ActivityLoadCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((ActivityLoadCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ActivityLoadCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ActivityStub activityStub = null;
        Object obj2 = this.receiver;
        switch (this.kind) {
            case 1:
                Object coroutineSingletons2 = wb.a_2.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                ((LoginFragment) obj2).showSnackbarResource(R.string.google_services_error, Snackbar.LENGTH_LONG);
                return Unit.INSTANCE;
            case 2:
                Object coroutineSingletons3 = wb.a_2.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                ((RegistrationFragment) obj2).showSnackbarResource(R.string.google_services_error, Snackbar.LENGTH_LONG);
                return Unit.INSTANCE;
            case 4:
                Object coroutineSingletons5 = wb.a_2.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // The facade must actually be a RealActivityStore, because its activityQueries
                // field is read directly.
                ActivityQueries activityQueries2 = ((com.zalmetix.slopes.data.RealActivityStore) ((ActivityFacade) obj2)).activityQueries;
                // getClass() throws NullPointerException when activityQueries is null, before the
                // driver is touched.
                activityQueries2.getClass();
                // The SQL orders by start descending with LIMIT 1, so at most one row comes back,
                // and executeAsOneOrNull yields null when the activity table is empty.
                Object objExecuteAsOneOrNull = k8.u0_2.b(159020226, new String[]{"activity"}, librarymembers.SqlDelightDriverMembers.getDriver(activityQueries2), "Activity.sq", "selectMostRecent", "SELECT\n    id,\n    center_lat,\n    center_long,\n    time_zone_offset,\n    start,\n    end,\n    record_end,\n    record_start,\n    gps_log_path,\n    image_filename,\n    location_id,\n    location_name,\n    version,\n    equipment,\n    sport,\n    source\nFROM activity\nORDER BY start DESC\nLIMIT 1", new CursorFactory(activityQueries2, 0)).executeAsOneOrNull();
                if (objExecuteAsOneOrNull != null) {
                    ActivityRecord activityRecord = (ActivityRecord) objExecuteAsOneOrNull;
                    // The record's sixteen fields are passed by position in the order of the
                    // SELECT list, so any change to the ActivityStub constructor order has to be
                    // mirrored here.
                    activityStub = new ActivityStub(activityRecord.getId(), activityRecord.getCenterLatitude(), activityRecord.getCenterLongitude(), activityRecord.getTimeZoneOffset(), activityRecord.getStart(), activityRecord.getEnd(), activityRecord.getRecordEnd(), activityRecord.getRecordStart(), activityRecord.getGpsLogPath(), activityRecord.getImageFilename(), activityRecord.getLocationIds(), activityRecord.getLocationNames(), activityRecord.getVersion(), activityRecord.getEquipment(), activityRecord.getSport(), activityRecord.getSource());
                }
                if (activityStub != null) {
                    return activityStub;
                }
                // An empty activity table ends here, so callers get an exception rather than a
                // null result.
                throw new NoSuchElementException("No recent activity");
            default:
                throw new IllegalArgumentException("ActivityLoadCoroutine has no kind " + this.kind);
        }
    }

    /**
     * Kind and receiver are stored without checks, so an unknown kind only fails later, in create
     * or invokeSuspend.
     */
    public ActivityLoadCoroutine(Object obj, kotlin.coroutines.Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.receiver = obj;
    }
}
