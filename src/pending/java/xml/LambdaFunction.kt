/*
 * Packs many single-argument callbacks into one class. id picks the behaviour, and parameters
 * holds the captured value that behaviour needs. Each branch casts both its argument and
 * parameters, so a mismatched type throws ClassCastException. The branches set XML attributes,
 * render escaped attribute text, cancel a future, wire map gesture listeners, wrap results in
 * Success, and rebuild MavericksState from a Bundle. Others read gesture settings, filter entries,
 * walk views, feed an expression builder, clean up a segment, or build a logbook holder.
 */
package xml

import librarymembers.*
import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.bridge2.BindingOutcome
import app.bridge2.DefaultServiceBinding
import app.bridge2.MapEventQueue
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.MavericksState
import app.bridge2.ViewModel
import app.bridge2.ViewModelUtils
import app.style.expression.ExpressionBuilder
import app.ui.MapClickHandler
import com.airbnb.epoxy.s0_2
import com.google.android.gms.internal.measurement.L1_2
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.gestures.R
import entries.NamedEntry
import escaping.ValueEscaper
import filestore.CoroutineScope
import filters.EntryFilters
import futures.CancelableFuture
import gestures.GesturesSettings
import helpers.ContextHelper
import java.io.File
import logbook.LogbookViewModelHolder
import logbook.ResortViewState
import logbook.ResourceHandle
import logbook.SegmentData
import app.camera.MapController
import names.DefaultNames
import reflection.ClassRef
import scroll.ScrollMode
import org.redundent.kotlin.xml.Node

class LambdaFunction(
    private val id: Int,
    private val parameters: Any?
) : (Any?) -> Any? {
    /**
     * Stores the function under id 5, the branch that wraps its result in Success.
     */
    constructor(function: (Any?) -> Any?) : this(5, function)
    override fun invoke(it: Any?): Any? {
        when(id) {
            0 -> {
                // Apply each attribute to the node
                val node = it as Node
                // An empty array leaves the node as it was. A repeated name is set again, so the
                // later value is the last one passed to setAttribute.
                for (attr in parameters as Array<Attribute>) {
                    node.setAttribute(attr.name, attr.value)
                }
                return Unit
            }

            1 -> {
                // Render the entry as name="value" with the value escaped
                val entry = it as Map.Entry<String, Any?>
                val p = parameters as L1_2
                // Only the value goes through ValueEscaper, with p.d as its format. The key is
                // written as given.
                val formatted = ValueEscaper.escape(entry.value, p.d as ValueFormat)
                return "${entry.key}=\"$formatted\""
            }

            2 -> {
                val throwable = it as Throwable?
                val h = parameters as CancelableFuture
                // cancel receives false whether the incoming throwable is null or not.
                h.cancel(false)
                return Unit
            }

            3 -> {
                val context = it as Context
                // The result is built from the captured context and 0. The argument must still be
                // a Context, or the cast throws.
                return ContextHelper(parameters as Context, 0)
            }

            4 -> {
                val isEnable = it as Boolean
                val p = parameters as MapClickHandler
                // true attaches the listener, and false calls unregister.
                if (isEnable) {
                    val listener = p.listener
                    val gestures = p.gestures
                    // When gestures is null, nothing is attached.
                    if (gestures != null) {
                        val controller = gestures as MapController
                        // Each of the six lists gets the same listener unless shouldSkip returns
                        // true for the matching add method name. The checks are independent, so
                        // skipping one does not stop the others.
                        if (!controller.shouldSkip("addOnMapClickListener")) {
                            controller.mapClickListeners.add(listener)
                        }
                        if (!controller.shouldSkip("addOnMapLongClickListener")) {
                            controller.mapLongClickListeners.add(listener)
                        }
                        if (!controller.shouldSkip("addOnMoveListener")) {
                            controller.moveListeners.add(listener)
                        }
                        if (!controller.shouldSkip("addOnScaleListener")) {
                            controller.scaleListeners.add(listener)
                        }
                        if (!controller.shouldSkip("addOnRotateListener")) {
                            controller.rotateListeners.add(listener)
                        }
                        if (!controller.shouldSkip("addOnFlingListener")) {
                            controller.flingListeners.add(listener)
                        }
                    }
                } else {
                    p.unregister()
                }
                return Unit
            }
            5 -> {
                // A null argument fails this cast before f runs.
                val value = it as Any
                val f = parameters as (Any?) -> Any?
                return Success(f.invoke(value))
            }

            6 -> {
                val event = it as MapEventQueue
                val viewModelEventWrapper = parameters as ViewModel<*, *, *, *>
                // binding() is called and cast before the constant BindingOutcome.No is returned,
                // so a binding of another type throws.
                val binding = viewModelEventWrapper.binding() as DefaultServiceBinding
                return BindingOutcome.No
            }
            7 -> {
                val s = it as MavericksState
                val previousState = parameters as Bundle
                val stateClass = s::class.java
                // A state without a restore factory comes back unchanged, and the bundle is not
                // read.
                if (ViewModelUtils.findRestoreFactory(stateClass) == null) {
                    return s
                }
                // The bundle needs the state's class loader to unparcel values whose classes
                // belong to the app.
                previousState.setClassLoader(stateClass.classLoader)

                // Rebuild the state through its copy$default method, taking saved values from the bundle
                val copyMethod = stateClass.declaredMethods.first { it.name == "copy\$default" }
                // copy$default takes the receiver, one slot per property, one Int mask per 32
                // properties and a trailing marker. The first and last are dropped here, so a
                // 3-property state has 6 parameter types and a fieldCount of 4.
                val fieldCount = copyMethod.parameterTypes.size - 2
                // Each mask serves up to 32 properties, so masks = ceil(slots/33). For example, 4
                // slots give 1 mask and 3 properties, and 40 properties plus 2 masks make 42
                // slots, and ceil(42/33) = 2.
                val maskCount = kotlin.math.ceil(fieldCount / 33.0).toInt()
                val actualFieldCount = fieldCount - maskCount

                val masks = IntArray(kotlin.math.ceil(actualFieldCount / 32.0).toInt())
                val fieldValues = Array<Any?>(actualFieldCount) { null }

                fieldValues[0] = s

                // Property i is read from the bundle under the key "i", so the first property uses
                // the key "0".
                for (i in fieldValues.indices) {
                    val key = i.toString()
                    if (previousState.containsKey(key)) {
                        fieldValues[i] = previousState.get(key)
                    } else {
                        // A missing key sets bit i%32 of masks[i/32], so copy$default keeps the
                        // current value from s. For example, property 35 sets bit 3 of masks[1].
                        masks[i / 32] = masks[i / 32] or (1 shl i % 32)
                        // The placeholder only fills the slot, because reflection rejects null for
                        // a primitive parameter. The i+1 skips the receiver's type.
                        fieldValues[i] = when (copyMethod.parameterTypes[i+1]) {
                            Int::class.java -> 0
                            Boolean::class.java -> false
                            Float::class.java -> .0f
                            Char::class.java -> 'A'
                            Byte::class.java -> 128.toByte()
                            Short::class.java -> 32_768.toShort()
                            Long::class.java -> 0L
                            Double::class.java -> .0
                            else -> null
                        }
                    }
                }

                // The order matches copy$default: the receiver, then the properties, then the
                // masks, then null for the marker parameter.
                val args = buildList {
                    add(s)
                    addAll(fieldValues)
                    addAll(masks.toTypedArray())
                    add(null)
                }
                // The target is null because copy$default is a static method.
                return copyMethod.invoke(null, *args.toTypedArray()) as MavericksState
            }

            8 -> {
                val settings = parameters as TypedArray
                it as GesturesSettings

                // Each gesture flag is read from the styled attributes and defaults to true unless
                // noted below.
                it.rotateEnabled =
                    settings.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesRotateEnabled, true)
                it.pinchToZoomEnabled =
                    settings.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesPinchToZoomEnabled, true)
                it.scrollEnabled =
                    settings.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesScrollEnabled, true)
                it.simultaneousRotateAndPinchToZoomEnabled =
                    settings.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesSimultaneousRotateAndPinchToZoomEnabled, true)
                it.pitchEnabled =
                    settings.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesPitchEnabled, true)
                // The stored int indexes ScrollMode.values(), so it must be a valid ordinal. When
                // it is absent, the HORIZONTAL_AND_VERTICAL ordinal is used.
                it.scrollMode =
                    ScrollMode.values()[settings.getInt(R.styleable.mapbox_MapView_mapbox_gesturesScrollMode, ScrollMode.HORIZONTAL_AND_VERTICAL.ordinal)]
                it.doubleTapToZoomInEnabled =
                    settings.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesDoubleTapToZoomInEnabled, true)
                it.doubleTouchToZoomOutEnabled =
                    settings.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesDoubleTouchToZoomOutEnabled, true)
                it.quickZoomEnabled =
                    settings.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesQuickZoomEnabled, true)
                // A focal point is built only when both X and Y are present. Otherwise null is
                // assigned, which clears any earlier focal point.
                val focalPoint =
                    if (settings.hasValue(R.styleable.mapbox_MapView_mapbox_gesturesFocalPointX) &&
                        settings.hasValue(R.styleable.mapbox_MapView_mapbox_gesturesFocalPointY)
                    ) ScreenCoordinate(
                        settings.getFloat(R.styleable.mapbox_MapView_mapbox_gesturesFocalPointX, 0.0f).toDouble(),
                        settings.getFloat(R.styleable.mapbox_MapView_mapbox_gesturesFocalPointY, 0.0f).toDouble()
                    ) else null
                it.focalPoint = focalPoint
                it.pinchToZoomDecelerationEnabled =
                    settings.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesPinchToZoomDecelerationEnabled, true)
                it.rotateDecelerationEnabled =
                    settings.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesRotateDecelerationEnabled, true)
                it.scrollDecelerationEnabled =
                    settings.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesScrollDecelerationEnabled, true)
                it.increaseRotateThresholdWhenPinchingToZoom =
                    settings.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesIncreaseRotateThresholdWhenPinchingToZoom, true)
                it.increasePinchToZoomThresholdWhenRotating =
                    settings.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesIncreasePinchToZoomThresholdWhenRotating, true)
                // Defaults to 1.0f when unset.
                it.zoomAnimationAmount =
                    settings.getFloat(R.styleable.mapbox_MapView_mapbox_gesturesZoomAnimationAmount, 1.0f)
                it.pinchScrollEnabled =
                    settings.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesPinchScrollEnabled, true)
                // The only flag here that defaults to false.
                it.useNativeFlingDeceleration =
                    settings.getBoolean(R.styleable.mapbox_MapView_mapbox_gesturesUseNativeFlingDeceleration, false)
                return Unit
            }

            9 -> {
                val item = it as NamedEntry
                // An excluded entry returns false before the names lookup. For any other entry, a
                // ClassRef missing from DefaultNames.names throws at !!.
                return !EntryFilters.isExcluded(item) && item.name == DefaultNames.names[parameters as ClassRef]!!
            }

            10 -> {
                val view = it as View
                val p = parameters as s0_2
                // Yields the view itself first, then, only for a ViewGroup, the sequence p.a
                // returns. p.a is called as soon as the sequence is built, but its elements are
                // read only during iteration.
                return sequenceOf(sequenceOf(view), if (view is ViewGroup) p.a(view) else emptySequence())
                    .flatten()
            }

            11 -> {
                val funcBuilder = it as ExpressionBuilder
                val parameters = parameters as ArrayList<Double>

                // Adds the first four values in order and ignores any later ones. With fewer than
                // four, the values before the missing index are added, and then
                // IndexOutOfBoundsException is thrown.
                funcBuilder.addValue(parameters[0])
                funcBuilder.addValue(parameters[1])
                funcBuilder.addValue(parameters[2])
                funcBuilder.addValue(parameters[3])
                return Unit
            }

            12 -> {
                val throwable = it as Throwable?
                val region = parameters as SegmentData
                val l = region.resource
                // A failure is sent as ResortViewState before cleanup, and a null throwable sends
                // nothing.
                throwable?.let {
                    region.events.send(ResortViewState(it))
                }
                // The handle is read and closed only after l reports it is initialized, so an
                // uninitialized resource is left alone.
                if (!l.isInitialized()) {
                    return Unit
                }
                val handle = l.value as ResourceHandle
                handle.close()
                return Unit
            }

            else -> {
                // Every id not matched above, negatives included, ends up here.
                val file = it as File
                val scope = parameters as CoroutineScope
                return LogbookViewModelHolder(scope.context, file)
            }
        }
    }
}
