package app.event2

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.vo.EventDetail
import com.zalmetix.slopes.vo.EventLeaderboardResponse
import com.zalmetix.slopes.vo.EventParticipantsResponse
import com.zalmetix.slopes.vo.OnlineFriend
import java.time.Instant

internal data class EventOverviewState(
    val key: String = "",
    val event: Async<EventDetail> = Uninitialized,
    val join: Async<EventDetail> = Uninitialized,
    val leave: Async<Unit> = Uninitialized,
    val canModifyRegistration: Boolean = false,
    val hasStarted: Boolean = false,
    val hasEnded: Boolean = false,
    val showAdditionalInfoAndWebsite: Boolean = false,
    val defaultTab: SectionKind? = null,
    val selectedTab: SectionKind? = null,
    val leaderboard: Async<EventLeaderboardResponse> = Uninitialized,
    val leaderboardTab: ParticipationScope = ParticipationScope.OVERALL,
    val participants: Async<EventParticipantsResponse> = Uninitialized,
    val eventFetchedAt: Instant? = null,
    val leaderboardFetchedAt: Instant? = null,
    val self: OnlineFriend? = null,
) : MavericksState {
    /**
     * Only the key is taken from the args; every other field starts at its default.
     */
    constructor(args: EventOverviewArgs) : this(
        key = args.key,
    )

    /** The same, from the args of the older event sheet, which some links still build. */
    constructor(args: app.event.EventOverviewArgs) : this(
        key = args.key,
    )

    /**
     * Only "leaderboard" or "participants" pass through. Any other roster value, or no loaded
     * event, gives null.
     */
    val selectedTabKey: String?
        get() {
            val config = event()?.display
            return when (config?.roster) {
                "leaderboard", "participants" -> config.roster
                else -> null
            }
        }

    /**
     * With no roster kind the tab is always INFO, even if ROSTER was selected. Otherwise the
     * user's choice wins over the default.
     */
    val effectiveTab: SectionKind
        get() {
            return when {
                selectedTabKey != null -> selectedTab ?: defaultTab ?: SectionKind.INFO
                else -> SectionKind.INFO
            }
        }

    /**
     * True only on the ROSTER tab while the list for the current roster kind is still
     * Uninitialized. Any other kind never triggers a load.
     */
    val needsRoster: Boolean
        get() = effectiveTab == SectionKind.ROSTER &&
            when (selectedTabKey) {
                "leaderboard" -> leaderboard is Uninitialized
                "participants" -> participants is Uninitialized
                else -> false
            }
}
