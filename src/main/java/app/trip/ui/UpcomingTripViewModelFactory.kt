/*
 * Builds a Mavericks view model for UpcomingTripFragment through ViewModelUtils.get. It passes the
 * fragment's activity, the fragment's arguments and the fragment itself as the view model context.
 * The state class depends on variant, and the key is the name of keyClass's Java class.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package app.trip.ui

import app.flow.suspend.FragmentArgsProvider
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import app.flow.suspend.ViewModelUtils
import app.mapsearch.MapSearchState
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import kotlin.reflect.KClass

/**
 * Creates an activity-scoped view model for [fragment]. A [variant] of 0 uses
 * [UpcomingTripState], any other value [MapSearchState].
 */
public class UpcomingTripViewModelFactory(
  @JvmField public val viewModelClass: KClass<*>,
  @JvmField public val fragment: UpcomingTripFragment,
  @JvmField public val keyClass: KClass<*>,
  @JvmField public val variant: Int
) : (MavericksStateFactory<*, *>) -> Any? {

  override fun invoke(stateFactory: MavericksStateFactory<*, *>): Any? {
    // The two branches differ only in the state class: 0 gives UpcomingTripState, and any other
    // value, such as 1 or -1, gives MapSearchState.
    when (variant) {
      0 -> {
        // requireActivity throws IllegalStateException when the fragment has no activity, so this
        // must run while it is attached.
        val activity = fragment.requireActivity()
        val args = FragmentArgsProvider.argsOf(fragment)
        return ViewModelUtils.get(
          viewModelClass.java,
          UpcomingTripState::class.java,
          FragmentViewModelContext(activity, args, fragment),
          keyClass.java.name,
          stateFactory = stateFactory,
        )
      }
      else -> {
        val activity = fragment.requireActivity()
        val args = FragmentArgsProvider.argsOf(fragment)
        return ViewModelUtils.get(
          viewModelClass.java,
          MapSearchState::class.java,
          FragmentViewModelContext(activity, args, fragment),
          keyClass.java.name,
          stateFactory = stateFactory,
        )
      }
    }
  }
}
