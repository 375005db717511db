package com.zalmetix.slopes.ui.logbook

import javax.inject.Inject

/**
 * Injected into the logbook screen next to its own location-permission launcher, which does the
 * asking; the screen calls nothing on it.
 */
class LocationPermissionHelper @Inject constructor()
