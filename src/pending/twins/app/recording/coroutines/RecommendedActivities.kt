/*
 * Keeps a persisted, most-recent-first list of activity types and publishes a three-item
 * suggestion list derived from it. The recent list lives in SharedPreferences as JSON. Each
 * assignment writes it back and recomputes suggestions through updateRecent. updateRecent puts the
 * selected activity first, then recent ones, then related and default types, and emits on
 * recentSubject only when the result changes. addRecent reorders the list and assigns it, which
 * triggers that whole chain.
 */
package app.recording.coroutines

import android.app.Application
import android.content.SharedPreferences
import com.zalmetix.slopes.vo.ActivityType
import json.JsonCodec
import json.JsonCodecRegistry
import json.JsonTypes
import jsonreflect.JsonReflection
import app.model.EquipmentType
import app.model.Sport
import subjects.EventSubject
import kotlin.properties.Delegates

/**
 * Given an app's starting activity selection, produce a list of related [ActivityType]s.
 * Optionally select an activity to "boost" to the top of the list.
 */
public class RecommendedActivities(application: Application, jsonCodecs: JsonCodecRegistry) : ActivityTypeManager {

    private val prefs: SharedPreferences =
        application.getSharedPreferences(application.packageName + ".RECOMMENDED_ACTIVITIES", 0)
    private val json: JsonCodec<List<ActivityType>> = jsonCodecs.codec(
        JsonTypes.parameterized(
            List::class.java,
            ActivityType::class.java
        ),
        JsonReflection.NO_ANNOTATIONS,
        null
    )

    /**
     * Starts from the stored JSON, or from an empty list when nothing is stored. Every assignment,
     * even of an equal list, persists asynchronously with apply and then refreshes the
     * suggestions.
     */
    public var recent: List<ActivityType> by Delegates.observable(
        prefs.getString("KEY_RECENT_ACTIVITIES", null)?.let { json.fromJson(it) } ?: emptyList()
    ) { _, _, newValue ->
        prefs.edit().putString("KEY_RECENT_ACTIVITIES", json.toJson(newValue)).apply()
        updateRecent()
    }

    public val recentSubject: EventSubject<List<ActivityType>> = EventSubject.createDefault(emptyList())

    public var selectedActivity: ActivityType? = null

    override var activityType: ActivityType?
        get() = selectedActivity
        set(value) {
            selectedActivity = value
        }

    /**
     * Runs after recentSubject has been initialised, so the first suggestion list can be emitted;
     * selectedActivity is still null at this point.
     */
    init {
        updateRecent()
    }

    public fun updateRecent() {
        // Insertion order sets priority: a type that is already present keeps its place, so
        // duplicates added by later steps are ignored.
        val set = LinkedHashSet<ActivityType>()
        selectedActivity?.let {
            set.add(it)
        }

        recent.forEach { activity ->
            set.add(activity)
        }

        // Get alternatives until we have at least 3.
        val recommended = listOf(ActivityType.downhillSkis, ActivityType.downhillSnowboard, ActivityType.backcountrySkis)

        // Add alternatives to the result set.
        if (set.contains(ActivityType.downhillSkis)) {
            set.add(ActivityType.backcountrySkis)
        }

        if (set.contains(ActivityType.downhillSnowboard)) {
            set.add(ActivityType.backcountrySplitboard)
        }

        if (set.contains(ActivityType.downhillSkis)) {
            set.add(ActivityType.downhillTelemark)
        }

        if (set.contains(ActivityType.backcountrySkis)) {
            set.add(ActivityType.downhillSkis)
        }

        if (set.contains(ActivityType.backcountrySplitboard)) {
            set.add(ActivityType.downhillSnowboard)
        }

        recommended.forEach { activity ->
            set.add(activity)
        }

        // Example: with backcountrySplitboard selected and no recents, the set becomes splitboard,
        // downhillSnowboard, downhillSkis, backcountrySkis, and the first three are kept.
        val value = set.take(3)
        if (value != recentSubject.currentValue()) {
            recentSubject.onNext(value)
        }
    }

    public fun addRecent(activityType: ActivityType) {
        // Types with an unknown sport or equipment are not recorded. Otherwise any earlier copy is
        // removed and the type moves to the front, so [A, B] plus B gives [B, A].
        if (activityType.sportType == Sport.UNKNOWN
            || activityType.equipmentType == EquipmentType.UNKNOWN) {
            return
        }

        val newRecents = recent.toMutableList()
        newRecents.removeAll(listOf(activityType))
        newRecents.add(0, activityType)

        recent = newRecents
    }

}
