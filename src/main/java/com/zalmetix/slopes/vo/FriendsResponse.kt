/*
 * Wraps the list of friends read from the friends key, which defaults to an empty list when
 * absent.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FriendsResponse(
    @Json(name = "friends")
    val friends: List<OnlineFriend> = emptyList()
)
