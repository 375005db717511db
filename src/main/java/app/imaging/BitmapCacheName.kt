// The map's marker bitmaps (app.map.MarkerIcons: bindImage loads a label's avatar) under the name the
// activity overlay imports.
package app.imaging

typealias BitmapCache = app.map.MarkerIcons
