/*
 * Ties a resort, its map source and a map feature together as a Condition.
 */
package app.filter

import com.zalmetix.slopes.db.Resort
import app.resort.model.MapFeature
import app.resort.model.MapSource

data class ResortFeature(val resort: Resort, val mapSource: MapSource,
                         val feature: MapFeature, val sourceIsMap: Boolean) : Condition(){
    /**
     * Satisfied exactly when sourceIsMap is true; the other fields play no part.
     */
    override fun isSatisfied(): Boolean {
        return sourceIsMap
    }
}
