package app.trip

// The rest of UpcomingTripStateHandler.kt: branches 0 (trip and search state onto the map, the maps
// banner, leaving) and 1 (map edge changes), which no file builds (UpcomingTripModels builds 2, the
// list). They are of the map generation whose fragment has navigator (setMode, setUserBadge,
// mapHost.focus, setOverlays, setLocations, setHighlights, setSelectedEntry, updateEdge),
// repository.setFocusCoordinate, mapButton, ignoreEdgeUpdates and a MapsBannerController; the
// built UpcomingTripFragment renders its map through MapHost.render(state, mapSearchState).
// Verbatim; each goes back into the `when` once a caller builds it.
// import app.banner.MapsBannerController
// import app.bridge2.Failure
// import app.ext.navigateBack
// import app.geo.HealthDataUtils
// import app.map.actions.SearchStateReducer
// import app.map.search.MapSearchState
// import app.map3.CameraPosition
// import app.map3.MapEdge
// import app.map3.ResortFocusMode
// import app.records.RecordingState
// import app.stats2.LayoutMode
// import app.display.getPanelWidthPx as getPaneWidth
// import app.display.getWindowLayoutMode

//            0 -> {
//                p1 as UpcomingTripState
//                val mapState = p2 as MapSearchState
//
//                val canViewDetails: Boolean = p1.canViewDetails
//                val selectedEntry = mapState.searchHighlight
//                val mapTreeHolder = mapState.mappings
//
//                // Pass the focused resort's coordinate (or an off-piste destination's own coordinate) to the repository
//                val focusedResort = p1.focusedResort
//                // Off-piste destinations carry their own coordinate, while resorts are converted.
//                // With no focus the repository's focus coordinate is left untouched.
//                val focusedCoordinate = when {
//                    focusedResort == null -> null
//                    focusedResort.isOffPiste -> focusedResort.coordinate
//                    else -> focusedResort.resort?.let(HealthDataUtils::toCoordinate)
//                }
//                focusedCoordinate?.let(fragment.repository::setFocusCoordinate)
//
//                fragment.navigator?.run {
//                    setMode(ResortFocusMode(focusedResort?.resort))
//
//                    // Set user badge
//                    setUserBadge(p1.userId, p1.userInitials, p1.userAvatarUrl)
//                    if (focusedResort?.isOffPiste == true) {
//                        val coordinate = focusedResort.coordinate
//                        // Refocuses only when the center actually changes, so repeated state
//                        // emissions for the same spot don't move the camera again. lastCenter is
//                        // recorded before focusing so the next emission matches it.
//                        if (isActive && coordinate != null && mapHost.lastCenter != coordinate) {
//                            with(mapHost) {
//                                tapHelper = null
//                                lastCenter = coordinate
//                                lastLatitude = null
//                                // The key rounds to four decimals. 46.12345, 7.5 gives
//                                // "off-piste-46.1235-7.5000", so nearby points closer than that
//                                // share a key.
//                                focus(
//                                    fittingKey = "off-piste-%.4f-%.4f".format(
//                                        coordinate.latitude,
//                                        coordinate.longitude
//                                    ),
//                                    cameraPosition = CameraPosition(
//                                        coordinate,
//                                        zoom = 13.0
//                                    )
//                                )
//                            }
//                        }
//                    } else {
//                        // Called with null when nothing is focused.
//                        showResort(focusedResort?.resort)
//                    }
//
//                    // Map overlays from all search mappings
//                    val combinedTrees = mapTreeHolder.flatMap { it.nodes }
//                    val combinedNames = mapTreeHolder.flatMap { it.bases }
//                    val combinedAssets = mapTreeHolder.flatMap { it.buildings }
//                    setOverlays(combinedTrees, combinedNames, combinedAssets)
//
//                    // Set lift and live trail status
//                    mapHost.liftStatus = mapState.liftStatuses
//                    // Layers are refreshed after each status assignment, not once after both.
//                    mapHost.updateLayers()
//
//                    mapHost.liveStatus = mapState.trailStatuses
//                    mapHost.updateLayers()
//
//                    // Apply friend locations
//                    setLocations(if (p1.friendSharingEnabled) p1.friendLocations else emptyList())
//
//                    // Show the user's location
//                    val userLoc = p1.userLocation
//                    // Without a location the update is skipped. The recording state is always
//                    // INACTIVE here.
//                    if (userLoc != null) {
//                        mapHost.mapController.updateUserLocation(
//                            userLoc.coordinate,
//                            RecordingState.INACTIVE
//                        )
//                    }
//
//                    setHighlights(mapState.searchResultHighlights)
//
//                    // Center map if we're auto-selecting the entry
//                    if (setSelectedEntry(selectedEntry)) {
//                        fragment.actionsHandler.select(selectedEntry)
//                        mapState.coordinateForDeepLink?.let {
//                            focus(it, false)
//                            fragment.repository.update(SearchStateReducer(24))
//                        }
//                    }
//                }
//
//                // Show or hide the maps banner depending on access
//                fragment.binding?.apply {
//                    fragment.mapButton?.updateIcon()
//
//                    // The banner controller is created once, and only while details are locked. In
//                    // pane layout it gets the pane width, otherwise 0. Once created it stays and
//                    // is told each time whether to show or hide.
//                    if (!canViewDetails && fragment.pendingCallback == null) {
//                        fragment.pendingCallback = MapsBannerController(
//                            root.context,
//                            fragment.uiCoordinator,
//                            bottomSheetContainer,
//                            "trip_mapsbanner",
//                            if (root.context.getWindowLayoutMode() == LayoutMode.PANE) root.context.getPaneWidth() else 0,
//                        )
//                    }
//
//                    fragment.pendingCallback?.apply {
//                        showOrHideMapBanner(canViewDetails, p1.isEligibleForTrial)
//                    }
//                }
//
//                // Leaves the screen only after a successful leave. A failed removal only shows its
//                // error.
//                if (p1.leaving is Success) {
//                    fragment.navigateBack()
//                }
//
//                if (p1.removedSuccess is Failure) {
//                    fragment.showErrorMessage(p1.removedSuccess.error)
//                }
//            }
//            1 -> {
//                // Map edge updates
//                val edge = p1 as MapEdge
//                val enabled = p2 as Boolean
//                // While ignoreEdgeUpdates is set, edge changes are dropped, not queued.
//                if (!fragment.ignoreEdgeUpdates) {
//                    fragment.navigator?.updateEdge(edge, enabled)
//                }
//            }
