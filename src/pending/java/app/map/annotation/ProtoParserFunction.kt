/*
 * Converts one argument by kind: kinds 0 and 1 only cast it to GeoJsonSourceBuilder and return
 * Unit, while every other kind treats it as a ByteArray, parses it with a per-kind static call,
 * and wraps the result in a parcel, permission or request type. Arity is given by the caller, not
 * fixed by the class.
 */
package app.map.annotation

import librarymembers.*
import androidx.health.platform.client.permission.Permission
import androidx.health.platform.client.proto.C0_2
import androidx.health.platform.client.proto.H_2
import androidx.health.platform.client.proto.K0_2
import androidx.health.platform.client.proto.O0_2
import androidx.health.platform.client.proto.Q0_2
import androidx.health.platform.client.proto.S0
import androidx.health.platform.client.proto.T0
import app.cancel.OneArgFunction
import app.health.parcel.DataProtoParcelA
import app.health.parcel.DataProtoParcelB
import app.health.parcel.PermissionRequest
import app.health.parcel2.ProtoRecordParcel
import app.health.parcel2.ProtoSampleParcel
import app.style.GeoJsonSourceBuilder
import com.google.android.gms.internal.measurement.F1_2
import kotlin.jvm.internal.Lambda

class ProtoParserFunction(arity: Int, private val kind: Int) : Lambda<Any?>(arity), OneArgFunction {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException for any other argument type; nothing else is
                // done with the builder.
                p1 as GeoJsonSourceBuilder
                return Unit
            }
            1 -> {
                p1 as GeoJsonSourceBuilder
                return Unit
            }
            2 -> {
                val proto = H_2.v(p1 as ByteArray)
                // The second argument is null unless proto.t() returns true, and only then is
                // proto.s() called.
                return F1_2.e(proto.r(), if (proto.t()) proto.s() else null)
            }
            3 -> {
                val proto = C0_2.s(p1 as ByteArray)
                return Permission(proto)
            }
            4 -> {
                val proto = K0_2.t(p1 as ByteArray)
                return DataProtoParcelA(proto)
            }
            5 -> {
                val proto = O0_2.w(p1 as ByteArray)
                return DataProtoParcelB(proto)
            }
            6 -> {
                val proto = Q0_2.y(p1 as ByteArray)
                val callingPackage = proto.t()
                val intValue = proto.w()
                val stringValue = proto.v()
                val boolValue = proto.u()
                // Accessors are read in one order but passed in another: the constructor takes
                // w(), t(), v(), u().
                return PermissionRequest(intValue, callingPackage, stringValue, boolValue)
            }
            7 -> {
                val proto = S0.q(p1 as ByteArray)
                return ProtoRecordParcel(proto)
            }
            else -> {
                // Any kind above 7, or below 0, lands here.
                val proto = T0.r(p1 as ByteArray)
                return ProtoSampleParcel(proto)
            }
        }
    }
}
