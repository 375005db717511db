package app.libs.fragment

import androidx.lifecycle.whenStarted
import collectors.FragmentFlowCollector
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import viewmodels.LibrariesViewModel

/**
 * Each mode hands off to the next lower one, so mode 2 runs the full chain: wait until started,
 * switch to main, then collect.
 */
class FragmentLoadCoroutine(
    private val fragment: LibsSupportFragment,
    private val mode: Int,
) {

    // Mode 2 waits for the view to be started, mode 1 switches to the main thread,
    // mode 0 collects the view model's items into the fragment.
    suspend fun run(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                val itemsFlow = (fragment.y.value as LibrariesViewModel).itemsFlow
                // Collection suspends until the items flow completes or the enclosing lifecycle
                // scope is cancelled.
                itemsFlow.flowOn(Dispatchers.Main).collect(FragmentFlowCollector(fragment, 3))
            }
            1 -> {
                withContext(Dispatchers.Main) {
                    FragmentLoadCoroutine(fragment, 0).run(this)
                }
            }
            else -> {
                // The block runs only while the view lifecycle is at least started and is
                // suspended when it drops below that.
                fragment.viewLifecycleOwner.whenStarted {
                    FragmentLoadCoroutine(fragment, 1).run(this)
                }
            }
        }
    }
}
