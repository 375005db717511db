/*
 * An immutable data class whose equals, hashCode, toString and copy come from its twelve
 * constructor properties; localizedNames, aerialWayHeating, aerialWayBubble and relations may be
 * null.
 */
package app.db

import app.records.ResortRegion
import com.zalmetix.slopes.vo.LocalizedNames

data class MappingLiftStructure(val id: String, val mappingId: String, val sortOrder: Long, val name: String, val localizedNames: LocalizedNames?, val capacity: Int, val type: ResortRegion.NamedLiftType, val aerialWayOneWay: String, val aerialWayHeating: String?, val aerialWayBubble: String?, val relations: List<Any>?, val lineString: List<Any>)
