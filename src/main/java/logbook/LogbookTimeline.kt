package logbook

import javax.inject.Provider

/**
 * Holds 18 providers in the order the component passes them; a view model factory reads them by
 * position when it builds its view model. None is called here. (The edit screen's TimelineHolder
 * takes it by this name.)
 */
class LogbookTimeline(
    val first: Provider<*>,
    val second: Provider<*>,
    val third: Provider<*>,
    val fourth: Provider<*>,
    val fifth: Provider<*>,
    val sixth: Provider<*>,
    val seventh: Provider<*>,
    val eighth: Provider<*>,
    val ninth: Provider<*>,
    val tenth: Provider<*>,
    val eleventh: Provider<*>,
    val twelfth: Provider<*>,
    val thirteenth: Provider<*>,
    val fourteenth: Provider<*>,
    val fifteenth: Provider<*>,
    val sixteenth: Provider<*>,
    val seventeenth: Provider<*>,
    val eighteenth: Provider<*>,
)

/** The same holder, under the name the view model factories take it by. */
typealias EighteenProviderFactory = LogbookTimeline
