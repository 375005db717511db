/*
 * Continuation frame that TerrainTileInterceptor.fetchTerrainTile is re-entered with. Its fields
 * hold tile smoothers, a coordinate, a string, an int, the resume result and label.
 */
package app.map;

import terrain.TileCoord;
import terrain.TileSmoother;

import coroutine.ContinuationBase;

public final class SuspendContinuation extends ContinuationBase {
    public TileSmoother L$0;
    public TerrainTileInterceptor L$1;
    public String L$2;
    public TileCoord L$3;
    public TileSmoother L$4;
    public int I$0;
    public Object result;
    public int label;
    public final TerrainTileInterceptor terrainTileInterceptor;

    public SuspendContinuation(TerrainTileInterceptor terrainTileInterceptor, ContinuationBase continuationBase) {
        super(continuationBase);
        this.terrainTileInterceptor = terrainTileInterceptor;
    }

    @Override // coroutine.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TerrainTileInterceptor.fetchTerrainTile(this.terrainTileInterceptor, null, this);
    }
}
