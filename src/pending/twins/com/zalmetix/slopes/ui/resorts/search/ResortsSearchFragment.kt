/*
 * Runs a resort search screen. Text typed into the search field is debounced and passed to the
 * view model, and the Epoxy controller rebuilds the list from the view model's state each time.
 * The list shows the active filter chips, suggestion rows for locations and collectives, the
 * matching resorts, and the collective passes. Tapping a suggestion sets a filter on the view
 * model and clears the typed text. Tapping a resort or pass navigates to its screen. The list's
 * bottom padding follows the keyboard inset, and the search field takes focus once the fragment is
 * resumed.
 */
package com.zalmetix.slopes.ui.resorts.search

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.carousel
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentResortsSearchBinding
import com.zalmetix.slopes.ui.DaggerMavericksEpoxyFragment
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.epoxy.headerItem
import com.zalmetix.slopes.ui.epoxy.loadingItem
import com.zalmetix.slopes.ui.epoxy.squareImageSingleLineItem
import com.zalmetix.slopes.ui.epoxy.squareImageTwoLineItem
import com.zalmetix.slopes.ui.epoxy.textItem
import com.zalmetix.slopes.ui.simpleController
import com.zalmetix.slopes.ui.util.ImageSource
import com.zalmetix.slopes.util.hideKeyboard
import com.zalmetix.slopes.util.showKeyboard
import com.google.android.material.bottomnavigation.BottomNavigationView
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ResortsSearchFragment : DaggerMavericksEpoxyFragment<FragmentResortsSearchBinding>(R.layout.fragment_resorts_search) {

  @Inject
  lateinit var vmFactory: ResortsSearchViewModel.Factory
  private val viewModel: ResortsSearchViewModel by fragmentViewModel()

  /**
   * Holds the pending debounced search, so that a newer keystroke can cancel it before it reaches
   * the view model.
   */
  private var searchJob: Job? = null

  override fun epoxyController(): MavericksEpoxyController = simpleController(viewModel) { state ->
    val hasQueries = state.locationQuery != null || state.collectiveQuery != null
    if (hasQueries) {
      val queryItems = mutableListOf<ResortsSearchFiltersItem_>()
      // A location chip uses the raw query string as both arguments to Filter, while a collective
      // chip splits into id and name.
      state.locationQuery?.also { query ->
        queryItems += ResortsSearchFiltersItem_()
          .id("query-location")
          .filter(ResortsSearchFiltersItem.Filter(query, query))
          .closeClickListener { _, _, _, _ ->
            viewModel.clearLocationQuery()
          }
      }
      state.collectiveQuery?.also { query ->
        queryItems += ResortsSearchFiltersItem_()
          .id("query-collective")
          .filter(ResortsSearchFiltersItem.Filter(query.id, query.name))
          .closeClickListener { _, _, _, _ ->
            viewModel.clearCollectiveQuery()
          }
      }
      carousel {
        id("queries-carousel")
        padding(Carousel.Padding.dp(16, 8, 16, 0, 8))
        models(queryItems)
      }
    }
    // Only Loading and Success add rows. Any other async state leaves just the chips, if there are
    // any.
    when (val results = state.results) {
      is Loading -> {
        headerItem {
          id("header-loading")
          title(getString(R.string.resorts_search_loading_header))
        }
        loadingItem {
          id("loading-search")
        }
      }
      is Success -> {
        // Destructuring is positional, so the result type's components must stay in the order
        // resorts, collectives, locations.
        val (resortResults, collectiveResults, locationResults) = results()

        // Records whether a suggestion section was already drawn, so that only the first header
        // under the chips is tightened. Example: a location filter is set and only collectives
        // match, so the collectives header gets EXTRA_SMALL and the resorts header gets DEFAULT.
        var hasPreviousFilters = false

        // Create section for location results
        if (locationResults.isNotEmpty()) {
          headerItem {
            id("header-locations")
            topPadding(if (hasQueries) HeaderItem.Padding.EXTRA_SMALL else HeaderItem.Padding.DEFAULT)
            title(getString(R.string.resorts_search_locations_header))
          }
          locationResults.forEach { locationResult ->
            val source = ImageSource.Drawable(
              R.drawable.ic_location_arrow_24dp,
              ResourcesCompat.getColor(resources, R.color.primary, null)
            )
            squareImageSingleLineItem {
              // The id embeds the location string, so location strings must be unique within the
              // results for Epoxy's diffing.
              id("location-filter-$locationResult")
              modelId(locationResult)
              imageSource(source)
              title(locationResult)
              // Clearing the text still fires onQueryTextChange. That schedules a debounced search
              // with an empty query 500ms after the filter is set.
              clickListener { model, _, _, _ ->
                binding?.searchView?.setQuery("", false)
                viewModel.setLocationQuery(model.modelId())
              }
            }
          }
          hasPreviousFilters = true
        }

        // Create section for collective results
        if (collectiveResults.isNotEmpty()) {
          headerItem {
            id("header-collectives")
            topPadding(if (hasQueries && !hasPreviousFilters) HeaderItem.Padding.EXTRA_SMALL else HeaderItem.Padding.DEFAULT)
            title(getString(R.string.resorts_search_collectives_header))
          }
          collectiveResults.forEach { collectiveResult ->
            val source = ImageSource.Drawable(
              com.zalmetix.slopes.ui.R.drawable.ic_pass_24dp,
              ResourcesCompat.getColor(resources, R.color.primary, null)
            )
            squareImageSingleLineItem {
              id("collective-filter-${collectiveResult.id}")
              modelId(collectiveResult.id)
              imageSource(source)
              title(collectiveResult.name)
              clickListener { model, _, _, _ ->
                viewModel.setCollectiveQuery(CollectiveQuery(model.modelId(), model.title()))
                binding?.searchView?.setQuery("", false)
              }
            }
          }
          hasPreviousFilters = true
        }

        // Create section for resort results
        headerItem {
          id("header-resorts")
          // The count comes from a plural resource, so zero resorts yields the zero or other form.
          // The empty text row below then explains it.
          title(
              resources.getQuantityString(
                  R.plurals.number_of_resorts_format,
                  resortResults.size,
                  resortResults.size
              )
          )
          topPadding(if (hasQueries && !hasPreviousFilters) HeaderItem.Padding.EXTRA_SMALL else HeaderItem.Padding.DEFAULT)
        }
        resortResults.map { resort ->
          squareImageTwoLineItem {
            id("resort-${resort.id}")
            modelId(resort.id)
            imageSource(ImageSource.Url(resort.logoUrl))
            title(resort.name)
            subtitle(resort.locationName)
            // Navigation uses the model's stored resort id, not the captured loop variable.
            clickListener { model, _, _, _ ->
              findNavController().navigate(ResortsSearchFragmentDirections.actionNavToResort(model.modelId))
            }
          }
        }
        if (resortResults.isEmpty()) {
          textItem {
            id("empty-resorts")
            text(getString(R.string.resorts_search_empty_resorts_text))
            textColor(R.color.secondary_text)
          }
        }

        // Create section for collective results
        if (collectiveResults.isNotEmpty()) {
          // This second pass over the collective results lists them as navigable passes with
          // logos. The earlier rows for the same collectives only set a filter.
          headerItem {
            id("header-collective-passes")
            title(
                resources.getQuantityString(
                    R.plurals.number_of_passes_format,
                    collectiveResults.size,
                    collectiveResults.size
                )
            )
          }
          collectiveResults.forEach { collective ->
            squareImageSingleLineItem {
              id("collective-${collective.id}")
              modelId(collective.id)
              imageSource(ImageSource.Url(collective.logoUrl))
              title(collective.name)
              clickListener { model, _, _, _ ->
                findNavController().navigate(ResortsSearchFragmentDirections.actionNavToCollective(model.modelId))
              }
            }
          }
        }
      }
    }
  }

  override fun bind(view: View) = FragmentResortsSearchBinding.bind(view)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.also { fragmentBinding ->
      fragmentBinding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        // Submitting only hides the keyboard, because the search already ran from the text-change
        // callbacks.
        override fun onQueryTextSubmit(query: String?): Boolean {
          hideKeyboard(fragmentBinding.searchView.windowToken)
          return true
        }

        override fun onQueryTextChange(query: String?): Boolean {
          search(query)
          return true
        }
      })
      // Closing forces a search with no query. Returning false lets SearchView carry out its
      // normal close handling as well.
      fragmentBinding.searchView.setOnCloseListener {
        search(null, force = true)
        false
      }
      // Pads the list bottom so its last rows stay above the keyboard, net of the bottom
      // navigation bar that the keyboard covers.
      ViewCompat.setOnApplyWindowInsetsListener(fragmentBinding.resortsSearchRecyclerView) { _, insets ->
        val marginSize = resources.getDimensionPixelSize(R.dimen.normal_spacing)
        val bottomNavHeight =
            activity?.findViewById<BottomNavigationView>(R.id.bottomNavView)?.height
                ?: 0
        val keyboardSize = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        // Example in pixels: margin 16, keyboard 800, nav bar 150 gives 800 - 150 + 16 = 666. With
        // the keyboard hidden, 0 - 150 + 16 = -134, so max falls back to 16.
        val bottomPadding = max(marginSize, keyboardSize - bottomNavHeight + marginSize)
        binding?.resortsSearchRecyclerView?.updatePadding(bottom = bottomPadding)
        insets
      }
    }
    // Waiting until resumed means focus and the keyboard request happen on a visible, attached
    // view.
    viewLifecycleOwner.lifecycleScope.launchWhenResumed {
      binding?.searchView?.requestFocus()
      showKeyboard(binding?.searchView)
    }
    // Triggers an inset pass right away, so the padding listener above runs once without waiting
    // for an inset change.
    ViewCompat.requestApplyInsets(view)
  }

  override fun getRecyclerView(): EpoxyRecyclerView? = binding?.resortsSearchRecyclerView

  // Debounces searches so only the last query within 500ms is sent to the view model
  private fun search(query: String?, force: Boolean = false) {
    // Cancelling first keeps at most one search pending. Typing "a" and then "ab" within 500ms
    // sends only "ab", 500ms after the last keystroke.
    searchJob?.cancel()
    searchJob = launch {
      delay(500)
      // The force flag passes through unchanged, so only the close listener requests a forced
      // search.
      viewModel.search(query, force)
    }
  }
}
