/*
 * Holds a type code and text as a parcelable whose proto form is built lazily on first use.
 */
package app.parcel

import android.os.Parcelable
import androidx.health.platform.client.proto.H_2
import androidx.health.platform.client.proto.a_2
import creators.ParcelCreator
import parcelable.ParcelableBase
import providers.ProtoLazyInit

class ParcelableProto(val typeCode: Int, val text: String) : ParcelableBase() {
    // The proto message is built on first access.
    private val lazyProto: Lazy<Any?> = lazy(ProtoLazyInit(12, this))

    override fun toProto(): a_2 {
        // The lazy value is cast to H_2 on every call; a value of any other type throws
        // ClassCastException.
        return lazyProto.value as H_2
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableProto> = ParcelCreator(28)
    }
}
