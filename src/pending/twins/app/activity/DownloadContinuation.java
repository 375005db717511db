/*
 * Holds resume state for OfflineRegionManager.loadTileRegion: an int label, the last delivered
 * value, and a flag, a name, a Mapbox Value, a Polygon and a RegionRequest that can be kept
 * between calls.
 */
package app.activity;

import com.mapbox.bindgen.Value;
import com.mapbox.geojson.Polygon;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadContinuation extends ContinuationImpl {
   public int label;
   public final OfflineRegionManager owner;
   public Object result;
   public boolean flag;
   public String name;
   public Value value;
   public Polygon polygon;
   public RegionRequest request;

   public DownloadContinuation(OfflineRegionManager owner, ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      result = obj;
      label |= Integer.MIN_VALUE;
      // The top bit of label is set and its other bits are kept; the static loadTileRegion is then
      // called with owner first, then four nulls, false, null and this frame.
      return OfflineRegionManager.loadTileRegion(owner, null, null, null, null, false, null, this);
   }
}
