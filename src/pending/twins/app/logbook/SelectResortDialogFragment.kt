/*
 * Shows the resort picker as a full-height bottom sheet with two Epoxy lists backed by
 * SelectResortViewModel. On each state change, invalidate asks both controllers to rebuild. Typing
 * in the search view is routed to a SearchTextWatcher. A parent fragment that implements
 * ActivityRepository is kept as parentCallback from attach until the view is destroyed.
 */
package app.logbook

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.LanguageManager
import app.coroutines.SearchNavigator
import app.display.BaseBottomSheetFragment
import app.display.BaseBottomSheetFragment.ExpansionMode
import app.flow.suspend.fragmentViewModel
import app.parcelable.SearchTextWatcher
import com.zalmetix.slopes.databinding.FragmentSelectResortDialogBinding
import javax.inject.Inject

class SelectResortDialogFragment : BaseBottomSheetFragment<FragmentSelectResortDialogBinding?>() {
    /**
     * Both controllers are created lazily on first access, so invalidate and onViewCreated share
     * the same two instances.
     */
    private val visitedController = lazy(ControllerProvider(this, 0))
    private val onlineController = lazy(ControllerProvider(this, 1))
    val viewModel: SelectResortViewModel by fragmentViewModel()

    /**
     * SelectResortViewModel.create reads this factory for its dependencies, so it must be injected
     * before the view model is first accessed.
     */
    @Inject
    lateinit var vmFactory: SelectResortViewModelFactory

    @Inject
    lateinit var languageManager: LanguageManager
    private var searchNavigator: SearchNavigator? = null

    @JvmField
    var parentCallback: ActivityRepository? = null

    override fun invalidate() {
        visitedController.value.requestModelBuild()
        onlineController.value.requestModelBuild()
    }

    override val layoutMode: ExpansionMode = ExpansionMode.FULL

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parentFragment = parentFragment
        // parentCallback stays null when there is no parent fragment or the parent does not
        // implement ActivityRepository.
        parentCallback = parentFragment as? ActivityRepository
    }

    override fun onDestroyView() {
        // Cleared before super.onDestroyView runs; only onAttach sets it again.
        this.parentCallback = null
        super.onDestroyView()
    }

    override fun onInitializeBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentSelectResortDialogBinding {
        return FragmentSelectResortDialogBinding.bind(layoutInflater.inflate(2131558511, viewGroup, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val t = binding
        // If the binding is null, neither the lists nor the search watcher are set up.
        if (t != null) {
            // The kind 0 controller drives searchResultsList and the kind 1 controller drives
            // resortList.
            t.searchResultsList.setController(visitedController.value)
            t.resortList.setController(onlineController.value)
            val editText: TextView = t.searchView.editText
            editText.addTextChangedListener(SearchTextWatcher(this, 8))
        }
    }
}
