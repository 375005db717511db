package friends

/** The friends' location service under the name the compare screen imports. */
typealias FriendLocationsService = com.zalmetix.slopes.sync.FriendLocationsService
