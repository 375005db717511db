/*
 * Callbacks bound to a TimelineViewModel, where kind picks how a loaded result is written back
 * into the owner. Some kinds build InstantSeekCursors over records, heart rate samples or friend
 * locations, pairing a ResultMapper time key with a DispatchFunction3 kind. Others copy the
 * profile into the timeline state, recompute pass flags after activities load, or refresh the
 * account and reload activities after an account event.
 */
package app.logbook.timeline

import app.activity.AccountEvent
import app.activity.TimelineData
import app.activity.UserStore
import app.db.Activity2
import app.guide.FlagsUpdater
import app.guide.StateUpdater2
import app.highlights.DispatchFunction3
import app.main.MainActivityHolder
import app.records.HeartRateDetails
import app.sync.FriendLocationData
import app.util7.InstantSeekCursor

class StateUpdater(
    val owner: TimelineViewModel,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val data = arg as TimelineData
                owner.recordsCursor = InstantSeekCursor(data.locations, ResultMapper(5), DispatchFunction3(8))
                return Unit
            }
            1 -> {
                val state = arg as TimelineState
                // The cast throws if the owner's userStore is not a UserStore.
                val userStore = owner.userStore as UserStore
                val displayName = userStore.displayName()
                // A null display name or avatar URL becomes an empty string, so the copied state
                // never holds null for either.
                return state.copy(
                    displayName = displayName ?: "",
                    avatarUrl = userStore.avatarUrl() ?: "",
                    accountStatus = userStore.accountStatus(),
                    settings = owner.settingsStore.currentSettings(),
                )
            }
            2 -> {
                val activities = arg as List<Activity2>
                // The activities are applied first, then the flags, and the list update is posted
                // only when a main activity is present.
                owner.setState(StateUpdater2(activities, 8))
                val passStatusManager = owner.passStatusManager
                // If the list is empty, all three flags are false, even when a pass is active.
                val anyRequiresPass = activities.any { passStatusManager.requiresPass(it) }
                // If the list is not empty and hasActivePass is true, this is true.
                val anyUnlocked = activities.any { activity ->
                    passStatusManager.hasActivePass() || passStatusManager.isUnlocked(activity)
                }
                val anyPreview = activities.any { passStatusManager.hasPreview(it) }
                owner.setState(FlagsUpdater(owner, anyRequiresPass, anyUnlocked, anyPreview, 1))
                val activity = (owner.activityHolder as MainActivityHolder).mainActivity
                if (activity != null) {
                    owner.setState(ActivityListUpdater(3, activities, activity, owner))
                }
                return Unit
            }
            3 -> {
                val activities = arg as List<Activity2>
                // Mapping, then distinct, then contains(true) gives the same answer as any; an
                // empty list gives false.
                return activities.map { activity ->
                    val passStatusManager = owner.passStatusManager
                    passStatusManager.hasActivePass() || passStatusManager.isUnlocked(activity)
                }.distinct().contains(true)
            }
            4 -> {
                val details = arg as HeartRateDetails
                // Kinds 4 and 6 both replace heartRateCursor but use different mapper and dispatch
                // kinds, so whichever runs last wins.
                owner.heartRateCursor = InstantSeekCursor(details.samples, ResultMapper(3), DispatchFunction3(6))
                return Unit
            }
            5 -> {
                val locationData = arg as Map<String, FriendLocationData>
                for ((key, value) in locationData) {
                    // Each friend key gets its own cursor over that friend's locations.
                    owner.itemCache.put(key, InstantSeekCursor(value.locations, ResultMapper(1), DispatchFunction3(5)))
                }
                return Unit
            }
            6 -> {
                val details = arg as HeartRateDetails
                owner.heartRateCursor = InstantSeekCursor(details.samples, ResultMapper(4), DispatchFunction3(7))
                return Unit
            }
            else -> {
                // The event itself is not used past the cast. The account state is refreshed
                // before activities reload.
                arg as AccountEvent?
                owner.refreshAccountState()
                owner.loadActivities(false)
                return Unit
            }
        }
    }
}
