/*
 * Lets the favorite resorts be edited: the view model's resort list is drawn as a grid of image
 * rows that can be dragged and swiped, picked resorts arrive through a result listener, and the
 * toolbar's done action saves. The fragment calls save and addFavoriteResort on the view model and
 * reacts to its state in two places. invalidate enables or disables the done item, and the saved
 * result either shows an error toast or finishes the activity.
 */
package com.zalmetix.slopes.ui.resorts.favorites

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import app.ui.base.BaseGridFragment
import base.screenController
import com.airbnb.epoxy.J_2
import com.airbnb.epoxy.K_2
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.epoxy.squareImageTwoLineItem
import com.zalmetix.slopes.ui.search.setResultListener
import com.zalmetix.slopes.ui.util.ImageSource
import app.dispatch5.MultiTypeHandler
import favorites.edit.EditFavoritesState
import favorites.edit.EditFavoritesViewModel
import favorites.EditFavoritesViewModelFactory
import app.stats2.LocaleHelper
import swipe.FavoriteSwipeHandler
import touch.SwipeTouchBuilder
import androidx.recyclerview.widget.ItemTouchHelper

class EditFavoritesFragment : BaseGridFragment(R.layout.fragment_recycler_view) {
  lateinit var vmFactory: EditFavoritesViewModelFactory

  lateinit var localeHelper: LocaleHelper

  /**
   * Kept so invalidate can toggle the done action; it stays null until onViewCreated inflates the
   * toolbar menu, and invalidate does nothing to it while null.
   */
  var favoriteMenuItem: MenuItem? = null

  val viewModel: EditFavoritesViewModel by fragmentViewModel()

  override fun createController(): MavericksEpoxyController {
    // Rows are keyed by favorite id, so ids must be unique within the list, because Epoxy diffs
    // models by id. The row needs its model id and image (the resort's logo), as the resorts
    // tab's resort rows give them.
    return screenController(viewModel) { state ->
      state.resorts.forEach { favorite ->
        squareImageTwoLineItem {
          id(favorite.id)
          modelId(favorite.id)
          imageSource(ImageSource.Url(favorite.logo))
          // A null location name gives an empty title.
          title(favorite.location_name.orEmpty())
        }
      }
    }
  }

  /**
   * The safe cast yields null whenever no binding exists, such as before the view is created, so
   * every caller must handle a null RecyclerView.
   */
  override val recyclerView get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    (binding as FragmentRecyclerViewBinding?)?.toolbar?.apply {
      setTitle(getString(R.string.edit_favorites__title))
      inflateMenu(R.menu.edit_favorites)

      favoriteMenuItem = menu.findItem(R.id.menu_action_done)

      setOnMenuItemClickListener {
        // Returning true marks the done click as handled; any other item id returns false and is
        // left unhandled here.
        when (it.itemId) {
          R.id.menu_action_done -> {
            viewModel.save()

            true
          }
          else -> false
        }
      }
    }

    setResultListener("edit_favorites_pick_resort") { result ->
      viewModel.addFavoriteResort(result)
    }

    recyclerView?.let { recyclerView ->
      val controller = epoxyController

      // Vertical dragging of favorite items
      val targetModelClasses = ArrayList<Class<*>>(1)
      targetModelClasses.add(SquareImageTwoLineItem_::class.java)
      val dragBuilder = K_2(controller, recyclerView, 196611, targetModelClasses)
      val dragCallbacks = MultiTypeHandler(8, this)
      ItemTouchHelper(J_2(dragBuilder, controller, dragCallbacks)).attachToRecyclerView(recyclerView)

      // Left swipe on favorite items
      SwipeTouchBuilder(recyclerView, 1028, 7)
        .withTarget(SquareImageTwoLineItem_::class.java)
        .andCallbacks(FavoriteSwipeHandler(2, this))
    }

    // A failed save shows its localized message in a long toast, and done becomes enabled again
    // because Fail is not Loading; a successful save finishes the whole activity, not just this
    // fragment.
    viewModel.onAsync(
      EditFavoritesState::saved,
      uniqueOnly("saved"),
      onFail = { error ->
        Toast.makeText(requireContext(), error.localizedMessage, Toast.LENGTH_LONG).show()
      },
      onSuccess = {
        requireActivity().finish()
      }
    )
  }

  override fun invalidate() {
    super.invalidate()

    withState(viewModel) { state ->
      favoriteMenuItem?.isEnabled = state.isLoaded && state.saved !is Loading<*>
    }
  }

  override fun createBinding(view: View) = FragmentRecyclerViewBinding.bind(view)
}
