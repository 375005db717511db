/*
 * Lambda that builds a Mavericks view model scoped to the given fragment. A
 * FragmentViewModelContext is made from the fragment's activity, its found owner and the fragment
 * itself, and the key is the key class's name. Type 0 declares ResortState as the state class; any
 * other type declares MapSearchState. The fragment must be attached, since requireActivity throws
 * otherwise.
 */
package app.resort

import com.airbnb.mvrx.FragmentViewModelContext
import app.bridge2.ViewModelCreator
import com.airbnb.mvrx.MavericksStateFactory
import app.bridge2.ViewModelUtils
import app.cancel.OneArgFunction
import app.map.search.MapSearchState
import com.zalmetix.slopes.ui.resorts.ResortFragment
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class ResortViewModelFactory(
	val viewModelClass: KClass<*>,
	val fragment: ResortFragment,
	val keyClass: KClass<*>,
	val type: Int
) : Lambda<Any>(1), OneArgFunction {
	override fun invoke(value: Any?): Any {
		// Both branches are identical except for the state class given to the creator.
		when (type) {
			0 -> {
				value as MavericksStateFactory
				val activity = fragment
				return ViewModelCreator.createViewModel(
					viewModelClass.java,
					ResortState::class.java,
					FragmentViewModelContext(
						activity.requireActivity(),
						ViewModelUtils.findOwner(activity),
						activity
					),
					keyClass.java.getName(),
					value,
					// mask of defaulted arguments
					16
				)
			}

			else -> {
				value as MavericksStateFactory
				val activity = fragment
				return ViewModelCreator.createViewModel(
					viewModelClass.java,
					MapSearchState::class.java,
					FragmentViewModelContext(
						activity.requireActivity(),
						ViewModelUtils.findOwner(activity),
						activity
					),
					keyClass.java.getName(),
					value,
					// mask of defaulted arguments
					16
				)
			}
		}
	}
}
