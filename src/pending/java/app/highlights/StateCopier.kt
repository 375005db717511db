/*
 * Reducer that returns a copy of HighlightsState in which only one Async field is replaced by p2.
 * Kind 0 replaces currentSlots, and every other kind replaces bitmapOverlays.
 */
package app.highlights

import com.airbnb.mvrx.Async

/** State reducers used by bitmap generation; [kind] selects which field receives the result. */
class StateCopier(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (kind) {
      0 -> {
        val state = p1 as HighlightsState
        val descriptor = p2 as Async<List<PlacementSlot>>
        return state.copy(currentSlots = descriptor)
      }
      else -> {
        val state = p1 as HighlightsState
        val descriptor = p2 as Async<List<OverlayRequest?>>
        return state.copy(bitmapOverlays = descriptor)
      }
    }
  }

  /**
   * Shared instances give callers one reusable reducer per field without allocating a new one each
   * time.
   */
  companion object {
    @JvmField
    val BITMAP_COPIER = StateCopier(0)

    @JvmField
    val OVERLAY_COPIER = StateCopier(1)
  }
}
