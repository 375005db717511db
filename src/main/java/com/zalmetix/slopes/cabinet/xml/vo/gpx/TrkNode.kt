package com.zalmetix.slopes.cabinet.xml.vo.gpx

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/** One GPX 1.1 `trk` element of a [GpxNode]. */
@Serializable
@XmlSerialName("trk", namespace = "http://www.topografix.com/GPX/1/1", prefix = "")
class TrkNode
