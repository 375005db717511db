/*
 * Parses comma-separated session text from an okio source into location fixes and photo records,
 * and builds dialog fragments whose arguments are wrapped through ViewModelUtils. Both readers
 * take one line at a time. Each stops at the first line that does not fit its format and returns
 * what it gathered before that line, so a malformed line ends the list instead of raising.
 */
package app.data.parse

import app.location.parcel.SelectActivityTypeArgs as ActivityTypeArgs
import app.location.parcel.SelectActivityTypeDialogFragment as ActivityTypeRequest
import app.bridge2.ViewModelUtils
import app.friends.FriendMenuAction
import app.friends.QrCodeArgs
import app.friends.QrCodeDialogFragment
import app.export2.CapturedPhoto
import app.location.LocationFix
import app.model.EquipmentType
import app.model.Sport
import app.location.LocationUtils
import app.slopes.util.SlopesUtils
import okio.BufferedSource
import bytestring.readLine
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.ActivityType
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import textutil.StringUtils

/**
 * The secondary constructor discards its LocationUtils argument, because createLocation is called
 * on the class itself.
 */
class SessionDataCodec() {
    @Suppress("UNUSED_PARAMETER")
    constructor(locationUtils: LocationUtils) : this()

    /**
     * Reads until a blank line, end of input (a null line becomes empty), or a line with fewer
     * than eight fields or any blank field. Fields beyond the eighth are ignored. A non-numeric
     * field makes parseDouble throw NumberFormatException instead of ending the loop.
     */
    fun readLocations(reader: BufferedSource): ArrayList<LocationFix> {
        val locations = ArrayList<LocationFix>()
        while (true) {
            val line = reader.readLine().orEmpty()
            if (StringUtils.isBlank(line)) break
            val parts = StringUtils.splitOn(line, ',')
            val location = if (parts.isEmpty() || parts.size < 8 || parts.any { StringUtils.isBlank(it) }) {
                null
            } else {
                val time = SlopesUtils.secondsToInstant(java.lang.Double.parseDouble(parts[0]))
                val coordinate = LocationCoordinate2D(
                    java.lang.Double.parseDouble(parts[1]),
                    java.lang.Double.parseDouble(parts[2])
                )
                // Columns are passed out of order: after the coordinate come columns 3, 7, 6 and
                // 4, a fixed 0.0, column 5 and then the time. For "10,1,2,3,4,5,6,7" that gives
                // 3.0, 7.0, 6.0, 4.0, 0.0, 5.0.
                LocationUtils.createLocation(
                    coordinate,
                    java.lang.Double.parseDouble(parts[3]),
                    java.lang.Double.parseDouble(parts[7]),
                    java.lang.Double.parseDouble(parts[6]),
                    java.lang.Double.parseDouble(parts[4]),
                    0.0,
                    java.lang.Double.parseDouble(parts[5]),
                    time
                )
            }
            if (location == null) break
            locations.add(location)
        }
        return locations
    }

    companion object {
        /** The text's UTF-8 bytes (okio's ByteString). */
        @JvmStatic
        fun encodeUtf8(v: String): ByteString = v.encodeUtf8()

        /**
         * Converts both enums by constant name, so a name missing from Sport or EquipmentType
         * throws IllegalArgumentException. A null type, sport or equipment leaves that argument
         * null.
         */
        @JvmStatic
        fun buildActivityTypeRequest(type: ActivityType?): ActivityTypeRequest {
            val fragment = ActivityTypeRequest()
            fragment.setArguments(
                ViewModelUtils.wrap(
                    ActivityTypeArgs(
                        type?.sportType?.let { Sport.valueOf(it.name) },
                        type?.equipmentType?.let { EquipmentType.valueOf(it.name) }
                    )
                )
            )
            return fragment
        }

        fun buildLinkRequest(
            title: String?,
            url: String,
            type: FriendMenuAction,
            callback: String
        ): QrCodeDialogFragment {
            val fragment = QrCodeDialogFragment()
            fragment.setArguments(ViewModelUtils.wrap(QrCodeArgs(title, url, type, callback)))
            return fragment
        }

        /**
         * Stops only at end of input or a field count other than eight, so blank fields pass.
         * "12.5,,,,,,,a.jpg" yields a.jpg at 12.5 seconds, while a nine-field line ends the list.
         */
        fun readRecords(reader: BufferedSource): ArrayList<CapturedPhoto> {
            val photos = ArrayList<CapturedPhoto>()
            while (true) {
                val line = reader.readLine()
                val photo = if (line == null) {
                    null
                } else {
                    val parts = StringUtils.splitOn(line, ',')
                    if (parts == null || parts.size != 8) {
                        null
                    } else {
                        val time = SlopesUtils.secondsToInstant(java.lang.Double.parseDouble(parts[0]))
                        val filename = parts[7]
                        CapturedPhoto(filename, time)
                    }
                }
                if (photo == null) break
                photos.add(photo)
            }
            return photos
        }

        /**
         * Keeps an existing CharSequence as is and converts anything else through toString.
         */
        fun toCharSequence(v: Any): CharSequence {
            return if (v is CharSequence) v else v.toString()
        }
    }
}
