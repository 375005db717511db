/*
 * Holds the Mavericks screen state for an event overview: async results for loading the event,
 * joining, leaving, the leaderboard and the participants, alongside status flags and fetch
 * timestamps. The args constructor seeds only the key, so every other field starts at its default.
 * Tab choice comes from the event's roster display: findActiveTab maps it to a tab name, and
 * resolveSelectedTab falls back to INFO.
 */
package app.event

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.zalmetix.slopes.vo.EventDetail
import com.zalmetix.slopes.vo.OnlineFriend
import java.time.Instant

data class EventOverviewState(
    val key: String = "",
    val event: Async<EventDetail> = Uninitialized,
    val join: Async<Any?> = Uninitialized,
    val leave: Async<Any?> = Uninitialized,
    val canModifyRegistration: Boolean = false,
    val hasStarted: Boolean = false,
    val hasEnded: Boolean = false,
    val showAdditionalInfoAndWebsite: Boolean = false,
    val defaultTab: MessageLevel? = null,
    val selectedTab: MessageLevel? = null,
    val leaderboard: Async<Leaderboard?> = Uninitialized,
    val leaderboardTab: LeaderboardTab = LeaderboardTab.OVERALL,
    val participants: Async<List<OnlineFriend>?> = Uninitialized,
    val eventFetchedAt: Instant? = null,
    val leaderboardFetchedAt: Instant? = null,
    val self: OnlineFriend? = null
) : MavericksState {
    constructor(args: EventOverviewArgs) : this(
        key = args.key
    )

    fun findActiveTab(): String? {
        // event() is null while no event value is held, such as when Uninitialized, and any roster
        // string other than the two below also yields null.
        return when (event()?.display?.roster) {
            "leaderboard" -> "leaderboard"
            "participants" -> "participants"
            else -> null
        }
    }

    // Without a leaderboard or participants display only the info tab is available.
    fun resolveSelectedTab(): MessageLevel {
        return if (findActiveTab() != null) {
            // An explicit selection wins over the default; with both null, INFO is returned.
            selectedTab ?: defaultTab ?: MessageLevel.INFO
        } else {
            MessageLevel.INFO
        }
    }
}
