package navigation

/**
 * How a screen treats the main screen's bottom navigation: the subclasses (app.display
 * NoBottomNavigation, YesBottomNavigation) say whether it is hidden, bars included.
 */
abstract class BottomNavigationOption
