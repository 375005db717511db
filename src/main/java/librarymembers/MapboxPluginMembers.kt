package librarymembers

import com.mapbox.common.Cancelable
import com.mapbox.maps.plugin.animation.CameraAnimationsLifecycleListener
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.annotation.AnnotationType
import com.mapbox.maps.plugin.attribution.AttributionPlugin
import com.mapbox.maps.plugin.attribution.generated.AttributionSettings
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener
import com.mapbox.maps.plugin.scalebar.ScaleBarImpl
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer

// Mapbox plugin and layer members under the names the map style controller calls them by.

/** The attribution settings; a change takes effect with [applySettings]. */
var AttributionPlugin.options: AttributionSettings
    get() = config
    set(value) {
        config = value
    }

fun AttributionPlugin.applySettings() = refresh()

/** The scale bar's pending refresh, if one is scheduled. */
val ScaleBarPlugin.cancelable: Cancelable? get() = pending

val ScaleBarPlugin.scaleBar: ScaleBarImpl get() = view

/** The long-press listeners the gestures plugin tells. */
val GesturesPlugin.contextListeners: MutableList<OnMapLongClickListener> get() = longClickListeners

/** The click listeners the gestures plugin tells. */
val GesturesPlugin.clickHandlers: MutableList<OnMapClickListener> get() = clickListeners

/** The listeners told when one of the plugin's camera animations ends. */
val CameraAnimationsPlugin.changeListeners: MutableList<CameraAnimationsLifecycleListener> get() = listeners

/** A new annotation manager of [type] with [config], listed by the plugin. */
fun AnnotationPlugin.createAnnotationManager(type: AnnotationType, config: AnnotationConfig?): AnnotationManager<*, *, *> =
    createGroup(type, config)

/**
 * Told once the plugin no longer lists the manager; its layer and source went with onDestroy, so
 * nothing is left to drop.
 */
fun AnnotationManager<*, *, *>.onRemoved() = Unit

/** The symbol layer's text field as the style holds it; null when it shows no text. */
val SymbolLayer.textField: com.mapbox.bindgen.Value? get() = textFieldExpression()
