/*
 * Shows the logbook search screen, with a search input above an Epoxy list of matching filters,
 * places, people and trips. The view model is built lazily through the Mavericks delegate factory,
 * and the Epoxy controller is created from that view model. onViewCreated hooks the input's query,
 * chip, focus and end-icon events to callback objects, pads the list for the bottom system bar and
 * focuses the input. After each state change, invalidate passes the current state to
 * SearchFunction kind 2. The addSearchResults and addTripItems extensions add one headed section
 * each to the list being built.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.zalmetix.slopes.ui.logbook.search

import app.callbacks.BeaconCallback as IndexedCallback
import com.airbnb.mvrx.Mavericks
import app.resort.FocusChangeListener
import F2.ConditionIcons
import app.insets.SystemBars
import photos.PhotoCacheManager
import app.recording.RecordInsetsListener
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.display.BaseEpoxyFragment
import app.display.YesBottomNavigation
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.ModelCollector
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentLogbookSearchBinding
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.epoxy.SimpleItem_
import com.zalmetix.slopes.ui.logbook.LogbookTripItem_
import com.zalmetix.slopes.ui.logbook.LogbookUpcomingTripItem_
import com.google.android.gms.internal.measurement.EpoxyModelGroups
import app.family.ClassNameLambda
import app.settings.BuildModelsCallback
import app.settings.ViewModelFactory
import app.deeplink.SlopesSettings
import app.work2.DispatchRunnable as FragmentRunnable
import java.time.Duration
import javax.inject.Inject
import app.ixdaria.ClickListener
import navigation.BottomNavigationOption as BottomNavigationSetting
import app.activity2.TripCellModel
import app.logbook.search.ConditionItem
import app.logbook.search.FavoriteItem
import app.logbook.search.LogbookItemClickHandler
import app.logbook.search.LogbookSearchState
import app.logbook.search.LogbookSearchViewModel
import app.logbook.search.LogbookSearchViewModelFactory
import app.logbook.search.PersonItem
import app.logbook.search.PlaceItem
import app.logbook.search.Resort
import app.logbook.search.SearchFilter
import app.logbook.search.SearchFunction
import app.logbook.search.SearchResult
import app.logbook.search.Season
import app.logbook.search.TripResult
import app.ui.base.CoreUtils as MavericksControllers
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.withState

class LogbookSearchFragment : BaseEpoxyFragment(R.layout.fragment_logbook_search) {

	@Inject lateinit var vmFactory: LogbookSearchViewModelFactory
	@Inject lateinit var photoCacheManager: PhotoCacheManager
	@Inject lateinit var slopesSettings: SlopesSettings

	/** The chips last put into the input (SearchFunction kind 2 pushes only changes). */
	var renderedTokens: List<SearchFilter>? = null

	/** The query text last put into the input. */
	var renderedQuery: String? = null

	/**
	 * Set once in init and read through the viewModel getter, which casts the value, so the view
	 * model is created on first access and not before.
	 */
	private val viewModelLazy: Lazy<*>

	val viewModel: LogbookSearchViewModel
		get() = viewModelLazy.value as LogbookSearchViewModel

	init {
		val viewModelClass = LogbookSearchViewModel::class
		val viewModelFactory = ViewModelFactory(viewModelClass, this, viewModelClass, 22)
		val property = LogbookSearchFragment::viewModel
		// The state class is LogbookSearchState, and the factory is cast to the function type that
		// Mavericks expects for building the view model from its state.
		@Suppress("UNCHECKED_CAST")
		viewModelLazy = Mavericks.viewModelDelegateFactory.createLazyViewModel(this, property, viewModelClass,
			ClassNameLambda(viewModelClass, 29), LogbookSearchState::class, false,
			viewModelFactory as (MavericksStateFactory<LogbookSearchViewModel, LogbookSearchState>) -> LogbookSearchViewModel)
	}

	private val transitionHelper = YesBottomNavigation()
	/**
	 * The same YesBottomNavigation instance is returned on every read.
	 */
	override val defaultState: BottomNavigationSetting get() = transitionHelper

	override val toolbarTitle: String get() = getString(R.string.search)

	/**
	 * Returns null while no binding exists, such as before onViewCreated or after the view is
	 * destroyed.
	 */
	override fun getRecyclerView(): EpoxyRecyclerView? = (binding as FragmentLogbookSearchBinding?)?.recyclerView

	override fun createController(): MavericksEpoxyController =
		MavericksControllers.createScreenController(this, viewModel, BuildModelsCallback(this, 20))

	override fun createBinding(view: View): ViewBinding = FragmentLogbookSearchBinding.bind(view)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Without a binding there are no views to wire, so the method stops after the base setup.
		val viewBinding = binding as FragmentLogbookSearchBinding? ?: return
		val recyclerView: View = viewBinding.recyclerView

		val searchInput = viewBinding.searchInput
		searchInput.onQueryChanged = SearchFunction(this, 0)::invoke
		searchInput.onChipRemoved = SearchFunction(this, 1)::invoke
		searchInput.setOnFocusChangeListener(FocusChangeListener(this, 4))
		viewBinding.inputLayout.setEndIconOnClickListener(ClickListener(this, 5))

		val toolbarPadding = resources.getDimensionPixelSize(R.dimen.spacing_medium)
		// The bottom padding keeps the last rows clear of the system bar; for example, 16 px of
		// spacing plus a 48 px inset gives 64 px.
		val fullPadding = toolbarPadding + SystemBars.bottomInset
		recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop,
			recyclerView.paddingRight, fullPadding)
		// The insets listener receives the same total padding that was just applied.
		val insetsListener = RecordInsetsListener(fullPadding, 3)
		ViewCompat.setOnApplyWindowInsetsListener(recyclerView, insetsListener)

		searchInput.requestFocus()
		// Posting defers the runnable until the input has been attached and focused.
		searchInput.post(FragmentRunnable(this, 7))
	}

	fun ModelCollector.addSearchResults(@StringRes titleRes: Int, items: List<SearchResult>) {
		// An empty list adds nothing, not even the header.
		if (items.isEmpty()) return
		val header = HeaderItem_()
		// The header id contains the string resource, so each section's header keeps its own id.
		header.id("header-$titleRes")
		header.title(getString(titleRes))
		add(header)
		val models = items.map { result ->
			val listener = IndexedCallback(27, this@LogbookSearchFragment, result)
			SimpleItem_()
				.id(result.label)
				.title(result.text)
				.icon(when (result) {
					is PersonItem -> R.drawable.ic_people
					is SearchFilter -> R.drawable.ic_filter
					is PlaceItem -> R.drawable.ic_location
					is Resort -> R.drawable.ic_local_fire_department
					is ConditionItem -> ConditionIcons.iconRes(result.condition)
					is Season -> R.drawable.ic_calendar
					is FavoriteItem -> R.drawable.ic_star_filled
				})
				.clickListener(ClickListener(listener, 6))
		}
		// The rows are added as a single spaced group, using spacing_medium as the gap.
		EpoxyModelGroups.addSpacedGroup(this, models, 0, resources.getDimensionPixelSize(R.dimen.spacing_medium), 2)
	}

	companion object {
		/**
		 * Past trips take their colours in turn by list position: index 5 gives 5 % 4 = 1, which
		 * is red.
		 */
		private val tripColors = listOf(
			R.color.trip_color_teal,
			R.color.trip_color_red,
			R.color.trip_color_purple,
			R.color.trip_color_yellow
		)
	}

	fun ModelCollector.addTripItems(
		@StringRes sectionTitle: Int,
		tripItems: List<TripResult>,
		past: Boolean
	) {
		if (tripItems.isEmpty()) return

		val header = HeaderItem_()
		header.id("header-$sectionTitle")
		header.title(getString(sectionTitle))
		add(header)

		tripItems.forEachIndexed { index, tripResult ->
			if (past) {
				val item = LogbookTripItem_()
					.id("past-" + tripResult.trip.id)
					.color(tripColors[index % tripColors.size])
					.metricType(slopesSettings.metricType)
					.trip(tripResult.cellModel ?: TripCellModel(tripResult.trip, 0.0, 0, Duration.ZERO,
						tripResult.friends))
					.clickListener(LogbookItemClickHandler(this@LogbookSearchFragment, 2))
				add(item)
			} else {
				val item = LogbookUpcomingTripItem_()
					.id("upcoming-" + tripResult.trip.id)
					.trip(tripResult.trip)
					.friends(tripResult.friends)
					.clickListener(LogbookItemClickHandler(this@LogbookSearchFragment, 0))
				add(item)
			}
		}
	}

	override fun invalidate() {
		super.invalidate()
		// Reads the current state once, after the base class has refreshed the list.
		withState(viewModel, SearchFunction(this, 2))
	}

	override fun onDestroyView() {
		activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
		// Cleared so the next view's input is not compared against values rendered into the
		// destroyed one.
		renderedTokens = null
		renderedQuery = null
		super.onDestroyView()
	}

}
