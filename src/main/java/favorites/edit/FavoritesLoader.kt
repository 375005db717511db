/*
 * Runs one of two callbacks chosen by mode. Mode 0 takes the current state and saves the favorites
 * order on the IO dispatcher, tracks progress in saved and, on success, makes the saved ids the
 * new originalIds. Any other mode puts the first resort of a loaded list at the front of
 * recommended.
 */
package favorites.edit

import app.activity2.UserStore2
import com.zalmetix.slopes.db.Resort
import com.airbnb.mvrx.Loading
import app.flow.suspend.setState
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

/**
 * Saves the edited favorites order, or handles a loaded list of resorts.
 */
class FavoritesLoader(val viewModel: EditFavoritesViewModel, val mode: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?): Unit {
        when(mode) {
            0 -> {
                val state = p1 as EditFavoritesState
                // don't overwrite saving state
                if (state.saved is Loading<*>) return
                val ids = state.resorts.map { it.id }
                // The account is only updated when the order differs from originalIds and the user
                // is logged in. Local storage is written either way.
                val syncOrder = state.hasOrderChanged() && viewModel.userStore.isLoggedIn()

                with(viewModel) {
                    rxSingle(Dispatchers.IO) {
                        resortStore.reorderAndLoad(syncOrder, ids)
                    }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess {
                            setState { copy(originalIds = ids) }
                        }
                        .execute { copy(saved = it) }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = p1 as List<Resort>
                val resort = list.firstOrNull()
                if (resort != null) {
                    viewModel.setState {
                        copy(recommended = listOf(resort) + recommended)
                    }
                }
            }
        }
    }
}
