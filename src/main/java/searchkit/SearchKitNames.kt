package searchkit

/** The resort filter chips the search offers (place, pass, favourite). */
typealias LibraryAction = app.search.SearchResultKind

/** Collects a card's rows into the list it is given. */
typealias ListModelCollector = app.search.ModelCollector

/** The app settings the search screen is given. */
typealias SearchPreferences = app.deeplink.AppPreferences

/** The logbook filter chips' labels and multi-choice dialog (SearchFragmentFactory kind 0). */
internal typealias LogbookFilterMenus = app.search.FilterLabelHelper

/** The context the resort filter menus are built in (SearchFragmentFactory kind 1). */
typealias ResortFilterMenus = app.search.AppContextHolder
