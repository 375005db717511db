/*
 * Native helper tied to a TileStore. The static get returns the helper for a given store. Its
 * instance methods load a resource with progress and result callbacks, fetch a tile region's
 * tilesets by id, and clear the ambient cache under filter options, so an instance is needed
 * before calling any of them.
 */
package com.mapbox.common;

import com.mapbox.bindgen.CleanerService;

public class TileStoreInternalFuncs {

  protected long peer;

  static {
    BaseMapboxInitializer.init(MapboxSDKCommonInitializerImpl.class);
    try {
      TileStoreInternalFuncs.nativeSelfRegister();
    } catch (java.lang.UnsatisfiedLinkError e) { }
  }

  public TileStoreInternalFuncs(long nativePeer) {
    setPeer(nativePeer);
  }

  private void setPeer(long peer) {
    this.peer = peer;
    // A zero handle is kept but gets no cleaner.
    if (peer == 0) {
      return;
    }
    CleanerService.register(this, new TileStoreInternalFuncsPeerCleaner(peer));
  }

  public static class TileStoreInternalFuncsPeerCleaner implements Runnable {

    private long peer;

    public TileStoreInternalFuncsPeerCleaner(long peer) {
      this.peer = peer;
    }

    public void run() {
      cleanNativePeer(peer);
    }
  }

  /**
   * Returns a Cancelable and takes separate callbacks for progress and for the final result.
   */
  public native Cancelable loadResource(ResourceDescription resource, ResourceLoadOptions params, ResourceLoadProgressCallback progress, ResourceLoadResultCallback callback);
  public native void getTileRegionTilesets(String id, TileRegionTilesetsCallback callback);
  public native void clearAmbientCacheInternal(AmbientCacheClearingCallback callback, TileStoreAmbientCacheFilterOptions filterOptions);

  private static native void nativeSelfRegister();
  public static native void cleanNativePeer(long nativePeer);
  public static native TileStoreInternalFuncs get(TileStore tileStore);
}
