// Stand-in for Mapbox Maps' layer property values (com.mapbox.maps.extension.style.layers
// .properties.generated; Mapbox Maps is not served): each names its style-spec string.
package com.mapbox.maps.extension.style.layers.properties.generated

/** A property value that is one of the style spec's named values. */
interface LayerProperty {
    val value: String
}

enum class Visibility(override val value: String) : LayerProperty { VISIBLE("visible"), NONE("none") }
enum class LineCap(override val value: String) : LayerProperty { BUTT("butt"), ROUND("round"), SQUARE("square") }
enum class LineJoin(override val value: String) : LayerProperty { BEVEL("bevel"), ROUND("round"), MITER("miter") }
enum class IconAnchor(override val value: String) : LayerProperty {
    CENTER("center"), LEFT("left"), RIGHT("right"), TOP("top"), BOTTOM("bottom"),
    TOP_LEFT("top-left"), TOP_RIGHT("top-right"), BOTTOM_LEFT("bottom-left"), BOTTOM_RIGHT("bottom-right"),
}
enum class TextAnchor(override val value: String) : LayerProperty {
    CENTER("center"), LEFT("left"), RIGHT("right"), TOP("top"), BOTTOM("bottom"),
    TOP_LEFT("top-left"), TOP_RIGHT("top-right"), BOTTOM_LEFT("bottom-left"), BOTTOM_RIGHT("bottom-right"),
}
enum class HillshadeIlluminationAnchor(override val value: String) : LayerProperty { MAP("map"), VIEWPORT("viewport") }
