/*
 * Holds a friend request reply: a required status string and an optional friends list that
 * defaults to null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FriendRequestResponse(
    @Json(name = "status")
    val status: String,
    @Json(name = "friends")
    val friends: List<OnlineFriend>? = null,
)
