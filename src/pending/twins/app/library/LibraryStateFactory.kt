/*
 * Creates a Mavericks view model with a FragmentViewModelContext through ViewModelCreator.create,
 * using LibraryListState when type is 0 and LibraryItemState otherwise; the two branches differ
 * only in that class.
 */
package app.library

import com.airbnb.mvrx.FragmentViewModelContext
import app.bridge2.ViewModelCreator
import com.airbnb.mvrx.MavericksStateFactory
import app.bridge2.ViewModelUtils
import app.cancel.OneArgFunction
import com.zalmetix.slopes.ui.library.LibraryListFragment
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class LibraryStateFactory(private val viewModelClass: KClass<*>, private val fragment: LibraryListFragment, private val stateClass: KClass<*>, private val type: Int) : Lambda<Any?>(1), OneArgFunction {
    override fun invoke(p1: Any?): Any? = when (type) {
        // The context is rebuilt on each call from fragment.b1(), ViewModelUtils.ownerOf(fragment)
        // and the fragment itself, and p1 must be the MavericksStateFactory or the cast throws.
        0 -> ViewModelCreator.create(
            this.viewModelClass.java, LibraryListState::class.java, FragmentViewModelContext(this.fragment.b1(), ViewModelUtils.ownerOf(this.fragment), this.fragment), this.stateClass.java.name, p1 as MavericksStateFactory
        )
        else -> ViewModelCreator.create(
            this.viewModelClass.java, LibraryItemState::class.java, FragmentViewModelContext(this.fragment.b1(), ViewModelUtils.ownerOf(this.fragment), this.fragment), this.stateClass.java.name, p1 as MavericksStateFactory
        )
    }
}
