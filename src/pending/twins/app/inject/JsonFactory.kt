/*
 * Builds one of five objects for dependency injection, chosen by an integer kind fixed at
 * construction. The choices are a configured Moshi JSON parser, three objects that take no
 * arguments, or an archive file system backed by registered column serializers. get() creates a
 * new object on every call and keeps no other state, so a caller that needs one shared instance
 * must hold on to the result.
 */
package app.inject

import librarymembers.*
import altitude.ColumnAdaptersBuilder
import archive.ArchiveFileSystem
import com.zalmetix.slopes.util.ActivitySourceAdapter
import com.zalmetix.slopes.util.EquipmentTypeAdapter
import com.zalmetix.slopes.util.SportTypeAdapter
import com.zalmetix.slopes.vo.EmptyArrayAsMapAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import dagger.internal.Factory
import app.gpx.DoubleSerializer
import app.model.ActivityType2
import app.model.EquipmentType
import app.model.LiftType
import app.model.Sport
import app.model.TimeOfDay
import app.model.TrackSource
import app.remoteconfig.RemoteConfigManager
import serialization.EnumSerializer
import app.state.LifecycleTracker
import text.TextContent
import app.logbook.timeline2.SlopesCallbacks
import whatsnew.WhatsNewStore
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime

class JsonFactory : Factory<Any> {

    // Selects which object get() builds.
    val kind: Int

    /**
     * The no-argument form always yields the Moshi branch of get().
     */
    constructor() {
        kind = 0
    }

    /**
     * kind is stored as given and never range-checked; for example, both 4 and -1 reach the
     * archive branch of get().
     */
    constructor(component: Any?, kind: Int) {
        this.kind = kind
    }

    override fun get(): Any = when (kind) {
        // Moshi consults adapters in the order they were added, so for any type that two entries
        // could both handle, the earlier entry here wins over AppJsonAdapterFactory and the ones
        // after it.
        0 -> Moshi.Builder().run {
            add(X9.f(7))
            add(Instant::class.java, X9.K_2(9))
            add(ZoneOffset::class.java, X9.K_2(12))
            add(LocalDate::class.java, X9.K_2(10))
            add(X9.f(8))
            add(TextContent::class.java, X9.K_2(11))
            // withUnknownFallback makes a JSON name that matches no constant decode to the given
            // fallback instead of failing.
            add(TimeOfDay::class.java, EnumJsonAdapter.create(TimeOfDay::class.java).withUnknownFallback(TimeOfDay.UNKNOWN))
            add(ActivityType2::class.java, EnumJsonAdapter.create(ActivityType2::class.java).withUnknownFallback(ActivityType2.UNKNOWN))
            add(LiftType::class.java, EnumJsonAdapter.create(LiftType::class.java).withUnknownFallback(LiftType.OTHER))
            add(EquipmentTypeAdapter())
            add(SportTypeAdapter())
            add(ActivitySourceAdapter())
            add(AppJsonAdapterFactory())
            add(EmptyArrayAsMapAdapter())
            build()
        }
        1 -> LifecycleTracker()
        2 -> RemoteConfigManager()
        3 -> WhatsNewStore()
        else -> {
            // Each register call maps a Kotlin type to the serializer the archive uses for it, and
            // the complete set is built before ArchiveFileSystem is constructed.
            val adapter = ColumnAdaptersBuilder(2)
            adapter.register(TimeOfDay::class, EnumSerializer("ActionTimeOfDay", TimeOfDay.values(), DateRangeQuery.timeOfDayMapper))
            adapter.register(ActivityType2::class, EnumSerializer("ActionType", ActivityType2.values(), DateRangeQuery.actionTypeMapper))
            adapter.register(EquipmentType::class, EnumSerializer("EquipmentType", EquipmentType.values(), DateRangeQuery.equipmentTypeMapper))
            adapter.register(Sport::class, EnumSerializer("SportType", Sport.values(), DateRangeQuery.sportTypeMapper))
            adapter.register(TrackSource::class, EnumSerializer("ActivitySource", TrackSource.values(), DateRangeQuery.activitySourceMapper))
            adapter.register(ZonedDateTime::class, EnumSerializer())
            adapter.register(Double::class, DoubleSerializer())
            ArchiveFileSystem(adapter.build(), SlopesCallbacks(5))
        }
    }

}
