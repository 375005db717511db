package com.zalmetix.slopes.ui.trip

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import androidx.lifecycle.lifecycleScope
import app.deeplink.ResortPickerNavAction
import app.jobs.ResortLookupJob
import app.search.SearchSource
import app.trip.LocationDestination
import app.util4.CommonUtils
import com.zalmetix.slopes.ui.search.GlobalSearchArgs
import kotlinx.coroutines.launch
import app.trip.CraftTripViewModel
import app.trip.ui.TripStateAction
import app.trip.ui.CraftTripStateHandler
import app.ui.base.BaseGridFragment
import trip.CraftTripViewModelFactory
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import dates.epochMsToLocalDate
import dates.toEpochMillis
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import javax.inject.Inject

class CraftTripFragment : BaseGridFragment(R.layout.fragment_recycler_view) {

    @Inject lateinit var vmFactory: CraftTripViewModelFactory

    /**
     * Fragment-scoped: the view model's factory reads this fragment's injected factory and nav
     * arguments, which an activity-scoped view model's context does not carry.
     */
    val viewModel: CraftTripViewModel by fragmentViewModel()
    /**
     * Kept so invalidate can toggle the item. It stays null until onViewCreated inflates the menu,
     * so the toggle is skipped before that.
     */
    private var pickDestinationMenuItem: MenuItem? = null
    /** The save item, which the render (CraftTripStateHandler kind 2) turns off while a save runs and after it. */
    var saveMenuItem: MenuItem? = null
    var isSaved: Boolean = false

    override fun createBinding(view: View): ViewBinding = FragmentRecyclerViewBinding.bind(view)

    override val recyclerView: EpoxyRecyclerView? get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    override val topInsetView: View? get() = recyclerView

    override fun createController(): MavericksEpoxyController =
        craftTripController(viewModel) { date, calendarConstraints, callback ->
            showDatePicker(date, calendarConstraints, callback)
        }

    /**
     * The callback fires only on the positive button. Dismissing the picker leaves the date
     * unchanged. The selection goes in and comes back as epoch milliseconds.
     */
    fun showDatePicker(
        currentSelection: LocalDate,
        calendarConstraints: CalendarConstraints?,
        callback: (LocalDate) -> Unit
    ) {
        val builderInstance = MaterialDatePicker.Builder.datePicker().apply {
            setSelection(currentSelection.toEpochMillis())
            if (calendarConstraints != null) setCalendarConstraints(calendarConstraints)
        }
        val picker = builderInstance.build()
        picker.addOnPositiveButtonClickListener { dateMs ->
            val date = dateMs.epochMsToLocalDate()
            callback(date)
        }
        // Shown on the child manager so the picker is tied to this fragment. No tag is given, so
        // shown pickers are not looked up later.
        picker.show(childFragmentManager, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentRecyclerViewBinding?)?.run {
            toolbar.run {
                title = getString(if (viewModel.isNewTrip) R.string.craft_trip_title else R.string.craft_trip_edit_title)
                inflateMenu(R.menu.menu_craft_trip)
                pickDestinationMenuItem = menu.findItem(R.id.pick_destination)
                saveMenuItem = menu.findItem(R.id.menu_save)
                setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.pick_destination -> {
                            // The search opens as a picker only with the request key, which its deep
                            // link can't carry: it opens by the picker's action with its args.
                            SearchSource.locatable
                                .let { list ->
                                    GlobalSearchArgs(
                                        list,
                                        "craft_trip_pick_destination"
                                    )
                                }
                                .let(::ResortPickerNavAction)
                                .let { CommonUtils.safeNavigateByAction(this@CraftTripFragment, it) }
                            true
                        }
                        R.id.menu_save -> {
                            viewModel.runWithState(TripStateAction(viewModel, 11))
                            true
                        }
                        else -> false
                    }
                }
            }
        }

        // The destination picker posts its result under this request key: a PickDestinationResult
        // under PickDestinationResult.REQUEST_KEY, or the global search's resort id or coordinate.
        // A bundle with none of them is ignored.
        // Tying the listener to the view lifecycle removes it when the view is destroyed.
        parentFragmentManager.setFragmentResultListener(
            "craft_trip_pick_destination",
            viewLifecycleOwner
        ) { _, bundle ->
            val result = bundle.getParcelable<PickDestinationResult>(PickDestinationResult.REQUEST_KEY)
            if (result != null) {
                viewModel.setIntentDestination(result.locationDestination)
                return@setFragmentResultListener
            }
            // The global search's picker answers with a resort's id, or a place's coordinate; each
            // is added over the trip's dates.
            val resortId = bundle.getString("resortId")
            if (resortId != null) {
                viewLifecycleOwner.lifecycleScope.launch(block = ResortLookupJob(viewModel, resortId, null, 3))
            } else if (bundle.containsKey("latitude") && bundle.containsKey("longitude")) {
                val lookup = viewModel.createEmptyLookup(LocationCoordinate2D(bundle.getDouble("latitude"), bundle.getDouble("longitude")))
                withState(viewModel) { state ->
                    viewModel.setIntentDestination(LocationDestination(lookup, state.localStartDate, state.localEndDate, null))
                }
            }
        }
    }

    override fun invalidate() {
        super.invalidate()

        withState(viewModel) { state ->
            val showMenuItems = when (state.stage) {
                CraftTripStage.EDIT_INFO, CraftTripStage.EDIT_INTENT -> true
                CraftTripStage.PREVIEW -> false
            }
            pickDestinationMenuItem?.isVisible = showMenuItems
            CraftTripStateHandler(this, 2)(state)
        }
    }

    companion object {
        /**
         * Shared by the trip item models so every date field uses the same medium localized style.
         * The zone is read once, when the class is loaded.
         */
        val dateFormatter: DateTimeFormatter = CraftTripNameAndDatesItem.dateFormatter
    }
}
