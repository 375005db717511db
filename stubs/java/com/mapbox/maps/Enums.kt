// Stand-in for Mapbox Maps' enums (com.mapbox.maps.*; Mapbox Maps is not served): the values the
// app's map, offline and event code names.
package com.mapbox.maps

enum class StylePropertyValueKind { UNDEFINED, CONSTANT, EXPRESSION, TRANSITION }
enum class MapLoadingErrorType { STYLE, SPRITE, SOURCE, TILE, GLYPHS }
enum class RenderMode { PARTIAL, FULL }
enum class StyleDataLoadedType { STYLE, SPRITE, SOURCES }
enum class SourceDataLoadedType { METADATA, TILE }
enum class PlatformEventType { CLICK, LONG_CLICK, DRAG_BEGIN, DRAG, DRAG_END }
enum class StylePackErrorType { CANCELED, DOES_NOT_EXIST, DISK_FULL, OTHER }
enum class GlyphsRasterizationMode { NO_GLYPHS_RASTERIZED_LOCALLY, IDEOGRAPHS_RASTERIZED_LOCALLY, ALL_GLYPHS_RASTERIZED_LOCALLY }
enum class ViewAnnotationAnchor { CENTER, TOP, LEFT, BOTTOM, RIGHT, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }
