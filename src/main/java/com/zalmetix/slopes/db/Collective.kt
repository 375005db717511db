/*
 * Describes a named collective whose url and logo url may both be null.
 */
package com.zalmetix.slopes.db

data class Collective(
    val id: String,
    val name: String,
    val url: String?,
    val logo_url: String?
)
