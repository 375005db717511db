// Parked from app/resorts/ResortsEpoxyLambda.kt (session 8): kind 0 (nothing constructs it; the
// resorts fragment builds kinds 1 and 2) zooms through the old map host's UserLocationFollowMode
// (app.slopes.map). Verbatim.
// import app.slopes.map.UserLocationFollowMode
//	            // Kind 0 takes (zoom: Double, animate: Boolean) and does nothing when the map host has
//	            // no UserLocationFollowMode.
//	            0 -> {
//	                val zoom = p1 as Double
//	                val animate = p2 as Boolean
//	                val proxy = fragment.mapHost
//	                (proxy.findHostOfType(UserLocationFollowMode::class.java) as UserLocationFollowMode?)?.applyZoom(zoom, animate)
//	                return Unit
//	            }
