// The library list's item sheet and rows under the names its fragment imports: the item sheet is
// the library's BottomSheetController (its library-list form), a row the list's LibraryListRow.
package library

typealias BottomSheetHelper = app.library.BottomSheetController
typealias LibraryRow = app.library.LibraryListRow
