/*
 * Narrows untyped objects to Health Connect vital-sign, sleep and movement types such as
 * respiratory rate, weight, steps, speed and calories. The to* methods are casts that throw
 * ClassCastException when the runtime type differs, and they let null through as null. The is*
 * methods are instanceof tests that return false for null and never throw. No state is kept, so an
 * is* call that returns true guarantees that its to* partner will not throw for the same object.
 */
package app.codes;

import android.health.connect.datatypes.RespiratoryRateRecord;
import android.health.connect.datatypes.RestingHeartRateRecord;
import android.health.connect.datatypes.SexualActivityRecord;
import android.health.connect.datatypes.SleepSessionRecord;
import android.health.connect.datatypes.SpeedRecord;
import android.health.connect.datatypes.StepsCadenceRecord;
import android.health.connect.datatypes.StepsRecord;
import android.health.connect.datatypes.TotalCaloriesBurnedRecord;
import android.health.connect.datatypes.Vo2MaxRecord;
import android.health.connect.datatypes.WeightRecord;
import android.health.connect.datatypes.WheelchairPushesRecord;

/**
 * Vital-sign and activity record accessors.
 */
public final class VitalRecordCasts {
    public static RespiratoryRateRecord toRespiratoryRateRecord(final Object record) {
        return (RespiratoryRateRecord) record;
    }

    public static Vo2MaxRecord toVo2MaxRecord(final Object record) {
        return (Vo2MaxRecord) record;
    }

    public static WeightRecord toWeightRecord(final Object record) {
        return (WeightRecord) record;
    }

    public static WheelchairPushesRecord toWheelchairPushesRecord(final Object record) {
        return (WheelchairPushesRecord) record;
    }

    /**
     * Each is* method accepts subclasses too, so a subtype of WeightRecord also returns true and
     * casts without error in toWeightRecord.
     */
    public static boolean isWeightRecord(final Object record) {
        return record instanceof WeightRecord;
    }

    public static boolean isWheelchairPushesRecord(final Object record) {
        return record instanceof WheelchairPushesRecord;
    }

    public static boolean isRespiratoryRateRecord(final Object record) {
        return record instanceof RespiratoryRateRecord;
    }

    public static boolean isVo2MaxRecord(final Object record) {
        return record instanceof Vo2MaxRecord;
    }

    public static RestingHeartRateRecord toRestingHeartRateRecord(final Object record) {
        return (RestingHeartRateRecord) record;
    }

    public static SexualActivityRecord toSexualActivityRecord(final Object record) {
        return (SexualActivityRecord) record;
    }

    /**
     * The checks for speed, cadence, steps and calories come before their casts further down, but
     * their order in the file has no effect on behavior.
     */
    public static boolean isSpeedRecord(final Object record) {
        return record instanceof SpeedRecord;
    }

    public static boolean isStepsCadenceRecord(final Object record) {
        return record instanceof StepsCadenceRecord;
    }

    public static boolean isStepsRecord(final Object record) {
        return record instanceof StepsRecord;
    }

    public static boolean isTotalCaloriesBurnedRecord(final Object record) {
        return record instanceof TotalCaloriesBurnedRecord;
    }

    public static boolean isRestingHeartRateRecord(final Object record) {
        return record instanceof RestingHeartRateRecord;
    }

    public static boolean isSexualActivityRecord(final Object record) {
        return record instanceof SexualActivityRecord;
    }

    public static boolean isSleepSessionRecord(final Object record) {
        return record instanceof SleepSessionRecord;
    }

    /**
     * Casting returns the same object reference, so any change seen through the result is a change
     * to the argument itself.
     */
    public static SleepSessionRecord toSleepSessionRecord(final Object record) {
        return (SleepSessionRecord) record;
    }

    public static SpeedRecord toSpeedRecord(final Object record) {
        return (SpeedRecord) record;
    }

    public static StepsCadenceRecord toStepsCadenceRecord(final Object record) {
        return (StepsCadenceRecord) record;
    }

    public static StepsRecord toStepsRecord(final Object record) {
        return (StepsRecord) record;
    }

    /**
     * Like the other casts, it fails with ClassCastException for an object of the wrong type
     * rather than returning null.
     */
    public static TotalCaloriesBurnedRecord toTotalCaloriesBurnedRecord(final Object record) {
        return (TotalCaloriesBurnedRecord) record;
    }
}
