/*
 * Base for store card fragments that pair a ResortSearchPresenter with a MapSearchViewModel. The
 * presenter is bound after super's onViewCreated and unbound, with the repository cleaned up,
 * before super's onDestroyView. A back callback, registered in onCreate and enabled only between
 * onStart and onStop, pops the navigation back stack while the fragment is started.
 */
package app.display

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import app.mapsearch.MapSearchViewModel
import app.resort.ResortHost
import app.resort.ResortSearchPresenter
import com.zalmetix.slopes.R

abstract class BaseStoreFragment() : BaseFragment(R.layout.fragment_base_store_card), ResortHost {
    abstract val presenter: ResortSearchPresenter
    abstract val repository: MapSearchViewModel
    /**
     * Starts disabled, so it takes no back presses before onStart.
     */
    val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            findNavController().popBackStack()
        }
    }

    final override fun setQuery(query: String) {
        presenter.search(this, query, null)
    }

    /**
     * final, so subclasses cannot skip registering the back callback.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onDestroyView() {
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
