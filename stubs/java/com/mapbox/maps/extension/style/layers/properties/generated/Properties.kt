// Stand-in for Mapbox Maps' layer property values (com.mapbox.maps.extension.style.layers
// .properties.generated; Mapbox Maps is not served): each names its style-spec string.
package com.mapbox.maps.extension.style.layers.properties.generated

enum class Visibility(val value: String) { VISIBLE("visible"), NONE("none") }
enum class LineCap(val value: String) { BUTT("butt"), ROUND("round"), SQUARE("square") }
enum class LineJoin(val value: String) { BEVEL("bevel"), ROUND("round"), MITER("miter") }
enum class IconAnchor(val value: String) {
    CENTER("center"), LEFT("left"), RIGHT("right"), TOP("top"), BOTTOM("bottom"),
    TOP_LEFT("top-left"), TOP_RIGHT("top-right"), BOTTOM_LEFT("bottom-left"), BOTTOM_RIGHT("bottom-right"),
}
enum class TextAnchor(val value: String) {
    CENTER("center"), LEFT("left"), RIGHT("right"), TOP("top"), BOTTOM("bottom"),
    TOP_LEFT("top-left"), TOP_RIGHT("top-right"), BOTTOM_LEFT("bottom-left"), BOTTOM_RIGHT("bottom-right"),
}
enum class HillshadeIlluminationAnchor(val value: String) { MAP("map"), VIEWPORT("viewport") }
