/*
 * Hands route names to the view model's RouteImporter: one bulk insert, or one sync per name when
 * the library kind is collections.
 */
package terrain

import app.activity.RouteImporter
import app.library.LibraryViewModel
import app.library.SourceKind

class TimelineEdit(
    private val viewModel: LibraryViewModel,
    private val names: List<String>
) {
    suspend operator fun invoke() {
        if (viewModel.kind != SourceKind.COLLECTIONS) {
            (viewModel.userLibraryFacade as RouteImporter).insertAll(names)
        } else {
            // Each sync finishes before the next name starts.
            names.forEach { name ->
                (viewModel.userLibraryFacade as RouteImporter).syncRoute(name, false)
            }
        }
    }
}
