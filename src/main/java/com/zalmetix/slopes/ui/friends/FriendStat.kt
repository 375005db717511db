package com.zalmetix.slopes.ui.friends

/** One friend's rank and value for a stat type, under the name the leaderboard screens use. */
typealias FriendStat = app.friends.FriendStat
