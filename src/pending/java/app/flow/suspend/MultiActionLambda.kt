/*
 * Packs many unrelated one-argument conversions into a single Function1, and the mode picks one
 * branch of invoke. The data given at construction is cast to whatever that branch needs, and so
 * is the call argument. Branches rebuild a Mavericks state from a Bundle, emit XML attributes,
 * match routes and views, flatten view trees, and read map gesture settings from XML attributes.
 * Other branches close a store connection or build a FileBackedStore. A wrong data type for the
 * chosen mode shows up only as a ClassCastException when invoke is called.
 */
package app.flow.suspend

import librarymembers.*
import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.gestures.R
import app.mapbox.value.ExpressionBuilder
import futures.CancellableFuture
import gesturemodes.ScrollDirection
import gesturesettings.GesturesSettingsBuilder
import java.io.File
import java.util.NoSuchElementException
import kotlin.reflect.KClass
import routes.RouteEntry
import routetable.RouteRegistry
import routing.RouteChecks
import scopes.CoroutineScopeHolder
import sequencetools.BlankSequence
import sequencetools.flattenSequence
import storage.ClosedState
import storage.FileBackedStore
import storage.Refresher
import storage.StoreConnection
import views.HostView
import viewsupport.ViewKeys
import xmldsl.Attribute
import xmldsl.PlaceSearchBuilder
import xmldsl.XmlFormat
import xmlescape.escapeXml
import xmlrender.XmlToString
import com.airbnb.mvrx.MavericksState

// Function1 that runs one of several small conversions, chosen by mode.
class MultiActionLambda(private val data: Any, private val mode: Int) : Function1<Any?, Any?> {

    /**
     * Uses mode 0, so invoke wraps the function's result in SlopesSettings.
     */
    constructor(function: (Any?) -> Any?) : this(function, 0)

    override fun invoke(it: Any?): Any? {
        when (mode) {
            0 -> return SlopesSettings((data as (Any?) -> Any?)(it))
            1 -> {
                (data as OnboardingState).currentState()
                // Mode 1 calls currentState only for its effect and ignores the argument. It
                // always answers Choice.No.
                return Choice.No
            }
            2 -> {
                val state = it as MavericksState
                val bundle = data as Bundle
                val stateClass = state::class.java
                // Only state classes for which findMetadata returns non-null are rebuilt; any
                // other state is returned unchanged.
                if (ExpandToggle.findMetadata(stateClass) != null) {
                    // The Bundle needs the state's class loader to unmarshal saved values whose
                    // classes come from the state's own code.
                    bundle.classLoader = stateClass.classLoader
                    // Rebuild the state through its generated copy$default, taking saved arguments from the bundle.
                    for (method in stateClass.declaredMethods) {
                        if (method.name == "copy\$default") {
                            // On the JVM, copy$default takes the instance, every property, one
                            // mask int per 32 properties, and a trailing marker. The mask ints are
                            // counted here, minus the instance and the marker. For 3 properties
                            // there are 6 parameters, so paramCount is 4 and argCount is 4 -
                            // ceil(4/33) = 3.
                            val paramCount = method.parameterTypes.size - 2
                            val argCount = paramCount - Math.ceil(paramCount / 33.0).toInt()
                            val ints = IntArray(Math.ceil(argCount / 32.0).toInt())
                            val values = arrayOfNulls<Any>(argCount)
                            values[0] = state
                            for (index in 0 until argCount) {
                                // Saved arguments are keyed by their decimal position, "0", "1"
                                // and so on.
                                val key = index.toString()
                                if (bundle.containsKey(key)) {
                                    values[index] = bundle[key]
                                } else {
                                    // A set bit tells copy$default to use its default, which for
                                    // copy is the state's current value, so the placeholder below
                                    // is ignored. For index 35 this sets bit 3 of ints[1].
                                    ints[index / 32] = ints[index / 32] or (1 shl (index % 32))
                                    // Primitive parameters need a non-null boxed value of the
                                    // matching type or reflection fails to unbox it. Reference
                                    // parameters can take null.
                                    values[index] = when (method.parameterTypes[index + 1]) {
                                        Int::class.javaPrimitiveType -> Integer.valueOf(0)
                                        Boolean::class.javaPrimitiveType -> java.lang.Boolean.valueOf(false)
                                        Float::class.javaPrimitiveType -> java.lang.Float.valueOf(0.0f)
                                        Char::class.javaPrimitiveType -> Character.valueOf('A')
                                        Byte::class.javaPrimitiveType -> java.lang.Byte.valueOf(-128.toByte())
                                        Short::class.javaPrimitiveType -> java.lang.Short.valueOf(-32768.toShort())
                                        Long::class.javaPrimitiveType -> java.lang.Long.valueOf(0L)
                                        Double::class.javaPrimitiveType -> java.lang.Double.valueOf(0.0)
                                        else -> null
                                    }
                                }
                            }
                            var listOf: List<Any?> = listOf(state)
                            listOf = listOf + values.toList()
                            listOf = listOf + ints.toList()
                            listOf = listOf + listOf(null)
                            // The static method gets a null receiver, and the argument list is the
                            // state, the property values, the mask ints and a null marker.
                            return method.invoke(null, *listOf.toTypedArray()) as MavericksState
                        }
                    }
                    // Reached when the state has metadata but declares no copy$default method.
                    throw NoSuchElementException("Array contains no element matching the predicate.")
                }
                return state
            }
            3 -> {
                (data as CancellableFuture).cancel(false)
                // Mode 3 ignores its argument, cancels the future held in data and returns Unit.
                return Unit
            }
            // Ignores the argument and builds a new HostView from the Context in data.
            4 -> return HostView((data as Context), 0)
            5 -> {
                val builder = it as PlaceSearchBuilder
                // Each attribute in data is added to the builder by name and value.
                val attrs = (data as Array<Attribute>).copyOf()
                for (attr in attrs) {
                    PlaceSearchBuilder.addAttribute(builder, attr.name, attr.value)
                }
                return Unit
            }
            6 -> {
                val entry = it as Map.Entry<*, *>
                val escaped = escapeXml(entry.value, (data as XmlToString).format as XmlFormat)
                // The key is written as is, and only the value goes through escapeXml with the
                // format of the XmlToString in data.
                return "${entry.key}=\"$escaped\""
            }
            7 -> {
                val entry = it as RouteEntry
                // Excluded entries never match.
                if (RouteChecks.isExcluded(entry)) return false
                // The double bang throws if the class in data has no registered route name.
                return entry.route == RouteRegistry.namesByClass.get(data as KClass<*>)!!
            }
            8 -> {
                val entry = it as Map.Entry<*, *>
                val iterable = data as Collection<Any?>
                val value = entry.value
                value as View
                // True when the key derived from the entry's View is in the collection; a value
                // that is not a View throws here.
                return iterable.contains(ViewKeys.keyOf(value))
            }
            9 -> {
                val view = it as View
                // Yields the view itself first, then, only for a ViewGroup, whatever r0_2.a
                // returns for it; a plain View yields just itself.
                return flattenSequence<View>(arrayOf(
                    arrayOf(view).asSequence(),
                    if (view is ViewGroup)
                        (data as com.airbnb.epoxy.r0_2).a(view) else BlankSequence
                ).asSequence())
            }
            10 -> {
                val builder = it as ExpressionBuilder
                val list = data as ArrayList<*>
                // The list must hold at least four Doubles, and they are added in index order; a
                // shorter list throws.
                builder.addValue(list[0] as Double)
                builder.addValue(list[1] as Double)
                builder.addValue(list[2] as Double)
                builder.addValue(list[3] as Double)
                return Unit
            }
            11 -> {
                val settings = it as GesturesSettingsBuilder
                val array = data as TypedArray
                val i = R.styleable.mapbox_MapView_mapbox_gesturesRotateEnabled

                // Every boolean gesture attribute defaults to true when the XML leaves it unset.
                settings.setRotateEnabled(array.getBoolean(i, true))

                settings.setPinchToZoomEnabled(array.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesPinchToZoomEnabled, true))

                settings.setScrollEnabled(array.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesScrollEnabled, true))

                settings.setSimultaneousRotateAndPinchToZoomEnabled(array.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesSimultaneousRotateAndPinchToZoomEnabled, true))

                settings.setPitchEnabled(array.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesPitchEnabled, true))

                // The attribute stores an ordinal into ScrollDirection.values(); when it is unset
                // the mode is HORIZONTAL_AND_VERTICAL, and an out-of-range ordinal throws.
                settings.setScrollMode(ScrollDirection.values()[array.getInt(R.styleable.mapbox_MapView_mapbox_gesturesScrollMode, ScrollDirection.HORIZONTAL_AND_VERTICAL.ordinal)])

                settings.setDoubleTapToZoomInEnabled(array.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesDoubleTapToZoomInEnabled, true))

                settings.setDoubleTouchToZoomOutEnabled(array.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesDoubleTouchToZoomOutEnabled, true))

                settings.setQuickZoomEnabled(array.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesQuickZoomEnabled, true))

                // A focal point is set only when both X and Y are present; with either one missing
                // it is cleared to null.
                settings.setFocalPoint(if (array.hasValue(R.styleable.mapbox_MapView_mapbox_gesturesFocalPointX) && array.hasValue(R.styleable.mapbox_MapView_mapbox_gesturesFocalPointY))
                    ScreenCoordinate(
                        array.getFloat(R.styleable.mapbox_MapView_mapbox_gesturesFocalPointX, 0.0f).toDouble(),
                        array.getFloat(R.styleable.mapbox_MapView_mapbox_gesturesFocalPointY, 0.0f).toDouble()) else null)

                settings.setPinchToZoomDecelerationEnabled(array.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesPinchToZoomDecelerationEnabled, true))

                settings.setRotateDecelerationEnabled(array.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesRotateDecelerationEnabled, true))

                settings.setScrollDecelerationEnabled(array.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesScrollDecelerationEnabled, true))

                settings.setIncreaseRotateThresholdWhenPinchingToZoom(array.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesIncreaseRotateThresholdWhenPinchingToZoom, true))

                settings.setIncreasePinchToZoomThresholdWhenRotating(array.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesIncreasePinchToZoomThresholdWhenRotating, true))

                // The zoom animation amount defaults to 1.0 when unset.
                settings.setZoomAnimationAmount(array.getFloat(R.styleable.mapbox_MapView_mapbox_gesturesZoomAnimationAmount, 1.0f))

                settings.setPinchScrollEnabled(array.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesPinchScrollEnabled, true))

                return Unit
            }
            12 -> {
                val cause = it as Throwable?
                val refresher = data as Refresher
                val connection = refresher.connection
                // A null cause means normal completion, so no ClosedState is published.
                if (cause != null) {
                    refresher.stateHolder.publish(ClosedState(cause))
                }
                // Checking the lazy value first avoids creating a connection only to close it.
                if (connection.isInitialized()) {
                    ((connection.value as StoreConnection).close())
                }
                // Returns Unit whether or not a cause was given.
                return Unit
            }
            else -> return FileBackedStore((data as CoroutineScopeHolder).scope, it as File)
        }
    }
}
