/*
 * Turns a byte array into one of several result objects, mostly request, response, permission or
 * caller wrappers, choosing the conversion by the kind fixed at construction. An instance serves
 * as a one-argument function. In invoke, every kind except 1 and 2 casts the argument to
 * ByteArray, hands it to a static conversion method and wraps what comes back. Kinds 1 and 2
 * ignore the argument and return Unit.
 */
package app.health.parcel

import librarymembers.*
import androidx.health.platform.client.permission.Permission
import androidx.health.platform.client.proto.D0_2
import androidx.health.platform.client.proto.H_2
import androidx.health.platform.client.proto.L0_2
import androidx.health.platform.client.proto.P0_2
import androidx.health.platform.client.proto.R0_2
import androidx.health.platform.client.proto.T0
import androidx.health.platform.client.proto.U0
import com.bumptech.glide.d_2
import kotlin.jvm.internal.Lambda
import requests.CallerContext
import requests.QueryRequest
import requests.RecordRequest
import responses.QueryResponse
import responses.RecordResponse

/**
 * arity is passed straight to Lambda, while kind alone selects the branch in invoke.
 */
class ProtoDecoder constructor(arity: Int, private val kind: Int) : Lambda<Any>(arity), Function1<Any?, Any> {

    override operator fun invoke(dataToAccessToken: Any?): Any {
        when (kind) {
            0 -> {
                val byte = dataToAccessToken as ByteArray

                // For kind 0, the second argument is s() only when t() reports true, and null
                // otherwise.
                val bytes = H_2.v(byte)
                return d_2.m(
                    bytes.r(),
                    if (bytes.t()) bytes.s() else null,
                )
            }
            // Empty geoJsonSource builder blocks
            1 -> return Unit
            2 -> return Unit
            3 -> {
                val byte = dataToAccessToken as ByteArray
                return Permission(D0_2.s(byte))
            }
            4 -> {
                val byte = dataToAccessToken as ByteArray
                return RecordRequest(L0_2.t(byte))
            }
            5 -> {
                val byte = dataToAccessToken as ByteArray
                return QueryRequest(P0_2.w(byte))
            }
            6 -> {
                val byte = dataToAccessToken as ByteArray
                val proto = R0_2.y(byte)
                val callingPackage = proto.t()
                val version = proto.w()
                val token = proto.v()
                val flag = proto.u()
                // The order changes here: version comes first, although the package was read
                // first.
                return CallerContext(version, callingPackage, token, flag)
            }
            7 -> {
                val byte = dataToAccessToken as ByteArray
                return RecordResponse(T0.q(byte))
            }
            else -> {
                val byte = dataToAccessToken as ByteArray
                return QueryResponse(U0.r(byte))
            }
        }
    }
}
