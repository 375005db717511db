/*
 * Static helpers let callers that hold records as plain Object test them and narrow them to Health
 * Connect body and activity types without naming those classes themselves. Each asX method is a
 * bare cast: null comes back as null, and any other wrong type throws ClassCastException. Each isX
 * method is an instanceof test, so it returns false for null and true for subclass instances.
 * Calling isX before asX is the way to avoid the exception; the power sample cast has no matching
 * test here.
 */
package app.health2;

import android.health.connect.datatypes.PowerRecord;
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

public final class BodyRecordTypes {
    /**
     * Takes one sample from inside a PowerRecord, not a record; the record-level cast and test
     * live in HealthRecordTypes.
     */
    public static PowerRecord.PowerRecordSample asPowerSample(Object sample) {
        return (PowerRecord.PowerRecordSample) sample;
    }

    public static RespiratoryRateRecord asRespiratoryRate(Object record) {
        return (RespiratoryRateRecord) record;
    }

    public static RestingHeartRateRecord asRestingHeartRate(Object record) {
        return (RestingHeartRateRecord) record;
    }

    public static SexualActivityRecord asSexualActivity(Object record) {
        return (SexualActivityRecord) record;
    }

    public static SleepSessionRecord asSleepSession(Object record) {
        return (SleepSessionRecord) record;
    }

    public static SpeedRecord asSpeed(Object record) {
        return (SpeedRecord) record;
    }

    public static StepsCadenceRecord asStepsCadence(Object record) {
        return (StepsCadenceRecord) record;
    }

    /**
     * A StepsCadenceRecord passed here throws ClassCastException, since it is a separate type
     * handled by asStepsCadence.
     */
    public static StepsRecord asSteps(Object record) {
        return (StepsRecord) record;
    }

    public static TotalCaloriesBurnedRecord asTotalCaloriesBurned(Object record) {
        return (TotalCaloriesBurnedRecord) record;
    }

    public static Vo2MaxRecord asVo2Max(Object record) {
        return (Vo2MaxRecord) record;
    }

    public static WeightRecord asWeight(Object record) {
        return (WeightRecord) record;
    }

    public static WheelchairPushesRecord asWheelchairPushes(Object record) {
        return (WheelchairPushesRecord) record;
    }

    /**
     * The tests below match the record casts above one for one, in a different order; isX(r)
     * returning true guarantees that the matching asX(r) succeeds.
     */
    public static boolean isRespiratoryRate(Object record) {
        return record instanceof RespiratoryRateRecord;
    }

    public static boolean isVo2Max(Object record) {
        return record instanceof Vo2MaxRecord;
    }

    public static boolean isWeight(Object record) {
        return record instanceof WeightRecord;
    }

    public static boolean isWheelchairPushes(Object record) {
        return record instanceof WheelchairPushesRecord;
    }

    public static boolean isRestingHeartRate(Object record) {
        return record instanceof RestingHeartRateRecord;
    }

    public static boolean isSexualActivity(Object record) {
        return record instanceof SexualActivityRecord;
    }

    public static boolean isSleepSession(Object record) {
        return record instanceof SleepSessionRecord;
    }

    public static boolean isSpeed(Object record) {
        return record instanceof SpeedRecord;
    }

    public static boolean isStepsCadence(Object record) {
        return record instanceof StepsCadenceRecord;
    }

    /**
     * Returns false for a StepsCadenceRecord, so a dispatch that checks isSteps first still
     * reaches isStepsCadence for cadence data.
     */
    public static boolean isSteps(Object record) {
        return record instanceof StepsRecord;
    }

    public static boolean isTotalCaloriesBurned(Object record) {
        return record instanceof TotalCaloriesBurnedRecord;
    }
}
