/*
 * Collects optional export files and an activity tree, then buildParts turns whichever are set
 * into parts. Files are added under fixed entry names, and the tree is serialised to XML bytes in
 * memory. Null fields are skipped.
 */
package app.export2

import librarymembers.*
import B3.B1_2
import Rd.F_2
import Re.i_2
import app.activity2.ActivityNode
import com.google.android.gms.internal.measurement.g2_2
import java.io.File

class GpsExportBundle(private val xml: F_2) {
    var rawGpsFile: File? = null
    var gpsFile: File? = null
    var experimentalRawGpsFile: File? = null
    var namedFile: Pair<String, File>? = null
    var gpsData: ActivityNode? = null
    var heartRateLogFile: File? = null

    /**
     * The name comes second here but is stored first in the pair.
     */
    fun setNamedFile(withFile: File, named: String) {
        namedFile = named to withFile
    }

    /**
     * Part order is fixed: RawGPS, GPS, XML, named file, HRLog, then experimental raw GPS.
     */
    fun buildParts(): Array<i_2> {
        val parts = mutableListOf<i_2>()
        rawGpsFile?.also { parts.add(Re.b_2(it, "RawGPS.csv")) }
        gpsFile?.also { parts.add(Re.b_2(it, "GPS.csv")) }
        gpsData?.also {
            val bytes = encodeXml(it)
            parts.add(Re.a_2(bytes))
        }
        namedFile?.also { (name, file) ->
            parts.add(Re.b_2(file, name))
        }
        heartRateLogFile?.also { parts.add(Re.b_2(it, "HRLog.csv")) }
        experimentalRawGpsFile?.also { parts.add(Re.b_2(it, "RawGPS-Experimental.csv"))}
        return parts.toTypedArray()
    }

    /**
     * Serialises the node into an in-memory writer using the configuration held by xml, returning
     * the text as UTF-8 bytes.
     */
    private fun encodeXml(data: ActivityNode): ByteArray {
        val serializer: xd.k_2 = ActivityNode.serializer()
        val writer = Od.a_2()
        val config = xml.a
        val xmlWriter = g2_2.D().a(Ld.a_2(writer), config.a, config.b)
        // The writer is closed by use before writer's text is read below.
        xmlWriter.use {
            it.d0(config.c)
            config.g.e(Rd.A_2(0, B1_2(serializer, xml, it, data, 13), xml))
        }
        val bytes = writer.toString().toByteArray()
        return bytes
    }
}
