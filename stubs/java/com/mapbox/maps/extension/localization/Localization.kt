// Stand-in for Mapbox Maps' label localization (com.mapbox.maps.extension.localization
// .localizeLabels; Mapbox Maps is not served): each symbol layer whose text shows the "name"
// property shows "name_<language>" instead, falling back to "name".
package com.mapbox.maps.extension.localization

import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxStyleManager
import java.util.Locale

fun MapboxStyleManager.localizeLabels(locale: Locale, layerIds: List<String>? = null) {
    val localized = "name_" + locale.language
    for (layer in styleLayers) {
        if (layer.type != "symbol" || (layerIds != null && layer.id !in layerIds)) continue
        val text = getStyleLayerProperty(layer.id, "text-field").value
        val replaced = replaceName(text, localized)
        if (replaced != text) setStyleLayerProperty(layer.id, "text-field", replaced)
    }
}

private fun replaceName(value: Value, localized: String): Value {
    val parts = value.contents as? List<*> ?: return value
    val values = parts.map { it as Value }
    if (values.size == 2 && values[0].contents == "get" && values[1].contents == "name") {
        return Value(listOf(Value("coalesce"), Value(listOf(Value("get"), Value(localized))), value))
    }
    return Value(values.map { replaceName(it, localized) })
}
