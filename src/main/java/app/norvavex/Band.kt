/*
 * Pairs two NorvavexDay fields bounding one fill with a ceiling and color resource.
 */
package app.norvavex

import kotlin.reflect.KProperty1

data class Band(
    val low: KProperty1<NorvavexDay, Double?>,
    val high: KProperty1<NorvavexDay, Double?>,
    val ceiling: Int,
    val color: Int,
)
