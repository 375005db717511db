package app.hillshade

import androidx.annotation.ColorRes
import com.mapbox.bindgen.Value
import com.mapbox.maps.CameraChanged
import com.mapbox.maps.CameraChangedCallback
import app.expressions.StyleExpressionBuilder
import app.style.expression.ExpressionValue
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.generated.RasterDemSource
import com.mapbox.maps.plugin.animation.CameraAnimationsLifecycleListener

/** One hillshade layer of the style: its layer id, light direction (degrees) and strength. */
typealias HillshadeLayerSpec = HillshadeLight

val HillshadeLight.layerId: String
    get() = id

/** The contour lines' custom geometry source (units, pending tile jobs, the style it feeds). */
typealias ContourSource = HillshadeSource

/** The map projection the terrain setting picks (style-spec name in [value]). */
enum class MapProjection(val value: String) {
    MERCATOR("mercator"),
    GLOBE("globe"),
}

/** A style property as the style takes it: [name] and its value converted to a [Value]. */
class LayerPropertyValue(val name: String, raw: Any) {
    val value: Value = when (raw) {
        is Value -> raw
        is MapProjection -> Value(raw.value)
        else -> Value.fromObject(raw)
    }
}

fun Layer.setProperty(property: LayerPropertyValue) = setProperty(property.name, property.value)

/** Zoom-interpolation stop [index] (0 = low end, 1 = high end): the zoom [input] maps to [output]. */
internal class InterpolateStop(private val input: Double, private val output: Int, private val index: Int) :
    (StyleExpressionBuilder) -> Unit {
    override fun invoke(builder: StyleExpressionBuilder) {
        builder.number(input)
        builder.number(output.toDouble())
    }
}

/**
 * A membership test on the run tiles' features. Kind 11 (inside "!") adds the whole test "the
 * feature's resort is one of [ids]"; kind 12 (inside "in") adds the feature's id and the allowed
 * [ids]. The features carry their own id as "slopes_id" and their resort's as "resort_id".
 */
internal class IdListBlock(private val ids: List<String>, private val kind: Int) : (StyleExpressionBuilder) -> Unit {
    private fun idList(): ExpressionValue =
        StyleExpressionBuilder("literal").add(Value(ids.map { Value(it) })).build()

    override fun invoke(builder: StyleExpressionBuilder) {
        when (kind) {
            11 -> builder.add(
                StyleExpressionBuilder("in").apply {
                    get("resort_id")
                    add(idList())
                }.build(),
            )
            12 -> {
                builder.get("slopes_id")
                builder.add(idList())
            }
            else -> throw IllegalArgumentException("IdListBlock kind $kind")
        }
    }
}

/** Kind 1: the peak label with an elevation, the [name] over the [elevation] text. */
internal class ExpressionPairBlock(private val kind: Int, private val elevation: ExpressionValue, private val name: ExpressionValue) :
    (StyleExpressionBuilder) -> Unit {
    override fun invoke(builder: StyleExpressionBuilder) {
        builder.add(
            StyleExpressionBuilder("concat").apply {
                add(name)
                text("\n")
                add(elevation)
            }.build(),
        )
    }
}

/** Kind 18: once the terrain pitch change has had its time, the map's layers are refreshed. */
internal class DelayedAction(private val kind: Int, private val controller: SlopesMapController) : Runnable {
    override fun run() {
        controller.refreshMap()
    }
}

/** Kind 15: every camera change is passed on to the controller's listener as zoom and bearing. */
internal class CameraChangedHandler(private val kind: Int, private val controller: SlopesMapController) : CameraChangedCallback {
    override fun run(cameraChanged: CameraChanged) {
        val state = controller.mapboxMap.cameraState
        controller.getListener().onZoomChanged(state.zoom)
        controller.getListener().onBearingChanged(state.bearing)
    }
}

/** Kind 1: the end of a camera animation leaves the map settled, as the end of a gesture does. */
internal class CameraGestureCallback(private val kind: Int, private val controller: SlopesMapController) :
    CameraAnimationsLifecycleListener {
    override fun onAnimatorEnding(owner: String?) {
        controller.getListener().onReady()
    }
}

/** Adds the arguments [block] gives to a fresh builder, in order, as arguments of this one. */
fun StyleExpressionBuilder.subExpression(block: (StyleExpressionBuilder) -> Unit) =
    apply { StyleExpressionBuilder("").also(block).list.forEach { add(it) } }

/** Kind 4: the terrain's elevation source settings ([terrainDemSetup]) put on a DEM source builder. */
internal class SourceSetupBlock(private val kind: Int) : (RasterDemSource.Builder) -> Unit {
    override fun invoke(builder: RasterDemSource.Builder) = builder.terrainDemSetup()
}

/** Per touch sequence: the down time of the last rotate/pitch seen and whether pitch follows zoom. */
class ScaleBarGestureState(private val kind: Int) {
    var lastDownTime: Any? = null
    var followsAutoPitch: Boolean = true
}

/** The terrain's elevation tiles (terrarium-encoded, 512 px, to zoom 15). */
internal val terrainDemSetup: RasterDemSource.Builder.() -> Unit = {
    tiles(listOf("https://dem.terrain.example/mapterhorn/{z}/{x}/{y}.webp"))
    encoding("terrarium")
    tileSize(512L)
    maxzoom(15L)
}


/** An overlay colour per style brightness: [lightColor] on light styles, [darkColor] on dark ones. */
data class MapStyleSpec(@ColorRes val lightColor: Int, @ColorRes val darkColor: Int)
