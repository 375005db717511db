/*
 * Static helpers narrow Object values to Health Connect record types for heart, body measurement,
 * cycle-tracking, nutrition, oxygen and power data, and to two nested values, a route location and
 * a heart-rate sample. The asX methods are bare casts that return null for null and throw
 * ClassCastException on any other mismatch. The isX methods are instanceof tests that return false
 * for null. Thirteen record types have both a cast and a test; the two nested values have only a
 * cast, so nothing here checks their type first.
 */
package app.health2;

import android.health.connect.datatypes.ExerciseRoute;
import android.health.connect.datatypes.FloorsClimbedRecord;
import android.health.connect.datatypes.HeartRateRecord;
import android.health.connect.datatypes.HeartRateVariabilityRmssdRecord;
import android.health.connect.datatypes.HeightRecord;
import android.health.connect.datatypes.HydrationRecord;
import android.health.connect.datatypes.IntermenstrualBleedingRecord;
import android.health.connect.datatypes.LeanBodyMassRecord;
import android.health.connect.datatypes.MenstruationFlowRecord;
import android.health.connect.datatypes.MenstruationPeriodRecord;
import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.OvulationTestRecord;
import android.health.connect.datatypes.OxygenSaturationRecord;
import android.health.connect.datatypes.PowerRecord;

public final class HealthRecordTypes {
    /**
     * A route location belongs to an ExerciseRoute rather than being a record; ExerciseRecordTypes
     * covers the exercise session record that carries the route.
     */
    public static ExerciseRoute.Location asExerciseRouteLocation(Object location) {
        return (ExerciseRoute.Location) location;
    }

    public static FloorsClimbedRecord asFloorsClimbed(Object record) {
        return (FloorsClimbedRecord) record;
    }

    /**
     * Takes one sample from a HeartRateRecord's sample list; passing the whole record here throws
     * ClassCastException, and asHeartRate is the cast for the record itself.
     */
    public static HeartRateRecord.HeartRateSample asHeartRateSample(Object sample) {
        return (HeartRateRecord.HeartRateSample) sample;
    }

    public static HeartRateRecord asHeartRate(Object record) {
        return (HeartRateRecord) record;
    }

    public static HeartRateVariabilityRmssdRecord asHeartRateVariability(Object record) {
        return (HeartRateVariabilityRmssdRecord) record;
    }

    public static HeightRecord asHeight(Object record) {
        return (HeightRecord) record;
    }

    public static HydrationRecord asHydration(Object record) {
        return (HydrationRecord) record;
    }

    public static IntermenstrualBleedingRecord asIntermenstrualBleeding(Object record) {
        return (IntermenstrualBleedingRecord) record;
    }

    public static LeanBodyMassRecord asLeanBodyMass(Object record) {
        return (LeanBodyMassRecord) record;
    }

    public static MenstruationFlowRecord asMenstruationFlow(Object record) {
        return (MenstruationFlowRecord) record;
    }

    public static MenstruationPeriodRecord asMenstruationPeriod(Object record) {
        return (MenstruationPeriodRecord) record;
    }

    public static NutritionRecord asNutrition(Object record) {
        return (NutritionRecord) record;
    }

    public static OvulationTestRecord asOvulationTest(Object record) {
        return (OvulationTestRecord) record;
    }

    public static OxygenSaturationRecord asOxygenSaturation(Object record) {
        return (OxygenSaturationRecord) record;
    }

    /**
     * Casts the whole record; a single reading taken from it goes through
     * BodyRecordTypes.asPowerSample instead.
     */
    public static PowerRecord asPower(Object record) {
        return (PowerRecord) record;
    }

    /**
     * The tests follow a different order from the casts; for every test here, a true result
     * guarantees that the cast with the same suffix succeeds.
     */
    public static boolean isFloorsClimbed(Object record) {
        return record instanceof FloorsClimbedRecord;
    }

    public static boolean isHeartRate(Object record) {
        return record instanceof HeartRateRecord;
    }

    public static boolean isNutrition(Object record) {
        return record instanceof NutritionRecord;
    }

    public static boolean isOvulationTest(Object record) {
        return record instanceof OvulationTestRecord;
    }

    public static boolean isOxygenSaturation(Object record) {
        return record instanceof OxygenSaturationRecord;
    }

    public static boolean isPower(Object record) {
        return record instanceof PowerRecord;
    }

    /**
     * Matches HeartRateVariabilityRmssdRecord only, so a HeartRateRecord answers false here and
     * true to isHeartRate.
     */
    public static boolean isHeartRateVariability(Object record) {
        return record instanceof HeartRateVariabilityRmssdRecord;
    }

    public static boolean isHeight(Object record) {
        return record instanceof HeightRecord;
    }

    public static boolean isHydration(Object record) {
        return record instanceof HydrationRecord;
    }

    public static boolean isIntermenstrualBleeding(Object record) {
        return record instanceof IntermenstrualBleedingRecord;
    }

    public static boolean isLeanBodyMass(Object record) {
        return record instanceof LeanBodyMassRecord;
    }

    public static boolean isMenstruationFlow(Object record) {
        return record instanceof MenstruationFlowRecord;
    }

    public static boolean isMenstruationPeriod(Object record) {
        return record instanceof MenstruationPeriodRecord;
    }
}
