/*
 * Pairs a resort with its resolved mapping for d_2. The nodes list is always empty, and because it
 * is declared in the body, it is left out of the data class equals, hashCode and copy.
 */
package app.core2

import app.activity3.Resort
import app.resort.map.ResolvedMapping
import com.bumptech.glide.d_2

data class GenericMappingInfo(
    val resort: Resort?,
    val mapping: ResolvedMapping?,
) : d_2() {
    val nodes: List<MappingEvent> = emptyList()

    override fun u(): ResolvedMapping? = mapping

    override fun w(): List<*> = nodes

    override fun z(): Resort? = resort
}
