package app.event2

import com.zalmetix.slopes.vo.EventDetail
import com.zalmetix.slopes.vo.OnlineFriend
import java.time.Instant

internal data class EventOverviewState(
    val key: String = "",
    val event: M2.b_2<EventDetail> = M2.i0_2,
    val join: M2.b_2<Unit> = M2.i0_2,
    val leave: M2.b_2<Unit> = M2.i0_2,
    val canModifyRegistration: Boolean = false,
    val hasStarted: Boolean = false,
    val hasEnded: Boolean = false,
    val showAdditionalInfoAndWebsite: Boolean = false,
    val defaultTab: SectionKind? = null,
    val selectedTab: SectionKind? = null,
    val leaderboard: M2.b_2<List<EventLeaderboardEntryApi>> = M2.i0_2,
    val leaderboardTab: Permission2 = Permission2.OVERALL,
    val participants: M2.b_2<List<OnlineFriend>> = M2.i0_2,
    val eventFetchedAt: Instant? = null,
    val leaderboardFetchedAt: Instant? = null,
    val self: OnlineFriend? = null,
) : M2.F_2 {
    /**
     * Only the slug is taken from the args; every other field starts at its default.
     */
    constructor(args: EventOverviewArgs) : this(
        key = args.slug,
    )

    /**
     * Only "leaderboard" or "participants" pass through. Any other roster value, or no loaded
     * event, gives null.
     */
    val selectedTabKey: String?
        get() {
            val config = event.a()?.display
            return when (config?.roster) {
                "leaderboard", "participants" -> config?.roster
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
     * True only on the ROSTER tab while the list for the current roster kind still holds M2.i0_2.
     * Any other kind never triggers a load.
     */
    val needsRoster: Boolean
        get() = effectiveTab == SectionKind.ROSTER &&
            when (selectedTabKey) {
                "leaderboard" -> leaderboard is M2.i0_2
                "participants" -> participants is M2.i0_2
                else -> false
            }
}
