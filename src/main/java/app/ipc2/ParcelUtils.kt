/*
 * Helpers for writing to a Parcel, turning a packed int into an RgbColor, and building a Query2;
 * each function works alone and keeps no state.
 */
package app.ipc2

import android.os.Parcel
import android.os.Parcelable
import app.graphics.RgbColor
import app.sql.Query2
import app.sql.SqlCursor
import app.sql.SqlDriver

object ParcelUtils {
    // Writes 1 followed by the parcelable when present, 0 otherwise
    @JvmStatic
    inline fun writeNullableParcelable(p: Parcel, parcelable: Parcelable?) {
        if (parcelable != null) {
            p.writeInt(1)
            parcelable.writeToParcel(p, 0)
        } else {
            p.writeInt(0)
        }
    }

    @JvmStatic
    fun rgbColor(int: Int): RgbColor {
        // Takes bits 16–23, 8–15 and 0–7 as red, green and blue, and drops the top byte: 0x3366CC
        // gives 51/255 = 0.2, 102/255 = 0.4 and 204/255 = 0.8.
        return RgbColor(
            red = (int shr 16 and 0xff) / 255.0,
            green = (int shr 8 and 0xff) / 255.0,
            blue = (int and 0xff) / 255.0,
        )
    }

    @JvmStatic
    fun createQuery(
        identifier: Int,
        queries: Array<String>,
        driver: SqlDriver,
        fileName: String?,
        label: String,
        query: String,
        mapper: (SqlCursor) -> Any,
    ): Query2 {
        // Arguments are passed through unchanged and in the same order.
        return Query2(identifier, queries, driver, fileName, label, query, mapper)
    }
}
