// The rest of app.activity2's ActivityFormatKt (session 12): the two CSV readers of an activity's
// archive, which only pending code off the start path calls (the share renderer
// app/share/ActivityRenderLambda, app/deeplink/ActivityLiftSync) and which
// wait for names no part supplies yet: app.config.CsvParser (parse), buffer.GpxWriter (write, use)
// and app.activity2.CsvData. First-commit lines (the archive read as ActivityArchive names it: gpsCsv,
// rawGpsCsv); move them back into ActivityFormatKt.kt
// with these imports once those names stand.
package app.activity2

import android.content.Context
import app.activity3.Activity2
import app.altitude.LocationHelper
import app.config.CsvParser
import buffer.GpxWriter

fun Activity2.parseGpsData(context: Context): ArrayList<CsvData>? {
    val file = findActivityFile(context)
    // Null when there is no archive or it holds no GPS bytes.
    val gpsFile = file?.gpsCsv() ?: return null
    val parser = CsvParser(LocationHelper())
    // The archive bytes are written into a GpxWriter and read back by the parser; use closes the
    // writer even if parsing throws.
    return GpxWriter().apply { write(gpsFile) }.use {
        parser.parse(it)
    }
}

fun Activity2.parseSensorData(context: Context): ArrayList<CsvData>? {
    val file = findActivityFile(context)
    val sensorFile = file?.rawGpsCsv() ?: return null
    val parser = CsvParser(LocationHelper())
    return GpxWriter().apply { write(sensorFile) }.use {
        parser.parse(it)
    }
}
