/*
 * Base for map search fragments on the map card layout that pair a ResortSearchPresenter with a
 * MapSearchViewModel. The presenter is bound after the view is created and unbound when the view
 * is destroyed. On each invalidate the subclass binds its views first, and then the presenter
 * renders the current state. A back callback, registered in onCreate and enabled only from onStart
 * to onStop, pops the navigation back stack.
 */
package app.display

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import app.mapsearch.MapSearchViewModel
import app.resort.ResortHost
import app.resort.ResortSearchPresenter
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R

abstract class BaseRepositoryFragment() : BaseEpoxyFragment(R.layout.fragment_base_map_card), ResortHost {

    abstract val presenter: ResortSearchPresenter
    abstract val repository: MapSearchViewModel
    /**
     * Created disabled, so back presses pass through it until onStart enables it.
     */
    val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            findNavController().popBackStack()
        }
    }

    final override fun setQuery(query: String) {
        // Searches from this entry point always pass null as the third argument.
        presenter.search(this, query, null)
    }

    abstract fun bindViews()

    override fun invalidate() {
        super.invalidate()
        bindViews()

        withState(repository) { state ->
            presenter.render(state)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onDestroyView() {
        // Cleanup and unbinding happen before super tears the view down.
        repository.cleanup()
        presenter.unbind()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        backCallback.isEnabled = true
    }

    override fun onStop() {
        super.onStop()
        backCallback.isEnabled = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.bind(this)
    }
}
