/*
 * Reacts to a finished style load in four steps. It first updates the owner controller's state,
 * then adds one layer per entry of hillshadeLayers to two specific style URIs, then turns on
 * terrain, and finally rewrites symbol-layer label expressions to a name field for the device
 * language. The owner is updated before any layer work, so its style and ready flag are already
 * set. The new layers are placed relative to the mapbox-terrain-rgb layer when it exists. After
 * that, that layer and the fill layers whose ids mention shadow or highlight get j(g9.h_2.c).
 * Localization then visits every symbol layer whose text-field is an expression, and
 * categorizeLayers(true) closes the sequence.
 */
package app.maps.layers

import librarymembers.*
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.Style
import com.mapbox.maps.StylePropertyValueKind
import app.map.util.isDarkStyle
import java.util.Locale

/**
 * Runs once a map style has loaded: adds the hillshade layers to the two custom styles,
 * hides the terrain and shading fill layers they replace, and localizes the symbol labels.
 */
class StyleLoadedHandler(
    val owner: AbstractMapStyleController,
    val hillshadeEnabled: Boolean,
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        // The pending URI is cleared and onCleared runs before the controller is marked ready and
        // the style is stored, so the owner's onStyleLoaded already sees the new style.
        owner.pendingStyleUri = null
        owner.onCleared()
        owner.ready = true
        owner.style = style
        owner.onStyleLoaded(style, hillshadeEnabled)

        val context = owner.context
        // Runs only for the two listed style URIs, and only when the first hillshade layer id is
        // absent, so a style that already has the layers is skipped.
        if (listOf(
                "mapbox://styles/example-owner/style-one",
                "mapbox://styles/example-owner/style-two"
            ).contains(style.styleURI) &&
            !style.styleLayerExists(AbstractMapStyleController.hillshadeLayers.first().id)
        ) {
            // The safe cast gives null both when the lookup returns null and when it returns
            // another type; either way the message is logged and the layer step is skipped.
            val terrain = com.bumptech.glide.c_2.C(style, "mapbox-terrain-rgb") as? e9.d_2
            if (terrain == null) {
                MapboxLogger.logE(
                    "Mbgl-LayerUtils",
                    "Given layerId = mapbox-terrain-rgb is not requested type in Layer"
                )
            }
            if (terrain != null) {
                // The new layers reuse terrain.f as their source id; a null value skips every
                // layer change below.
                val sourceId = terrain.f
                if (sourceId != null) {
                    // Dark styles take the first resource id of each pair and light styles the
                    // second. Both colors are resolved once and shared by every light.
                    val shadowColor = context.getColor(if (style.isDarkStyle()) {
                        2131100527
                    } else 2131100526)
                    val highlightColor = context.getColor(if (style.isDarkStyle()) {
                        2131100525
                    } else 2131100524)
                    // Lights are processed in list order, and each becomes its own layer carrying
                    // its id. When the terrain layer is present the layer goes through c with that
                    // id; otherwise it goes through b.
                    AbstractMapStyleController.hillshadeLayers.forEach { light ->
                        val layer = e9.d_2(light.id, sourceId)
                        layer.applyHillshadeStyle(light, owner, shadowColor, highlightColor)
                        if (style.styleLayerExists("mapbox-terrain-rgb")) {
                            com.bumptech.glide.c_2.c(style, layer, "mapbox-terrain-rgb")
                        } else {
                            com.bumptech.glide.c_2.b(style, layer)
                        }
                    }
                    // The terrain layer and the matching fill layers get j(g9.h_2.c) only after
                    // all new layers are added; each lookup is repeated and null results are
                    // skipped.
                    com.bumptech.glide.c_2.C(style, "mapbox-terrain-rgb")?.j(g9.h_2.c)
                    // The id test is a plain, case-sensitive substring match on shadow or
                    // highlight.
                    style.styleLayers.filter {
                        it.type == "fill" && (it.id.contains("shadow") || it.id.contains("highlight"))
                    }.forEach {
                        com.bumptech.glide.c_2.C(style, it.id)?.j(g9.h_2.c)
                    }
                }
            }
        }

        // Called for every loaded style, whether or not the hillshade branch ran.
        owner.applyTerrain(true)

        // Only two outcomes are possible: Japanese when the default locale's language is Japanese,
        // and English for every other language.
        val locale = if (Locale.getDefault().language == Locale.JAPANESE.language) Locale.JAPANESE else Locale.ENGLISH
        // Throwing here leaves before localization and categorizeLayers, although the hillshade
        // and terrain steps above have already run.
        if (style.styleURI == "mapbox://styles/mapbox/standard") {
            throw RuntimeException("Mapbox Standard style does not support " +
                    "client-side runtime localization. Consider using Mapbox " +
                    "internationalization capability instead: " +
                    "https://www.mapbox.com/blog/maps-internationalization-34-languages")
        }
        val langField = W8.a_2.a
        val language = "name_" + locale.language
        val supportedV7 = W8.b_2.a
        val supportedV8 = W8.b_2.b
        // Proceeds only when name_ plus the language, for example name_ja, is in at least one of
        // the two supported sets; otherwise one error is logged and no symbol layer changes.
        if ((supportedV7.contains(language) || supportedV8.contains(language))) {
            for (styleLayer in style.styleLayers) {
                if (styleLayer.type == "symbol") {
                    val layerId = styleLayer.id
                    val textFieldProperty = style.getStyleLayerProperty(layerId, "text-field")
                    // Symbol layers whose text-field is not an expression are left untouched.
                    if (textFieldProperty.kind != StylePropertyValueKind.EXPRESSION) continue
                    val textFieldValue = textFieldProperty.value.toJson()
                    // A missing or non-string source falls back to an empty id.
                    val source = style.getStyleLayerProperty(layerId, "source").value.contents as? String ?: ""
                    val sourceType = style.getStyleSourceProperty(source, "type").value.contents
                    var updatedLanguage: String? = null
                    // Only vector sources whose URL names streets v8 or v7 get a version-specific
                    // field. In every other case updatedLanguage stays null and the field falls
                    // back to name_ plus the language.
                    if (sourceType == "vector") {
                        val url = style.getStyleSourceProperty(source, "url").value.contents as? String
                        if (url != null) {
                            if (url.contains("mapbox.mapbox-streets-v8")) {
                                updatedLanguage = "name_zh-Hans"
                                if (locale.language.startsWith("zh")) {
                                    if (locale == Locale.TAIWAN || locale.script == "Hant") {
                                        updatedLanguage = "name_zh-Hant"
                                    }
                                } else {
                                    // For v8 with a non-Chinese locale the field is name_ plus the
                                    // language; if v8's set lacks it a warning is logged, but the
                                    // field is still used.
                                    val alternative = "name_${locale.language}"
                                    updatedLanguage = alternative
                                    if (!supportedV8.contains(alternative)) {
                                        MapboxLogger.logW("Localization", "Language ${locale.displayLanguage} is not " +
                                                "supported in the current style"
                                        )
                                    }
                                }
                            } else if (url.contains("mapbox.mapbox-streets-v7")) {
                                if (locale.language.startsWith("zh")) {
                                    updatedLanguage = if (locale == Locale.SIMPLIFIED_CHINESE || locale.script == "Hans") {
                                        "name_zh-Hans"
                                    } else {
                                        "name_zh"
                                    }
                                } else {
                                    // Mirrors the v8 branch, but checks supportedV7 before
                                    // warning.
                                    val alternative = "name_${locale.language}"
                                    updatedLanguage = alternative
                                    if (!supportedV7.contains(alternative)) {
                                        MapboxLogger.logW("Localization", "Language ${locale.displayLanguage} is not " +
                                                "supported in the current style")
                                    }
                                }
                            }
                        }
                    }
                    val adaptedLanguage = updatedLanguage ?: language
                    // Builds a get on the chosen field and serializes it. That JSON is substituted
                    // into the layer's text-field JSON by langField.replace and then by
                    // W8.a_2.b.replace, in that order.
                    val getExpressionBuilder = b9.a_2("get").apply {
                        a(b9.d_2(adaptedLanguage))
                    }
                    val getExpressionString = getExpressionBuilder.b().toJson()
                    val updatedLayerTextFieldValue = langField.replace(textFieldValue, getExpressionString)
                    val completeLayerTextFieldValue = W8.a_2.b.replace(updatedLayerTextFieldValue, getExpressionString)
                    val completeLayerTextFieldValueValue = Value.fromJson(completeLayerTextFieldValue)
                    val value = completeLayerTextFieldValueValue.value
                    // A parse failure logs the conversion error and moves on to the next symbol
                    // layer without stopping the loop.
                    if (value == null || style.setStyleLayerProperty(layerId, "text-field", value) == null) {
                        MapboxLogger.logE("LocalizationPluginImpl",
                            "An error ${completeLayerTextFieldValueValue.error} occurred when" +
                                    " converting $completeLayerTextFieldValue to a Value!")
                    }
                }
            }
        } else {
            MapboxLogger.logE("LocalizationPluginImpl", "Locale: $locale is not supported.")
        }
        // Runs after localization for every style except the one rejected above.
        owner.categorizeLayers(true)
    }
}
