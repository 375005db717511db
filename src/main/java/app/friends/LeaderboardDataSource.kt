package app.friends

/** The friends' season leaderboard source under the name the app's injector builds it by. */
typealias LeaderboardDataSource = app.ixdaria.LeaderboardDataSource
