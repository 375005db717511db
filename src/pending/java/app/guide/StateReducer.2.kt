package app.guide
import android.animation.ObjectAnimator
import app.activity.WeatherUpdate
import app.highlights.FadeListener
import app.highlights.HighlightsDialogFragment
import app.highlights.HighlightsState
import app.highlights.HighlightsViewModel
import app.garvatec.GarvaTecState
import com.zalmetix.slopes.ui.widget.BlurButton

// The rest of StateReducer: kinds 1, 5, 11, 22, 23, 25, which no file in the tree constructs (the
// others stand in StateReducer.kt now). What each lacks: 1 a visitCounts in GuideState; 5
// app.activity.WeatherUpdate; 11 app.highlights.FadeListener and a HighlightsDialogFragment
// companion; 22/23 yourWorldStats/socialStats in HighlightsState; 25 highlightStatSummary there is
// no Async. Each goes back into the `when` of StateReducer.kt once its names compile.
private fun StateReducer.rest(p1: Any?): Any? {
    return when (case) {
            1 -> {
                val state = first as GuideState
                // The cast is unchecked, so keys and values are not verified here. A wrong value
                // type only fails where an entry is read as Long.
                val map = second as Map<*, Long>
                val companion = GuideHomeViewModel.companion
                return state.copy(visitCounts = map)
            }

            5 -> {
                val state = first as GuideState
                val update = second as WeatherUpdate
                val companion = GuideHomeViewModel.companion
                return state.copy(
                    weather = update.weather,
                    weatherStrings = update.weatherStrings
                )
            }

            11 -> {
                val button = first as BlurButton
                val startAlpha = second as Float
                val companion = HighlightsDialogFragment.Companion
                // Case 11 returns an animator rather than a state. ofFloat does not start it, so
                // the caller must. It runs the button's alpha from the given start up to 1.0, so a
                // start of 1.0 gives no visible change.
                return ObjectAnimator.ofFloat(button, "alpha", startAlpha, 1.0f).apply {
                    addListener(FadeListener(1, button))
                }
            }

            22 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val flags = HighlightsViewModel.flags
                return state.copy(yourWorldStats = async)
            }

            23 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val flags = HighlightsViewModel.flags
                return state.copy(socialStats = async)
            }

            25 -> {
                val state = first as HighlightsState
                val async = second as M2.b_2<*>
                val flags = HighlightsViewModel.flags
                return state.copy(highlightStatSummary = async)
            }

        else -> throw IllegalArgumentException("StateReducer kind $case is not in the build")
    }
}

// The final branch of StateReducer (no caller in the tree builds it):
private fun StateReducer.restOther(arg: Any?): Any? =
    when (case) {
            else -> {
                // Any case outside 0..28 lands here and is treated as a GarvaTecState update of
                // start.
                val state = first as GarvaTecState
                val async = second as M2.b_2<*>
                return state.copy(start = async)
            }
    }
