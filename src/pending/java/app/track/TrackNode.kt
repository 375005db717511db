/*
 * Holds one recorded track for XML serialization: offset, start and finish times, equipment type
 * and nested metrics.
 */
package app.track

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlSerialName
import java.time.ZonedDateTime

@Serializable
@SerialName("com.zalmetix.slopes.cabinet.xml.vo.skiz.TrackNode")
@XmlSerialName(value = "track")
data class TrackNode(
    @XmlSerialName("tz")
    val timeZoneOffset: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val start: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class)
    @XmlSerialName("finish")
    val end: ZonedDateTime,
    @XmlSerialName("activity")
    val equipmentType: String,
    val metrics: Metrics,
)
