/*
 * Keeps a most-recently-used list of activity types, stored as JSON in private shared preferences,
 * and derives up to three recommended types that it pushes into recentSubject. Construction,
 * setting activityType, and each recordActivityUse that changes recent all call publishRecent.
 * publishRecent merges, in order, the current pick, the recent list, paired snow variants and
 * fixed defaults. Within the class, recent is written only by recordActivityUse, and its observer
 * saves the list before republishing.
 */
package app.activities

import android.app.Application
import android.content.Context
import app.records.SportType2 as EquipmentType
import app.records.SportType
import com.zalmetix.slopes.vo.ActivityType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.properties.Delegates

/**
 * Keeps the recently used activity types and publishes the recommended ones.
 */
class RecommendedActivities(
    application: Application,
    moshi: Moshi,
) : ActivityTypeManager {
    val preferences = application.getSharedPreferences(
        "${application.packageName}.RECOMMENDED_ACTIVITIES",
        Context.MODE_PRIVATE,
    )
    val adapter: JsonAdapter<List<ActivityType>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ActivityType::class.java))

    @JvmField
    val recentSubject = pb.b_2.j(emptyList<ActivityType>())

    /**
     * Held apart from the recent list, so a pick ranks first without being stored until
     * recordActivityUse runs.
     */
    var currentActivity: ActivityType? = null

    override var activityType: ActivityType?
        get() = currentActivity
        set(value) {
            currentActivity = value
            // The pick leads the recommended types at once: the record screen's start records the first.
            publishRecent()
        }

    // Starts from the list stored in the preferences, if there is one
    var recent: List<ActivityType> by Delegates.observable(
        preferences.getString("KEY_RECENT_ACTIVITIES", null)?.let { adapter.fromJson(it) } ?: emptyList(),
    ) { _, _, newValue ->
        preferences.edit().putString("KEY_RECENT_ACTIVITIES", adapter.toJson(newValue)).apply()
        // Runs after every assignment; apply() writes the preferences in the background, so
        // publishing does not wait on disk.
        publishRecent()
    }
        private set

    /**
     * Placed after the recent property so its delegate already holds the stored list when the
     * first recommendations are built.
     */
    init {
        publishRecent()
    }

    fun publishRecent() {
        // Insertion order is kept and duplicates are dropped, so the earliest source of a type
        // decides its rank.
        val recommended = LinkedHashSet<ActivityType>()
        currentActivity?.let { recommended.add(it) }
        recent.forEach { recommended.add(it) }
        if (ActivityType.SNOW_DOWNHILL_SKIS in recommended) {
            recommended += ActivityType.SNOW_BACKCOUNTRY_SKIS
        }
        if (ActivityType.SNOW_DOWNHILL_SNOWBOARD in recommended) {
            recommended += ActivityType.SNOW_BACKCOUNTRY_SPLITBOARD
        }
        if (ActivityType.SNOW_DOWNHILL_SKIS in recommended) {
            recommended += ActivityType.SNOW_DOWNHILL_TELEMARK
        }
        if (ActivityType.SNOW_BACKCOUNTRY_SKIS in recommended) {
            recommended += ActivityType.SNOW_DOWNHILL_SKIS
        }
        if (ActivityType.SNOW_BACKCOUNTRY_SPLITBOARD in recommended) {
            recommended += ActivityType.SNOW_DOWNHILL_SNOWBOARD
        }
        // Fallbacks guarantee three entries: with nothing picked or recent the result is downhill
        // skis, downhill snowboard, backcountry skis.
        recommended += listOf(
            ActivityType.SNOW_DOWNHILL_SKIS,
            ActivityType.SNOW_DOWNHILL_SNOWBOARD,
            ActivityType.SNOW_BACKCOUNTRY_SKIS,
        )
        // A list equal to recentSubject.m() is not emitted again.
        recommended
            .take(3)
            .let { if (it != recentSubject.m()) recentSubject.onNext(it) }
    }

    override fun recordActivityUse(type: ActivityType) {
        // Types with an unknown sport or equipment are never recorded or persisted.
        if ((type.sportType == SportType.UNKNOWN) || (type.equipmentType == EquipmentType.UNKNOWN)) {
            return
        }
        val recent = this.recent.toMutableList()
        // Drops any earlier copy so the type appears once, moved to the front.
        recent.removeAll(listOf(type))
        recent.add(0, type)

        // Assigning the edited copy fires the observer, which persists and republishes.
        this.recent = recent
    }
}
