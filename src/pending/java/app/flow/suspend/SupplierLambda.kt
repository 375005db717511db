/*
 * Provides one zero-argument supplier whose result depends on kind and on the single target it
 * holds. Depending on kind, it returns a class or provider name, checks a preferences file, builds
 * property maps for a map layer or source, or builds or serializes protocol messages. Other kinds
 * perform a side effect, such as starting an animation, refreshing a presenter, unregistering a
 * file or disposing a resource, and return Unit.
 */
package app.flow.suspend

import librarymembers.*
import android.animation.AnimatorSet
import androidx.health.platform.client.proto.H_2
import androidx.health.platform.client.proto.R0_2
import androidx.health.platform.client.proto.X_2
import androidx.health.platform.client.proto.i_2
import app.resort.ClassNameProvider
import callbacks.CallbackWrapper
import coroutines.Disposer
import datastore.DataStoreRegistry
import healthdata.ProtoSource
import healthrecords.RecordRequest
import app.health.parcel.ProtoRequest
import screens.ScreenPresenter
import sources.Source
import style.Layer
import styleprops.PropertyValue
import java.io.File
import java.io.IOException

class SupplierLambda(
    val target: Any?,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as BaseViewModel).javaClass.simpleName
            1 -> {
                val file = (target as CallbackWrapper).invoke() as File
                val expected = "preferences_pb"
                val ext = file.extension
                // The extension match is exact and case-sensitive: settings.preferences_pb yields
                // its absolute file, while settings.pb or settings.PREFERENCES_PB makes error
                // throw IllegalStateException.
                if (ext.equals(expected)) file.absoluteFile
                else error("File extension for file: $file does not match required extension for Preferences file: $expected")
            }
            // Kinds 2 through 8 share one path: the provider's result is cast to String.
            2, 3, 4, 5, 6, 7, 8 -> (target as ClassNameProvider).invoke() as String
            9 -> {
                val map = java.util.HashMap<String, Any?>()
                val layer = target as Layer
                // Each map key matches the name inside its PropertyValue; source is added only
                // when the layer has a source id, so a layer without one produces a two-entry map.
                map["id"] = PropertyValue("id", layer.getLayerId())
                map["type"] = PropertyValue("type", layer.getLayerType())
                val sourceId = layer.sourceId
                if (sourceId != null) {
                    map["source"] = PropertyValue("source", sourceId)
                }
                map as Any
            }
            10 -> {
                val p1 = H_2.u()
                val req = target as ProtoRequest
                val svc = req.requestCode
                p1.c()
                H_2.p(p1.x as H_2, svc)
                val mid = req.requestName
                // The request code is always set, while the request name is skipped when null.
                if (mid != null) {
                    p1.c()
                    H_2.q(p1.x as H_2, mid)
                }
                p1.a() as H_2
            }
            11 -> {
                val map = java.util.HashMap<String, Any?>()
                map["type"] = PropertyValue("type", (target as Source).getSourceType())
                map as Any
            }
            12 -> {
                val msg = (target as ProtoSource).toProto()
                try {
                    // The array is sized from the message's reported size. If size minus output.e
                    // is non-zero after writing, an IllegalStateException is thrown, and an
                    // IOException from the write is rethrown wrapped in a RuntimeException.
                    val size = (msg as X_2).b(null)
                    val data = ByteArray(size)
                    val output = i_2(size, data)
                    msg.c(output)
                    if (size - output.e != 0) {
                        throw IllegalStateException("Did not write as much data as expected.")
                    }
                    data
                } catch (e: IOException) {
                    throw RuntimeException("Serializing ${msg.javaClass.name} to a byte array threw an IOException (should never happen).", e)
                }
            }
            13 -> {
                (target as AnimatorSet).start()
                kotlin.Unit
            }
            14 -> {
                (target as ScreenPresenter).refresh()
                kotlin.Unit
            }
            15 -> {
                val msg = target as RecordRequest
                val p1 = R0_2.x()
                val instance = msg.id
                p1.c()
                R0_2.p(p1.x as R0_2, instance)
                val sourcePkg = msg.version
                p1.c()
                R0_2.q(p1.x as R0_2, sourcePkg)
                val routingKey = msg.tag
                // Of the four fields only the tag is optional; a null tag is skipped, while id,
                // version and enabled are always set.
                if (routingKey != null) {
                    p1.c()
                    R0_2.r(p1.x as R0_2, routingKey)
                }
                val isPrimary = msg.enabled
                p1.c()
                R0_2.s(p1.x as R0_2, isPrimary)
                p1.a() as R0_2
            }
            16 -> {
                val set = DataStoreRegistry.lock
                val file = target as File
                // The removal happens while holding DataStoreRegistry.lock, so it is serialized
                // with any other code that synchronizes on that object.
                synchronized(set) {
                    DataStoreRegistry.activeFiles.remove(file.absolutePath)
                }
                kotlin.Unit
            }
            else -> {
                (target as Disposer).dispose()
                kotlin.Unit
            }
        }
    }
}
