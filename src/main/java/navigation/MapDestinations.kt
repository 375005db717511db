package navigation

import app.resort.model.Base
import app.resort.model.Relation

/** The resort's map data and live statuses the map screens navigate by (app.filter.NavigationHelper). */
typealias NavigationHelper = app.filter.NavigationHelper
typealias Navigator = app.filter.NavigationHelper

/** A detail the map screen's sheet opens: a resort base or a relation (a group of runs). */
sealed class MapDestination

data class BaseDestination(val base: Base) : MapDestination()

data class RelationDestination(val relation: Relation) : MapDestination()
