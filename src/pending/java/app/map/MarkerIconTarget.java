package app.map;

import android.graphics.drawable.Drawable;

import image.transition.ImageTransition;

import target.ImageTarget;

/**
 * A failure passes the error drawable with caching off. Success passes the loaded drawable with
 * caching on. Clearing does nothing.
 */
public final class MarkerIconTarget extends ImageTarget {
    public final MarkerBitmapCallback callback;

    public MarkerIconTarget(MarkerBitmapCallback markerBitmapCallback) {
        this.callback = markerBitmapCallback;
    }

    @Override // target.ImageTarget
    public final void onLoadFailed(Drawable drawable) {
        this.callback.invoke(drawable, Boolean.FALSE);
    }

    @Override // target.ImageTarget
    public final void onResourceReady(Object obj, ImageTransition imageTransition) {
        this.callback.invoke((Drawable) obj, Boolean.TRUE);
    }

    @Override // target.ImageTarget
    public final void onLoadCleared(Drawable drawable) {
    }
}
