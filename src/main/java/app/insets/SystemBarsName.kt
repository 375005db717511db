// The system bars' heights (insets.SystemInsets) under the name the map sheet imports.
package app.insets

typealias SystemBars = insets.SystemInsets
