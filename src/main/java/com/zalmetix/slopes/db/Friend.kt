package com.zalmetix.slopes.db

/** Row of the friend table; avatar is a URL and may be NULL. */
data class Friend(
  val id: String,
  val name: String,
  val short_name: String,
  val avatar: String?,
  val has_premium: Boolean,
)
