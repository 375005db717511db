/*
 * Runs one of two library-row actions on the view model's viewModelScope, chosen by kind: 0
 * launches a FilteredQueryLoader, any other value a SyncTask, each given the view model and the
 * row's id.
 */
package app.library

import app.cancel.OneArgFunction
import app.guide.SyncTask
import app.startup.CoroutineLauncher
import com.zalmetix.slopes.ui.library.LibraryListFragment

class LibraryActionHandler(private val fragment: LibraryListFragment, private val args: LibraryListRow, private val kind: Int) : OneArgFunction {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val viewModel = fragment.viewModel
            val scope = viewModel.viewModelScope
            // The Set cast checks only that p1 is a Set, since element types are erased at
            // runtime.
            CoroutineLauncher.launch(scope, null, null, FilteredQueryLoader(viewModel, args.id, p1 as Set<String?>, null, 2), 3)
            Unit
        }
        else -> {
            val viewModel = fragment.viewModel
            val scope = viewModel.viewModelScope
            CoroutineLauncher.launch(scope, null, null, SyncTask(viewModel, p1 as String, args.id, null, 14), 3)
            Unit
        }
    }
}
