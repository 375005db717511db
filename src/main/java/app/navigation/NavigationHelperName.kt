package app.navigation

/** The resorts' map data and live statuses, under the name the upcoming trip screen takes it by. */
typealias NavigationHelper = app.filter.NavigationHelper
