package app.deeplink

// Parked session 10 (no file constructs them): PostedAction kind 0 (the premium upsell, product id)
// and kind 3 (the Mapbox snapshot wrapper, its constructor and the else branch), verbatim.
//
// import android.os.Bundle
// import analytics.ViewPremiumBuyEvent
// import app.dispatch3.PremiumUpsellFragment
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
//             0 -> {
//                 val host = target as RouteHost
//                 val productId = payload as String
//                 // The host may have lost its activity by the time this runs; then nothing is shown
//                 // or tracked.
//                 val activity = host.activity
//                 if (activity != null) {
//                     val df = PremiumUpsellFragment()
//                     df.arguments = Bundle().apply { putBoolean("arg_warn_against_consumables", flag) }
//                     df.show(activity.supportFragmentManager, null)
//                     // The view event is tracked only when the dialog was actually shown.
//                     host.analytics.track(ViewPremiumBuyEvent(productId))
//                 }
//             }
//
//
//             else -> MapboxRenderer.b(target as MapView.OnSnapshotReady, payload as MapboxRenderer, flag)
