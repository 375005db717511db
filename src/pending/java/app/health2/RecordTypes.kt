/*
 * Ties each record type class from the records package to the matching
 * android.health.connect.datatypes record class. Keys are Kotlin KClass objects and values are
 * Java Class objects. Three maps split the pairs: featureRecordTypes and mindfulnessRecordTypes
 * are filled only when FeatureFlags reports support, and recordTypes holds the pairs that need no
 * flag. All three have Map types of KClass to Class, so they can be merged with plus, although no
 * merge happens here. No key appears in more than one map, so a lookup has to pick the map that
 * holds the type it wants.
 */
package app.health2

import android.health.connect.datatypes.ActiveCaloriesBurnedRecord
import android.health.connect.datatypes.BasalBodyTemperatureRecord
import android.health.connect.datatypes.BasalMetabolicRateRecord
import android.health.connect.datatypes.BloodGlucoseRecord
import android.health.connect.datatypes.BloodPressureRecord
import android.health.connect.datatypes.BodyFatRecord
import android.health.connect.datatypes.BodyTemperatureRecord
import android.health.connect.datatypes.BodyWaterMassRecord
import android.health.connect.datatypes.BoneMassRecord
import android.health.connect.datatypes.CervicalMucusRecord
import android.health.connect.datatypes.CyclingPedalingCadenceRecord
import android.health.connect.datatypes.DistanceRecord
import android.health.connect.datatypes.ElevationGainedRecord
import android.health.connect.datatypes.ExerciseSessionRecord
import android.health.connect.datatypes.FloorsClimbedRecord
import android.health.connect.datatypes.HeartRateRecord
import android.health.connect.datatypes.HeartRateVariabilityRmssdRecord
import android.health.connect.datatypes.HeightRecord
import android.health.connect.datatypes.HydrationRecord
import android.health.connect.datatypes.IntermenstrualBleedingRecord
import android.health.connect.datatypes.LeanBodyMassRecord
import android.health.connect.datatypes.MenstruationFlowRecord
import android.health.connect.datatypes.MenstruationPeriodRecord
import android.health.connect.datatypes.MindfulnessSessionRecord
import android.health.connect.datatypes.NutritionRecord
import android.health.connect.datatypes.OvulationTestRecord
import android.health.connect.datatypes.OxygenSaturationRecord
import android.health.connect.datatypes.PlannedExerciseSessionRecord
import android.health.connect.datatypes.PowerRecord
import android.health.connect.datatypes.RespiratoryRateRecord
import android.health.connect.datatypes.RestingHeartRateRecord
import android.health.connect.datatypes.SexualActivityRecord
import android.health.connect.datatypes.SkinTemperatureRecord
import android.health.connect.datatypes.SleepSessionRecord
import android.health.connect.datatypes.SpeedRecord
import android.health.connect.datatypes.StepsCadenceRecord
import android.health.connect.datatypes.StepsRecord
import android.health.connect.datatypes.TotalCaloriesBurnedRecord
import android.health.connect.datatypes.Vo2MaxRecord
import android.health.connect.datatypes.WeightRecord
import android.health.connect.datatypes.WheelchairPushesRecord

import records.ActiveCaloriesBurnedType
import records.BasalBodyTemperatureType
import records.BasalMetabolicRateType
import records.BloodGlucoseType
import records.BloodPressureType
import records.BodyFatType
import records.BodyTemperatureType
import records.BodyWaterMassType
import records.BoneMassType
import records.CervicalMucusType
import records.CyclingPedalingCadenceType
import records.DistanceType
import records.ElevationGainedType
import records.ExerciseSessionType
import records.FloorsClimbedType
import records.HeartRateType
import records.HeartRateVariabilityRmssdType
import records.HeightType
import records.HydrationType
import records.IntermenstrualBleedingType
import records.LeanBodyMassType
import records.MenstruationFlowType
import records.MenstruationPeriodType
import records.MindfulnessSessionType
import records.NutritionType
import records.OvulationTestType
import records.OxygenSaturationType
import records.PlannedExerciseSessionType
import records.PowerType
import records.RespiratoryRateType
import records.RestingHeartRateType
import records.SexualActivityType
import records.SkinTemperatureType
import records.SleepSessionType
import records.SpeedType
import records.StepsCadenceType
import records.StepsType
import records.TotalCaloriesBurnedType
import records.Vo2MaxType
import records.WeightType
import records.WheelchairPushesType

import features.FeatureFlags

import kotlin.reflect.KClass

/**
 * A Kotlin object sets up its properties when RecordTypes is first used. Each flag is read once in
 * that step, and later changes to a flag do not change the maps for the rest of the process.
 */
object RecordTypes {
  /**
   * When the flag is on, this map holds two pairs, one for planned exercise sessions and one for
   * skin temperature. Otherwise it is empty, and looking up either key returns null.
   */
  val featureRecordTypes =
    if (FeatureFlags.hasPlannedExerciseSupport()) {
      // The platform record class literals in this branch are evaluated only when
      // hasPlannedExerciseSupport returns true. With the flag off, these two classes are never
      // touched.
      mapOf(
        PlannedExerciseSessionType::class to PlannedExerciseSessionRecord::class.java,
        SkinTemperatureType::class to SkinTemperatureRecord::class.java,
      )
    } else {
      // The explicit type arguments give this branch key and value types of KClass and Class, so
      // the if expression gets a map type that also fits the mapOf branch. Without them, inference
      // would have nothing to work from here.
      emptyMap<KClass<*>, Class<*>>()
    }

  /**
   * The mindfulness pair is kept apart from featureRecordTypes because it depends on its own flag,
   * hasMindfulnessSupport. Either flag can be on without the other.
   */
  val mindfulnessRecordTypes =
    if (FeatureFlags.hasMindfulnessSupport()) {
      // With only one pair, mapOf builds a read-only single-entry map. Adding another pair here
      // keeps the same lookup behaviour.
      mapOf(MindfulnessSessionType::class to MindfulnessSessionRecord::class.java)
    } else {
      // Because this branch is empty, a lookup of MindfulnessSessionType::class returns null when
      // mindfulness support is off.
      emptyMap<KClass<*>, Class<*>>()
    }

  /**
   * Holds 38 pairs that are built every time, whatever the flags say. They are listed in
   * alphabetical order, and mapOf keeps that order when the map is iterated. Lookups have to use
   * the KClass key. For example, recordTypes[StepsType::class] gives StepsRecord::class.java,
   * while a key of StepsType::class.java gives null. The three flagged types are not in this map,
   * so recordTypes[SkinTemperatureType::class] is null even when its flag is on. If a key were
   * written twice, mapOf would quietly keep the later value rather than fail.
   */
  val recordTypes =
    mapOf(
      ActiveCaloriesBurnedType::class to ActiveCaloriesBurnedRecord::class.java,
      BasalBodyTemperatureType::class to BasalBodyTemperatureRecord::class.java,
      BasalMetabolicRateType::class to BasalMetabolicRateRecord::class.java,
      BloodGlucoseType::class to BloodGlucoseRecord::class.java,
      BloodPressureType::class to BloodPressureRecord::class.java,
      BodyFatType::class to BodyFatRecord::class.java,
      BodyTemperatureType::class to BodyTemperatureRecord::class.java,
      BodyWaterMassType::class to BodyWaterMassRecord::class.java,
      BoneMassType::class to BoneMassRecord::class.java,
      CervicalMucusType::class to CervicalMucusRecord::class.java,
      CyclingPedalingCadenceType::class to CyclingPedalingCadenceRecord::class.java,
      DistanceType::class to DistanceRecord::class.java,
      ElevationGainedType::class to ElevationGainedRecord::class.java,
      ExerciseSessionType::class to ExerciseSessionRecord::class.java,
      FloorsClimbedType::class to FloorsClimbedRecord::class.java,
      HeartRateType::class to HeartRateRecord::class.java,
      HeartRateVariabilityRmssdType::class to HeartRateVariabilityRmssdRecord::class.java,
      HeightType::class to HeightRecord::class.java,
      HydrationType::class to HydrationRecord::class.java,
      IntermenstrualBleedingType::class to IntermenstrualBleedingRecord::class.java,
      LeanBodyMassType::class to LeanBodyMassRecord::class.java,
      MenstruationFlowType::class to MenstruationFlowRecord::class.java,
      MenstruationPeriodType::class to MenstruationPeriodRecord::class.java,
      NutritionType::class to NutritionRecord::class.java,
      OvulationTestType::class to OvulationTestRecord::class.java,
      OxygenSaturationType::class to OxygenSaturationRecord::class.java,
      PowerType::class to PowerRecord::class.java,
      RespiratoryRateType::class to RespiratoryRateRecord::class.java,
      RestingHeartRateType::class to RestingHeartRateRecord::class.java,
      SexualActivityType::class to SexualActivityRecord::class.java,
      SleepSessionType::class to SleepSessionRecord::class.java,
      SpeedType::class to SpeedRecord::class.java,
      StepsCadenceType::class to StepsCadenceRecord::class.java,
      StepsType::class to StepsRecord::class.java,
      TotalCaloriesBurnedType::class to TotalCaloriesBurnedRecord::class.java,
      Vo2MaxType::class to Vo2MaxRecord::class.java,
      WeightType::class to WeightRecord::class.java,
      WheelchairPushesType::class to WheelchairPushesRecord::class.java,
    )
}
