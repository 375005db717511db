// The window layout (sheet or pane) under the name the timeline screen imports.
package screen

typealias LayoutType = app.stats2.LayoutMode
