/*
 * Handles an arriving marker drawable. It looks up the marker's pending coordinates, draws the
 * drawable into a sized marker bitmap, stores it in the cache when the flag is true, and passes
 * the bitmap and coordinates to callback. The entry in MarkerUtils.pendingLocations works as a
 * one-shot ticket, so once it is removed, later deliveries for the same marker do nothing.
 */
package app.map.sheet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.map.marker.MarkerSize;

import com.zalmetix.slopes.location.LocationCoordinate2D;

import app.work2.ActivityCalculator;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MarkerImageLoader implements Function2<Drawable, Boolean, Unit> {
  public final String markerId;
  public final Context context;
  public final MarkerSize size;
  public final int width;
  public final int height;
  public final Function2 callback;

  public MarkerImageLoader(String markerId, Context context, MarkerSize size, int width, int height, Function2 callback) {
    this.markerId = markerId;
    this.context = context;
    this.size = size;
    this.width = width;
    this.height = height;
    this.callback = callback;
  }

  @Override
  public Unit invoke(Drawable drawable, Boolean fromCache) {
    final LinkedHashMap locations = MarkerUtils.pendingLocations;

    final LocationCoordinate2D coordinates = (LocationCoordinate2D) locations.get(markerId);

    // If the marker id has no entry, because it was already removed or never added, nothing is
    // drawn or reported.
    if (coordinates != null) {
      Drawable iconDrawable = MarkerUtils.createMarkerDrawable(context, size, drawable, width, height);
      Bitmap icon = ActivityCalculator.drawToBitmap2(iconDrawable);

      // The bitmap is stored in MarkerUtils.bitmapCache under the marker id only when the flag is
      // true; MarkerImageTarget passes true from b and false from c.
      if (fromCache) {
        MarkerUtils.bitmapCache.put(markerId, icon);
      }

      // Removing the entry before the callback runs means a second delivery for this id finds no
      // coordinates and stops at the null check.
      locations.remove(markerId);
      callback.invoke(icon, coordinates);
    }

    return Unit.INSTANCE;
  }
}
