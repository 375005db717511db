/*
 * A request parcel whose proto is built lazily by an initializer that receives this instance, and
 * is cast to H_2 when toProto is called; the parcel creator comes from ShareParcelCreator.
 */
package app.health.parcel

import android.os.Parcelable
import androidx.health.platform.client.proto.H_2
import app.share.ShareParcelCreator
import healthproto.ProtoParcel
import initializers.LazyProtoInitializer

class ProtoRequest(val kind: Int, val payload: String?) : ProtoParcel() {

    val protoHolder = lazy(LazyProtoInitializer(this, 10))

    override fun toProto(): androidx.health.platform.client.proto.a_2 {
        return protoHolder.value as H_2
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProtoRequest> = ShareParcelCreator(28)
    }
}
