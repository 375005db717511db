/*
 * Holds one feature's id, optional localized names, one-way value, relation ids and line geometry.
 */
package app.resort.map

import com.zalmetix.slopes.vo.LocalizedNames

data class ParkInfo(
    val id: String,
    val localizedNames: LocalizedNames?,
    val highwayOneWay: String,
    val relations: List<String?>?,
    val lineString: List<Position>
): FeatureInfo() {
    /**
     * Prints under the label Walkway, not the class name.
     */
    override fun toString(): String =
        "Walkway(id=$id, localizedNames=$localizedNames, highwayOneWay=$highwayOneWay, relations=$relations, lineString=$lineString)"
}
