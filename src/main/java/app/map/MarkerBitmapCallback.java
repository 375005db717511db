/*
 * Turns a loaded drawable into a marker bitmap for one key, then hands it with that key's pending
 * location to the wrapped callback. It acts only while MarkerIcons.lastLocations still holds the
 * key. The bitmap goes into MarkerIcons.bitmapCache only when the second argument is true.
 */
package app.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.zalmetix.slopes.location.LocationCoordinate2D;

import kotlin.Unit;

import app.cancel.TwoArgFunction;
import app.geo.HealthDataUtils;
import app.slopes.util.SlopesUtils;

public final class MarkerBitmapCallback implements TwoArgFunction {
    public final TwoArgFunction callback;
    public final Context context;
    public final String key;
    public final SlopesUtils style;
    public final int width;

    public MarkerBitmapCallback(String str, Context context, SlopesUtils slopesUtils, int i, int i2, TwoArgFunction twoArgFunction) {
        this.key = str;
        this.context = context;
        this.style = slopesUtils;
        this.width = i;
        this.height = i2;
        this.callback = twoArgFunction;
    }

    public final int height;

    @Override // app.cancel.TwoArgFunction
    public final Object invoke(Object drawable, Object shouldCache) {
        Drawable drawable2 = (Drawable) drawable;
        boolean zBooleanValue = ((Boolean) shouldCache).booleanValue();
        String str = this.key;
        // With no pending location for the key, nothing is drawn, cached or delivered.
        LocationCoordinate2D locationCoordinate2D = MarkerIcons.lastLocations.get(str);
        if (locationCoordinate2D != null) {
            Context context = this.context;
            SlopesUtils slopesUtils = this.style;
            Bitmap bitmapDrawToBitmap2 = HealthDataUtils.drawToBitmap2(MarkerIcons.createMarkerView(context, slopesUtils, drawable2, this.width, this.height));
            if (zBooleanValue) {
                MarkerIcons.bitmapCache.put(str, bitmapDrawToBitmap2);
            }
            // The entry is removed before the callback runs, so a second result for the same key
            // stops at the check above.
            MarkerIcons.lastLocations.remove(str);
            this.callback.invoke(bitmapDrawToBitmap2, locationCoordinate2D);
        }
        return Unit.INSTANCE;
    }
}
