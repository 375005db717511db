package searchkit

import android.content.Context

/** The resort filter chips the search offers (place, pass, favourite). */
typealias LibraryAction = app.search.SearchResultKind

/** Collects a card's rows into the list it is given. */
typealias ListModelCollector = app.search.ModelCollector

/** The app settings the search screen is given. */
typealias SearchPreferences = app.deeplink.AppPreferences

/** The context the logbook filter menus are built in. */
class LogbookFilterMenus(val context: Context)

/** The context the resort filter menus are built in. */
class ResortFilterMenus(val context: Context)
