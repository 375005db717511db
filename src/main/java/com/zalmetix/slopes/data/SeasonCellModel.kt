/*
 * Holds one season's totals for a list cell, built either directly or from a Season with a
 * separately counted run total.
 */
package com.zalmetix.slopes.data

import com.zalmetix.slopes.db.Season

data class SeasonCellModel(
    val id: Long,
    val name: String,
    val days: Int = 0,
    val runs: Int = 0,
    val vertical: Double = 0.0
) {
    /**
     * Math.toIntExact throws ArithmeticException when season.days does not fit in an Int.
     */
    constructor(season: Season, runs: Int) : this(
        id = season.id,
        name = season.title,
        days = Math.toIntExact(season.days),
        runs = runs,
        vertical = season.vertical
    )
}
