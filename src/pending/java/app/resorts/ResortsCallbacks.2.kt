// Parked from app/resorts/ResortsCallbacks.kt (session 8): kind 0 (nothing constructs it; the
// resorts list builds kind 1) pads the old map host's UserLocationFollowMode (app.slopes.map).
// Verbatim.
// import app.slopes.map.UserLocationFollowMode
//	            0 -> {
//	                val mapView = p1 as Double
//	                // Does nothing when the map host has no follow-mode host.
//	                viewModel.mapHost.findHostOfType(UserLocationFollowMode::class.java)
//	                    ?.setBottomPadding(mapView)
//	                Unit
//	            }
