/*
 * Narrows untyped objects to Health Connect body-measurement, sample and biometric types,
 * including heart rate, power, hydration, nutrition and cycle-tracking records. Each to* method is
 * a plain cast that throws ClassCastException on a mismatched type and returns null for null
 * input. Each is* method is an instanceof test that returns false for null. The two families share
 * no state, so they can be called in any order, but checking with the is* method first is what
 * keeps a later cast of the same object from throwing.
 */
package app.codes;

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

/**
 * Body, sample, and biometric health records.
 */
public final class HealthMetricCasts {
    /**
     * Casts to the nested per-measurement type of HeartRateRecord; passing a whole HeartRateRecord
     * here throws ClassCastException, because a record and its samples are distinct types.
     */
    public static HeartRateRecord.HeartRateSample toHeartRateSample(final Object sample) {
        return (HeartRateRecord.HeartRateSample) sample;
    }

    public static HeartRateRecord toHeartRateRecord(final Object record) {
        return (HeartRateRecord) record;
    }

    public static HeartRateVariabilityRmssdRecord toHeartRateVariabilityRmssdRecord(final Object record) {
        return (HeartRateVariabilityRmssdRecord) record;
    }

    public static HeightRecord toHeightRecord(final Object record) {
        return (HeightRecord) record;
    }

    public static OxygenSaturationRecord toOxygenSaturationRecord(final Object record) {
        return (OxygenSaturationRecord) record;
    }

    /**
     * Same pattern as toHeartRateSample: it expects one sample from a PowerRecord, not the record
     * that holds the list of samples.
     */
    public static PowerRecord.PowerRecordSample toPowerRecordSample(final Object sample) {
        return (PowerRecord.PowerRecordSample) sample;
    }

    public static PowerRecord toPowerRecord(final Object record) {
        return (PowerRecord) record;
    }

    /**
     * Pairs with toPowerRecord; unlike the cast, a wrong type yields false rather than an
     * exception.
     */
    public static boolean isPowerRecord(final Object record) {
        return record instanceof PowerRecord;
    }

    public static boolean isHeartRateVariabilityRmssdRecord(final Object record) {
        return record instanceof HeartRateVariabilityRmssdRecord;
    }

    public static boolean isHeightRecord(final Object record) {
        return record instanceof HeightRecord;
    }

    public static boolean isOxygenSaturationRecord(final Object record) {
        return record instanceof OxygenSaturationRecord;
    }

    /**
     * From here the file repeats the cast-then-check layout for hydration, body composition,
     * nutrition and cycle records, and each cast still accepts subclasses of its target type.
     */
    public static HydrationRecord toHydrationRecord(final Object record) {
        return (HydrationRecord) record;
    }

    public static IntermenstrualBleedingRecord toIntermenstrualBleedingRecord(final Object record) {
        return (IntermenstrualBleedingRecord) record;
    }

    public static LeanBodyMassRecord toLeanBodyMassRecord(final Object record) {
        return (LeanBodyMassRecord) record;
    }

    public static MenstruationFlowRecord toMenstruationFlowRecord(final Object record) {
        return (MenstruationFlowRecord) record;
    }

    public static MenstruationPeriodRecord toMenstruationPeriodRecord(final Object record) {
        return (MenstruationPeriodRecord) record;
    }

    public static NutritionRecord toNutritionRecord(final Object record) {
        return (NutritionRecord) record;
    }

    public static OvulationTestRecord toOvulationTestRecord(final Object record) {
        return (OvulationTestRecord) record;
    }

    /**
     * Returns false both for null and for any other record type, so it can filter a mixed list of
     * records without catching exceptions.
     */
    public static boolean isHydrationRecord(final Object record) {
        return record instanceof HydrationRecord;
    }

    public static boolean isIntermenstrualBleedingRecord(final Object record) {
        return record instanceof IntermenstrualBleedingRecord;
    }

    public static boolean isLeanBodyMassRecord(final Object record) {
        return record instanceof LeanBodyMassRecord;
    }

    public static boolean isMenstruationFlowRecord(final Object record) {
        return record instanceof MenstruationFlowRecord;
    }

    public static boolean isMenstruationPeriodRecord(final Object record) {
        return record instanceof MenstruationPeriodRecord;
    }

    public static boolean isNutritionRecord(final Object record) {
        return record instanceof NutritionRecord;
    }

    public static boolean isOvulationTestRecord(final Object record) {
        return record instanceof OvulationTestRecord;
    }
}
