package app.tiles

import com.zalmetix.slopes.api.BackendUrls
import terrain.TileCoord

/**
 * The address of a Mapbox Terrain-RGB tile ([kind] 24), signed with the access [token]. With the
 * backend setting the tiles come from the configured server.
 */
class TerrainTokenParam(val token: String, val kind: Int) : (TileCoord) -> String {
    override fun invoke(tile: TileCoord): String =
        BackendUrls.server("v4/", "https://api.mapbox.com/v4/") +
            "mapbox.terrain-rgb/${tile.zoom}/${tile.tileX}/${tile.tileY}.pngraw?access_token=$token"
}

/** The name the DEM service gives it. */
typealias TileUrlFactory = TerrainTokenParam
