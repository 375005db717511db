/*
 * Forwards drawables to a MarkerImageLoader: c passes its drawable with false, b passes the object
 * it receives with true, and g drops its drawable.
 */
package app.map.sheet;

import android.graphics.drawable.Drawable;

public final class MarkerImageTarget extends c3.c_2 {
  public final MarkerImageLoader callback;

  public MarkerImageTarget(MarkerImageLoader callback) {
    this.callback = callback;
  }

  @Override
  public void g(Drawable drawable) {
  }

  @Override
  public void c(Drawable drawable) {
    callback.invoke(drawable, false);
  }

  @Override
  public void b(Object drawable, d3.c_2 transition) {
    // The cast throws ClassCastException if the delivered object is not a Drawable.
    callback.invoke((Drawable) drawable, true);
  }
}
