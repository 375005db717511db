package app.recording.reprocess

import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import app.trip.ui.CraftTripState
import java.time.Instant
import java.time.LocalDate
import kotlin.jvm.internal.Ref

/** Shared body of several one-argument lambdas; [caseId] selects which one runs. */
class ActionHandler(private val captured: Ref.ObjectRef<Any?>, private val caseId: Int) : Function1<Any, Any> {
    override fun invoke(p: Any): Any =
        when (caseId) {
            0 -> {
                val s = p as Segment
                val st = s.start
                // A segment with no start time never matches; a start exactly at the captured
                // instant does not count as after it.
                st != null && st.isAfter(captured.element as Instant)
            }

            1 -> {
                val st = p as CraftTripState
                // Only the start and end dates change; every other field keeps its current value.
                st.copy(st.component1(), st.component2(), st.component3(), captured.element as LocalDate, (captured.element as LocalDate).plusDays(2L), st.component6(), st.component7(), st.component8(), st.component9(), st.component10(), st.component11(), st.component12())
            }

            else -> {
                // Any case other than 0 or 1 falls here, and a non-builder argument throws a cast
                // error.
                val q = p as FindAutocompletePredictionsRequest.Builder
                q.setQuery(captured.element as String)
                Unit
            }
        }
}
