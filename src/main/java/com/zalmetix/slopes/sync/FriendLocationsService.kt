package com.zalmetix.slopes.sync

import app.sync.FriendLocationData
import app.sync.FriendLocationRepository
import com.zalmetix.slopes.vo.OnlineFriend
import javax.inject.Inject

/** The friends' location files behind activities' stats, read through [FriendLocationRepository]. */
class FriendLocationsService @Inject constructor(private val repository: FriendLocationRepository) {
    /** Locations of every friend found in the stats of [ids], merged per friend. */
    suspend fun getFriendData(ids: List<String>): Map<OnlineFriend, FriendLocationData> =
        repository.loadLocationsForFriends(ids)
}
