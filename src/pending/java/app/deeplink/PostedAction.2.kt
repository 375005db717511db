package app.deeplink

// Parked session 10 (no file constructs it): PostedAction kind 3 (the Mapbox snapshot wrapper, its
// constructor and the else branch; com.mapbox.maps.renderer.MapboxRenderer has no file), verbatim.
// Kind 0 (the premium upsell) is in PostedAction.kt.
//
// import com.mapbox.maps.MapView
// import com.mapbox.maps.renderer.MapboxRenderer
//
//     /**
//      * Kind 3 wrapper: run() takes the else branch and forwards listener, renderer and flag to
//      * MapboxRenderer.b.
//      */
//     constructor(onSnapshotReady: MapView.OnSnapshotReady, renderer: MapboxRenderer, flag: Boolean) :
//         this(3, onSnapshotReady, flag, renderer)
//
//             else -> MapboxRenderer.b(target as MapView.OnSnapshotReady, payload as MapboxRenderer, flag)
