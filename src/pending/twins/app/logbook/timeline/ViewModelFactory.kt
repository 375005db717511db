/*
 * Builds a view model for a fragment through LazyStoreHolder.get, with kind choosing the type the
 * owner is cast to: EditActivityFragment, ActivityFragment, HighlightsFragment, or
 * TimelineEditorFragment for any kind beyond 2. Apart from that cast, all four branches pass the
 * same inputs. These are modelClass, EditActivityState as the state class, and a
 * FragmentViewModelContext built from the owner's activity, its arguments, the owner itself, and
 * the given back stack entry with its saved state registry. They also include the name of
 * stateClass and the state factory as the initial one.
 */
package app.logbook.timeline

import androidx.fragment.app.Fragment
import app.callbacks.BackStackEntry
import com.airbnb.mvrx.FragmentViewModelContext
import app.flow.suspend.LazyStoreHolder
import com.airbnb.mvrx.MavericksStateFactory
import app.flow.suspend.ViewModelUtils
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment
import kotlin.reflect.KClass

class ViewModelFactory(
    val modelClass: KClass<*>,
    val owner: Fragment,
    val stateClass: KClass<*>,
    val kind: Int) : Function2<MavericksStateFactory<*, *>, BackStackEntry, Any?> {

  override fun invoke(p1: MavericksStateFactory<*, *>, p2: BackStackEntry): Any? {
    when(kind) {
      0 -> {
        // An owner of another type fails here with ClassCastException, before any view model is
        // requested.
        val fragment: Fragment = owner as EditActivityFragment
        return LazyStoreHolder.get(
            modelClass.java,
            EditActivityState::class.java,
            FragmentViewModelContext(fragment.requireActivity(),
                ViewModelUtils.fragmentArgs(fragment),
                fragment,
                p2,
                p2.savedStateRegistry,),
            stateClass.java.name,
            initialStateFactory = p1
        )
      }
      1 -> {
        val fragment: Fragment = owner as ActivityFragment
        return LazyStoreHolder.get(
            modelClass.java,
            EditActivityState::class.java,
            FragmentViewModelContext(fragment.requireActivity(),
                ViewModelUtils.fragmentArgs(fragment),
                fragment,
                p2,
                p2.savedStateRegistry,),
            stateClass.java.name,
            initialStateFactory = p1
        )
      }
      2 -> {
        val fragment: Fragment = owner as HighlightsFragment
        return LazyStoreHolder.get(
            modelClass.java,
            EditActivityState::class.java,
            FragmentViewModelContext(fragment.requireActivity(),
                ViewModelUtils.fragmentArgs(fragment),
                fragment,
                p2,
                p2.savedStateRegistry,),
            stateClass.java.name,
            initialStateFactory = p1
        )
      }
      else -> {
        // Any kind other than 0, 1 or 2 lands here, so an unknown kind still needs a
        // TimelineEditorFragment owner.
        val fragment: Fragment = owner as TimelineEditorFragment
        return LazyStoreHolder.get(
            modelClass.java,
            EditActivityState::class.java,
            FragmentViewModelContext(fragment.requireActivity(),
                ViewModelUtils.fragmentArgs(fragment),
                fragment,
                p2,
                p2.savedStateRegistry,),
            stateClass.java.name,
            initialStateFactory = p1
        )
      }
    }
  }
}
