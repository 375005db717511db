package app.highlights

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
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
class HighlightsViewModel(initialState: HighlightsState, val userStore: Any?) : BaseViewModel<HighlightsState>(initialState) {

    /** Built by the sheet's injected factory (HighlightsDialogFragment.vmFactory). */
    companion object : com.airbnb.mvrx.MavericksViewModelFactory<HighlightsViewModel, HighlightsState> {
        override fun create(viewModelContext: com.airbnb.mvrx.ViewModelContext, state: HighlightsState): HighlightsViewModel =
            (viewModelContext as com.airbnb.mvrx.FragmentViewModelContext).fragment<HighlightsDialogFragment>().vmFactory.create(state)
    }

    fun currentState(): HighlightsState = com.airbnb.mvrx.withState(this) { it }

    /** Captures slide [view] as its share image; [reducer] puts each step of the capture into the state. */
    fun registerScreen(view: View, reducer: (HighlightsState, com.airbnb.mvrx.Async<Any?>) -> Any?) =
        execute(flow { emit(SnapshotCapture(0, view).capture()) }, reducer)

    fun selectScreen(index: Int) = dispatch { it.copy(currentScreenIndex = index) }

    /**
     * Builds the screen list once: it waits for the five slides always shown and for every
     * optional slide's data to settle (a failed load drops its slide), so each render calls it again.
     */
    fun configureScreens() = runWithState { buildScreens(it) }

    private fun buildScreens(state: HighlightsState) {
        if (state.screens != null) return
        fun bitmap(value: com.airbnb.mvrx.Async<*>) = value() as Bitmap?
        fun pending(value: com.airbnb.mvrx.Async<*>) = value is Uninitialized || value is Loading
        val welcome = bitmap(state.welcomeBitmap) ?: return
        val bestStats = bitmap(state.bestStatsBitmap) ?: return
        val biggestDay = bitmap(state.biggestDayBitmap) ?: return
        val streak = bitmap(state.streakBitmap) ?: return
        val timeOnLifts = bitmap(state.timeOnLiftsBitmap) ?: return
        if (pending(state.friendStats) || pending(state.countryVisits) || pending(state.highlightYourWorld) ||
            pending(state.highlightWinterHeadquarters) || pending(state.highlightSocial) ||
            (state.customTimeOnRunsBitmap != null && pending(state.timeOnRunsBitmap))) return
        val statSummary = if (state.countryVisits is Success) bitmap(state.statSummaryBitmap) else null
        val timeOnRuns = if (state.friendStats is Success) bitmap(state.timeOnRunsBitmap) else null
        // Loaded data whose slide image is still rendering: wait rather than drop the slide.
        val yourWorld = if (state.highlightYourWorld is Success) bitmap(state.yourWorldBitmap) ?: return else null
        val winterHeadquarters = if (state.highlightWinterHeadquarters is Success) bitmap(state.winterHeadquartersBitmap) ?: return else null
        val social = if (state.type.friendIds.isNotEmpty() && state.highlightSocial is Success) bitmap(state.socialBitmap) ?: return else null
        // Shown in this order; the replay screen has no snapshot of its own.
        val screens = listOfNotNull(
            Welcome(welcome), statSummary?.let { StatSummary(it) }, BestStats(bestStats), yourWorld?.let { YourWorld(it) },
            social?.let { Social(it) }, timeOnRuns?.let { TimeOnRuns(it) }, BiggestDay(biggestDay), TimeOnLifts(timeOnLifts),
            winterHeadquarters?.let { WinterHeadquarters(it) }, Streak(streak), Replay(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)),
        )
        dispatch { it.copy(screens = screens) }
    }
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

/**
 * Captures a slide whose images load late (posted after a delay): kind 2 the biggest day, 3 your
 * world; [retry] is carried for the caller.
 */
class DelayedHighlightsTask(private val kind: Int, private val fragment: HighlightsDialogFragment, private val binding: androidx.viewbinding.ViewBinding, private val retry: Boolean) : Runnable {
    override fun run() {
        if (kind == 2) fragment.viewModel.registerScreen(binding.root) { state, image -> state.copy(biggestDayBitmap = image) }
        else fragment.viewModel.registerScreen(binding.root) { state, image -> state.copy(yourWorldBitmap = image) }
    }
}
