package app.map3

/**
 * Highlights [layers] (user feature ids) on the map entry [controller]: MapController.applyLayers
 * under the top-level name the library item screens call.
 */
fun applyLayers(controller: MapController, layers: Set<*>) = MapController.applyLayers(controller, layers)
