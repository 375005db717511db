/*
 * Casts and instanceof tests narrow Object values to Health Connect distance, elevation and
 * exercise-session types; a cast returns null for null and throws ClassCastException for any other
 * wrong type.
 */
package app.health2;

import android.health.connect.datatypes.DistanceRecord;
import android.health.connect.datatypes.ElevationGainedRecord;
import android.health.connect.datatypes.ExerciseLap;
import android.health.connect.datatypes.ExerciseSegment;
import android.health.connect.datatypes.ExerciseSessionRecord;

public final class ExerciseRecordTypes {
    public static DistanceRecord asDistance(Object record) {
        return (DistanceRecord) record;
    }

    public static ElevationGainedRecord asElevationGained(Object record) {
        return (ElevationGainedRecord) record;
    }

    /**
     * Laps and segments are parts of an exercise session rather than records of their own, and
     * neither has an isX test here.
     */
    public static ExerciseLap asExerciseLap(Object lap) {
        return (ExerciseLap) lap;
    }

    public static ExerciseSegment asExerciseSegment(Object segment) {
        return (ExerciseSegment) segment;
    }

    public static ExerciseSessionRecord asExerciseSession(Object record) {
        return (ExerciseSessionRecord) record;
    }

    /**
     * Returns false for null, as do the other tests in this class.
     */
    public static boolean isElevationGained(Object record) {
        return record instanceof ElevationGainedRecord;
    }

    public static boolean isExerciseSession(Object record) {
        return record instanceof ExerciseSessionRecord;
    }

    public static boolean isDistance(Object record) {
        return record instanceof DistanceRecord;
    }
}
