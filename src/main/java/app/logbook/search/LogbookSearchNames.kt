package app.logbook.search

import app.activity2.ActivityFacade
import app.activity2.ResortSearchApi
import app.activity2.TripFacade
import app.language.LanguageManager
import app.util.StringResources
import javax.inject.Provider

/** The logbook search screen's view model, under the name the screen gives it. */
typealias LogbookSearchViewModel = SearchViewModel

/** A suggested filter in the search list (every filter kind the list shows). */
typealias SearchResult = SearchFilter

/**
 * What the search screen hands its view model's factory ([SearchViewModel.Factory] reads the
 * providers by name).
 */
class LogbookSearchViewModelFactory(val repository: Repository) {

    class Repository(
        val activityFacade: Provider<ActivityFacade>,
        val tripFacade: Provider<TripFacade>,
        val resortStore: Provider<ResortSearchApi>,
        val friendQueries: Provider<com.zalmetix.slopes.db.FriendQueries>,
        val stringResources: Provider<StringResources>,
        val languageManager: Provider<LanguageManager>,
    )
}
