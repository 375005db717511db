/*
 * Holds a friend invite reply: a required OnlineFriend under data and optional links that default
 * to null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FriendInviteResponse(
    @Json(name = "data")
    val data: OnlineFriend,
    @Json(name = "links")
    val link: Link? = null,
)
