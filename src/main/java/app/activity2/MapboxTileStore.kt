package app.activity2

/** The offline tile store as TerrainDataRefreshWorker uses it: it refreshes the stored terrain data. */
interface MapboxTileStore {
    suspend fun refreshTerrainData()
}
