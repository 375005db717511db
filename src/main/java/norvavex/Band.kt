/*
 * Pairs low and high nullable Double properties of NorvavexDay with integer ceiling and color.
 */
package norvavex

import kotlin.reflect.KProperty1

data class Band(
    val low: KProperty1<NorvavexDay, Double?>,
    val high: KProperty1<NorvavexDay, Double?>,
    val ceiling: Int,
    val color: Int
)
