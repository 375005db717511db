/*
 * Pairs a non-null id string with a non-null resort string.
 */
package com.zalmetix.slopes.db

@Suppress("PropertyName")
data class SelectIdsWithResorts(
    val id: String,
    val resort: String,
)
