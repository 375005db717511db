package highlights;

import android.graphics.Bitmap;

/**
 * Title, subtitle and image for one share item, plus its kind.
 */
public abstract class ShareContent {
    public abstract int getKind();

    public abstract String getSubtitle();

    public abstract Bitmap getImage();

    public abstract String getTitle();
}
