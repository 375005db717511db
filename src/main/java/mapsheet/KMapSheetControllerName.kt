// The map screens' bottom-sheet controller under the name the guide and friends screens import.
package mapsheet

typealias KMapSheetController = app.map.MapSheetController
