package base

import app.ui.base.GuideCallback
import app.ui.base.ToolbarState

/*
 * The bottom navigation states screens declare. Each is a GuideCallback whose hidden flag tells
 * whether the bar collapses for the screen; the flag comes from the state's own argument.
 */

typealias BottomNavState = ToolbarState
typealias NavBarState = ToolbarState
typealias ScreenStyle = ToolbarState
typealias ScreenConfig = ToolbarState
typealias GuideCallback = app.ui.base.GuideCallback

/** The usual bar; true collapses it. */
class DefaultBottomNavState(hidden: Boolean) : GuideCallback(hidden)

/** Collapses the bar; the argument tells whether the system navigation bar goes too. */
class HideBottomNavState(val includingNavigationBars: Boolean) : GuideCallback(true)

class BottomNavStateImpl(val visible: Boolean) : GuideCallback(!visible)

/** The full bar when true. */
class FullBottomNavState(val full: Boolean) : GuideCallback(!full)

class BottomSheetState(val visible: Boolean) : GuideCallback(!visible)

class LoadingState(val hideBottom: Boolean) : GuideCallback(hideBottom)

/** Content drawn edge to edge, without the bar, when true. */
class FullBleed(val fullBleed: Boolean) : GuideCallback(fullBleed)

/** A map screen keeps the bar when true. */
class MapScreenStyle(val showBottomNav: Boolean) : GuideCallback(!showBottomNav)

class SimpleLayoutMode(val showBottomNav: Boolean) : GuideCallback(!showBottomNav)

/** A full-screen page without the bar when true. */
class SimpleScreenConfig(val fullScreen: Boolean) : GuideCallback(fullScreen)

/** The bar is hidden. */
class HiddenState : GuideCallback(true)
