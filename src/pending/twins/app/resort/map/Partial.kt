/*
 * Optional start and end values, carried as a SnowFilter subtype.
 */
package app.resort.map

data class Partial(
    val start: Double?,
    val end: Double?
): SnowFilter()
