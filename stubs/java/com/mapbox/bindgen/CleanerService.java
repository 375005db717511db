// Stand-in for Mapbox's com.mapbox.bindgen.CleanerService (not served): runs a cleanup task once
// its owner has been collected, as the native-peer classes of com.mapbox.common register them.
package com.mapbox.bindgen;

import java.lang.ref.Cleaner;

public final class CleanerService {
  private static final Cleaner CLEANER = Cleaner.create();

  private CleanerService() {}

  public static void register(Object owner, Runnable cleanup) {
    CLEANER.register(owner, cleanup);
  }
}
