package app.highlights;

import android.graphics.Bitmap;

/**
 * Contract for a shareable entry: title, subtitle, image and a colour index.
 */
public abstract class ShareItem {

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract Bitmap getBitmap();

    public abstract int getColorIndex();
}
