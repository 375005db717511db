/*
 * Narrows untyped objects to Health Connect exercise and activity types. The to* methods are plain
 * casts that throw ClassCastException when the object has another runtime type. The is* methods
 * test with instanceof and return false for null instead of throwing. A null argument passes every
 * to* cast unchanged and comes back as null, so only a prior is* check rules out both a failed
 * cast and a null result.
 */
package app.codes;

import android.health.connect.datatypes.DistanceRecord;
import android.health.connect.datatypes.ElevationGainedRecord;
import android.health.connect.datatypes.ExerciseLap;
import android.health.connect.datatypes.ExerciseRoute;
import android.health.connect.datatypes.ExerciseSegment;
import android.health.connect.datatypes.ExerciseSessionRecord;
import android.health.connect.datatypes.FloorsClimbedRecord;
import android.health.connect.datatypes.HeartRateRecord;

/**
 * Activity and session health records.
 */
public final class ActivityRecordCasts {
    public static ExerciseSessionRecord toExerciseSessionRecord(final Object session) {
        return (ExerciseSessionRecord) session;
    }

    public static ExerciseLap toExerciseLap(final Object lap) {
        return (ExerciseLap) lap;
    }

    /**
     * Casts to the nested per-point type of ExerciseRoute, which is not itself a record type.
     */
    public static ExerciseRoute.Location toExerciseLocation(final Object location) {
        return (ExerciseRoute.Location) location;
    }

    public static ExerciseSegment toExerciseSegment(final Object segment) {
        return (ExerciseSegment) segment;
    }

    public static DistanceRecord toDistanceRecord(final Object distanceRecord) {
        return (DistanceRecord) distanceRecord;
    }

    public static ElevationGainedRecord toElevationGainedRecord(final Object record) {
        return (ElevationGainedRecord) record;
    }

    public static FloorsClimbedRecord toFloorsClimbedRecord(final Object record) {
        return (FloorsClimbedRecord) record;
    }

    /**
     * Returns true for any subclass as well and false for null, so it never throws.
     */
    public static boolean isElevationGainedRecord(final Object record) {
        return record instanceof ElevationGainedRecord;
    }

    public static boolean isExerciseSessionRecord(final Object record) {
        return record instanceof ExerciseSessionRecord;
    }

    public static boolean isFloorsClimbedRecord(final Object record) {
        return record instanceof FloorsClimbedRecord;
    }

    public static boolean isHeartRateRecord(final Object record) {
        return record instanceof HeartRateRecord;
    }
}
