package app.util.ui

/** Navigation's lazy screen arguments under the name the pass-value view model builds them by. */
typealias Lazy<Args> = androidx.navigation.NavArgsLazy<Args>
