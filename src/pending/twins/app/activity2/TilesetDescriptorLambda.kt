/*
 * Builds a Mapbox offline tileset descriptor for the given style, limited to zoom level 14, using
 * the offline manager from TerrainTileManager.
 */
package app.activity2

import com.mapbox.maps.TilesetDescriptorOptions
import sc.B_2

internal class TilesetDescriptorLambda (
    private val api: TerrainTileManager,
    private val styleUri: String
) {
    suspend operator fun invoke(coroutineScope: B_2) = api
        .offlineManager
        .createTilesetDescriptor(
            TilesetDescriptorOptions.Builder()
                .styleURI(styleUri)
                .minZoom(14)
                .maxZoom(14)
                .build()
        )
}
