package app.event

/** The event sheet's tab (info or roster), leaderboard scope and leaderboard, under the names this package's state uses. */
typealias MessageLevel = app.event2.SectionKind
typealias LeaderboardTab = app.event2.ParticipationScope
typealias Leaderboard = com.zalmetix.slopes.vo.EventLeaderboardResponse

/** The event repository under the name the post-sign-in join action casts to. */
typealias DefaultEventRepository = EventRepository
