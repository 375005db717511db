package com.zalmetix.slopes.ui.onboarding

import app.deeplink.ScreenNavigator
import app.ui.base.BottomNavHost

/** The bottom navigation bar's default height in pixels (Material's bar), from the main screen's bar. */
val ScreenNavigator.bottomNavDefaultHeightPx: Int
    get() = (this as BottomNavHost).bottomNavigationView.resources
        .getDimensionPixelSize(com.google.android.material.R.dimen.design_bottom_navigation_height)

/** The top bar's height in pixels (the app bar's default height). */
val ScreenNavigator.topNavHeightPx: Int
    get() = (this as BottomNavHost).bottomNavigationView.resources
        .getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_default_height_material)
