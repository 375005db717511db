package app.profile

import app.filter.FilterOption
import app.location.LocationFix

/**
 * The resort search's callbacks from its search field and location source, by [kind]: 1 = the
 * typed query changed (a non-blank one turns the recent-search reopen off), 2 = a token chip was
 * removed (its id is the token's FilterOption.token), 4 = a location fix (moves the search's
 * centre).
 */
class SearchPresenterLambda(
    private val presenter: ResortSearchPresenter,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            1 -> presenter.onQueryTyped(value as String)
            2 -> {
                val state = presenter.lastState ?: return
                val token = state.searchTokens.firstOrNull { it.token(presenter.units) == value } ?: return
                presenter.removeToken(token as FilterOption)
            }
            4 -> presenter.viewModel.onLocationChanged((value as LocationFix).coordinate)
            else -> throw IllegalArgumentException("SearchPresenterLambda kind $kind is not in the build")
        }
    }
}
