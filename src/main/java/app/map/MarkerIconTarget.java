/*
 * Glide target that forwards a loaded drawable to a MarkerBitmapCallback with caching on, and a
 * failure drawable with caching off, so failure markers are not cached by that callback. Clearing
 * does nothing.
 */
package app.map;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class MarkerIconTarget extends CustomTarget<Drawable> {
    public final MarkerBitmapCallback callback;

    public MarkerIconTarget(MarkerBitmapCallback markerBitmapCallback) {
        this.callback = markerBitmapCallback;
    }

    @Override // CustomTarget
    public final void onLoadFailed(Drawable drawable) {
        this.callback.invoke(drawable, Boolean.FALSE);
    }

    @Override // CustomTarget
    public final void onResourceReady(Drawable obj, Transition<? super Drawable> imageTransition) {
        this.callback.invoke(obj, Boolean.TRUE);
    }

    @Override // CustomTarget
    public final void onLoadCleared(Drawable drawable) {
    }
}
