package app.safeparcel



import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * The safe-parcel reader under the names the app's Parcelable creators call it by: an object
 * header gives the end offset, each field starts with a header int (field id in the low 16 bits,
 * size above) that every read takes along. The work is Play services' [SafeParcelReader].
 */
object CoordinateFactory {
    /** Reads the object header and returns the offset where the object's fields end. */
    @JvmStatic
    fun readObjectHeader(parcel: Parcel): Int = SafeParcelReader.validateObjectHeader(parcel)

    /** The same as [readObjectHeader]. */
    @JvmStatic
    fun validateHeader(parcel: Parcel): Int = readObjectHeader(parcel)

    /** Checks that the fields ended exactly at [end]; a mismatch throws SafeParcelReader.ParseException. */
    @JvmStatic
    fun finishObjectHeader(parcel: Parcel, end: Int) = SafeParcelReader.ensureAtEnd(parcel, end)

    /** The same as [finishObjectHeader]. */
    @JvmStatic
    fun skipToEnd(parcel: Parcel, end: Int) = finishObjectHeader(parcel, end)

    /** Skips a field the reader does not know. */
    @JvmStatic
    fun skipUnknownField(parcel: Parcel, header: Int) = SafeParcelReader.skipUnknownField(parcel, header)

    /** The same as [skipUnknownField]. */
    @JvmStatic
    fun skipField(parcel: Parcel, header: Int) = skipUnknownField(parcel, header)

    /** Reads the field's size and throws when it is not [expected] bytes; the cursor stays after the size. */
    @JvmStatic
    fun enforceFieldSize(parcel: Parcel, header: Int, expected: Int) {
        val size = SafeParcelReader.readSize(parcel, header)
        if (size != expected) {
            throw SafeParcelReader.ParseException(
                "Expected size $expected got $size (0x${Integer.toHexString(size)})", parcel
            )
        }
    }

    /** The same as [enforceFieldSize]. */
    @JvmStatic
    fun checkFieldSize(parcel: Parcel, header: Int, expected: Int) = enforceFieldSize(parcel, header, expected)

    @JvmStatic
    fun readInt(parcel: Parcel, header: Int): Int = SafeParcelReader.readInt(parcel, header)

    @JvmStatic
    fun readLong(parcel: Parcel, header: Int): Long = SafeParcelReader.readLong(parcel, header)

    @JvmStatic
    fun readBoolean(parcel: Parcel, header: Int): Boolean = SafeParcelReader.readBoolean(parcel, header)

    @JvmStatic
    fun readString(parcel: Parcel, header: Int) = SafeParcelReader.createString(parcel, header)

    @JvmStatic
    fun readBundle(parcel: Parcel, header: Int) = SafeParcelReader.createBundle(parcel, header)

    @JvmStatic
    fun readBinder(parcel: Parcel, header: Int) = SafeParcelReader.readIBinder(parcel, header)

    @JvmStatic
    fun readByteArray(parcel: Parcel, header: Int) = SafeParcelReader.createByteArray(parcel, header)

    @JvmStatic
    fun createIntArray(parcel: Parcel, header: Int) = SafeParcelReader.createIntArray(parcel, header)

    /** The same as [createIntArray]. */
    @JvmStatic
    fun readIntArray(parcel: Parcel, header: Int) = createIntArray(parcel, header)

    @JvmStatic
    fun <T : Parcelable> createParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>) =
        SafeParcelReader.createParcelable(parcel, header, creator)

    /** The same as [createParcelable]. */
    @JvmStatic
    fun <T : Parcelable> readParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>) =
        createParcelable(parcel, header, creator)

    @JvmStatic
    fun <T> createTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>) =
        SafeParcelReader.createTypedArray(parcel, header, creator)

    /** The same as [createTypedArray]. */
    @JvmStatic
    fun <T> readParcelableArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>) =
        createTypedArray(parcel, header, creator)

    @JvmStatic
    fun <T> createTypedList(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>) =
        SafeParcelReader.createTypedList(parcel, header, creator)

    /** The same as [createTypedList]. */
    @JvmStatic
    fun <T> readParcelableList(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>) =
        createTypedList(parcel, header, creator)
}
