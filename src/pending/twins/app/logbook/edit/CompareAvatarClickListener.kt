/*
 * Implements g0 for CompareAvatarItem_ models. Its c method reads the friend from the model and
 * runs StateReducer(5, friend, fragment) on the fragment's view model through
 * ViewModelUtils.runAction.
 */
package app.logbook.edit

import android.view.View
import app.epoxy.carousel.ViewBindingHolder
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.ui.logbook.compare.CompareAvatarItem_
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import app.flow.suspend.ViewModelUtils
import logbook.StateReducer

class CompareAvatarClickListener(
    val fragment: CompareRunsFragment,
    val kind: Int,
    ) : g0<CompareAvatarItem_, ViewBindingHolder> {
        override fun c(
            model: CompareAvatarItem_,
            parentView: ViewBindingHolder?,
            view: View?
        ) {
            // Both branches are identical, so kind does not change the outcome. parentView and
            // view are not read.
            if(kind == 0) {
                val friend = model.friend()
                ViewModelUtils.runAction(fragment.viewModel, StateReducer(5, friend, fragment))
            }else{
                val friend = model.friend()
                ViewModelUtils.runAction(fragment.viewModel, StateReducer(5, friend, fragment))
            }
        }
    }
