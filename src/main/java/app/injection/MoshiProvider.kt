/*
 * Supplies serialization setup and a few parameterless components, selected by index. Index 0
 * gives a configured Moshi instance, and 1 to 3 give fresh LifecycleTracker, CoreComponent and
 * CommonComponent objects. Any other index gives a JsonFormat built from an ActivityAdapters
 * registry. Every get() builds a new object and nothing is cached.
 */
package app.injection

import app.release.VersionTable as CommonComponent
import app.conditions.NumericValue
import app.core.CoreComponent
import app.serialization.SerializerRegistry as ActivityAdapters
import gpx.FormattedDoubleSerializer
import app.json.JsonFormat
import app.library.StateSelector
import app.lifecycle.LifecycleTracker
import app.records.ActivityType2
import app.records.LiftType
import app.records.SportType
import app.records.SportType2
import app.records.TimeOfDay
import app.records.TrackSource
import app.serialization.EnumType
import app.serialization.FeatureState
import app.util7.JsonAdapterFactory
import com.zalmetix.slopes.util.ActivitySourceAdapter
import com.zalmetix.slopes.util.EquipmentTypeAdapter
import com.zalmetix.slopes.util.SportTypeAdapter
import com.zalmetix.slopes.vo.EmptyArrayAsMapAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import di.provider.Provider
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime

class MoshiProvider : Provider {

    private val index: Int

    /**
     * The no-argument constructor selects the Moshi branch.
     */
    constructor() {
        index = 0
    }

    constructor(index: Int, unused: Any?) {
        this.index = index
    }

    override fun get(): Any {
        return when(index) {
            // Moshi tries adapters in the order they were added and uses the first one that
            // matches, so moving an entry can change which adapter handles a type. The three
            // EnumJsonAdapter entries map any unrecognised JSON string to the given fallback
            // constant instead of failing; for example, an unknown lift type decodes as
            // LiftType.OTHER.
            0 -> Moshi.Builder()
                .add(JsonAdapterFactory(0))
                .add(Instant::class.java, ra.J_2(9))
                .add(ZoneOffset::class.java, ra.J_2(12))
                .add(LocalDate::class.java, ra.J_2(10))
                .add(JsonAdapterFactory(1))
                .add(NumericValue::class.java, ra.J_2(11))
                .add(TimeOfDay::class.java, EnumJsonAdapter.create(TimeOfDay::class.java).withUnknownFallback(TimeOfDay.UNKNOWN))
                .add(ActivityType2::class.java, EnumJsonAdapter.create(ActivityType2::class.java).withUnknownFallback(ActivityType2.UNKNOWN))
                .add(LiftType::class.java, EnumJsonAdapter.create(LiftType::class.java).withUnknownFallback(LiftType.OTHER))
                .add(EquipmentTypeAdapter())
                .add(SportTypeAdapter())
                .add(ActivitySourceAdapter())
                .add(MoshiAdapterFactory())
                .add(EmptyArrayAsMapAdapter())
                .build()
            // Branches 1 to 3 take no dependencies and return a new instance per call.
            1 -> LifecycleTracker()
            2 -> CoreComponent()
            3 -> CommonComponent()
            else -> {
                // Seven mappings are registered. Each of the five enums is paired with a label
                // string and a FeatureState entry, and Double values go through
                // FormattedDoubleSerializer.
                val adapters = ActivityAdapters(7)
                adapters.register(TimeOfDay::class, EnumType("ActionTimeOfDay", TimeOfDay.values(), FeatureState.timeOfDay))
                adapters.register(ActivityType2::class, EnumType("ActionType", ActivityType2.values(), FeatureState.actionType))
                adapters.register(SportType2::class, EnumType("EquipmentType", SportType2.values(), FeatureState.equipmentType))
                adapters.register(SportType::class, EnumType("SportType", SportType.values(), FeatureState.sportType))
                adapters.register(TrackSource::class, EnumType("ActivitySource", TrackSource.values(), FeatureState.activitySource))
                adapters.register(ZonedDateTime::class, EnumType())
                adapters.register(Double::class, FormattedDoubleSerializer())
                JsonFormat(adapters.build(), StateSelector(19))
            }
        }
    }
}
