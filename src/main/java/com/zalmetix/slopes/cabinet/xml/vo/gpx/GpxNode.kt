/*
 * Maps the root GPX 1.1 gpx element, in the default namespace, to an optional list of tracks.
 */
package com.zalmetix.slopes.cabinet.xml.vo.gpx

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName("gpx", namespace = "http://www.topografix.com/GPX/1/1", prefix = "")
data class GpxNode(
    val tracks: List<TrkNode>? = null,
)
