package app.highlights

import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.bridge2.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The highlights sheet's view model: the screen shown and each slide's share image. */
class HighlightsViewModel(initialState: HighlightsState) : BaseViewModel<HighlightsState>(initialState) {

    fun currentState(): HighlightsState = com.airbnb.mvrx.withState(this) { it }

    /** Captures slide [view] as its share image; [reducer] puts each step of the capture into the state. */
    fun registerScreen(view: View, reducer: (HighlightsState, com.airbnb.mvrx.Async<Any?>) -> Any?) =
        execute(flow { emit(SnapshotCapture(0, view).capture()) }, reducer)

    fun selectScreen(index: Int) = dispatch { it.copy(currentScreenIndex = index) }
}

/** Shows screen [position] (withState answer): ignored outside the screen list. */
class SelectHighlightCallback(private val position: Int, private val fragment: HighlightsDialogFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        val screens = (state as HighlightsState).screens ?: return
        if (position !in screens.indices) return
        fragment.viewModel.selectScreen(position)
        fragment.isFinished = position == screens.lastIndex
        // The welcome and replay screens run for 5 s, all others for 10 s.
        val duration = if (screens[position] is Welcome || screens[position] is Replay) 5_000L else 10_000L
        fragment.binding?.progressView?.startSegment(position, duration)
    }
}

/** The picked background image: decoded off the main thread, then handed to the sheet (or its failure). */
class HighlightsResultCallback(private val fragment: HighlightsDialogFragment, private val kind: Int) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        // Nothing picked: the story stays paused as the picker left it.
        if (result == null) return
        val resolver = fragment.requireContext().contentResolver
        fragment.lifecycleScope.launch {
            try {
                val bitmap = withContext(Dispatchers.IO) { resolver.openInputStream(result)?.use { BitmapFactory.decodeStream(it) } }
                HighlightsDialogCallback(fragment, 7).invoke(bitmap)
            } catch (e: Exception) {
                HighlightsDialogCallback(fragment, 0).invoke(e)
            }
        }
    }
}
