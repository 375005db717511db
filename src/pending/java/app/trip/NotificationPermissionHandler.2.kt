package app.trip

// The rest of NotificationPermissionHandler.kt: the map-inset kind, of the map generation whose
// upcoming trip fragment has a mapEntry (the built one renders through MapHost), which no file builds.
// Verbatim; it goes back into the `when` once a caller builds it.
// import app.map3.MapInset

//            else -> {
//                val inset = arg as MapInset
//                // Nothing happens when the fragment has no map entry.
//                fragment.mapEntry?.applyInset(inset)
//            }
