package app.dsl

/**
 * The line layer under the name the highlighted action's lift paint (HighlightsAction kind 6) takes
 * it by; [put] sets its line colour.
 */
typealias DslBuilder = com.mapbox.maps.extension.style.layers.generated.LineLayer

fun DslBuilder.put(color: Int): DslBuilder = lineColor(color)
