/*
 * Same optional start and end as Partial, yet a separate SnowFilter type.
 */
package app.resort.map

data class PartialCorrected(
    val start: Double?,
    val end: Double?
): SnowFilter()
