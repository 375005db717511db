package app.filter

import app.mapping2.AmenityMapping
import app.resort.model.Base

data class BaseFeature(
    val base: Base,
    val mappingInfo: AmenityMapping,
    val bScore: Int,
) : NavigationItem() {
    /**
     * Replaces the data-class default so output is labelled Base, not BaseFeature.
     */
    override fun toString(): String = "Base(base=$base, mappingInfo=$mappingInfo, bScore=$bScore)"
}
